/*
 * Stand-in for the Titanium runtime's Ti.API: logging through android.util.Log.
 */
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Undefined;

import android.util.Log;

public class APIModule extends KrollModule
{
	private static final String TAG = "TiAPI";

	public APIModule(TiContext tiContext) {
		super(tiContext, "API");
		method("debug", (cx, scope, args) -> log(Log.DEBUG, TiContext.string(args, 0)));
		method("info", (cx, scope, args) -> log(Log.INFO, TiContext.string(args, 0)));
		method("warn", (cx, scope, args) -> log(Log.WARN, TiContext.string(args, 0)));
		method("error", (cx, scope, args) -> log(Log.ERROR, TiContext.string(args, 0)));
	}

	private static Object log(int priority, String message) {
		Log.println(priority, TAG, String.valueOf(message));
		return Undefined.instance;
	}
}
