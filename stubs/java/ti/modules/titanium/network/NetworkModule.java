/*
 * Stand-in for the Titanium runtime's Ti.Network module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.network;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class NetworkModule extends KrollModule
{
	public NetworkModule(TiContext tiContext) {
		super(tiContext, "Network");
	}
}
