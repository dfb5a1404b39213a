/*
 * Second-stage game layer. create() sizes a 3:2 clip rectangle to the display and centres it, and
 * the constructor sets that rectangle and runs loadStage. loadStage parses the stage XML and runs
 * the base setup; when the director is not paused, it also adds logo 1, enters state 0 and picks
 * the stage music. onExit frees this stage's character textures.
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

public class Stage2Layer extends GameLayer {

	protected Stage2Layer(int x, int y, float width, float height) {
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

		// Stops as soon as either side reaches the display's size; on a 1280x720 display it ends
		// at 1080x720, which gives offsets x 100 and y 0.
		while (width < w && height < h) {
			width += 3;
			height += 2;
		}
		
		int x = (w - width) / 2;
		int y = (h - height) / 2;
		
		GameLayer layer = new Stage2Layer(x, y, width, height);
		screen.addChild(layer);

		return screen;
	}

	private void releaseTextures() {
		for (int i = 0, l = CharacterMgr.stage2Frames.length; i < l; i++) {
			// addImage returns the cached texture for the frame path, and its GL texture is
			// released before the path leaves the cache.
			CCTextureCache.sharedTextureCache().addImage(CharacterMgr.stage2Frames[i]).releaseTexture(CCDirector.gl);
			CCTextureCache.sharedTextureCache().removeTexture(CharacterMgr.stage2Frames[i]);
		}
	}
	
	@Override
	public void loadStage() {
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open("game_data/stage2.xml")) {
			Xml.parse(
					in
					, Xml.Encoding.UTF_8
					, new StageHandler()
					);
		} catch (SAXException se) {
			
		} catch (IOException e) {
		
		}
		// Reached even if stage2.xml could not be opened or parsed, because both exceptions are
		// caught above.
		super.loadStage();

		if (CCDirector.sharedDirector().getIsPaused()) {
		} else {
			stageLogoMgr = new StageLogoMgr(this, scale, 1);
			changeState(0);				
			soundResId = R.raw.bgm_stage2;
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		Utils.log(getClass().getSimpleName() + ".onExit()");
		
		releaseTextures();
	}
	
	
}
