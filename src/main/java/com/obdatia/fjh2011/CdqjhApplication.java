/*
 * Starts the CDQJH application: onCreate installs a CdqjhAppInfo and the shared
 * ApplicationStylesheet into fields inherited from TiApplication, and bootModules fills the
 * inherited modules list with fourteen framework modules.
 */
package com.obdatia.fjh2011;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.database.DatabaseModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.utils.UtilsModule;
import ti.modules.titanium.xml.XMLModule;

public final class CdqjhApplication extends TiApplication
{

	public void onCreate() {
		// The superclass setup runs first; appInfo and stylesheet are assigned after it and before
		// postOnCreate.
		super.onCreate();
		
		appInfo = new CdqjhAppInfo(this);
		
		// appInfo is assigned before postAppInfo so that call works with this build's metadata,
		// including the production deploy type.
		postAppInfo();
	
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}
	
	/**
	 * Each call appends one module built with the same context; unlike
	 * ExhibitionForAndroidApplication, this list has no DebugModule, MapModule or
	 * GeolocationModule and runs no TiVerify check.
	 */
	protected void bootModules(TiContext tiContext)
	{
    	//add modules

		modules.add(new XMLModule(tiContext));
		modules.add(new NetworkModule(tiContext));
		modules.add(new DatabaseModule(tiContext));
		modules.add(new LocaleModule(tiContext));
		modules.add(new MediaModule(tiContext));
		modules.add(new AppModule(tiContext));
		modules.add(new AnalyticsModule(tiContext));
		modules.add(new JSONModule(tiContext));
		modules.add(new APIModule(tiContext));
		modules.add(new UIModule(tiContext));
		modules.add(new PlatformModule(tiContext));
		modules.add(new FilesystemModule(tiContext));
		modules.add(new AndroidModule(tiContext));
		modules.add(new UtilsModule(tiContext));
	}
}
