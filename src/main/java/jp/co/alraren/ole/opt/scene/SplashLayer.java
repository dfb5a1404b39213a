/*
 * Shows a single splash image scaled to the largest 3:2 area that fits the display, then moves on
 * to the title scene. createScene works out that area and its centring padding and builds the
 * layer, whose constructor sets Common.paused and places the sprite. Once the entry transition
 * finishes, nextScene is scheduled two seconds out and fades to TitleLayer, and onExit frees the
 * splash texture and clears Common.paused again.
 */
package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;

public class SplashLayer extends SceneLayer {
	public static final String[] splashImages = {"image/splash.png"};
	
	protected SplashLayer(int leftPadding, int topPadding, float desiredWidth, float desiredHeight) {
		super(leftPadding, topPadding, desiredWidth, desiredHeight);
		Common.paused = true;
		addSplashSprite();
	}
	
	public static CCScene createScene() {
        CCScene scene = CCScene.node();
		int leftPadding = 0;
		int topPadding = 0;
		int desiredWidth = 0;
		int desiredHeight = 0;
		
		// The loop below grows the area in 3x2 steps until either side reaches or passes the
		// display's. On an 800x480 display it stops at 720x480, which gives 40 px of left padding
		// and 0 of top padding. A zero-sized display skips the loop and leaves every value at 0.
		CGSize deviceSize = CCDirector.sharedDirector().displaySize();
		int deviceWidth = (int) deviceSize.width;
		int deviceHeight = (int) deviceSize.height;
		
		//画面に収まる3:2のサイズを求める
		while (desiredWidth < deviceWidth && desiredHeight < deviceHeight) {
			desiredWidth += 3;
			desiredHeight += 2;
		}
		
		leftPadding = (deviceWidth - desiredWidth) / 2;
		topPadding = (deviceHeight - desiredHeight) / 2;

        SplashLayer layer = new SplashLayer(leftPadding, topPadding, desiredWidth, desiredHeight);
        scene.addChild(layer);
        return scene;
    }

	private void addSplashSprite() {
		Utils.log("splashLayer.init()");
		
		scale = getScreenScale();
		CCSprite splashSprite = CCSprite.sprite(splashImages[0]);
		splashSprite.setScale(scale);
		splashSprite.setPosition(toScreenPointPlusHalfSize(0, 0, splashSprite.getContentSize()));		
		addChild(splashSprite);
	}
	
	public void nextScene(float dt) {
		// Unscheduling first makes this run once instead of every two seconds.
		unschedule("nextScene");
		CCScene scene = TitleLayer.createScene();
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, scene));
	}

	@Override
	public void onEnter() {
		Utils.log("splash.onEnter");
		super.onEnter();
	}
	
	@Override
	public void onEnterTransitionDidFinish() {
		super.onEnterTransitionDidFinish();
		Utils.log("splash.onEnterTransitionDidFinish");
		
		schedule("nextScene",2.0f);
	}
	
	@Override
	public void onExit() {
		Utils.log("splash.onExit");
		for (int i = 0; i < splashImages.length; i++) {
			CCTextureCache
				.sharedTextureCache()
				.addImage(splashImages[i])
				.releaseTexture(CCDirector.gl);

			CCTextureCache
		        .sharedTextureCache()
		        .removeTexture(splashImages[i]);
		}

		Common.paused = false;
		super.onExit();
	}
}
