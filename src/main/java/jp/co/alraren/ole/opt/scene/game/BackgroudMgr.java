/*
 * Loads the single background texture, wraps it in a Background sprite scaled by the base scale,
 * and adds it to the clip node at z-order 0, beneath any children added with a higher z-order.
 */
package jp.co.alraren.ole.opt.scene.game;

import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.nodes.CCTextureCache;

/**
 * background manager.
 */
public class BackgroudMgr extends DefaultManager {
	
	/** background images */
	public static final String[] backgroundImages = {
		"image/bg_game-hd.jpg"
	};
	
	/** game Background */
	private Background background;
	
	/**
	 * constractor.
	 * @param	prm_clipNode	clip node
	 * @param	prm_baseScale	scale
	 */
	public BackgroudMgr(CCClipNode prm_clipNode, float prm_baseScale) {
		super(prm_clipNode, prm_baseScale);
		this.background = new Background(
				CCTextureCache.sharedTextureCache().addImage(backgroundImages[0]));
		background.setScale(prm_baseScale);
		// toSpritePosition turns the design point (0, 0) into the sprite's center, so the image's
		// top-left corner sits at the clip area's top-left corner.
		background.setPosition(toSpritePosition(0, 0, background.getContentSize()));
		prm_clipNode.addChild(background, 0, 787654);
	}
	
	
}
