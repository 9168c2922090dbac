/*
 * Stand-in for the Titanium runtime's Ti.Locale module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.locale;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class LocaleModule extends KrollModule
{
	public LocaleModule(TiContext tiContext) {
		super(tiContext, "Locale");
	}
}
