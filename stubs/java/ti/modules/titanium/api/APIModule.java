/*
 * Stand-in for the Titanium runtime's Ti.API: debug logging through android.util.Log.
 */
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Undefined;

import android.util.Log;

/**
 * Only debug is here; Titanium's Ti.API also has info and warn.
 */
public class APIModule extends KrollModule
{
	private static final String TAG = "TiAPI";

	public APIModule(TiContext tiContext) {
		super(tiContext, "API");
		method("debug", (cx, scope, args) -> {
			Log.d(TAG, String.valueOf(TiContext.string(args, 0)));
			return Undefined.instance;
		});
	}
}
