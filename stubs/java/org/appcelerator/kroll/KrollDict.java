/*
 * Stand-in for the Titanium runtime's KrollDict: a plain map of property names to values, as the
 * app's ApplicationStylesheet fills it.
 */
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
}
