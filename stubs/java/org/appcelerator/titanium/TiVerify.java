/*
 * Stand-in for the Titanium runtime's own verification step. The app reads nothing back from it:
 * it contacts nothing and grants nothing.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.util.Log;

public class TiVerify
{
	private final TiApplication app;

	public TiVerify(Activity activity, TiApplication app) {
		this.app = app;
	}

	public void verify() {
		Log.d("TiVerify", "verify " + app.appInfo.getId());
	}
}
