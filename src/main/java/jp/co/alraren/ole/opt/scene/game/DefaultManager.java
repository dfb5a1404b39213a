/*
 * Base class for the scene managers: it captures the clip node's rectangle and the base scale
 * once, then maps design-layout coordinates into that rectangle. toScreenPoint scales x and flips
 * y from a top-left origin to the bottom-up scene origin. toSpritePosition shifts that point by
 * half the scaled size to give a sprite's center.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.common.Common;

import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Default Manager.
 */
public class DefaultManager {
	
	protected CGSize clipSize;
	protected CGPoint clipOrigin;
	private float scale;
		
	/**
	 * constractor.
	 * @param	prm_clipNode	clip node
	 * @param	prm_baseScale	scale
	 */
	public DefaultManager(CCClipNode prm_clipNode, float prm_baseScale) {
		this.clipSize = prm_clipNode.getClipRect().size;
		this.clipOrigin = prm_clipNode.getClipRect().origin;
		this.scale = prm_baseScale;
	}
	
	/** maps a point on the 960x640 layout (top-left origin) into the clip area */
	protected CGPoint toScreenPoint(float x, float y) {
		// Example: with a 960x640 design and a 480x320 clip at origin (0, 0), the design point
		// (480, 160) maps to (240, 240).
		return CGPoint.make(
				x / Common.designWidth * clipSize.width + clipOrigin.x,
				(Common.designHeight - y) / Common.designHeight * clipSize.height + clipOrigin.y);
	}
	
	protected CGPoint toSpritePosition(float x, float y, CGSize size) {
		CGPoint result = toScreenPoint(x, y);
		// Half the scaled size moves the point from the top-left corner to the center: right by
		// half the width, down by half the height.
		result.x += size.width * scale / 2;
		result.y -= size.height * scale / 2;
		return result;
	}
	
	public CGPoint convertPoint(CGPoint prm_point, CGSize prm_size) {
		// Starts from screen coordinates, which convertToGL turns into the bottom-up system before
		// the same center shift and the clip-origin offset.
		CGPoint result = CCDirector.sharedDirector().convertToGL(
				prm_point);
		result.x += prm_size.width * scale / 2;
		result.y -= prm_size.height * scale / 2;
		result = CGPoint.ccp(result.x + clipOrigin.x, result.y + clipOrigin.y);
		return result;
	}
	
	protected float toScreenX(float prm_x) {
		// Same x mapping as toScreenPoint, for when only the horizontal position is needed.
		return prm_x / Common.designWidth * clipSize.width + clipOrigin.x;
	}

}
