/*
 * Stand-in for the Titanium runtime's Ti.Contacts module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.contacts;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class ContactsModule extends KrollModule
{
	public ContactsModule(TiContext tiContext) {
		super(tiContext, "Contacts");
	}
}
