/*
 * Stand-in for the Titanium runtime's TiStylesheet: style classes by layout name, then by class
 * name, as the app's generated ApplicationStylesheet fills them.
 */
package org.appcelerator.titanium;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;

public class TiStylesheet
{
	protected final HashMap<String, HashMap<String, KrollDict>> classesMap = new HashMap<String, HashMap<String, KrollDict>>();

	/** The properties of a style class in a layout, or null. */
	public KrollDict getStylesheet(String layout, String className) {
		HashMap<String, KrollDict> map = classesMap.get(layout);
		return map == null ? null : map.get(className);
	}
}
