package com.obdatia.fjh2011;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import device.Screen;

/**
 * The start: launches the app under Robolectric and prints its first screen, then each screen after
 * the steps given in -Dsteps, separated by ';': "tab:TITLE", "tap:TEXT", "type:HINT=TEXT",
 * "return:HINT", "back", "wait:MILLIS". -Dapp=cdqjh starts the CdqjhApplication build.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	@Config(application = ExhibitionForAndroidApplication.class)
	public void exhibitionForAndroid() {
		if (!"cdqjh".equals(System.getProperty("app"))) {
			run(new Screen(Robolectric.setupActivity(ExhibitionForAndroidActivity.class).getTiContext()));
		}
	}

	@Test
	@Config(application = CdqjhApplication.class)
	public void cdqjh() {
		if ("cdqjh".equals(System.getProperty("app"))) {
			run(new Screen(Robolectric.setupActivity(CdqjhActivity.class).getTiContext()));
		}
	}

	private static void run(Screen screen) {
		screen.idle();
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
