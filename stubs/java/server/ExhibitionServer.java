/*
 * Stand-in for the exhibition's servers named in common.js (fjh.exhibition.example,
 * portal.exhibition.example) and the city portal (www.portal.example): a small HTTP server that
 * computes each reply from the data files in its folder (stubs/server): event_N.json, the images
 * under it, about.html and portal.html. The app reaches it through the JVM's proxy setting, so it
 * sees absolute URLs as request URIs. Run on its own: java server.ExhibitionServer PORT DATA_FOLDER.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.json.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ExhibitionServer
{
	private final HttpServer http;
	private final File data;
	private final List<String> requests = new ArrayList<String>();
	private final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();

	private ExhibitionServer(int port, File data) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	/** Starts a server on the loopback port (0 for a free one) with the data folder. */
	public static ExhibitionServer start(int port, File data) throws IOException {
		ExhibitionServer server = new ExhibitionServer(port, data);
		server.http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		ExhibitionServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
		System.out.println("exhibition server on 127.0.0.1:" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The URLs asked so far, in order. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** The discount applications received, each with its username, tel and title. */
	public synchronized List<Map<String, String>> applications() {
		return new ArrayList<Map<String, String>>(applications);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		synchronized (this) {
			requests.add(uri.toString());
		}
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		Map<String, String> query = form(uri.getRawQuery());
		String path = uri.getPath();
		if ("www.portal.example".equals(host)) {
			file(exchange, "portal.html", "text/html");
		} else if ("portal.exhibition.example".equals(host) && "lists".equals(query.get("a"))) {
			file(exchange, "about.html", "text/html");
		} else if ("portal.exhibition.example".equals(host) && "event".equals(query.get("a"))) {
			apply(exchange);
		} else if ("fjh.exhibition.example".equals(host) && path.endsWith(".php")) {
			event(exchange, path, query);
		} else if ("fjh.exhibition.example".equals(host)) {
			file(exchange, path.substring(1), "image/png");
		} else {
			reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	/** event_info.php, event.php and event_products.php, from event_N.json. */
	private void event(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		File file = new File(data, "event_" + query.get("id") + ".json");
		if (!file.getName().matches("event_\\d+\\.json") || !file.isFile()) {
			reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		Context cx = Context.enter();
		try {
			Scriptable scope = cx.initStandardObjects();
			Scriptable event = (Scriptable) new JsonParser(cx, scope)
				.parseValue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			String version = Context.toString(ScriptableObject.getProperty(event, "version"));
			Scriptable answer = cx.newObject(scope);
			if (path.equals("/event_info.php")) {
				answer.put("id", answer, query.get("id"));
				answer.put("version", answer, ScriptableObject.getProperty(event, "version"));
			} else if (path.equals("/event.php") && version.equals(query.get("v"))) {
				for (String key : new String[] { "version", "exhibitors", "maps", "sponsors", "news" }) {
					answer.put(key, answer, ScriptableObject.getProperty(event, key));
				}
			} else if (path.equals("/event_products.php")) {
				answer = (Scriptable) ScriptableObject.getProperty(event, "activities");
			} else {
				reply(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			json(exchange, (String) NativeJSON.stringify(cx, scope, answer, null, null));
		} catch (JsonParser.ParseException e) {
			throw new IOException(e);
		} finally {
			Context.exit();
		}
	}

	/** The discount application: kept, and answered with a message made of what came. */
	private void apply(HttpExchange exchange) throws IOException {
		Map<String, String> fields;
		try (InputStream in = exchange.getRequestBody()) {
			fields = form(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		String name = fields.getOrDefault("username", "").trim();
		String tel = fields.getOrDefault("tel", "").trim();
		if (!"POST".equals(exchange.getRequestMethod()) || name.isEmpty() || tel.isEmpty()) {
			json(exchange, message("申请失败: 请填写姓名和电话"));
			return;
		}
		synchronized (this) {
			applications.add(fields);
		}
		json(exchange, message(name + ", 您对" + fields.getOrDefault("title", "") + "的优惠申请已收到, 我们将致电 " + tel));
	}

	private static String message(String text) {
		return "{\"msg\": \"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
	}

	private void file(HttpExchange exchange, String name, String type) throws IOException {
		File file = new File(data, name).getCanonicalFile();
		if (!file.getPath().startsWith(data.getCanonicalPath() + File.separator) || !file.isFile()) {
			reply(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void json(HttpExchange exchange, String text) throws IOException {
		reply(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
			String[] parts = pair.split("=", 2);
			fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
				parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}
}
