/*
 * Stand-in for the Titanium runtime's Ti.Accelerometer module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.accelerometer;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AccelerometerModule extends KrollModule
{
	public AccelerometerModule(TiContext tiContext) {
		super(tiContext, "Accelerometer");
	}
}
