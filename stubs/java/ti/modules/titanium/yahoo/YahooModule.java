/*
 * Stand-in for the Titanium runtime's Ti.Yahoo module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.yahoo;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class YahooModule extends KrollModule
{
	public YahooModule(TiContext tiContext) {
		super(tiContext, "Yahoo");
	}
}
