package jp.co.alraren.ole.opt.loadapi;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

/**
 * Registry of button positions stored as fractions of a 480x320 layout, so they can be rescaled to
 * any screen size.
 */
public class ButtonPlacements {

	private static ArrayList points;

	public static int getCount()
	{
		return points.size();
	}
	
	public static CGPoint getPoint(int offset)
	{
		return (CGPoint) points.get(offset);
	}
	
	/**
	 * Multiplies the stored fractions by the given sizes, e.g. point (0.5, 0.25) with 960 and 640
	 * gives (480, 160).
	 */
	public static CGPoint getScaledPoint(int offset, int width, int height)
	{
		return CGPoint.make(((CGPoint) points.get(offset)).x * width,
				((CGPoint) points.get(offset)).y * height);
	}
	
	public static void clear()
	{
		points = null;
	}

	/**
	 * The list is created lazily on the first add; getCount and getPoint throw if no point was
	 * added since the last clear.
	 */
	public static void addPoint(int x, int y)
	{
		if (points == null) {
			points = new ArrayList();
		}
		float fx,fy;
		// 480x320 基準の相対座標に変換
		fx = x / 480.f;
		fy = y / 320.f;
		points.add(CGPoint.ccp(fx, fy));
	}
}
