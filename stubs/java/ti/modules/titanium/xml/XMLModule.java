/*
 * Stand-in for the Titanium runtime's Ti.XML module. The app boots it; its scripts never use it.
 */
package ti.modules.titanium.xml;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class XMLModule extends KrollModule
{
	public XMLModule(TiContext tiContext) {
		super(tiContext, "XML");
	}
}
