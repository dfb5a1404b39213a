/*
 * Checks start-up on a Robolectric-run activity. The splash layer gives way to the title layer,
 * and the title menu ignores taps until its fade ends. The sound switch mutes the shared
 * SoundEngine and keeps that choice in private preferences across a restart. The help item opens
 * HelpActivity, and looping music plays again after the game resumes.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SplashLayer;
import jp.co.alraren.ole.opt.scene.TitleLayer;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 起動、タイトルの音の切り替えとヘルプ
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestSupport {

	/** タイトルのメニューの項目(0 俺スロ、1 スタート、2 ヘルプ、3 音) */
	private CCNode titleButton(int index) {
		// The index follows the order of the tag-8 menu's children, so reordering the title items
		// changes which button each test taps.
		return ((CCMenu) sceneLayer().getChildByTag(8)).getChildren().get(index);
	}

	private void toTitle() {
		// 3.6 is the 2.5 that reaches the title plus the 1.1 its fade takes, as the first test
		// shows, so callers can tap straight away.
		advance(3.6);
		assertTrue(sceneLayer() instanceof TitleLayer);
	}

	@Test
	public void splashLeadsToTitleWhoseMenuTakesTapsAfterItsFade() {
		assertTrue(sceneLayer() instanceof SplashLayer);
		advance(2.5);
		assertTrue(sceneLayer() instanceof TitleLayer);
		assertEquals("-", ((CCBitmapFontAtlas) sceneLayer().getChildByTag(11)).getString());
		tap(titleButton(3));
		assertFalse("フェード中は押せない", SoundEngine.sharedEngine().isMute());
		advance(1.1);
		tap(titleButton(3));
		assertTrue(SoundEngine.sharedEngine().isMute());
	}

	@Test
	public void soundSwitchMutesStoresAndIsReadBack() {
		toTitle();
		CCMenuItemImage item = (CCMenuItemImage) titleButton(3);
		tap(item);
		assertTrue(SoundEngine.sharedEngine().isMute());
		// The default of false means this passes only if true was actually written under the mute
		// key.
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("mute", false));
		assertTrue(Common.soundEnabled);

		stopGame();
		// The shared engine is unmuted before the restart, so a mute seen afterwards can only come
		// from the stored preference.
		SoundEngine.sharedEngine().unmute();
		startGame();
		toTitle();
		assertTrue("新しい起動でミュートを読み戻す", SoundEngine.sharedEngine().isMute());
		tap(titleButton(3));
		assertFalse(SoundEngine.sharedEngine().isMute());
		// With a default of true, this passes only if false was explicitly written.
		assertFalse(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("mute", true));
	}

	@Test
	public void helpOpensHelpActivityAndTheTitleMusicPlaysOnReturn() {
		toTitle();
		tap(titleButton(2));
		advance(1.1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, SoundEngine.sharedEngine().getPlayingSoundId());

		// The game activity is paused while HelpActivity runs its whole lifecycle from the
		// captured intent, then resumed, as when returning from help.
		controller.pause();
		Robolectric.buildActivity(HelpActivity.class, started).setup().pause().stop().destroy();
		controller.resume();
		assertEquals(R.raw.music3, SoundEngine.sharedEngine().getPlayingSoundId());
		assertTrue(SoundEngine.sharedEngine().isLooping());
		// The literal false boxes to the cached Boolean.FALSE, so this passes only when
		// musicEnabled gives that same false value.
		assertSame(false, Common.musicEnabled);
	}
}
