/*
 * Starts the development build: onCreate follows the same order as CdqjhApplication, installing
 * ExhibitionForAndroidAppInfo and the shared ApplicationStylesheet, and bootModules appends a
 * wider set of framework modules to the inherited modules list. Beyond the modules
 * CdqjhApplication adds, it registers geolocation, accelerometer, contacts, map, gesture and
 * further service modules, attaches CalendarModule under AndroidModule, runs a TiVerify check and
 * ends by adding DebugModule.
 */
package com.obdatia.fjh2011;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiVerify;

import ti.modules.titanium.accelerometer.AccelerometerModule;
import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.android.calendar.CalendarModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.contacts.ContactsModule;
import ti.modules.titanium.database.DatabaseModule;
import ti.modules.titanium.debug.DebugModule;
import ti.modules.titanium.facebook.FacebookModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.geolocation.GeolocationModule;
import ti.modules.titanium.gesture.GestureModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.map.MapModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.utils.UtilsModule;
import ti.modules.titanium.xml.XMLModule;
import ti.modules.titanium.yahoo.YahooModule;

public final class ExhibitionForAndroidApplication extends TiApplication
{

	public void onCreate() {
		super.onCreate();
		
		// Assigned before postAppInfo so that call works with the development deploy type this
		// constructor sets.
		appInfo = new ExhibitionForAndroidAppInfo(this);
		
		postAppInfo();
	
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}
	
	protected void bootModules(TiContext tiContext)
	{
    	//add modules

		modules.add(new GeolocationModule(tiContext));
		modules.add(new LocaleModule(tiContext));
		modules.add(new AppModule(tiContext));
		modules.add(new APIModule(tiContext));
		modules.add(new XMLModule(tiContext));
		modules.add(new NetworkModule(tiContext));
		modules.add(new AccelerometerModule(tiContext));
		modules.add(new ContactsModule(tiContext));
		modules.add(new AnalyticsModule(tiContext));
		modules.add(new MediaModule(tiContext));
		modules.add(new PlatformModule(tiContext));
		modules.add(new JSONModule(tiContext));
		modules.add(new AndroidModule(tiContext));
		// Registers CalendarModule as an external child of AndroidModule by class rather than
		// instance, so no context is passed; it follows directly after the AndroidModule instance
		// is added.
		KrollModule.addExternalChildModule(AndroidModule.class, CalendarModule.class);
		modules.add(new UtilsModule(tiContext));
		modules.add(new MapModule(tiContext));
		modules.add(new YahooModule(tiContext));
		modules.add(new FacebookModule(tiContext));
		modules.add(new DatabaseModule(tiContext));
		modules.add(new UIModule(tiContext));
		modules.add(new FilesystemModule(tiContext));
		modules.add(new GestureModule(tiContext));
		
		// Runs the framework check with the context's activity and this application once every
		// other module is in the list, and before DebugModule, which is appended last.
		new TiVerify(tiContext.getActivity(), this).verify();
		modules.add(new DebugModule(tiContext));
	}
}
