package engine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the game's web hosts (the names in src/test/resources/hosts, all 127.0.0.1):
 * HTTP on port 80 and HTTPS on 443 (key and certificate in src/test/resources/gameserver.p12).
 * Keeps every request it receives in requests and answers the nickname registration, the IAP
 * check, images and everything else as the game's servers would.
 */
public class GameServer {

	/** One request as received. */
	public static class Request {
		public final String method;
		public final String host;
		/** path and query, e.g. /Games/client/Apply/index.aspx?mode=1 */
		public final String uri;
		public final String body;
		public final Map<String, List<String>> headers;

		Request(String method, String host, String uri, String body, Map<String, List<String>> headers) {
			this.method = method;
			this.host = host;
			this.uri = uri;
			this.body = body;
			this.headers = headers;
		}

		public String path() {
			int q = uri.indexOf('?');
			return q < 0 ? uri : uri.substring(0, q);
		}

		/** The form fields of the query and the body (url-encoded, UTF-8). */
		public Map<String, String> form() {
			Map<String, String> form = new HashMap<String, String>();
			int q = uri.indexOf('?');
			if (q >= 0)
				parse(uri.substring(q + 1), form);
			parse(body, form);
			return form;
		}

		public String toString() {
			return method + " " + host + uri + (body.length() > 0 ? " " + body : "");
		}

		private static void parse(String text, Map<String, String> form) {
			for (String pair : text.split("&")) {
				if (pair.length() == 0)
					continue;
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (Exception e) {
					form.put(name, value);
				}
			}
		}
	}

	// src/test/resources/gameserver.p12, on the test class path
	private static final String KEYSTORE = "/gameserver.p12";
	private static final String KEYSTORE_PASSWORD = "gameserver";

	/** Every request received, in order. */
	public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/** Nicknames registered so far. */
	public static final Set<String> nicknames = Collections.synchronizedSet(new HashSet<String>());

	// a 1x1 PNG, the answer for any image
	private static final byte[] IMAGE = {
		(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a,
		0, 0, 0, 0x0d, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0,
		0x1f, 0x15, (byte) 0xc4, (byte) 0x89,
		0, 0, 0, 0x0d, 'I', 'D', 'A', 'T', 0x78, (byte) 0x9c, 0x63, 0, 1, 0, 0, 5, 0, 1,
		0x0d, 0x0a, 0x2d, (byte) 0xb4,
		0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82,
	};

	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService executor;

	/** Starts both servers; does nothing when they already run. */
	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "GameServer");
			t.setDaemon(true);
			return t;
		});
		HttpHandler handler = GameServer::handle;

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", handler);
		http.setExecutor(executor);

		// the server side always takes the JDK's own TLS, whatever provider the sandbox puts first
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = GameServer.class.getResourceAsStream(KEYSTORE)) {
			keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.setExecutor(executor);

		http.start();
		https.start();
	}

	/** Stops both servers; does nothing when they are not running. */
	public static synchronized void stop() {
		if (http == null)
			return;
		http.stop(0);
		https.stop(0);
		executor.shutdownNow();
		http = null;
		https = null;
		executor = null;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(buffer);
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null)
			host = "";
		Request request = new Request(exchange.getRequestMethod(), host,
				exchange.getRequestURI().getRawPath()
						+ (exchange.getRequestURI().getRawQuery() != null ? "?" + exchange.getRequestURI().getRawQuery() : ""),
				buffer.toString(StandardCharsets.UTF_8),
				new HashMap<String, List<String>>(exchange.getRequestHeaders()));
		requests.add(request);
		System.out.println("server: " + request);

		String path = request.path();
		String lower = path.toLowerCase();
		int status = 200;
		String type = "text/html; charset=utf-8";
		byte[] answer;
		if (path.startsWith("/cut")) {
			// the connection drops halfway through the image
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(IMAGE, 0, IMAGE.length / 2);
			exchange.getResponseBody().flush();
			throw new IOException("connection dropped");
		} else if (path.startsWith("/missing")) {
			status = 404;
			answer = "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/Games/client/Apply/index.aspx")) {
			answer = registerNickname(request.form()).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/Games/client/Apply/plain.aspx")) {
			// the same, its messages in plain text (no CDATA)
			answer = registerNickname(request.form()).replace("<![CDATA[", "").replace("]]>", "").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/Settle.aspx")) {
			// the IAP check: the order is settled
			answer = ("1," + request.form().get("START_ID")).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		} else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			answer = IMAGE;
			type = "image/png";
		} else {
			// also the push registrations (/AddRegistration, /AddAoeToken, /AddAoeTokenV2): 200
			answer = ("<html><body>" + host + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	// fields lc, nickname, zodiac; a free nickname is taken and answers 0, else -1
	private static String registerNickname(Map<String, String> form) {
		String nickname = form.get("nickname");
		if (nickname == null || nickname.trim().length() == 0)
			return "<STATE>-1</STATE><MESSAGE><![CDATA[请输入<b>昵称</b>]]></MESSAGE>";
		if (!nicknames.add(nickname))
			return "<STATE>-1</STATE><MESSAGE><![CDATA[昵称<b>" + nickname + "</b>已被使用，请另选一个]]></MESSAGE>";
		return "<STATE>0</STATE><MESSAGE><![CDATA[昵称<b>" + nickname + "</b>注册成功]]></MESSAGE>";
	}
}
