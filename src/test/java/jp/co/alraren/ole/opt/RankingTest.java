/*
 * Tests the ranking against a local RankingServer: fetching at the title, sending from the result
 * screen, dimming the send button, failing without a network or server, and a reply that arrives
 * after the title has been left. record stores scores with the game's own request before the title
 * appears. toResult opens SendResultLayer with a chosen total, and openSendDialog, tapItem and
 * message work its dialog. savedHighScore and rankingSaved read what the game stored in
 * ranking.xml.
 */
package jp.co.alraren.ole.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import jp.co.alraren.ole.opt.common.Common;
import jp.co.alraren.ole.opt.scene.SendResultLayer;
import jp.co.alraren.ole.opt.scene.TitleLayer;
import jp.co.alraren.ole.opt.utils.Utils;
import jp.co.net.fun.ole.jnilib.EncryptJni;
import jp.co.net.fun.ole.jnilib.EncryptParams;
import jp.co.net.fun.ole.jnilib.RankingServer;
import jp.co.net.fun.ole.jnilib.ScoreXmlHandler;
import jp.co.net.fun.ole.jnilib.ServerRequestTask;
import jp.co.net.fun.ole.jnilib.XmlFetcher;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.transitions.CCFadeTransition;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ランキング: タイトルでの取得と、結果画面からの送信
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends GameTestSupport {

	private RankingServer server;

	@Before
	public void startServer() throws IOException {
		// JUnit runs the inherited startGame first, so the activity already exists when this sets
		// the URL.
		server = RankingServer.start(0);
		System.setProperty("ole.server.url", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** ゲーム自身の送信の形でサーバに結果を一つ置く(スプラッシュの間に) */
	private void record(int score) throws InterruptedException {
		// The count is taken first so that waitUntil can see this request's score arrive.
		int count = server.getScores().size();
		ServerRequestTask task = new ServerRequestTask(3, activity,
				new EncryptJni().encFromJNI(1, score, score, 1, EncryptParams.key));
		// The reply is not used; only the server's score list is checked.
		task.setListener((type, response) -> { });
		task.execute();
		waitUntil(() -> server.getScores().size() > count);
	}

	private String titleLabel(int tag) {
		return ((CCBitmapFontAtlas) sceneLayer().getChildByTag(tag)).getString();
	}

	private void toTitle() {
		advance(3.6);
		assertTrue(sceneLayer() instanceof TitleLayer);
	}

	/** GameoverLayer の End と同じく結果画面へ */
	private SendResultLayer toResult(int total) {
		Common.comboCount = total;
		// The total is put in Common.comboCount, then the scene changes with a 1 s fade, which 1.5
		// s covers.
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, SendResultLayer.createScene()));
		advance(1.5);
		return (SendResultLayer) sceneLayer();
	}

	/** 送信ボタンを押し、暗くなってから出るダイアログ */
	private CCNode openSendDialog(SendResultLayer result) {
		tap(result.oresloButton);
		advance(0.6);
		// null when the send button is disabled and no dialog opened.
		return result.getChildByTag(6);
	}

	/** ダイアログのメニュー(1 は OK と取消、3 は結果の OK)の最初の項目を押す */
	private void tapItem(CCNode dialog, int menuTag) {
		tap(((CCMenu) dialog.getChildByTag(menuTag)).getChildren().get(0));
	}

	private String message(CCNode dialog) {
		CCNode label = dialog.getChildByTag(2);
		return label == null ? null : ((CCLabel) label).getString();
	}

	private int savedHighScore() throws IOException {
		// Parses the saved file into ScoreXmlHandler's static fields, from which highScore is
		// read.
		XmlFetcher.parseRankingXml(Utils.readStream(activity.openFileInput("ranking.xml")));
		return ScoreXmlHandler.highScore;
	}

	private boolean rankingSaved() {
		return new File(activity.getFilesDir(), "ranking.xml").exists();
	}

	@Test
	public void titleShowsFetchedHighScoreAndRankAndSavesThem() throws Exception {
		record(500);
		record(300);
		toTitle();
		waitUntil(() -> "500".equals(titleLabel(11)));
		// With 500 and then 300 recorded, the high score is 500 and the last result ranks 2.
		assertEquals("最後の結果 300 は2位", "2", titleLabel(12));
		assertEquals(500, savedHighScore());
		assertEquals(2, ScoreXmlHandler.rank);
	}

	@Test
	public void aTotalAboveTheHighScoreIsSentAndSavedAndBackOkUnlocksTheMenu() throws Exception {
		record(500);
		toTitle();
		waitUntil(this::rankingSaved);
		// 501 is above the stored 500, so it may be sent.
		SendResultLayer result = toResult(501);
		CCNode dialog = openSendDialog(result);
		tapItem(dialog, 1);
		waitUntil(() -> "送信しました。".equals(message(dialog)));
		// The server now holds both scores in arrival order.
		assertEquals(Arrays.asList(500, 501), server.getScores());
		assertEquals(501, savedHighScore());

		// Menu 3 closes the dialog, and the result menu must then open it again.
		tapItem(dialog, 3);
		assertNull(result.getChildByTag(6));
		assertNotNull("結果画面のメニューがまた押せる", openSendDialog(result));
	}

	@Test
	public void aTotalNotAboveTheHighScoreDimsAndDisablesTheSendButton() throws Exception {
		record(500);
		toTitle();
		waitUntil(this::rankingSaved);
		// A total equal to the high score is not above it.
		SendResultLayer result = toResult(500);
		// The button is dimmed to opacity 64 and disabled, so no dialog opens.
		assertEquals(64, result.oresloButton.getOpacity());
		assertFalse(result.oresloButton.getIsEnabled());
		assertNull(openSendDialog(result));
	}

	@Test
	public void okWithoutANetworkOrServerShowsOfflineOrFailedMessage() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the title fetch is skipped, so the label shows - and no file is
		// saved.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		toTitle();
		advance(0.5);
		assertEquals("ネットワークがなければ取得しない", "-", titleLabel(11));
		assertFalse(rankingSaved());
		SendResultLayer result = toResult(700);
		CCNode dialog = openSendDialog(result);
		tapItem(dialog, 1);
		advance(0.1);
		assertEquals(SendResultLayer.offlineMessage, message(dialog));
		tapItem(dialog, 3);

		// With the network back and the server stopped, the send fails and nothing is stored or
		// saved.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		server.stop();
		CCNode second = openSendDialog(result);
		tapItem(second, 1);
		waitUntil(() -> "送信に失敗しました。".equals(message(second)));
		assertTrue(server.getScores().isEmpty());
		assertFalse(rankingSaved());
	}

	/** 取得中にスタートでタイトルを抜けても、遅れた応答は保存だけして落ちない */
	@Test
	public void aReplyArrivingAfterTheTitleIsLeftIsOnlySaved() throws Exception {
		record(500);
		// While this thread holds the server's monitor, the title is left through the start menu
		// before any reply.
		synchronized (server) { // サーバの応答を止めておく
			toTitle();
			tap(((CCMenu) sceneLayer().getChildByTag(8)).getChildren().get(1));
			advance(1.5);
			assertFalse(sceneLayer() instanceof TitleLayer);
		}
		// Once the lock is released the late reply is saved, and 0.1 s more lets any main-thread
		// follow-up run.
		waitUntil(this::rankingSaved);
		advance(0.1);
		assertEquals(500, savedHighScore());
	}
}
