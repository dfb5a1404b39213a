/*
 * Pooled mark sprite: show re-inits it with a full texture and flags it taken; actUpToErase clears
 * the flag and removes it, freeing it for reuse.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class Marks extends CCSprite
{
	private boolean inUse = false;
	
	public Marks()
	{
		super();
	}

	public Marks(CCTexture2D texture)
	{
		super(texture);
	}
	
	public boolean isInUse()
	{
		return inUse;
	}

	public void show( CCTexture2D texture )
	{
		init( texture, CGRect.make( 0, 0, texture.getWidth(), texture.getHeight() ) );
		inUse = true;
	}
	
	public void actUpToErase()
	{
		inUse = false;
		removeSelf();
	}
}
