/*
 * Drives the result screen's Twitter sharing against a TwitterStubServer started before and
 * stopped after each test. The helpers run in order: toResult opens SendResultLayer with a combo
 * count of 123, and askToPost confirms in the layer tagged 6. signInView and postedMessage wait
 * for the sign-in WebView or the outcome label. backOk closes the layer and checks that the result
 * menu works again.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SendResultLayer;
import jp.co.alraren.ole.opt.scene.SendResultLayer$TwitterLayer;
import jp.co.alraren.ole.opt.sns.TwitterDialog;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import twitterstub.TwitterStubServer;

/**
 * 結果画面から Twitter への投稿(代役のサーバへ)
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest extends GameTestSupport {

	private TwitterStubServer stub;
	private SendResultLayer result;

	@Before
	public void startStub() throws Exception {
		stub = TwitterStubServer.start(0);
		stub.setTwitter4jProperties();
	}

	@After
	public void stopStub() {
		if (stub != null) {
			stub.stop();
		}
	}

	/** タイトルの後、GameoverLayer の End と同じく結果画面へ */
	private void toResult() {
		// 123 is the count the posted text must carry, checked later through shareTextFormat and
		// the 123回 substring.
		Common.comboCount = 123;
		advance(3.6);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, SendResultLayer.createScene()));
		// 1.1 outlasts the 1.0 fade passed to the transition before the current layer is read.
		advance(1.1);
		result = (SendResultLayer) sceneLayer();
	}

	/** Twitter ボタン、暗くなった後の確認で OK */
	private SendResultLayer$TwitterLayer askToPost() {
		tap(result.twitterButton);
		advance(0.5);
		SendResultLayer$TwitterLayer layer = (SendResultLayer$TwitterLayer) result.getChildByTag(6);
		tap(((CCMenu) layer.getChildByTag(1)).getChildren().get(0));
		advance(0.1);
		return layer;
	}

	/** 開いたサインインのダイアログ(認証 URL を読み込むまで待つ) */
	private WebView signInView(TwitterDialog dialog) throws InterruptedException {
		assertTrue(dialog.isShowing());
		// The WebView is taken as the first child of the dialog's content view, so a layout change
		// in TwitterDialog breaks this lookup.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		// 認証 URL のホストは twitter4j が最初の設定で固定する(ConfigurationContext)ので、パスとトークンを見る
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/oauth/authorize?oauth_token=request"));
		return web;
	}

	private String postedMessage(SendResultLayer$TwitterLayer layer) throws InterruptedException {
		// The tag-2 label may not exist yet when this is called, so the helper waits for it before
		// reading its text.
		waitUntil(() -> layer.getChildByTag(2) != null);
		return ((CCLabel) layer.getChildByTag(2)).getString();
	}

	private void backOk(SendResultLayer$TwitterLayer layer) {
		tap(((CCMenu) layer.getChildByTag(3)).getChildren().get(0));
		assertMenuWorks();
	}

	private void assertMenuWorks() {
		// A working menu means the tag-6 layer has been removed, actionStarted is false and the
		// menu accepts touches again.
		assertNull(result.getChildByTag(6));
		assertFalse(result.actionStarted);
		assertTrue(result.menu.getIsTouchEnabled());
	}

	@Test
	public void signInPostsTheTotalAndTheKeptTokenPostsAgainWithoutDialog() throws Exception {
		toResult();
		SendResultLayer$TwitterLayer layer = askToPost();
		TwitterDialog dialog = (TwitterDialog) ShadowDialog.getLatestDialog();
		WebView web = signInView(dialog);
		// Returning true means the client takes over the callback URL instead of the WebView
		// loading it; the query reuses the request token seen in the authorize URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				TwitterDialog.CALLBACK_URL + "?oauth_token=request&oauth_verifier=verified"));
		assertFalse("コールバック URL で閉じる", dialog.isShowing());
		assertEquals("投稿しました。", postedMessage(layer));
		// The format is filled with the same 123 set in toResult, and the stub must have received
		// exactly that one text.
		String text = String.format(SendResultLayer.shareTextFormat, 123);
		assertTrue(text.contains("123回"));
		assertEquals(List.of(text), stub.getPosts());
		backOk(layer);

		// 2 回目は保存したトークンで、ダイアログなしに投稿する
		layer = askToPost();
		assertEquals("投稿しました。", postedMessage(layer));
		assertEquals(List.of(text, text), stub.getPosts());
		// Still only one shown dialog after two posts shows that the second post skipped sign-in.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		backOk(layer);
	}

	@Test
	public void cancelledSignInAndFailedPostLeaveTheResultMenuWorking() throws Exception {
		toResult();
		SendResultLayer$TwitterLayer layer = askToPost();
		TwitterDialog dialog = (TwitterDialog) ShadowDialog.getLatestDialog();
		signInView(dialog);
		// Back closes the dialog as a cancelled sign-in, after which the result menu must be
		// usable again.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertMenuWorks();

		// トークンは保存済み、代役は止まっている: 失敗を出す
		activity.getPreferences(Activity.MODE_PRIVATE).edit()
				.putString("twitter_token", "access").putString("twitter_token_secret", "secret").commit();
		stub.stop();
		// Nulling the field after stopping keeps stopStub from stopping the stub a second time.
		stub = null;
		layer = askToPost();
		assertEquals("投稿に失敗しました。", postedMessage(layer));
		// The only shown dialog is the cancelled one, so this post used the stored token pair
		// without a new sign-in.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		backOk(layer);
	}
}
