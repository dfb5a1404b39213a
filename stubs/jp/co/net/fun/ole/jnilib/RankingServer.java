package jp.co.net.fun.ole.jnilib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * ゲームのランキングサーバの代わり: localhost だけで動く素朴なスタンドイン。
 * POST /ranking?type=1 はランキングXMLを返す。POST /ranking?type=3 は本文(EncryptJni の形式
 * "a,b,c,d,HMAC")の HMAC を EncryptParams.key で確かめ、合えば2番目の数値をスコアとして保持して
 * ランキングXMLを返し、合わなければ 403 を返す。
 * ランキングXML: {@code <ranking highscore="保持した最高スコア" rank="最後に保持した結果の順位"/>}(無ければ 0)。
 */
public class RankingServer {
	private final HttpServer server;
	private final List<Integer> scores = new ArrayList<Integer>();

	private RankingServer(HttpServer server) {
		this.server = server;
	}

	/** port 0 なら空いているポートで起動する。 */
	public static RankingServer start(int port) throws IOException {
		RankingServer r = new RankingServer(HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
		r.server.createContext("/ranking", r::handle);
		r.server.start();
		return r;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 保持している結果(受け取った順)。 */
	public synchronized List<Integer> getScores() {
		return new ArrayList<Integer>(scores);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		if ("type=3".equals(ex.getRequestURI().getQuery())) {
			try {
				String[] f = body.split(",");
				int score = Integer.parseInt(f[1]);
				if (!body.equals(new EncryptJni().encFromJNI(Integer.parseInt(f[0]), score,
						Integer.parseInt(f[2]), Integer.parseInt(f[3]), EncryptParams.key))) {
					throw new IllegalArgumentException();
				}
				scores.add(score);
			} catch (RuntimeException e) {
				ex.sendResponseHeaders(403, -1);
				ex.close();
				return;
			}
		}
		int high = 0;
		int rank = 0;
		for (int s : scores) {
			high = Math.max(high, s);
		}
		if (!scores.isEmpty()) {
			int last = scores.get(scores.size() - 1);
			rank = 1;
			for (int s : scores) {
				if (s > last) {
					rank++;
				}
			}
		}
		byte[] xml = ("<ranking highscore=\"" + high + "\" rank=\"" + rank + "\"/>").getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, xml.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(xml);
		}
	}

	/** args[0] のポートで起動する。 */
	public static void main(String[] args) throws IOException {
		RankingServer r = start(Integer.parseInt(args[0]));
		System.out.println("ranking server: http://127.0.0.1:" + r.getPort() + "/");
	}
}
