// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;

/** 画像のメニュー項目。大きさは通常画像のもの。 */
public class CCMenuItemImage extends CCMenuItem implements CCRGBAProtocol {
	/**
	 * These images are only held and tinted. Nothing swaps the shown image on selection or when
	 * the item is disabled, as the engine's item does when it draws.
	 */
	private CCSprite normalImage;
	private CCSprite selectedImage;
	private CCSprite disabledImage;

	protected CCMenuItemImage(String normal, String selected, String disabled, Object target, String selector) {
		super(target, selector);
		setNormalImage(CCSprite.sprite(normal));
		selectedImage = CCSprite.sprite(selected);
		disabledImage = disabled == null ? null : CCSprite.sprite(disabled);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, disabled, target, selector);
	}

	public CCSprite getNormalImage() {
		return normalImage;
	}

	public void setNormalImage(CCSprite image) {
		normalImage = image;
		setContentSize(image.getContentSize());
	}

	public void setSelectedImage(CCSprite image) {
		selectedImage = image;
	}

	public void setDisabledImage(CCSprite image) {
		disabledImage = image;
	}

	/** 三つの画像すべてに掛ける。 */
	public void setOpacity(int opacity) {
		normalImage.setOpacity(opacity);
		selectedImage.setOpacity(opacity);
		if (disabledImage != null) {
			disabledImage.setOpacity(opacity);
		}
	}

	public int getOpacity() {
		return normalImage.getOpacity();
	}

	public void setColor(ccColor3B color) {
		normalImage.setColor(color);
		selectedImage.setColor(color);
		if (disabledImage != null) {
			disabledImage.setColor(color);
		}
	}

	public ccColor3B getColor() {
		return normalImage.getColor();
	}
}
