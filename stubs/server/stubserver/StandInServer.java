/*
 * Stand-in for the hosts the app names and that can't be reached here: the account API
 * (https://api.sample-host.example, on 127.0.0.1:443) and the ad statistics host
 * (http://stat.ad.example, on 127.0.0.1:80). The tests' hosts file points both names here. It
 * answers from what it receives: a request missing a field gets an error_code; it keeps the
 * passwords and uploads it was given; the ad endpoint answers with what it got.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class StandInServer {
	/** New passwords by phone. */
	public static final Map<String, String> passwords = new ConcurrentHashMap<>();
	/** Uploaded data by "syncId:uuid". */
	public static final Map<String, String> uploads = new ConcurrentHashMap<>();
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started)
			return;
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("tls.dir") + "/server.p12")) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keyStore, "changeit".toCharArray());
		SSLContext ssl = Security.getProvider("Conscrypt") != null ? SSLContext.getInstance("TLS", "Conscrypt")
				: SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		api.setHttpsConfigurator(new HttpsConfigurator(ssl));
		api.createContext("/account/update_password", handler(new String[] { "phone", "codeId", "code", "password" },
				fields -> {
					passwords.put(fields.get("phone"), fields.get("password"));
					return new JSONObject().put("phone", fields.get("phone"));
				}));
		api.createContext("/sync/upload", handler(new String[] { "syncId", "uuid", "data" }, fields -> {
			uploads.put(fields.get("syncId") + ":" + fields.get("uuid"), fields.get("data"));
			return new JSONObject().put("syncId", fields.get("syncId")).put("uuid", fields.get("uuid"));
		}));
		api.start();
		HttpServer ad = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		ad.createContext("/s.gif", handler(new String[0], fields -> {
			JSONObject reply = new JSONObject();
			for (Map.Entry<String, String> field : fields.entrySet())
				reply.put(field.getKey(), field.getValue());
			return reply;
		}));
		ad.start();
		started = true;
	}

	interface Reply {
		JSONObject answer(Map<String, String> fields) throws Exception;
	}

	/**
	 * Reads the query and form fields (and, as "cookie" and "user-agent", those headers); a
	 * missing required field gets an error_code.
	 */
	private static HttpHandler handler(String[] required, Reply reply) {
		return exchange -> {
			Map<String, String> fields = new ConcurrentHashMap<>();
			parse(exchange.getRequestURI().getRawQuery(), fields);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
			for (String header : new String[] { "Cookie", "User-Agent" })
				if (exchange.getRequestHeaders().getFirst(header) != null)
					fields.put(header.toLowerCase(), exchange.getRequestHeaders().getFirst(header));
			JSONObject body = null;
			try {
				for (String name : required)
					if (body == null && !fields.containsKey(name))
						body = new JSONObject().put("error_code", 10001).put("error", "missing " + name);
				if (body == null)
					body = reply.answer(fields);
			} catch (Exception e) {
				throw new IOException(e);
			}
			send(exchange, body.toString());
		};
	}

	private static void parse(String text, Map<String, String> fields) {
		if (text == null)
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && eq < pair.length() - 1)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
