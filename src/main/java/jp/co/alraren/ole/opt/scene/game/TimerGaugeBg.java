/*
 * A CCSprite built from one texture, drawn as the timer gauge background.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class TimerGaugeBg extends CCSprite {
	public TimerGaugeBg(CCTexture2D pTexture) {
		super(pTexture);
	}

}
