/*
 * Stand-in for the Titanium runtime's Ti.App: one module for the whole app, so an event fired in
 * any window's scope reaches the listeners of every scope.
 */
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AppModule extends KrollModule
{
	public AppModule(TiContext tiContext) {
		super(tiContext, "App");
	}
}
