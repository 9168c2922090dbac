/*
 * Stand-in for the Titanium runtime's Ti.Map module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class MapModule extends KrollModule
{
	public MapModule(TiContext tiContext) {
		super(tiContext, "Map");
	}
}
