/*
 * Stand-in for the Titanium runtime's Ti.Media module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class MediaModule extends KrollModule
{
	public MediaModule(TiContext tiContext) {
		super(tiContext, "Media");
	}
}
