/*
 * Stand-in for the Titanium runtime's Ti.Debug module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.debug;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class DebugModule extends KrollModule
{
	public DebugModule(TiContext tiContext) {
		super(tiContext, "Debug");
	}
}
