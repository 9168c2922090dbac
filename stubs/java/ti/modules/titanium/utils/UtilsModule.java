/*
 * Stand-in for the Titanium runtime's Ti.Utils module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.utils;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class UtilsModule extends KrollModule
{
	public UtilsModule(TiContext tiContext) {
		super(tiContext, "Utils");
	}
}
