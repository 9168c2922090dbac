/*
 * Stand-in for the Titanium runtime's Ti.Gesture module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.gesture;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class GestureModule extends KrollModule
{
	public GestureModule(TiContext tiContext) {
		super(tiContext, "Gesture");
	}
}
