/*
 * Robolectric tests that drive real scenes with GameTestSupport's advance and tap. On the title,
 * the other-app button either opens a fading download dialog or starts the installed app; on the
 * result screen, the title button opens a confirm dialog. Title menu item 3 serves as a probe:
 * each accepted tap is expected to flip SoundEngine's mute, so an unchanged mute shows the menu
 * ignored the touch.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SendResultLayer;
import jp.co.alraren.ole.opt.scene.TitleLayer;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * タイトルの他アプリのダイアログと、結果画面の「タイトルに戻る」確認
 */
@RunWith(RobolectricTestRunner.class)
public class DialogTest extends GameTestSupport {

	private static final String OTHER_APP = "jp.co.alraren.ole";

	/** 起動してタイトルのメニューが押せるまで */
	private TitleLayer toTitle() {
		// 3.6 seconds covers the splash and the title's fade-in, after which the title menu takes
		// touches.
		advance(3.6);
		assertTrue(sceneLayer() instanceof TitleLayer);
		return (TitleLayer) sceneLayer();
	}

	/** layer のメニューの index 番目の項目 */
	private static CCNode item(CCNode layer, int menuTag, int index) {
		return ((CCMenu) layer.getChildByTag(menuTag)).getChildren().get(index);
	}

	/** 暗幕が 120 まで暗くなり、2 行と OK・キャンセルのダイアログができていること */
	private static void assertDialog(CCNode dialog, String first, String second) {
		// Opacity 120 is where the fade actions stop and build the dialog; tags 102 and 104 hold
		// the two lines, and tag 103 holds the menu, with OK at index 0 and cancel at index 1.
		assertEquals(120, ((CCColorLayer) dialog).getOpacity());
		assertEquals(first, ((CCLabel) dialog.getChildByTag(102)).getString());
		assertEquals(second, ((CCLabel) dialog.getChildByTag(104)).getString());
		assertEquals(2, dialog.getChildByTag(103).getChildren().size());
	}

	@Test
	public void otherAppButtonWithoutTheAppShowsDownloadDialogThatCancelAndOkClose() {
		TitleLayer title = toTitle();
		tap(item(title, 8, 0));
		// Just past the one-second delay, the backdrop is mid-fade; at 5 per update it needs 24
		// updates to reach 120, which the next 0.5 s covers.
		advance(1.05);
		CCColorLayer dialog = (CCColorLayer) title.getChildByTag(100);
		assertNotNull("ボタンから 1 秒でダイアログ", dialog);
		assertTrue("フェード中", dialog.getOpacity() > 0 && dialog.getOpacity() < 120);
		assertNull("フェードが終わるまで中身はない", dialog.getChildByTag(103));
		advance(0.5);
		assertDialog(dialog, "俺スロアプリを", "ダウンロードしますか？");
		// The title menu is off while the dialog is up, so the probe must leave mute unchanged.
		tap(item(title, 8, 3));
		assertFalse("ダイアログの間タイトルのメニューは効かない", SoundEngine.sharedEngine().isMute());

		// キャンセル: 閉じてメニューが戻る
		tap(item(dialog, 103, 1));
		// 0.2 s lets the scheduled finish action run on a later update.
		advance(0.2);
		assertNull(title.getChildByTag(100));
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(item(title, 8, 3));
		assertTrue("メニューがまた押せる", SoundEngine.sharedEngine().isMute());

		// OK: マーケットのページを開き、閉じてメニューが戻る
		tap(item(title, 8, 0));
		// OK must fire an ACTION_VIEW intent for the app's market details page.
		advance(1.6);
		dialog = (CCColorLayer) title.getChildByTag(100);
		tap(item(dialog, 103, 0));
		advance(0.2);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + OTHER_APP, market.getDataString());
		assertNull(title.getChildByTag(100));
		tap(item(title, 8, 3));
		assertFalse("戻ったときメニューが押せる", SoundEngine.sharedEngine().isMute());
	}

	@Test
	public void otherAppButtonStartsTheInstalledAppWithoutDialog() {
		PackageInfo info = new PackageInfo();
		info.packageName = OTHER_APP;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = OTHER_APP;
		// Registering the package in the shadow package manager makes the button launch the app
		// instead of showing a dialog.
		shadowOf(activity.getPackageManager()).installPackage(info);
		TitleLayer title = toTitle();
		tap(item(title, 8, 0));
		advance(1.6);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals(OTHER_APP + ".SplashActivity", started.getComponent().getClassName());
		assertNull(title.getChildByTag(100));

		// 戻ってきたらタイトルのメニューがまた押せる
		controller.pause().resume();
		// The pause and resume above exercise MainActivity.onPause and onResume; the probe then
		// shows that the menu works again.
		advance(0.1);
		tap(item(title, 8, 3));
		assertTrue("戻ったときメニューが押せる", SoundEngine.sharedEngine().isMute());
	}

	@Test
	public void resultTitleButtonConfirmsCancelKeepsResultAndOkLeadsToTitle() {
		toTitle();
		Common.comboCount = 3;
		// GameoverLayer の End と同じ入り方
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(1.0f, SendResultLayer.createScene()));
		// 1.1 s outlasts the one-second fade transition, so the result layer is the current scene.
		advance(1.1);
		SendResultLayer result = (SendResultLayer) sceneLayer();

		tap(item(result, 3, 2));
		// 0.6 s covers the backdrop's fade to 120.
		advance(0.6);
		CCNode dialog = result.getChildByTag(1000);
		assertDialog(dialog, "タイトルに戻ります。", "よろしいですか？");

		// キャンセル: 閉じて結果画面のメニューがまた効く
		tap(item(dialog, 103, 1));
		advance(0.2);
		assertNull(result.getChildByTag(1000));
		tap(item(result, 3, 2));
		advance(0.6);
		dialog = result.getChildByTag(1000);
		assertNotNull("メニューがまた押せる", dialog);

		// OK: タイトルへ
		tap(item(dialog, 103, 0));
		// 1.3 s lets toTitleMain run and its scene change finish.
		advance(1.3);
		assertTrue(sceneLayer() instanceof TitleLayer);
	}
}
