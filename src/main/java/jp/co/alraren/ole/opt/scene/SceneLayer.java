package jp.co.alraren.ole.opt.scene;

import jp.co.alraren.ole.opt.common.Common;

import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * シーンレイヤベースクラス
 */
public class SceneLayer extends CCClipNode {

	/** クリップエリアサイズ */
	protected CGSize clipSize;

	/** クリップエリア原点 */
	protected CGPoint clipOrigin;

	/** スケール */
	protected float scale;

	/**
	 * コンストラクタ
	 * @param originX	クリップ領域原点X
	 * @param originY	クリップ領域原点Y
	 */
	protected SceneLayer(float originX, float originY) {

		super();
		// 幅と高さは画面中央に置いた場合の残り(原点の２倍を引いた分)
		CGSize displaySize = CCDirector.sharedDirector().displaySize();
		this.setClipRect(CGRect.make(originX, originY,
				displaySize.width - originX * 2, displaySize.height - originY * 2));

		this.setIsTouchEnabled(true);
	}

	/**
	 * コンストラクタ
	 * @param originX	クリップ領域原点X
	 * @param originY	クリップ領域原点Y
	 * @param width		クリップ領域幅
	 * @param height	クリップ領域高さ
	 */
	protected SceneLayer(float originX, float originY, float width, float height) {
		this.setClipRect(CGRect.make(originX, originY, width, height));

		this.setIsTouchEnabled(true);
	}

	/**
	 * ゲーム画面座標→スクリーン座標変換
	 * @param x ゲーム画面Ｘ座標
	 * @param y ゲーム画面Ｙ座標
	 * @return スクリーン座標
	 */
	protected CGPoint toScreenPoint(float x, float y) {

		// クリップ領域サイズ・原点取得(キャッシュ)
		clipSize = this.getClipRect().size;
		clipOrigin = this.getClipRect().origin;

		// ゲーム画面サイズは960*640と仮定
		return CGPoint.make(x / Common.designWidth * clipSize.width + clipOrigin.x,
				(Common.designHeight - y) / Common.designHeight * clipSize.height + clipOrigin.y);
	}

	/**
	 * ゲーム画面座標→スクリーン座標変換→指定座標を左上としてサイズ半分(スケール倍)ずらした中心座標
	 * @param x ゲーム画面Ｘ座標
	 * @param y ゲーム画面Ｙ座標
	 * @param size コンテンツサイズ
	 * @return スクリーン座標
	 */
	protected CGPoint toScreenPointPlusHalfSize(float x, float y, CGSize size) {

		CGPoint screenPoint = this.toScreenPoint(x, y);

		// The given point becomes the sprite's top-left corner, so the centre shifts right and
		// down by half the scaled size.
		screenPoint.x += size.width * scale / 2;
		screenPoint.y -= size.height * scale / 2;

		return screenPoint;
	}

	/**
	 * ゲーム画面座標→スクリーン座標変換→指定座標を右上としてサイズ半分(スケール倍)ずらした中心座標
	 * @param x ゲーム画面Ｘ座標
	 * @param y ゲーム画面Ｙ座標
	 * @param size コンテンツサイズ
	 * @return スクリーン座標
	 */
	protected CGPoint toScreenPointMinusHalfSize(float x, float y, CGSize size) {

		CGPoint screenPoint = this.toScreenPoint(x, y);

		// The given point becomes the top-right corner, so the centre shifts left and down.
		screenPoint.x -= size.width * scale / 2;
		screenPoint.y -= size.height * scale / 2;

		return screenPoint;
	}

	/**
	 * スクリーンに対するスケール値取得
	 * @return スプライトスケール値
	 */
	protected float getScreenScale() {

		// Scale is relative to the 640-high game screen, e.g. a 1280-high window gives 2.0.
		return CCDirector.sharedDirector().winSize().height / Common.designHeight;
	}

	/**
	 * onEnterをオーバーライド(一時停止中は処理しない)
	 */
	@Override
	public void onEnter() {
		// Enter and exit callbacks are skipped while the director is paused, so scheduling and
		// touch setup do not run then.
		if(!CCDirector.sharedDirector().getIsPaused()){
			super.onEnter();
		}
	}

	/**
	 * onEnterTransitionDidFinishをオーバーライド(一時停止中は処理しない)
	 */
	@Override
	public void onEnterTransitionDidFinish() {

		if(!CCDirector.sharedDirector().getIsPaused()){
			super.onEnterTransitionDidFinish();
		}
	}

	/**
	 * onExitをオーバーライド(一時停止中は処理しない)
	 */
	@Override
	public void onExit() {

		if(!CCDirector.sharedDirector().getIsPaused()){
			super.onExit();
		}
	}
}
