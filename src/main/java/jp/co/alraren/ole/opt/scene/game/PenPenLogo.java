/*
 * CCSprite subtype built from one texture, adding nothing of its own.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class PenPenLogo extends CCSprite
{
	public PenPenLogo(CCTexture2D texture)
	{
		super(texture);
	}
}
