/*
 * Stand-in for the Titanium runtime's Ti.Facebook module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.facebook;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class FacebookModule extends KrollModule
{
	public FacebookModule(TiContext tiContext) {
		super(tiContext, "Facebook");
	}
}
