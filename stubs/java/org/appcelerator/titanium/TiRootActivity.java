/*
 * Stand-in for the Titanium runtime's TiRootActivity: the launcher activity. It boots the
 * application's modules and runs the root script app.js.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

public class TiRootActivity extends Activity
{
	private TiContext tiContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiApplication app = (TiApplication) getApplication();
		tiContext = new TiContext(this, app);
		app.boot(tiContext);
		tiContext.runScript("app.js", tiContext.newScope(new TiContext.Env(null, null, null, "app")));
	}

	public TiContext getTiContext() {
		return tiContext;
	}
}
