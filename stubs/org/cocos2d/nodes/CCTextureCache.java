// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

/** アセットの画像をパスごとに一度だけ読む (大きさだけ)。 */
public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** CCDirector.theApp のアセットから読む。無ければ RuntimeException。 */
	public CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.theApp.getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, opts);
			} catch (IOException e) {
				throw new RuntimeException(path, e);
			}
			tex = new CCTexture2D(opts.outWidth, opts.outHeight);
			textures.put(path, tex);
		}
		return tex;
	}

	public void removeTexture(String path) {
		textures.remove(path);
	}
}
