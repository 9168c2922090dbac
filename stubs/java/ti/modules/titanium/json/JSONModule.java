/*
 * Stand-in for the Titanium runtime's Ti.JSON module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.json;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class JSONModule extends KrollModule
{
	public JSONModule(TiContext tiContext) {
		super(tiContext, "JSON");
	}
}
