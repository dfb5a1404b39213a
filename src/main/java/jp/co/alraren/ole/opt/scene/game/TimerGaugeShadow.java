/*
 * A CCSprite built from one texture, drawn as the gauge's outer shadow.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class TimerGaugeShadow extends CCSprite {
	public TimerGaugeShadow(CCTexture2D pTexture) {
		super(pTexture);
	}

}
