package com.obdatia.fjh2011;

import java.io.IOException;
import java.net.ServerSocket;

import org.appcelerator.titanium.TiRootActivity;
import org.robolectric.Robolectric;

import device.Screen;
import server.ExhibitionServer;

/** Launches the app under Robolectric, its URLs pointed at the given server stand-in, or at a closed port. */
final class Device
{
	static Screen launch(Class<? extends TiRootActivity> activity, ExhibitionServer server) throws IOException {
		pointAt(server);
		Screen screen = new Screen(Robolectric.setupActivity(activity).getTiContext());
		screen.idle();
		return screen;
	}

	static void pointAt(ExhibitionServer server) throws IOException {
		int port;
		if (server != null) {
			port = server.port();
		} else {
			// Binding port 0 takes a free port, and closing it at once leaves no listener there,
			// so connections are refused.
			try (ServerSocket closed = new ServerSocket(0)) {
				port = closed.getLocalPort();
			}
		}
		// Every HTTP request then goes to this local port, whatever host its URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static Screen launch(ExhibitionServer server) throws IOException {
		return launch(ExhibitionForAndroidActivity.class, server);
	}
}
