/*
 * Gives the Titanium runtime fixed metadata through ITiAppInfo; it matches CdqjhAppInfo in every
 * value except the deploy type its constructor writes.
 */
package com.obdatia.fjh2011;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class ExhibitionForAndroidAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";
	
	public ExhibitionForAndroidAppInfo(TiApplication app) {
		// Marks the deploy type development; ExhibitionForAndroidApplication installs this object
		// and is also the one that boots DebugModule and runs TiVerify.
		app.getSystemProperties().setString("ti.deploytype", "development");
	}
	
	public String getId() {
		return "com.obdatia.fjh2011";
	}
	public String getName() {
		return "CDQJH";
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
