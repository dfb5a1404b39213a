/*
 * Serves the Twitter OAuth token and status-update paths on localhost with fixed replies and
 * records each posted status in order.
 */
package twitterstub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import twitter4j.JSONObject;

/**
 * Twitter の API の代役（stand-in for Twitter's API）。localhost で、twitter4j 4.0.7 が送る
 * oauth/request_token、oauth/access_token、statuses/update.json に答え、投稿された文を保持する。
 * 署名もトークンも確かめない。twitter4j へは twitter4j.* のシステムプロパティで渡す（setTwitter4jProperties）。
 */
public class TwitterStubServer implements HttpHandler {

	private final HttpServer server;
	private final List<String> posts = new CopyOnWriteArrayList<>();

	private TwitterStubServer(HttpServer server) {
		this.server = server;
	}

	/**
	 * localhost の port で開始する（0 は空きポート）
	 */
	public static TwitterStubServer start(int port) throws IOException {
		TwitterStubServer stub = new TwitterStubServer(HttpServer.create(new InetSocketAddress("localhost", port), 0));
		stub.server.createContext("/", stub);
		stub.server.start();
		return stub;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * 投稿された文（古い順）
	 */
	public List<String> getPosts() {
		return posts;
	}

	/**
	 * twitter4j の接続先と consumer key をこのサーバに向ける
	 */
	public void setTwitter4jProperties() {
		String base = "http://localhost:" + getPort() + "/";
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
		System.setProperty("twitter4j.oauth.consumerKey", "stub");
		System.setProperty("twitter4j.oauth.consumerSecret", "stub");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer = null;
		if (path.endsWith("/oauth/request_token")) {
			// The same tokens come back for every request, unlike Twitter, which issues new tokens
			// for each authorization.
			answer = "oauth_token=request&oauth_token_secret=request_secret&oauth_callback_confirmed=true";
		} else if (path.endsWith("/oauth/access_token")) {
			answer = "oauth_token=access&oauth_token_secret=access_secret&user_id=1&screen_name=player";
		} else if (path.endsWith("/statuses/update.json")) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : form.split("&")) {
				if (field.startsWith("status=")) {
					String text = URLDecoder.decode(field.substring(7), StandardCharsets.UTF_8);
					posts.add(text);
					// The id is the post count (1, 2, …) and a repeated text is accepted, unlike
					// Twitter, which gives large unique ids and rejects duplicate statuses.
					answer = new JSONObject().put("id", posts.size()).put("text", text).toString();
				}
			}
		}
		byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * 単独で起動する。引数はポート（省略時は空きポート）
	 */
	public static void main(String[] args) throws IOException {
		TwitterStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Twitter stand-in: http://localhost:" + stub.getPort() + "/");
	}
}
