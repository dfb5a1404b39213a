/*
 * Tinted layer that converts points from a top-left-origin design space of Common.designWidth by
 * Common.designHeight into the clip rectangle of the SceneLayer it was built from. Subclasses
 * place their children through toLayerPoint or through the two offset helpers, which also shift by
 * half a scaled sprite size.
 */
package jp.co.alraren.ole.opt.scene.game.cutin;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SceneLayer;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

/**
 * クリップしたサイズで指定した距離に表示を行うためのＣＣＬａｙｅｒ<br/>
 * 座標系としては９６０＊６４０で計算を行う
 */
public class CustomColorLayer extends CCColorLayer {
	/**
	 * Clip size and origin are read from the layer's getClipRect() at construction, and every
	 * conversion scales into and offsets by them.
	 */
	protected CGSize clipSize;
	protected CGPoint clipOrigin;
	protected float scale;

	public CustomColorLayer(SceneLayer layer, float scale) {
		// White at alpha 120 of 255.
		super(ccColor4B.ccc4(0xff, 0xff, 0xff, 120));
		clipSize = layer.getClipRect().size;
		clipOrigin = layer.getClipRect().origin;
		this.scale = scale;
	}

	public CustomColorLayer(ccColor4B color, SceneLayer layer, float scale) {
		super(color);
		clipSize = layer.getClipRect().size;
		clipOrigin = layer.getClipRect().origin;
		this.scale = scale;
	}

	protected CGPoint toLayerPoint(float x, float y) {
		// Flips y, because design y grows downward while layer y grows upward; with a 960x640
		// design and a 480x320 clip at (10, 0), the point (480, 160) maps to (250, 240).
		return CGPoint.make(x / Common.designWidth * clipSize.width + clipOrigin.x,
				(Common.designHeight - y) / Common.designHeight * clipSize.height + clipOrigin.y);
	}

	/**
	 * 左上座標に指定したスプライトの横幅を足し、右上にくる座標を返す
	 * @param x 960*640の座標系でのｘ座標
	 * @param y 960*640の座標系でのｙ座標
	 * @param content スプライトのContentSize
	 * @return クリップサイズ＊原点で計算した座標値
	 */
	protected CGPoint getRightOffsetPoint(float x, float y, CGSize content) {
		CGPoint point = toLayerPoint(x, y);
		// Shifting half the scaled size right and down gives the centre of a sprite, with its
		// default centred anchor, whose top-left corner is at (x, y).
		point.x += content.width * scale / 2f;
		point.y -= content.height * scale / 2f;
		return point;
	}

	/**
	 * 右上座標に指定したスプライトの横幅を引き、左上にくる座標を返す
	 * @param x 960*640の座標系でのｘ座標
	 * @param y 960*640の座標系でのｙ座標
	 * @param content スプライトのContentSize
	 * @return クリップサイズ＊原点で計算した座標値
	 */
	protected CGPoint getLeftOffsetPoint(float x, float y, CGSize content) {
		CGPoint point = toLayerPoint(x, y);
		// Here (x, y) ends up as the sprite's top-right corner.
		point.x -= content.width * scale / 2f;
		point.y -= content.height * scale / 2f;
		return point;
	}
}
