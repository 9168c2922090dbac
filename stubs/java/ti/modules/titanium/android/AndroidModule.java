/*
 * Stand-in for the Titanium runtime's Ti.Android: Ti.Android.currentActivity is the activity of
 * the window whose script reads it.
 */
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AndroidModule extends KrollModule
{
	public AndroidModule(TiContext tiContext) {
		super(tiContext, "Android");
	}

	@Override
	public Scriptable forScope(TiContext.Env env) {
		Scriptable android = TiContext.newObject(this);
		android.setPrototype(this);
		android.put("currentActivity", android, env.activity == null ? Undefined.instance : env.activity);
		return android;
	}
}
