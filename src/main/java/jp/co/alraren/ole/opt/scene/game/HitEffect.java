/*
 * Plain CCSprite built from one texture, used for the hit effect.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class HitEffect extends CCSprite {
	public HitEffect(CCTexture2D texture) {
		super(texture);
	}
}
