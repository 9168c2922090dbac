/*
 * Builds an app's main tabbed screen and a hidden loading overlay by calling Titanium's JavaScript
 * API (the global `Ti`) through Rhino runtime helpers. One class serves as both the top-level
 * script (functionId 0) and an inner function (functionId 1), and `call` picks the body by that
 * id. The flow runs `exec` or `main`, then `call`, then `runScript`, which creates an id-1
 * instance bound to the same scope and calls it, reaching `buildMainWindow`. The shared state is
 * the global `Doc` object, which receives `mainWin`, `loading` and `loadingWin`. Later steps read
 * these back by name, so their assignment order matters.
 */
package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Extends NativeFunction so one instance can be called as a JavaScript function, and implements
 * Script so the top-level instance can be run with `exec`.
 */
public class layout_main extends NativeFunction implements Script
{

	/**
	 * Ignores the incoming scope, thisObj and args, and resolves `Ti` and `Doc` fresh at every
	 * step, so each lookup sees the current global values. Reading either name when it is
	 * undefined raises a JavaScript ReferenceError. Always returns undefined.
	 */
	private static Object buildMainWindow(layout_main script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The parent scope is the one handed to the constructor in runScript through
		// initScriptFunction, so global names resolve there and not in the caller's scope.
		scope = script.getParentScope();

		// Creates a tab group from an empty object literal and stores it as Doc.mainWin, which
		// must happen before any addTab or open call reads it back. getPropFunctionAndThis saves
		// Ti.UI as the receiver, and lastStoredScriptable retrieves it as `this`. Java evaluates
		// arguments left to right, so these two calls must stay in this order.
		ScriptRuntime.setObjectProp(
			ScriptRuntime.name(cx, scope, "Doc"), 
			"mainWin", 
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), 
					"createTabGroup", 
					cx, 
					scope
				), 
				ScriptRuntime.lastStoredScriptable(cx), 
				ScriptRuntime.newObjectLiteral(
					ScriptRuntime.emptyArgs,
					ScriptRuntime.emptyArgs,
					new int[0],
					cx,
					scope
				),
				cx, 
				scope
			), 
			cx
		);

		// Home tab: its window is created inline with a url, a hidden nav bar and a white
		// background. In each literal the key and value arrays line up by index, and the int array
		// holds one 0 per key, marking an ordinary property rather than a getter or setter.
		Object tab_home = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Ti"),
					"UI", 
					cx,
					scope
				), 
				"createTab", 
				cx, 
				scope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
					new Object[] {
						"window",
						"icon", 
						"title"
					},
					new Object[] {
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "Ti"),
									"UI",
									cx, 
									scope
								), 
								"createWindow", 
								cx, 
								scope
							), 
							ScriptRuntime.lastStoredScriptable(cx), 
							ScriptRuntime.newObjectLiteral(
								new Object[] {
									"url",
									"navBarHidden",
									"backgroundColor"
								}, 
								new Object[] {
									"layout_home.js",
									Boolean.TRUE,
									"#fff"
								}, 
								new int[] {0, 0, 0},
								cx, 
								scope
							),
							cx,
							scope
						),
						"images/icon-home.png",
						"首页"
					}, 
					new int[] {0, 0, 0},
					cx,
					scope
				),
				cx,
				scope
			);

		// Same shape as the home tab, differing only in window url, icon and title.
		Object tab_exhibition = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Ti"), 
					"UI", 
					cx, 
					scope
				), 
				"createTab",
				cx, 
				scope
			), 
			ScriptRuntime.lastStoredScriptable(cx),
			ScriptRuntime.newObjectLiteral(
				new Object[] {
					"window", 
					"icon",
					"title"
				}, 
				new Object[] {
					OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "Ti"),
								"UI",
								cx,
								scope
							),
							"createWindow",
							cx,
							scope
						),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
							new Object[] {
								"url",
								"navBarHidden",
								"backgroundColor"
							},
							new Object[] {
								"layout_exhibition_tab.js",
								Boolean.TRUE,
								"#fff"
							},
							new int[] {0, 0, 0},
							cx,
							scope
						),
						cx,
						scope
					),
					"images/icon-exhibition.png",
					"参展楼盘"
				},
				new int[] {0, 0, 0},
				cx,
				scope
			),
			cx,
			scope
		);

		// This tab's window omits navBarHidden, so its literal has two keys and a two-element int
		// array. The array lengths must change together.
		Object tab_activity = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Ti"), 
					"UI", 
					cx, 
					scope
				), 
				"createTab", 
				cx, 
				scope), 
			ScriptRuntime.lastStoredScriptable(cx), 
			ScriptRuntime.newObjectLiteral(
				new Object[] {
					"window",
					"icon",
					"title"
				},
				new Object[] {
					OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "Ti"), 
								"UI", 
								cx, 
								scope
							), 
							"createWindow", 
							cx, 
							scope
						), 
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
							new Object[] {
								"url",
								"backgroundColor"
							}, 
							new Object[] {
								"layout_activity.js",
								"#fff"
							}, 
							new int[] {0, 0},
							cx,
							scope
						),
						cx, 
						scope
					),
					"images/icon-activity.png",
					"活动"
				}, 
				new int[] {0, 0, 0},
				cx,
				scope
			),
			cx,
			scope
		);

		// Two-key window like the activity tab: url and white background only.
		Object tab_fav = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Ti"), 
					"UI", 
					cx, 
					scope
				), 
				"createTab",
				cx, 
				scope
			), 
			ScriptRuntime.lastStoredScriptable(cx), 
			ScriptRuntime.newObjectLiteral(
				new Object[] {
					"window",
					"icon",
					"title"
				}, 
				new Object[] {
					OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "Ti"),
									"UI", 
									cx,
									scope
							), 
							"createWindow",
							cx,
							scope
						), 
						ScriptRuntime.lastStoredScriptable(cx), 
						ScriptRuntime.newObjectLiteral(
							new Object[] {
								"url",
								"backgroundColor"
							}, 
							new Object[] {
									"layout_fav.js",
									"#fff"
							}, 
							new int[] {0, 0},
							cx,
							scope
						),
						cx,
						scope
					),
					"images/icon-fav.png",
					"收藏"
				},
				new int[] {0, 0, 0},
				cx,
				scope
			),
			cx,
			scope
		);
		// Last tab, built the same way as the favourites tab.
		Object tab_more = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Ti"), 
					"UI",
					cx,
					scope),
					"createTab",
					cx,
					scope
				), 
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
					new Object[] {
						"window",
						"icon",
						"title"
					}, 
					new Object[] {
						OptRuntime.call1(
							ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, scope, "Ti"), 
									"UI",
									cx,
									scope
								), 
								"createWindow",
								cx, 
								scope
							), 
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(
								new Object[] {
									"url",
									"backgroundColor"
								}, 
								new Object[] {
									"layout_more.js",
									"#fff"
								}, 
								new int[] {0, 0}, 
								cx, 
								scope
							),
							cx,
							scope
						),
						"images/icon-more.png",
						"更多"
					}, 
					new int[] {0, 0, 0},
					cx, 
					scope
				),
				cx,
				scope
			);

		// Tabs are added one call at a time, and the call order sets their order in the group:
		// home, exhibition, activity, favourites, more. Each call looks up Doc.mainWin again.
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"), 
					"mainWin", 
					cx, 
					scope
				), 
				"addTab", 
				cx, 
				scope
			),
			ScriptRuntime.lastStoredScriptable(cx), 
			tab_home, 
			cx,
			scope
		);

		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"),
					"mainWin", 
					cx,
					scope
				), 
				"addTab",
				cx,
				scope
			), 
			ScriptRuntime.lastStoredScriptable(cx), 
			tab_exhibition,
			cx, 
			scope
		);
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"),
					"mainWin", 
					cx, 
					scope
				), 
				"addTab", 
				cx, 
				scope
			), 
			ScriptRuntime.lastStoredScriptable(cx), 
			tab_activity, 
			cx,
			scope
		);
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"), 
					"mainWin", 
					cx, 
					scope
				), 
				"addTab", 
				cx, 
				scope), 
			ScriptRuntime.lastStoredScriptable(cx), 
			tab_fav, 
			cx, 
			scope
		);
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"), 
					"mainWin", 
					cx, 
					scope
				), 
				"addTab", 
				cx, 
				scope
			), 
			ScriptRuntime.lastStoredScriptable(cx), 
			tab_more, 
			cx, 
			scope
		);
		// Opens the tab group only after all five tabs are added.
		OptRuntime.callProp0(
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Doc"), 
				"mainWin", 
				cx, 
				scope
			), 
			"open", 
			cx, 
			scope
		);

		// loading
		ScriptRuntime.setObjectProp(
			ScriptRuntime.name(cx, scope, "Doc"), 
			"loading", 
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "Ti"), 
						"UI", 
						cx, 
						scope
					), 
					"createActivityIndicator", 
					cx, 
					scope
				), 
				ScriptRuntime.lastStoredScriptable(cx), 
				ScriptRuntime.newObjectLiteral(
					new Object[] {
						"style", 
						"message"
					}, 
					new Object[] {
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, scope, "Ti"),
										"UI",
										cx,
										scope
									), 
									"iPhone", 
									cx, 
									scope
								), 
								"ActivityIndicatorStyle", 
								cx,
								scope
							), 
							"PLAIN", 
							cx,
							scope
						), 
						"正在加载"
					}, 
					new int[] {0, 0}, 
					cx,
					scope
				),
				cx, 
				scope
			),
			cx);

		// Creates the overlay window, black at opacity 0.5 and zIndex 20, from the static fields
		// below, and stores it as Doc.loadingWin. Doc.loading, the activity indicator built just
		// above with the PLAIN iPhone style and a message, must already be assigned for the add
		// call that follows.
		ScriptRuntime.setObjectProp(
			ScriptRuntime.name(cx, scope, "Doc"), 
			"loadingWin",
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "Ti"), 
						"UI", 
						cx, 
						scope
					), 
					"createWindow", 
					cx, 
					scope
				), 
				ScriptRuntime.lastStoredScriptable(cx), 
				ScriptRuntime.newObjectLiteral(
					new Object[] {
						"zIndex", 
						"backgroundColor", 
						"opacity"
					}, 
					new Object[] {
						loadingZIndex, 
						"#000", 
						loadingOpacity
					},
					new int[] {0, 0, 0},
					cx,
					scope
				),
				cx,
				scope
			), 
			cx
		);
		// Puts the activity indicator inside the overlay by reading Doc.loading back from the
		// global.
		OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"), 
					"loadingWin", 
					cx, 
					scope
				), 
				"add", 
				cx, 
				scope
			),
			ScriptRuntime.lastStoredScriptable(cx), 
			ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Doc"),
				"loading", 
				cx,
				scope
			), 
			cx, 
			scope
		);
		// The overlay is opened and then hidden straight away, so it exists but stays out of sight
		// until something shows it.
		OptRuntime.callProp0(
			ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"),
					"loadingWin", 
					cx,
					scope
			),
			"open", 
			cx, 
			scope
		);
		OptRuntime.callProp0(
				ScriptRuntime.getObjectProp(
					ScriptRuntime.name(cx, scope, "Doc"),
					"loadingWin", 
					cx,
					scope
				),
				"hide", 
				cx, 
				scope
			);

		// Matches a JavaScript function that has no return statement.
		return Undefined.instance;
	}

	/**
	 * Top-level body. It prepares the script in scope, then runs the single inner function with no
	 * arguments and returns that function's result, which is undefined.
	 */
	private static Object runScript(layout_main script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The final false marks this as an ordinary script run rather than an eval.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);

		// Passing scope here makes it the new instance's parent scope, which buildMainWindow
		// relies on.
		layout_main mainFunction = new layout_main(scope, cx, 1);
		mainFunction.outer = script;
		// getValueFunctionAndThis stores the `this` value that lastStoredScriptable then supplies.
		// call0 invokes the function with zero arguments.
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(mainFunction,cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
	}

	/**
	 * Leaves the instance unattached to any scope. It acts as the top-level script for main and
	 * exec.
	 */
	public layout_main()
	{
		this.functionId = 0;
	}

	private layout_main outer;

	private Object[] regexps;


	/**
	 * Builds an instance for the given body id and binds it to scope via initScriptFunction, which
	 * sets its parent scope and function prototype.
	 */
	public layout_main(Scriptable scope, Context cx, int fnId)
	{
		this.functionId = fnId;
		this.initInstance(cx, scope);
	}

	private final void initInstance(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	/**
	 * 0 selects runScript and 1 selects buildMainWindow. Any other value also falls through to
	 * runScript.
	 */
	private int functionId;

	/**
	 * Hands a fresh top-level instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new layout_main(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top call active on this context, doTopCall sets one up and calls back into this
		// method, which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		switch (this.functionId) {
			case 1: {
				return buildMainWindow(this, cx, scope, thisObj, args);
			}
			default: {
				return runScript(this, cx, scope, thisObj, args);
			}
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Passes scope as both the scope and `this`, with null args. runScript does not read args.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Every body reports an empty name.
		switch (this.functionId) {
			case 0:
				break;
		}
		return "";
	}

	@Override
	public int getParamAndVarCount() {
		// The inner body reports five local slots, one per tab variable named in
		// getParamOrVarName. Every other id reports none.
		switch (this.functionId) {
			case 0:
				break;
			case 1:
				return 5;
		}
		return 0;
	}

	@Override
	public int getParamCount() {
		// Neither body declares parameters, so the count is 0 for every id.
		switch (this.functionId) {
			case 0:
				break;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		// No slot is reported as const for any id or index.
		switch (this.functionId) {
			case 0:
				break;
			case 1:
				switch (index) { }
				break;
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int index) {
		// For id 1, indices 1 to 4 map to specific names, and every other index, including 0 and
		// out-of-range values, yields "tab_home". Other ids return null.
		switch (this.functionId) {
			case 0:
				break;
			case 1:
				switch (index) {
					case 1:
						return "tab_exhibition";
					case 2:
						return "tab_map";
					case 3:
						return "tab_fav";
					case 4:
						return "tab_more";
					default:
						return "tab_home";
				}
		}
		return null;
	}

	@Override
	public int getLanguageVersion() {
		// 0 is Rhino's default language version.
		return 0;
	}

  /**
   * Boxed once and reused as the loading window's zIndex.
   */
  private static Integer loadingZIndex = new Integer(20);
  /**
   * Wrapped once as a Double and reused as the loading window's opacity.
   */
  private static Double loadingOpacity = OptRuntime.wrapDouble(0.5);
}
