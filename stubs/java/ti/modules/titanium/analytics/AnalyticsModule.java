/*
 * Stand-in for the Titanium runtime's Ti.Analytics module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.analytics;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AnalyticsModule extends KrollModule
{
	public AnalyticsModule(TiContext tiContext) {
		super(tiContext, "Analytics");
	}
}
