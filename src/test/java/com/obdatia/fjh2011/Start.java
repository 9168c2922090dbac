package com.obdatia.fjh2011;

import java.io.File;
import java.io.IOException;

import org.appcelerator.titanium.TiRootActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Screen;
import server.ExhibitionServer;

/**
 * The start: launches the app under Robolectric, with the exhibition server stand-in on this machine,
 * and prints its first screen, then each screen after the steps given in -Dsteps, separated by ';':
 * "tab:TITLE", "tap:TEXT", "type:HINT=TEXT", "return:HINT", "back", "wait:MILLIS". -Dapp=cdqjh
 * starts the CdqjhApplication build.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	@Config(application = ExhibitionForAndroidApplication.class)
	public void exhibitionForAndroid() throws IOException {
		if (!"cdqjh".equals(System.getProperty("app"))) {
			run(ExhibitionForAndroidActivity.class);
		}
	}

	@Test
	@Config(application = CdqjhApplication.class)
	public void cdqjh() throws IOException {
		if ("cdqjh".equals(System.getProperty("app"))) {
			run(CdqjhActivity.class);
		}
	}

	/** Starts the exhibition server stand-in on a free loopback port, points the app at it, and launches. */
	private static void run(Class<? extends TiRootActivity> activity) throws IOException {
		ExhibitionServer server = ExhibitionServer.start(0, new File("stubs/server"));
		try {
			run(Device.launch(activity, server));
		} finally {
			server.stop();
		}
	}

	private static void run(Screen screen) {
		screen.print();
		String steps = System.getProperty("steps", "");
		for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
			String[] parts = step.split(":", 2);
			String arg = parts.length > 1 ? parts[1] : "";
			switch (parts[0]) {
				case "tab": screen.selectTab(arg); break;
				case "tap": screen.tap(arg); break;
				case "type": screen.type(arg.split("=", 2)[0], arg.split("=", 2)[1]); break;
				case "return": screen.pressReturn(arg); break;
				case "back": screen.back(); break;
				case "wait": screen.idle(Long.parseLong(arg)); break;
				default: throw new IllegalArgumentException("unknown step " + step);
			}
			System.out.println("--- " + step);
			screen.print();
		}
	}
}
