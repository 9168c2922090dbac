/*
 * Stand-in for the Titanium runtime's TiApplication: the Android Application that holds the app's
 * metadata, its stylesheet and its booted modules.
 */
package org.appcelerator.titanium;

import java.util.ArrayList;

import org.appcelerator.kroll.KrollModule;

import android.app.Application;
import android.content.SharedPreferences;

public abstract class TiApplication extends Application
{
	/** The runtime's system properties, kept in the app's shared preferences. */
	public static class TiProperties {
		private final SharedPreferences preferences;

		TiProperties(SharedPreferences preferences) {
			this.preferences = preferences;
		}

		public void setString(String key, String value) {
			preferences.edit().putString(key, value).apply();
		}
	}

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final ArrayList<KrollModule> modules = new ArrayList<KrollModule>();
	private TiProperties systemProperties;
	private boolean booted;

	@Override
	public void onCreate() {
		super.onCreate();
		systemProperties = new TiProperties(getSharedPreferences("titanium", MODE_PRIVATE));
	}

	protected void postAppInfo() {
	}

	protected void postOnCreate() {
	}

	protected abstract void bootModules(TiContext tiContext);

	public TiProperties getSystemProperties() {
		return systemProperties;
	}

	public java.util.List<KrollModule> modules() {
		return modules;
	}

	public TiStylesheet getStylesheet() {
		return stylesheet;
	}

	/** Boots the modules once, with the first root activity's context, and hangs each registered child module under its parent. */
	void boot(TiContext tiContext) {
		if (booted) {
			return;
		}
		booted = true;
		bootModules(tiContext);
		for (KrollModule module : modules) {
			for (Class<? extends KrollModule> child : KrollModule.getExternalChildModules(module.getClass())) {
				try {
					KrollModule childModule = child.getConstructor(TiContext.class).newInstance(tiContext);
					module.put(childModule.getClassName(), module, childModule);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
