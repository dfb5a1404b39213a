/*
 * Stage 5 scene: create centres a layer on the largest 3:2 area reached in 3×2 steps, and the
 * constructor clips to that area and calls loadStage. loadStage parses the stage XML before the
 * shared manager setup, then, if the director is running, adds the logo, enters normal mode and
 * sets the BGM id. onExit frees the character frame textures.
 */
package jp.co.alraren.ole.opt.scene.game.stage;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import jp.co.alraren.ole.opt.R;
import jp.co.alraren.ole.opt.loadapi.StageHandler;
import jp.co.alraren.ole.opt.scene.GameLayer;
import jp.co.alraren.ole.opt.scene.game.CharacterMgr;
import jp.co.alraren.ole.opt.scene.game.StageLogoMgr;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.xml.sax.SAXException;

public class Stage5Layer extends GameLayer {

	protected Stage5Layer(int x, int y, float width, float height) {
		super(width, height);
		setClipRect(CGRect.make(x, y, width, height));
		
		try {
			loadStage();
		} catch(Exception e) {
			
		}
	}

	/**
	 * 画面内に収まる最大の３：２領域を中央に置いたレイヤーを持つノードを作る
	 */
	public static CCScene create() {
		CCScene screen = CCScene.node();
		
		CGSize win = CCDirector.sharedDirector().displaySize();

		int w = (int)win.width;
		int h = (int)win.height;
		int width = 0;
		int height = 0;

		// Stops once either side reaches the display: an 800×480 display ends at 720×480 after 240
		// steps, giving x 40 and y 0.
		while (width < w && height < h) {
			width += 3;
			height += 2;
		}

		int x = (w - width) / 2;
		int y = (h - height) / 2;
		
		GameLayer layer = new Stage5Layer(x, y, width, height);
		screen.addChild(layer);

		return screen;
	}

	private void releaseTextures() {
		for (int i = 0, l = CharacterMgr.stage5Frames.length; i < l; i++) {
			// addImage returns the cached texture so that its GL memory is freed before the cache
			// entry is dropped.
			CCTextureCache.sharedTextureCache().addImage(CharacterMgr.stage5Frames[i]).releaseTexture(CCDirector.gl);
			CCTextureCache.sharedTextureCache().removeTexture(CharacterMgr.stage5Frames[i]);
		}
	}
	
	@Override
	public void loadStage() {
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open("game_data/stage5.xml")) {
			Xml.parse(
					in
					, Xml.Encoding.UTF_8
					, new StageHandler()
					);
		} catch (SAXException se) {
			
		} catch (IOException e) {
		
		}
		super.loadStage();

		if (CCDirector.sharedDirector().getIsPaused()) {
		} else {
			// Created before changeState, which calls stageLogoMgr.setMode.
			stageLogoMgr = new StageLogoMgr(this, scale, 4);
			changeState(0);				
			soundResId = R.raw.bgm_stage5;
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();

		Utils.log(getClass().getSimpleName() + ".onExit()");
		
		releaseTextures();
	}
	
	
}
