/*
 * Stand-in for the Titanium runtime's Ti.Platform: the display's size in pixels.
 */
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

import android.util.DisplayMetrics;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext tiContext) {
		super(tiContext, "Platform");
		// Only displayCaps with two sizes exists here; Titanium's Ti.Platform also has osname and
		// version.
		DisplayMetrics metrics = tiContext.getActivity().getResources().getDisplayMetrics();
		Scriptable displayCaps = TiContext.newObject(this);
		displayCaps.put("platformWidth", displayCaps, Integer.valueOf(metrics.widthPixels));
		displayCaps.put("platformHeight", displayCaps, Integer.valueOf(metrics.heightPixels));
		put("displayCaps", this, displayCaps);
	}
}
