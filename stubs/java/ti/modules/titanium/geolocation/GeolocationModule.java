/*
 * Stand-in for the Titanium runtime's Ti.Geolocation module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class GeolocationModule extends KrollModule
{
	public GeolocationModule(TiContext tiContext) {
		super(tiContext, "Geolocation");
	}
}
