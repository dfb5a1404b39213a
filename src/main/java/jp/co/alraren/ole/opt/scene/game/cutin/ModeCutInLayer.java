/*
 * Mode cut-in overlay: a hidden layer on the game layer that, when shown, slides the Reira sprite
 * and the thumbnail across and after 1.5 s hides itself and resumes the game.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import jp.co.alraren.ole.opt.scene.GameLayer;
import jp.co.alraren.ole.opt.utils.Utils;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCDelayTime;

public class ModeCutInLayer extends CustomColorLayer {

	private GameLayer gameLayer;

	/**
	 * レイヤーは９６０＊６４０で計算を行う
	 */
	public ModeCutInLayer(GameLayer layer, float scale) {
		super(layer, scale);
		this.gameLayer = layer;
		// Added under the game layer at z 300 with tag 4444 before the managers attach their
		// sprites to this layer.
		layer.addChild(this, 300, 4444);
		setVisible(false);
		thumbnailMgr = new CutInThumnailMgr(this, layer, scale);
		reiraMgr = new ReiraCutInMgr(this, layer, scale);
	}

	public void show() {
		setVisible(true);
		reiraMgr.slideIn();
		thumbnailMgr.slideIn();
		// CCCallFunc calls actResumeGame by its name string, so renaming that method breaks this
		// callback.
		runAction(CCSequence.actions(CCDelayTime.action(1.5f), CCCallFunc.action(this, "actResumeGame")));
	}

	private CutInThumnailMgr thumbnailMgr;
	private ReiraCutInMgr reiraMgr;
	
	/**
	 * Mode 1 or 2 picks the Reira texture; any other value keeps the current one.
	 */
	public void setReiraMode(int mode) {
		reiraMgr.setMode(mode);
	}
	
	public void actResumeGame() {
		setVisible(false);
		Utils.log("resumeGame Cutin");
		gameLayer.resumeGame();
		Utils.log("resumeGame Cutin2");
	}
}
