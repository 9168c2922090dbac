/*
 * Stand-in for the Titanium runtime's Ti.Calendar module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.android.calendar;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class CalendarModule extends KrollModule
{
	public CalendarModule(TiContext tiContext) {
		super(tiContext, "Calendar");
	}
}
