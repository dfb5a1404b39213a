// Plain stand-in for the cocos2d-android engine: no drawing; only what this game calls.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** シーン: CCDirector が動かすノード木の根。 */
public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
