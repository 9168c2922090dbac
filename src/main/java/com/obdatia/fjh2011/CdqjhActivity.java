/*
 * Declares the app's root activity, taking all behaviour unchanged from TiRootActivity.
 */
package com.obdatia.fjh2011;

import org.appcelerator.titanium.TiRootActivity;

public final class CdqjhActivity extends TiRootActivity
{
}
