/*
 * Stand-in for the Titanium runtime's Ti.Network: createHTTPClient() gives a client with open(method,
 * url) and send([data]) (an object's fields go as a form). The request is made when send() is
 * called, through java.net and so through the JVM's proxy setting; onload (with status,
 * responseText and responseData) or onerror is always called later, through the main looper.
 */
package ti.modules.titanium.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import android.os.Handler;
import android.os.Looper;
import ti.modules.titanium.filesystem.FilesystemModule;

public class NetworkModule extends KrollModule
{
	/** What a server answered: its status and body. */
	public static class Response {
		public final int status;
		public final byte[] body;

		Response(int status, byte[] body) {
			this.status = status;
			this.body = body;
		}
	}

	public NetworkModule(TiContext tiContext) {
		super(tiContext, "Network");
		method("createHTTPClient", (cx, scope, args) -> client());
	}

	/** Makes the request; an IOException when no server answers. */
	public static Response fetch(String method, String url, String form) throws IOException {
		URL address = new URL(url);
		// an empty path is asked as "/", as a browser does (java.net sends it empty through a proxy)
		HttpURLConnection connection = (HttpURLConnection) (address.getPath().isEmpty() ? new URL(url + "/") : address).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod(method);
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		try {
			return new Response(status, in == null ? new byte[0] : in.readAllBytes());
		} finally {
			connection.disconnect();
		}
	}

	private static KrollProxy client() {
		KrollProxy client = new KrollProxy("HTTPClient");
		String[] request = new String[2];
		client.method("open", (cx, scope, args) -> {
			request[0] = TiContext.string(args, 0).toUpperCase();
			request[1] = TiContext.string(args, 1);
			return Undefined.instance;
		});
		client.method("send", (cx, scope, args) -> {
			String form = args.length > 0 && args[0] instanceof Scriptable ? form((Scriptable) args[0]) : TiContext.string(args, 0);
			Response response;
			try {
				response = fetch(request[0], request[1], form);
			} catch (IOException e) {
				response = null;
			}
			Response answer = response;
			new Handler(Looper.getMainLooper()).post(() -> {
				client.put("status", client, Integer.valueOf(answer == null ? 0 : answer.status));
				if (answer != null && answer.status < 400) {
					client.put("responseText", client, new String(answer.body, StandardCharsets.UTF_8));
					client.put("responseData", client, FilesystemModule.blob(answer.body));
					callback(client, "onload", null);
				} else {
					Scriptable event = TiContext.newObject(client);
					event.put("error", event, answer == null ? "no answer from " + request[1] : "HTTP " + answer.status);
					callback(client, "onerror", event);
				}
			});
			return Undefined.instance;
		});
		return client;
	}

	private static void callback(KrollProxy client, String name, Object event) {
		Object function = client.property(name);
		if (function instanceof Function) {
			TiContext.call((Function) function, client, event == null ? new Object[0] : new Object[] { event });
		}
	}

	private static String form(Scriptable data) {
		StringBuilder form = new StringBuilder();
		for (Object id : data.getIds()) {
			form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(String.valueOf(id), StandardCharsets.UTF_8))
				.append('=').append(URLEncoder.encode(Context.toString(ScriptableObject.getProperty(data, String.valueOf(id))),
					StandardCharsets.UTF_8));
		}
		return form.toString();
	}
}
