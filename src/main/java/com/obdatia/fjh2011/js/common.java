/*
 * Sets up the shared globals that other scripts get through Ti.include. These are configuration
 * constants, server endpoint templates, colors, a toolbar spacer button, the opened local database
 * and the screen size. Each value is bound as a top-level name in one pass. Later literals read
 * names bound earlier, so the statements must keep their order.
 */
package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class common extends NativeFunction implements Script {
	private int functionId = 0;
	private common outer;
	private Object regexps[];

	private static Object executeScript(common script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// bind finds the scope that already holds the name, and setName stores the value there. If
		// no scope holds it, the value becomes a new top-level global.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "CONFIG_PATH"),
				"config.json", cx, scope, "CONFIG_PATH");
		// EXHIBITION_ID is 1 and must be bound before System, whose URLs read it by name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,
				"EXHIBITION_ID"), OptRuntime.oneObj, cx, scope,
				"EXHIBITION_ID");
		// In each newObjectLiteral call, the first array lists the keys and the second holds their
		// values at the same positions. The third marks each key as a plain value property with 0,
		// so all three arrays must have equal length.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "UserConfig"),
				ScriptRuntime.newObjectLiteral(new Object[] { "event_version" },
						new Object[] { OptRuntime.zeroObj },
						new int[] { 0 }, cx,
						scope), cx, scope, "UserConfig");
		// The endpoint strings are joined with ScriptRuntime.add. With EXHIBITION_ID 1,
		// api_version is its base URL followed by "1", and api_exhibitor is its own base URL plus
		// "1" plus "&v=%s". The %s markers stay in the text as placeholders for later
		// substitution. cache_dir is Ti.Filesystem.applicationDataDirectory with "/cache/"
		// appended.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "System"),
				ScriptRuntime.newObjectLiteral(new Object[] { "db_version",
						"debug", "api_version", "api_exhibitor",
						"api_map_image", "api_sponsors_image", "api_activity",
						"api_about", "api_postinfo", "cache_dir" },
						new Object[] {
								"1.0",
								Boolean.TRUE,
								ScriptRuntime
										.add("http://fjh.exhibition.example/event_info.php?id=",
												ScriptRuntime.name(cx, scope,
														"EXHIBITION_ID")),
								ScriptRuntime
										.add((Object) ScriptRuntime
												.add("http://fjh.exhibition.example/event.php?id=",
														ScriptRuntime
																.name(
																		cx,
																		scope,
																		"EXHIBITION_ID")),
												"&v=%s"),
								ScriptRuntime
										.add((Object) ScriptRuntime
												.add("http://fjh.exhibition.example/images/maps/",
														ScriptRuntime
																.name(
																		cx,
																		scope,
																		"EXHIBITION_ID")),
												"/%s"),
								"http://fjh.exhibition.example/%s",
								ScriptRuntime
										.add("http://fjh.exhibition.example/event_products.php?id=",
												ScriptRuntime.name(cx, scope,
														"EXHIBITION_ID")),
								"http://portal.exhibition.example/index.php?m=content&c=index&a=lists&catid=26",
								"http://portal.exhibition.example/index.php?m=content&c=index&a=event",
								ScriptRuntime
										.add(ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"Ti"),
																		"Filesystem",
																		cx,
																		scope),
														"applicationDataDirectory",
														cx, scope),
												"/cache/") },
						new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx,
						scope), cx, scope, "System");
		// Hex color values keyed by UI element; layout_about reads barColor from here for its
		// window bar.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ColorTheme"),
				ScriptRuntime.newObjectLiteral(new Object[] { "barColor",
						"searchBarColor", "exhibitionWinColor",
						"exhibitionBgColor" }, new Object[] { "#1080b5",
						"#eee", "#353535", "#fff" }, new int[] { 0, 0, 0, 0 },
						cx, scope),
				cx, scope, "ColorTheme");
		// SB starts as an empty object so the next two statements can add properties to it.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "SB"),
				ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
						ScriptRuntime.emptyArgs, new int[] {}, cx, scope),
				cx, scope, "SB");
		// btnStyle holds the whole Ti.UI.iPhone.SystemButtonStyle object, not one style value.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "SB"),
				"btnStyle", ScriptRuntime.getObjectProp(ScriptRuntime
						.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime
								.name(cx, scope, "Ti"), "UI", cx, scope),
								"iPhone", cx, scope), "SystemButtonStyle",
						cx, scope), cx);
		// the value of this assignment is the script's result
		Object flexSpaceResult = ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,
				scope, "SB"), "flexSpace", OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime
								.name(cx, scope, "Ti"), "UI", cx, scope),
						"createButton", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "systemButton" },
						new Object[] { ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.getObjectProp(
														ScriptRuntime.name(cx, scope, "Ti"),
														"UI", cx, scope),
												"iPhone", cx, scope),
										"SystemButton", cx, scope),
								"FLEXIBLE_SPACE", cx, scope) },
						new int[] { 0 }, cx, scope),
				cx, scope), cx);
		// Doc and Template start as empty objects, and this script adds nothing to them.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Doc"),
				ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
						ScriptRuntime.emptyArgs, new int[] {}, cx, scope),
				cx, scope, "Doc");
		// DB is the handle from Ti.Database.open for the database named "data". It is opened once,
		// when this script runs, and shared through the global.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "DB"),
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime
								.name(cx, scope, "Ti"), "Database", cx,
								scope), "open", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx), "data", cx,
						scope), cx, scope, "DB");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "Template"),
				ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
						ScriptRuntime.emptyArgs, new int[] {}, cx, scope),
				cx, scope, "Template");
		// Screen copies platformWidth and platformHeight once, so it keeps the values read at load
		// time and does not follow later changes.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,
				"Screen"), ScriptRuntime.newObjectLiteral(new Object[] { "width",
				"height" }, new Object[] {
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								scope, "Ti"), "Platform", cx, scope),
						"displayCaps", cx, scope), "platformWidth", cx,
						scope),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								scope, "Ti"), "Platform", cx, scope),
						"displayCaps", cx, scope), "platformHeight", cx,
						scope) }, new int[] { 0, 0 }, cx, scope), cx,
				scope, "Screen");
		return flexSpaceResult;
	}

	public static void main(String[] args) {
		TiScriptRunner.main(new common(), args);
	}

	public final Object call(Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			result = executeScript(this, cx, scope, thisObj, args);
		}
		return result;
	}

	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Reports the ten names this script binds, which getParamOrVarName maps from indices 0 to 9.
	 */
	public int getParamAndVarCount() {
		return 10;
	}

	public int getParamCount() {
		return 0;
	}

	/**
	 * Index 0, and any index outside 1 to 9, yields CONFIG_PATH. The other indices follow the
	 * order in which executeScript binds the names.
	 */
	public String getParamOrVarName(int i) {
		String s;
		switch (i) {
		default:
			s = "CONFIG_PATH";
			break;
		case 1: {
			s = "EXHIBITION_ID";
			break;
		}
		case 2: {
			s = "UserConfig";
			break;
		}
		case 3: {
			s = "System";
			break;
		}
		case 4: {
			s = "ColorTheme";
			break;
		}
		case 5: {
			s = "SB";
			break;
		}
		case 6: {
			s = "Doc";
			break;
		}
		case 7: {
			s = "DB";
			break;
		}
		case 8: {
			s = "Template";
			break;
		}
		case 9: {
			s = "Screen";
			break;
		}
		}
		return s;
	}

	/**
	 * Returns false for any index, so every name is reported as non-constant.
	 */
	public boolean getParamOrVarConst(int i) {
		boolean b;
		switch (i) {
		}
		b = false;
		return b;
	}

	public String getFunctionName() {
		return "";
	}
}
