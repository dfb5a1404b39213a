/*
 * CCSprite subtype for the score background, built from one texture.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class ScoreBg extends CCSprite
{
	public ScoreBg(CCTexture2D texture)
	{
		super( texture );
	}
}
