/*
 * Shows score mark sprites on the game layer, each drifting up and then returning to the MarksList
 * pool. Textures for all twelve types are loaded up front. Each show method takes a free pooled
 * mark, sets its position, scale and texture, and starts a fresh erase action. It then hands the
 * mark to a GameLayer add method that differs only in layer placement.
 */
package jp.co.alraren.ole.opt.scene.game;

import jp.co.alraren.ole.opt.scene.GameLayer;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class MarksMgr extends DefaultManager
{
	public final static int markTag = 300;
	private GameLayer gameLayer;
	private float markScale;
	private MarksList marksList;

	public final static String[] markImages = new String[] {
		"image/p1-hd.png",
		"image/p2-hd.png",
		"image/p3-hd.png",
		"image/p4-hd.png",
		"image/p5-hd.png",
		"image/p6-hd.png",
		"image/p7-hd.png",
		"image/p8-hd.png",
		"image/p9-hd.png",
		"image/p10-hd.png",
		"image/p30-hd.png",
		"image/p77-hd.png" };

	public MarksMgr(GameLayer layer, float scale)
	{
		super(layer, scale);
		for(int i = 0, n = markImages.length; i < n; i++)
		{
			CCTextureCache.sharedTextureCache().addImage(markImages[i]);
		}				

		marksList = new MarksList();
		markScale = scale;
		gameLayer = layer;
		// One type-1 mark is shown at x -300 during construction and goes through the same erase
		// cycle as any other.
		showMark(-300.0f,720.0f,1);
		layer.addChild(marksList);
	}

	/**
	 * A new sequence per mark, since the callback is bound to that mark: 1 s to rise 200 units,
	 * then actUpToErase frees it.
	 */
	public CCSequence eraseAction( Marks mark )
	{
		return CCSequence.actions( CCMoveBy.action( 1.0f, CGPoint.ccp(
						0, 200 ) ), CCCallFunc.action( mark, "actUpToErase" ) );
	}

	/**
	 * Moves 720 units up over 2 s, then actCallback removes a child tagged markTag from gameLayer;
	 * every show method passes that tag.
	 */
	public CCSequence scrollUpAction()
	{
		return CCSequence.actions( CCMoveBy.action( 2.0f, CGPoint.ccp( 0, 720 ) ), CCCallFunc
				.action( this, "actCallback" ) );
	}

	/**
	 * type runs from 1 to 12 and indexes markImages at type-1, so 11 shows p30 and 12 shows p77.
	 */
	public void showMark( float x, float y, int type )
	{
		Marks mark = marksList.obtainFreeMarks();

		mark.setPosition( x, y );
		mark.setScale( markScale );
		mark.show( CCTextureCache.sharedTextureCache().addImage( markImages[type-1] ) );
		mark.runAction( eraseAction( mark ) );
		gameLayer.addMark(mark, 6, markTag);
	}

	public void showMarkAt( CGPoint pos, int type )
	{
		showMark( pos.x, pos.y, type );
	}

	public void actCallback()
	{
		gameLayer.removeChildByTag(markTag, true);
	}

	public void showMarkOnBack( float x, float y, int type )
	{
		Marks mark = marksList.obtainFreeMarks();

		mark.setPosition( x, y );
		mark.setScale( markScale );
		mark.show( CCTextureCache.sharedTextureCache().addImage( markImages[type-1] ) );
		mark.runAction( eraseAction( mark ) );
		gameLayer.addMarkToBack(mark, 6, markTag);
	}

	public void showMarkOnBackAt( CGPoint pos, int type )
	{
		showMarkOnBack( pos.x, pos.y, type );
	}
	
	public void showMarkOnFront( float x, float y, int type )
	{
		Marks mark = marksList.obtainFreeMarks();

		mark.setPosition( x, y );
		mark.setScale( markScale );
		mark.show( CCTextureCache.sharedTextureCache().addImage( markImages[type-1] ) );
		mark.runAction( eraseAction( mark ) );
		gameLayer.addMarkToFront(mark, 6, markTag);
	}

	public void showMarkOnFrontAt( CGPoint pos, int type )
	{
		showMarkOnFront( pos.x, pos.y, type );
	}
}
