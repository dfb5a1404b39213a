// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

/**
 * CCSprite にアニメーションのコマを長さ全体で等分して順に出す (各コマのテクスチャと矩形)。
 * restore なら終わりに開始時のテクスチャと矩形へ戻す。
 */
public class CCAnimate extends CCFiniteTimeAction {
	private final CCAnimation animation;
	private final boolean restore;
	private CCTexture2D origTexture;
	private CGRect origRect;

	protected CCAnimate(float d, CCAnimation anim, boolean restoreOriginalFrame) {
		super(d);
		animation = anim;
		restore = restoreOriginalFrame;
	}

	public static CCAnimate action(float d, CCAnimation anim, boolean restoreOriginalFrame) {
		return new CCAnimate(d, anim, restoreOriginalFrame);
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		origTexture = ((CCSprite) aTarget).getTexture();
		origRect = ((CCSprite) aTarget).getTextureRect();
	}

	@Override
	public void update(float t) {
		CCSprite sprite = (CCSprite) target;
		// Restores only when t reaches 1 here. cocos2d-android restores the original frame in
		// stop(), which this stub does not override, so an animation stopped early keeps its
		// frame.
		if (t >= 1 && restore) {
			sprite.setTexture(origTexture);
			sprite.setTextureRect(origRect);
			return;
		}
		List<CCSpriteFrame> frames = animation.frames();
		CCSpriteFrame f = frames.get(Math.min((int) (t * frames.size()), frames.size() - 1));
		sprite.setTexture(f.getTexture());
		sprite.setTextureRect(f.getRect());
	}
}
