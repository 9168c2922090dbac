/*
 * Provides a fixed set of application metadata through ITiAppInfo: each getter returns a constant,
 * and the constructor's only work is to write ti.deploytype as production into the given
 * application's system properties.
 */
package com.obdatia.fjh2011;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class AppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";
	
	public AppInfo(TiApplication app) {
		app.getSystemProperties().setString("ti.deploytype", "production");
	}
	
	public String getId() {
		return "com.obdatia.fjh2011";
	}
	public String getName() {
		// Returns a non-ASCII display name, while CdqjhAppInfo returns an ASCII name for the same
		// id and version.
		return "成都秋交会";
	}
	public String getVersion() {
		return "1.0";
	}
	public String getPublisher() {
		return "Administrator";
	}
	public String getUrl() {
		return "http://www.newsportal.example";
	}
	public String getCopyright() {
		return "2011 by Administrator";
	}
	public String getDescription() {
		return "not specified";
	}
	public String getIcon() {
		return "appicon.png";
	}
	public boolean isAnalyticsEnabled() {
		return false;
	}
	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}
	public boolean isFullscreen() {
		return false;
	}
	public boolean isNavBarHidden() {
		return false;
	}
}
