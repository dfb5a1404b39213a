/*
 * Runs the whole game in Robolectric for a set time, with a local RankingServer and
 * TwitterStubServer, and prints Android log output and each change of running scene. It steps the
 * main looper 100 ms at a time and compares the class name of the scene's first child with the
 * last one printed.
 */
package jp.co.alraren.ole.opt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import jp.co.net.fun.ole.jnilib.RankingServer;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import twitterstub.TwitterStubServer;

/**
 * ホスト(Robolectric)上でゲームを起動する: mvn test -Dtest=GameHost -Dseconds=N
 * スタンドインのランキングサーバと Twitter サーバも立て、ログと通ったシーンを表示する。
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// Port 0 lets the system choose a free port, which is then put into ole.server.url.
		RankingServer ranking = RankingServer.start(0);
		System.setProperty("ole.server.url", "http://127.0.0.1:" + ranking.getPort() + "/");
		TwitterStubServer.start(0).setTwitter4jProperties();

		Robolectric.buildActivity(MainActivity.class).setup();
		String shown = null;
		// The seconds property (default 10) times ten gives the count of 100 ms steps.
		for (int i = 0; i < Integer.getInteger("seconds", 10) * 10; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			String name = scene.getChildren().get(0).getClass().getSimpleName();
			if (!name.equals(shown)) {
				// i / 10f is the elapsed time, so step 36 prints 3.6 s.
				System.out.println(String.format("%.1f s: scene %s", i / 10f, name));
				shown = name;
			}
		}
	}
}
