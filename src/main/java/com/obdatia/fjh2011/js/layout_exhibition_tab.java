/*
 * Builds a Titanium window with a three-tab bar over three table views and wires up its event
 * handlers. It runs as a Rhino function whose body is chosen by functionId. The top-level instance
 * (id 0) includes two scripts and loads the config, then creates and calls an id 1 instance. That
 * instance sets up the UI inside an activation scope and creates the id 2 to 9 functions with that
 * activation as their parent scope, so handlers and loaders find win, currentTab, tabber and swin
 * by name. Tab and resume events call loadData0, loadData1 or loadData2 by name, and each rebuilds
 * its table only when UserConfig.event_version is 0 or differs from the version stamped on the
 * table.
 */
package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class stands for every function of the script. functionId picks which static body call runs
 * and what name and slot metadata Rhino is given. Implementing Script lets the top-level instance
 * be started through exec.
 */
public class layout_exhibition_tab extends NativeFunction implements Script {

	/**
	 * Each tab item is 107 wide. The value goes into the createTabbar options unchanged, and Rhino
	 * passes the boxed Integer through as a JavaScript number.
	 */
	private static Integer tabItemWidth = 107;
	/**
	 * Used twice: as the tab bar height, and as the bottom offset of every table view. A table
	 * therefore ends where the 40-high bar at bottom 0 begins, and both uses must change together.
	 */
	private static Integer tabHeight = 40;
	/**
	 * Height of the search bar, which is attached only to the first table view.
	 */
	private static Integer searchBarHeight = 55;

	/**
	 * Index 2 is used to reach swin[2] and to compare tab indices against it. OptRuntime has
	 * ready-made boxed values only for zero and one, which is why this value is kept here.
	 */
	private static Integer thirdTabIndex = 2;

	/**
	 * Top-level body, reached from call when functionId is 0 or outside 1 to 9. The steps run in
	 * order: include the two scripts, run GlobalFunc.loadConfig, then build and call the setup
	 * function. GlobalFunc, ColorTheme and UserConfig are looked up by name later, so they must
	 * come from what these steps define.
	 */
	private static Object runScript(layout_exhibition_tab fn, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		// initScript binds the script's top-level declarations on scope before any statement runs.
		// The false flag marks a normal script run rather than an eval.
		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
		// Ti.include("common.js")
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
		// Ti.include("global_func.js")
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx,
				scope);
		// GlobalFunc.loadConfig()
		OptRuntime.callProp0(
				ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx,
				scope);
		// (function(){ ... })()
		layout_exhibition_tab mainFunction = new layout_exhibition_tab(
				scope, cx, 1);
		// The setup function, and through it every nested function, gets a reference to this
		// top-level instance.
		mainFunction.outer = fn;
		// getValueFunctionAndThis stores the this value that lastStoredScriptable reads and
		// clears, so the two calls must stay next to each other. The setup function returns
		// undefined, and that becomes the script's result.
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(
				mainFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx,
				scope);
	}

	/**
	 * Body of function id 1, called once from runScript with no arguments. The order of steps
	 * matters. search must exist before swin[0] refers to it. swin must be filled and added to win
	 * before listeners are attached to its elements. tabber must exist before its tab listener is
	 * added. Returns undefined once every listener is registered.
	 */
	private static Object setUpWindow(final layout_exhibition_tab self,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The activation's parent is the function's own parent scope, not the caller's scope. win,
		// swin, tabber and the loaders are bound in this activation, and every handler created
		// below with it as its scope finds them by name.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self,
				self.getParentScope(), args);
		// Entering makes the activation the current frame. The finally block pairs it with
		// exitActivationFunction, so a throw from any Titanium call still pops the frame.
		ScriptRuntime.enterActivationFunction(cx, activation);
		// The loaders are declared on the activation before any statement runs, matching
		// JavaScript function hoisting. The tab and resume handlers call them by name through
		// callName, so the names must already exist in the activation when those events fire.
		try {
			// function loadData0(table), loadData1(table), loadData2(table)
			layout_exhibition_tab loadData0 = new layout_exhibition_tab(activation, cx,
					5);
			// Every nested function gets the same outer reference. The loaders take the activation
			// as parent scope, so getParentScope inside their bodies returns the activation that
			// holds win and swin.
			loadData0.outer = self.outer;
			// Type 1 declares a function statement, which binds the name loadData0 in the activation.
			// The arity argument is not involved.
			OptRuntime.initFunction(loadData0, 1, activation, cx);
			layout_exhibition_tab loadData1 = new layout_exhibition_tab(activation, cx,
					6);
			loadData1.outer = self.outer;
			OptRuntime.initFunction(loadData1, 1, activation, cx);
			layout_exhibition_tab loadData2 = new layout_exhibition_tab(activation, cx,
					7);
			loadData2.outer = self.outer;
			// All three loader names are bound before any listener exists, so no event can fire
			// before they can be called.
			OptRuntime.initFunction(loadData2, 1, activation, cx);
			// win = Ti.UI.currentWindow
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "win"),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation),
							"currentWindow", cx, activation), cx, activation, "win");
			// currentTab = Ti.UI.currentTab
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currentTab"),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation),
							"currentTab", cx, activation), cx, activation, "currentTab");
			// GlobalFunc.setAttr(win, {title: "参展楼盘", barColor: ColorTheme.barColor})
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "GlobalFunc"), "setAttr", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.name(cx, activation, "win"),
					ScriptRuntime.newObjectLiteral(
							new Object[] { "title", "barColor" },
							new Object[] {
									"参展楼盘",
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx, activation,
													"ColorTheme"), "barColor",
											cx, activation) }, new int[] { 0, 0 }, cx,
							activation), cx, activation);
			// tabber = GlobalFunc.createTabbar({tabs:["参展楼盘","推荐楼盘","地图"],
			// bottom:0, itemWidth:107, height:40})
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tabber"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.name(cx, activation, "GlobalFunc"),
							"createTabbar", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] {
									"tabs", "bottom", "itemWidth", "height" },
									new Object[] {
											OptRuntime.newArrayLiteral(
													new Object[] { "参展楼盘",
															"推荐楼盘", "地图" },
													null, 0, cx, activation),
											OptRuntime.zeroObj, tabItemWidth,
											tabHeight },
									new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation),
					cx, activation, "tabber");
			// win.add(tabber)
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "win"), "add", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.name(cx, activation, "tabber"), cx, activation);
			// search = Ti.UI.createSearchBar({showCancel:true, height:55,
			// hintText:"请输入楼盘名或展位号查找", backgroundGradient:{type:"linear",
			// colors:[{color:"#eee", position:0},{color:"#ccc", position:1}]}})
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "search"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
									ScriptRuntime.name(cx, activation, "Ti"), "UI", cx,
									activation), "createSearchBar", cx, activation),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] {
									"showCancel", "height", "hintText",
									"backgroundGradient" },
									new Object[] {
											Boolean.TRUE,
											searchBarHeight,
											"请输入楼盘名或展位号查找",
											ScriptRuntime.newObjectLiteral(
													new Object[] { "type",
															"colors" },
													new Object[] {
															"linear",
															OptRuntime.newArrayLiteral(
																	new Object[] {
																			ScriptRuntime.newObjectLiteral(
																					new Object[] { "color", "position" },
																					new Object[] { "#eee", OptRuntime.zeroObj },
																					new int[] { 0, 0 }, cx, activation),
																			ScriptRuntime.newObjectLiteral(
																					new Object[] { "color", "position" },
																					new Object[] { "#ccc", OptRuntime.oneObj },
																					new int[] { 0, 0 }, cx, activation) },
																	null, 0, cx, activation) },
													new int[] { 0, 0 }, cx, activation) },
									new int[] { 0, 0, 0, 0 }, cx, activation), cx, activation),
					cx, activation, "search");
			// swin = [Ti.UI.createTableView({search:search, filterAttribute:'keyword', visible:false, bottom:40}),
			// Ti.UI.createTableView({visible:false, bottom:40}),
			// Ti.UI.createTableView({visible:false, bottom:40})]
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "swin"),
					OptRuntime.newArrayLiteral(new Object[] {
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx, activation, "Ti"),
											"UI", cx, activation), "createTableView",
									cx, activation), ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] {
											"search", "filterAttribute",
											"visible", "bottom" },
											new Object[] {
													ScriptRuntime.name(cx, activation,
															"search"),
													"keyword", Boolean.FALSE,
													tabHeight },
											new int[] { 0, 0, 0, 0 }, cx, activation),
									cx, activation),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx, activation, "Ti"),
											"UI", cx, activation), "createTableView",
									cx, activation), ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] {
											"visible", "bottom" },
											new Object[] { Boolean.FALSE,
													tabHeight },
											new int[] { 0, 0 }, cx, activation), cx, activation),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(cx, activation, "Ti"),
											"UI", cx, activation), "createTableView",
									cx, activation), ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] {
											"visible", "bottom" },
											new Object[] { Boolean.FALSE,
													tabHeight },
											new int[] { 0, 0 }, cx, activation), cx, activation) },
							null, 0, cx, activation), cx, activation, "swin");
			// win.add(swin[0])
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "win"), "add", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation,
							"swin"), OptRuntime.zeroObj, cx, activation), cx, activation);
			// win.add(swin[1])
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "win"), "add", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation,
							"swin"), OptRuntime.oneObj, cx, activation), cx, activation);
			// win.add(swin[2])
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "win"), "add", cx, activation),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation,
							"swin"), thirdTabIndex, cx, activation), cx, activation);
			// swin[0].addEventListener("click", function(e){ ... })
			Callable addClickListener0 = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation,
							"swin"), OptRuntime.zeroObj, cx, activation),
					"addEventListener", cx, activation);
			// lastStoredScriptable hands back the swin[0] object stored by the call just before
			// and clears the slot. It is therefore captured into a local right away and used as
			// the this value when addEventListener is called.
			Scriptable listenerTarget0 = ScriptRuntime.lastStoredScriptable(cx);
			// Id 2 is the click handler for the first table, the one with the search bar. It opens
			// the detail view with the tab window's title on the back button.
			layout_exhibition_tab openViewListener = new layout_exhibition_tab(
					activation, cx, 2);
			// The listener is created with the activation as its scope, so when it later runs
			// outside this call it can still reach currentTab and win.
			openViewListener.outer = self.outer;
			OptRuntime.call2(addClickListener0, listenerTarget0, "click",
					openViewListener, cx, activation);
			// swin[1].addEventListener("click", function(e){ ... })
			Callable addClickListener1 = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation,
							"swin"), OptRuntime.oneObj, cx, activation),
					"addEventListener", cx, activation);
			Scriptable listenerTarget1 = ScriptRuntime.lastStoredScriptable(cx);
			// Id 3 opens the same detail view as id 2 but without backButtonTitle; it serves the
			// second table.
			layout_exhibition_tab openViewNoTitleListener = new layout_exhibition_tab(
					activation, cx, 3);
			openViewNoTitleListener.outer = self.outer;
			OptRuntime.call2(addClickListener1, listenerTarget1, "click",
					openViewNoTitleListener, cx, activation);
			// swin[2].addEventListener("click", function(e){ ... })
			Callable addClickListener2 = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation,
							"swin"), thirdTabIndex, cx, activation),
					"addEventListener", cx, activation);
			Scriptable listenerTarget2 = ScriptRuntime.lastStoredScriptable(cx);
			// Id 4 reads map and hidemarker from the clicked row. Those fields match the plain row
			// objects that loadMapData pushes for the third table.
			layout_exhibition_tab openMapListener = new layout_exhibition_tab(
					activation, cx, 4);
			openMapListener.outer = self.outer;
			OptRuntime.call2(addClickListener2, listenerTarget2, "click",
					openMapListener, cx, activation);
			// tabber.addEventListener("tab", function(e){ ... })
			Callable addTabListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "tabber"), "addEventListener",
					cx, activation);
			Scriptable tabberTarget = ScriptRuntime.lastStoredScriptable(cx);
			// Id 8 hides the other tables, shows the chosen one and calls its loader. All three
			// tables are created hidden and empty, and they get rows only when this handler or the
			// resume handler calls a loader.
			layout_exhibition_tab tabChangedListener = new layout_exhibition_tab(
					activation, cx, 8);
			tabChangedListener.outer = self.outer;
			OptRuntime.call2(addTabListener, tabberTarget, "tab",
					tabChangedListener, cx, activation);
			// activity = Ti.Android.currentActivity;
			// activity.addEventListener("resume", function(e){ ... })
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "activity"),
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(cx, activation, "Ti"), "Android", cx, activation),
							"currentActivity", cx, activation), cx, activation, "activity");
			// activity holds Ti.Android.currentActivity. The resume listener is registered on it
			// in the same way, capturing its this value at once.
			Callable addResumeListener = ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, activation, "activity"), "addEventListener",
					cx, activation);
			Scriptable activityTarget = ScriptRuntime.lastStoredScriptable(cx);
			// Id 9 calls the loader for the current tab again on resume. A table is rebuilt only
			// if UserConfig.event_version no longer matches the version stamped on it.
			layout_exhibition_tab resumeListener = new layout_exhibition_tab(
					activation, cx, 9);
			resumeListener.outer = self.outer;
			OptRuntime.call2(addResumeListener, activityTarget, "resume",
					resumeListener, cx, activation);
			// The finally block still runs after this return.
			return Undefined.instance;
		} finally {
			// Runs on both a normal return and an exception, keeping enter and exit balanced for
			// this Context.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Click handler id 2. e.rowData.params is the {id} object that loadExhibitionData puts on each
	 * row. The handler passes it on as params to layout_exhibition_view.js, opened in currentTab.
	 * win.title is read at click time, so the back button shows the window's title as it is then.
	 */
	private static Object openExhibitionView(
			final layout_exhibition_tab self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		// The scope argument is ignored. All names resolve through the parent scope, which is the
		// setup activation holding win, currentTab and swin, and beyond it the globals.
		Scriptable parentScope = self.getParentScope();
		// padArguments fills missing arguments with undefined, so a call with no event gives e as
		// undefined rather than failing on the array index.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// var params = e.rowData.params;
		Object params = ScriptRuntime.getObjectProp(ScriptRuntime
				.getObjectProp(e, "rowData", cx, parentScope), "params", cx,
				parentScope);
		// var itemwin = Ti.UI.createWindow({url:"layout_exhibition_view.js", navBarHidden:false,
		// backButtonTitle:win.title, backgroundColor:ColorTheme.exhibitionWinColor,
		// barColor:ColorTheme.barColor, params:params});
		// currentTab.open(itemwin, {animated:true});
		Object itemwin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope,
						"Ti"), "UI", cx, parentScope), "createWindow", cx,
				parentScope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "url", "navBarHidden",
								"backButtonTitle", "backgroundColor",
								"barColor", "params", },
						new Object[] {
								"layout_exhibition_view.js",
								Boolean.FALSE,
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "win"), "title", cx,
										parentScope),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "ColorTheme"),
										"exhibitionWinColor", cx, parentScope),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "ColorTheme"),
										"barColor", cx, parentScope),
								params }, new int[] { 0, 0, 0, 0, 0, 0, }, cx,
						parentScope), cx, parentScope);
		// Java evaluates arguments left to right. lastStoredScriptable therefore reads the
		// currentTab object stored by getPropFunctionAndThis before the {animated:true} literal is
		// built.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.name(cx, parentScope, "currentTab"), "open", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), itemwin,
				ScriptRuntime.newObjectLiteral(new Object[] { "animated" },
						new Object[] { Boolean.TRUE }, new int[] { 0 }, cx,
						parentScope), cx, parentScope);
		// The handler's return value is not read by the shown code; it always returns undefined.
		return Undefined.instance;
	}

	/**
	 * Click handler id 3 for the second table. It is the same as id 2 except that the window
	 * options have no backButtonTitle, so the platform's default back title applies.
	 */
	private static Object openExhibitionViewNoTitle(
			final layout_exhibition_tab self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		// Like the other handlers, it resolves names through the setup activation, not through the
		// scope passed in.
		Scriptable parentScope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// var params = e.rowData.params;
		Object params = ScriptRuntime.getObjectProp(ScriptRuntime
				.getObjectProp(e, "rowData", cx, parentScope), "params", cx,
				parentScope);
		// var itemwin = Ti.UI.createWindow({url:"layout_exhibition_view.js", navBarHidden:false,
		// backgroundColor:ColorTheme.exhibitionWinColor, barColor:ColorTheme.barColor,
		// params:params});
		// currentTab.open(itemwin, {animated:true});
		Object itemwin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope,
						"Ti"), "UI", cx, parentScope), "createWindow", cx,
				parentScope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "url", "navBarHidden",
								"backgroundColor", "barColor", "params", },
						new Object[] {
								"layout_exhibition_view.js",
								Boolean.FALSE,
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "ColorTheme"),
										"exhibitionWinColor", cx, parentScope),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "ColorTheme"),
										"barColor", cx, parentScope),
								params }, new int[] { 0, 0, 0, 0, 0, }, cx,
						parentScope), cx, parentScope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.name(cx, parentScope, "currentTab"), "open", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), itemwin,
				ScriptRuntime.newObjectLiteral(new Object[] { "animated" },
						new Object[] { Boolean.TRUE }, new int[] { 0 }, cx,
						parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Click handler id 4 for the third table. The row itself, not rowData.params, carries the map
	 * data, because loadMapData fills the table with plain objects.
	 */
	private static Object openMap(final layout_exhibition_tab self,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The parent scope gives access to currentTab and ColorTheme from the setup function and
		// its globals.
		Scriptable parentScope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// var params = e.rowData;
		// var itemwin = Ti.UI.createWindow({backButtonTitle:'地图', url:"layout_exhibition_map.js",
		// navBarHidden:false, backgroundColor:ColorTheme.exhibitionWinColor,
		// barColor:ColorTheme.barColor,
		// params:{mapinfo:{map:params.map, hidemarker:params.hidemarker}}});
		// currentTab.open(itemwin, {animated:true});
		Object params = ScriptRuntime.getObjectProp(e, "rowData", cx,
				parentScope);
		// Only map and hidemarker are passed on, nested as params.mapinfo. For example, rowData
		// {title:"A", map:"a.png", hidemarker:true} gives params {mapinfo:{map:"a.png",
		// hidemarker:true}}; title and color are dropped.
		Object itemwin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope,
						"Ti"), "UI", cx, parentScope), "createWindow", cx,
				parentScope), ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "backButtonTitle", "url",
								"navBarHidden", "backgroundColor", "barColor",
								"params", },
						new Object[] {
								"地图",
								"layout_exhibition_map.js",
								Boolean.FALSE,
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "ColorTheme"),
										"exhibitionWinColor", cx, parentScope),
								ScriptRuntime.getObjectProp(ScriptRuntime.name(
										cx, parentScope, "ColorTheme"),
										"barColor", cx, parentScope),
								ScriptRuntime.newObjectLiteral(
										new Object[] { "mapinfo", },
										new Object[] { ScriptRuntime.newObjectLiteral(
												new Object[] { "map",
														"hidemarker", },
												new Object[] {
														ScriptRuntime.getObjectProp(
																params, "map",
																cx, parentScope),
														ScriptRuntime.getObjectProp(
																params,
																"hidemarker",
																cx, parentScope) },
												new int[] { 0, 0, }, cx,
												parentScope), },
										new int[] { 0, }, cx, parentScope) },
						new int[] { 0, 0, 0, 0, 0, 0, }, cx, parentScope), cx,
				parentScope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
				.name(cx, parentScope, "currentTab"), "open", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx), itemwin,
				ScriptRuntime.newObjectLiteral(new Object[] { "animated" },
						new Object[] { Boolean.TRUE }, new int[] { 0 }, cx,
						parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Loader for swin[0], bound as loadData0. It runs loadConfig first, then decides whether the
	 * table is stale. If it is, it fires myloading, builds one row per entry of
	 * GlobalFunc.getExhibitionList() plus an index entry per run of equal cn, fills the table,
	 * stamps the version and fires myloadingfinish. If the table is not stale, it fires neither
	 * event and leaves the table untouched.
	 */
	private static Object loadExhibitionData(
			final layout_exhibition_tab self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		// table is the view to fill. It is rebuilt when UserConfig.event_version is strictly 0, or
		// when table.event_version is not loosely equal to it. For example, with
		// table.event_version undefined and UserConfig 3, it rebuilds and stamps 3; a later call
		// with UserConfig still 3 does nothing.
		Object table = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// GlobalFunc.loadConfig()
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "GlobalFunc"),
				"loadConfig", cx, parentScope);
		// reload only when no version is set yet or the table is outdated
		if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime
				.name(cx, parentScope, "UserConfig"), "event_version", cx,
				parentScope), OptRuntime.zeroObj)
				|| !ScriptRuntime.eq(ScriptRuntime.getObjectProp(table,
						"event_version", cx, parentScope), ScriptRuntime
						.getObjectProp(ScriptRuntime.name(cx, parentScope,
								"UserConfig"), "event_version", cx, parentScope))) {
			// Ti.App.fireEvent("myloading")
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
							"App", cx, parentScope), "fireEvent", cx,
					parentScope), ScriptRuntime.lastStoredScriptable(cx),
					"myloading", cx, parentScope);
			// var tableData = [], tableIndex = [];
			Scriptable tableData = OptRuntime.newArrayLiteral(
					ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
			// tableIndex gets one {title, index} entry each time cn changes from the previous
			// item, with index being that item's position n.
			Scriptable tableIndex = OptRuntime.newArrayLiteral(
					ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
			// var exhibitionList = GlobalFunc.getExhibitionList();
			Object exhibitionList = OptRuntime.callProp0(ScriptRuntime.name(cx,
					parentScope, "GlobalFunc"), "getExhibitionList", cx,
					parentScope);
			// n stays a boxed Double so it can be used directly as the array index and stored in
			// tableIndex entries without conversion.
			Double n = OptRuntime.zeroObj;
			// var lastcn = "";
			Object lastcn = "";
			// length is read again on every pass, and the loop stops when n is no longer less than
			// it. For example, length 3 gives n = 0, 1, 2; a list without length compares against
			// undefined, which is false, so no rows are built.
			for (; ScriptRuntime.cmp_LT(n, ScriptRuntime.getObjectProp(
					exhibitionList, "length", cx, parentScope)); n = OptRuntime
					.wrapDouble(ScriptRuntime.toNumber(n) + 1.0)) {
				// getObjectElem indexes the list with the Double n, which Rhino turns into the
				// integer index.
				Object item = ScriptRuntime.getObjectElem(exhibitionList, n, cx,
						parentScope);
				// var row = Ti.UI.createTableViewRow({hasChild:true,
				// keyword:String(item.id + "|" + item.title + "|" + item.booth + "|" + item.cn),
				// params:{id:item.id}, className:"exitem"});
				Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								parentScope, "Ti"), "UI", cx, parentScope),
						"createTableViewRow", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "hasChild", "keyword", "params",
										"className" },
								new Object[] {
										Boolean.TRUE,
										OptRuntime.callName(new Object[] { ScriptRuntime.add(
												ScriptRuntime.add(
														ScriptRuntime.add(
																ScriptRuntime.add(
																		ScriptRuntime.add(
																				ScriptRuntime.add(
																						ScriptRuntime.getObjectElem(item, "id", cx, parentScope),
																						"|"),
																				ScriptRuntime.getObjectElem(item, "title", cx, parentScope),
																				cx),
																		"|"),
																ScriptRuntime.getObjectElem(item, "booth", cx, parentScope),
																cx),
														"|"),
												ScriptRuntime.getObjectElem(item, "cn", cx, parentScope),
												cx) }, "String", cx, parentScope),
										ScriptRuntime.newObjectLiteral(
												new Object[] { "id", },
												new Object[] { ScriptRuntime.getObjectElem(
														item, "id", cx,
														parentScope) },
												new int[] { 0, }, cx,
												parentScope), "exitem", },
								new int[] { 0, 0, 0, 0, }, cx, parentScope),
						cx, parentScope);
				// if(lastcn !== item.cn){ tableIndex.push({title:item.cn, index:n});
				// row.header = item.cn; lastcn = item.cn; }
				if (!ScriptRuntime.shallowEq(lastcn, ScriptRuntime
						.getObjectElem(item, "cn", cx, parentScope))) {
					// A strict !== test on cn. For cn values A, A, B, the index becomes
					// [{A,0},{B,2}] and only rows 0 and 2 get a header. Items with the same cn
					// that are not next to each other start a new section each time.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							tableIndex, "push", cx, parentScope),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] {
									"title", "index" },
									new Object[] {
											ScriptRuntime.getObjectElem(item,
													"cn", cx, parentScope),
											n }, new int[] { 0, 0 }, cx,
									parentScope), cx, parentScope);
					// header is set only on the first row of each run, which Titanium renders as a
					// section heading above that row.
					ScriptRuntime.setObjectProp(row, "header", ScriptRuntime
							.getObjectElem(item, "cn", cx, parentScope), cx);
					// Updating lastcn after the header means the next item with the same cn skips
					// this block.
					lastcn = ScriptRuntime.getObjectElem(item, "cn", cx,
							parentScope);
				}
				// var titleLabel = Ti.UI.createLabel({text:item.title,
				// className:"exitemtitle", shadowOffset:{x:1, y:1}});
				Object titleLabel = OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope, "Ti"), "UI",
								cx, parentScope), "createLabel", cx,
								parentScope), ScriptRuntime
						.lastStoredScriptable(cx), ScriptRuntime
						.newObjectLiteral(
								new Object[] { "text", "className",
										"shadowOffset", },
								new Object[] {
										ScriptRuntime.getObjectElem(item,
												"title", cx, parentScope),
										"exitemtitle",
										ScriptRuntime.newObjectLiteral(
												new Object[] { "x", "y", },
												new Object[] {
														OptRuntime.oneObj,
														OptRuntime.oneObj },
												new int[] { 0, 0, }, cx,
												parentScope), },
								new int[] { 0, 0, 0, }, cx, parentScope), cx,
						parentScope);
				// var boothLabel = Ti.UI.createLabel({text:("展位: " + item.booth),
				// className:"exitembooth"});
				Object boothLabel = OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope, "Ti"), "UI",
								cx, parentScope), "createLabel", cx,
								parentScope), ScriptRuntime
						.lastStoredScriptable(cx), ScriptRuntime
						.newObjectLiteral(
								new Object[] { "text", "className" },
								new Object[] {
										ScriptRuntime.add("展位: ", ScriptRuntime
												.getObjectElem(item, "booth",
														cx, parentScope)),
										"exitembooth" }, new int[] { 0, 0 },
								cx, parentScope), cx, parentScope);
				// var priceLabel = Ti.UI.createLabel({text:("价格: " + (item.price || "未知")),
				// className:"exitemprice"});
				Object priceLabel = OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope, "Ti"), "UI",
								cx, parentScope), "createLabel", cx,
								parentScope), ScriptRuntime
						.lastStoredScriptable(cx), ScriptRuntime
						.newObjectLiteral(
								new Object[] { "text", "className" },
								new Object[] {
										ScriptRuntime.add("价格: ", ScriptRuntime
												.toBoolean(ScriptRuntime
														.getObjectElem(item,
																"price", cx,
																parentScope)) ? ScriptRuntime
												.getObjectElem(item, "price",
														cx, parentScope)
												: "未知"), "exitemprice" },
								new int[] { 0, 0 }, cx, parentScope), cx,
						parentScope);
				// row.add(titleLabel);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,
						"add", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), titleLabel, cx, parentScope);
				// row.add(boothLabel);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,
						"add", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), boothLabel, cx, parentScope);
				// row.add(priceLabel);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,
						"add", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), priceLabel, cx, parentScope);
				// tableData.push(row);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						tableData, "push", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), row, cx, parentScope);
			}
			// table.setData(tableData);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(table,
					"setData", cx, parentScope), ScriptRuntime
					.lastStoredScriptable(cx), tableData, cx, parentScope);
			// index is assigned after setData. Its entries point at row positions in the same
			// tableData order, so the two must be built from the same pass of the loop.
			ScriptRuntime.setObjectProp(table, "index", tableIndex, cx);
			// table.event_version = UserConfig.event_version;
			ScriptRuntime.setObjectProp(table, "event_version", ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, parentScope,
							"UserConfig"), "event_version", cx, parentScope),
					cx);
			// Ti.App.fireEvent("myloadingfinish")
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
							"App", cx, parentScope), "fireEvent", cx,
					parentScope), ScriptRuntime.lastStoredScriptable(cx),
					"myloadingfinish", cx, parentScope);
			// Both paths return undefined. Only this path changes the table and fires the two
			// loading events; a throw inside the loop leaves myloadingfinish unfired.
			return Undefined.instance;
		}
		// Reached when the table is current; no events fire and the table is left as it is.
		return Undefined.instance;
	}

	/**
	 * Loader for swin[1], bound as loadData1. It follows the same staleness rule as loadData0 but
	 * asks getExhibitionList for {type:"featured"}. It builds rows with no section headers or
	 * index and fires no loading events.
	 */
	private static Object loadFeaturedData(
			final layout_exhibition_tab self, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		// table is swin[1]. A missing argument becomes undefined through padArguments.
		Object table = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// GlobalFunc.loadConfig()
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "GlobalFunc"),
				"loadConfig", cx, parentScope);
		// The same rebuild test as loadData0. UserConfig.event_version strictly 0 forces a rebuild
		// on every call; otherwise a loose mismatch with the table's stamp triggers one, and
		// undefined on a new table never equals a set version.
		if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime
				.name(cx, parentScope, "UserConfig"), "event_version", cx,
				parentScope), OptRuntime.zeroObj)
				|| !ScriptRuntime.eq(ScriptRuntime.getObjectProp(table,
						"event_version", cx, parentScope), ScriptRuntime
						.getObjectProp(ScriptRuntime.name(cx, parentScope,
								"UserConfig"), "event_version", cx, parentScope))) {
			// var tableData = [];
			Scriptable tableData = OptRuntime.newArrayLiteral(
					ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
			// var exhibitionList = GlobalFunc.getExhibitionList({type:"featured"});
			Object exhibitionList = OptRuntime.call1(ScriptRuntime
					.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
							"GlobalFunc"), "getExhibitionList", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime
							.newObjectLiteral(new Object[] { "type", },
									new Object[] { "featured" },
									new int[] { 0, }, cx, parentScope), cx,
					parentScope);
			// n is a boxed Double, checked against the list's length on every pass; length 0
			// builds no rows but still calls setData with [] and stamps the version.
			for (Double n = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(n,
					ScriptRuntime.getObjectProp(exhibitionList, "length", cx,
							parentScope)); n = OptRuntime.wrapDouble(ScriptRuntime
					.toNumber(n) + 1.0)) {
				// Each item supplies id, title, booth and price for the row and its three labels.
				Object item = ScriptRuntime.getObjectElem(exhibitionList, n, cx,
						parentScope);
				// var row = Ti.UI.createTableViewRow({hasChild:true,
				// keyword:String(item.id + item.title + item.booth),
				// params:{id:item.id}, className:"exitem"});
				Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								parentScope, "Ti"), "UI", cx, parentScope),
						"createTableViewRow", cx, parentScope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "hasChild", "keyword", "params",
										"className" },
								new Object[] {
										Boolean.TRUE,
										OptRuntime.callName(new Object[] { ScriptRuntime.add(
												ScriptRuntime.add(
														ScriptRuntime.getObjectElem(item, "id", cx, parentScope),
														ScriptRuntime.getObjectElem(item, "title", cx, parentScope),
														cx),
												ScriptRuntime.getObjectElem(item, "booth", cx, parentScope),
												cx) }, "String", cx, parentScope),
										ScriptRuntime.newObjectLiteral(
												new Object[] { "id", },
												new Object[] { ScriptRuntime.getObjectElem(
														item, "id", cx,
														parentScope) },
												new int[] { 0, }, cx,
												parentScope), "exitem", },
								new int[] { 0, 0, 0, 0, }, cx, parentScope),
						cx, parentScope);
				// var titleLabel = Ti.UI.createLabel({text:item.title,
				// className:"exitemtitle", shadowOffset:{x:1, y:1}});
				Object titleLabel = OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope, "Ti"), "UI",
								cx, parentScope), "createLabel", cx,
								parentScope), ScriptRuntime
						.lastStoredScriptable(cx), ScriptRuntime
						.newObjectLiteral(
								new Object[] { "text", "className",
										"shadowOffset", },
								new Object[] {
										ScriptRuntime.getObjectElem(item,
												"title", cx, parentScope),
										"exitemtitle",
										ScriptRuntime.newObjectLiteral(
												new Object[] { "x", "y", },
												new Object[] {
														OptRuntime.oneObj,
														OptRuntime.oneObj },
												new int[] { 0, 0, }, cx,
												parentScope), },
								new int[] { 0, 0, 0, }, cx, parentScope), cx,
						parentScope);
				// var boothLabel = Ti.UI.createLabel({text:("展位: " + item.booth),
				// className:"exitembooth"});
				Object boothLabel = OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope, "Ti"), "UI",
								cx, parentScope), "createLabel", cx,
								parentScope), ScriptRuntime
						.lastStoredScriptable(cx), ScriptRuntime
						.newObjectLiteral(
								new Object[] { "text", "className" },
								new Object[] {
										ScriptRuntime.add("展位: ", ScriptRuntime
												.getObjectElem(item, "booth",
														cx, parentScope)),
										"exitembooth" }, new int[] { 0, 0 },
								cx, parentScope), cx, parentScope);
				// var priceLabel = Ti.UI.createLabel({text:("价格: " + (item.price || "未知")),
				// className:"exitemprice"});
				Object priceLabel = OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope, "Ti"), "UI",
								cx, parentScope), "createLabel", cx,
								parentScope), ScriptRuntime
						.lastStoredScriptable(cx), ScriptRuntime
						.newObjectLiteral(
								new Object[] { "text", "className" },
								new Object[] {
										ScriptRuntime.add("价格: ", ScriptRuntime
												.toBoolean(ScriptRuntime
														.getObjectElem(item,
																"price", cx,
																parentScope)) ? ScriptRuntime
												.getObjectElem(item, "price",
														cx, parentScope)
												: "未知"), "exitemprice" },
								new int[] { 0, 0 }, cx, parentScope), cx,
						parentScope);
				// row.add(titleLabel);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,
						"add", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), titleLabel, cx, parentScope);
				// row.add(boothLabel);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,
						"add", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), boothLabel, cx, parentScope);
				// row.add(priceLabel);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,
						"add", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), priceLabel, cx, parentScope);
				// tableData.push(row);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
						tableData, "push", cx, parentScope), ScriptRuntime
						.lastStoredScriptable(cx), row, cx, parentScope);
			}
			// table.setData(tableData);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(table,
					"setData", cx, parentScope), ScriptRuntime
					.lastStoredScriptable(cx), tableData, cx, parentScope);
			// table.event_version = UserConfig.event_version;
			ScriptRuntime.setObjectProp(table, "event_version", ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, parentScope,
							"UserConfig"), "event_version", cx, parentScope),
					cx);
			return Undefined.instance;
		}
		return Undefined.instance;
	}

	/**
	 * Loader for swin[2], bound as loadData2. It reads ex_map.json through GlobalFunc.getJSONFile
	 * and turns each entry into a plain row object with title, color, hasChild, map and
	 * hidemarker; openMap reads map and hidemarker back from the clicked row. If the result is not
	 * an Array, the table is still set to an empty list and stamped.
	 */
	private static Object loadMapData(final layout_exhibition_tab self,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		// table is swin[2], the table whose clicks go to openMap.
		Object table = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// GlobalFunc.loadConfig()
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "GlobalFunc"),
				"loadConfig", cx, parentScope);
		// The same rebuild test as the other two loaders, so a single config version change makes
		// all three tables rebuild on their next load.
		if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime
				.name(cx, parentScope, "UserConfig"), "event_version", cx,
				parentScope), OptRuntime.zeroObj)
				|| !ScriptRuntime.eq(ScriptRuntime.getObjectProp(table,
						"event_version", cx, parentScope), ScriptRuntime
						.getObjectProp(ScriptRuntime.name(cx, parentScope,
								"UserConfig"), "event_version", cx, parentScope))) {
			// var mapList = GlobalFunc.getJSONFile("ex_map.json");
			Object mapList = OptRuntime.call1(ScriptRuntime
					.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope,
							"GlobalFunc"), "getJSONFile", cx, parentScope),
					ScriptRuntime.lastStoredScriptable(cx), "ex_map.json", cx,
					parentScope);
			// var tableData = [];
			Scriptable tableData = OptRuntime.newArrayLiteral(
					ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
			// if(mapList instanceof Array){
			if (ScriptRuntime.instanceOf(mapList, ScriptRuntime.name(cx,
					parentScope, "Array"), cx)) {
				// for(var n = 0; n < mapList.length; n++){
				for (Double n = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(n,
						ScriptRuntime.getObjectProp(mapList, "length", cx,
								parentScope)); n = OptRuntime
						.wrapDouble(ScriptRuntime.toNumber(n) + 1.0)) {
					// var mapfile = mapList[n].url;
					// tableData.push({title:mapList[n].name, color:"#000",
					// hasChild:true, map:mapfile, hidemarker:true});
					Object mapfile = ScriptRuntime.getObjectProp(ScriptRuntime
							.getObjectElem(mapList, n, cx, parentScope), "url",
							cx, parentScope);
					// mapList[n] is looked up again for name. Each row gets hidemarker true, so
					// every map opened from this table receives hidemarker:true in params.mapinfo.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
							tableData, "push", cx, parentScope), ScriptRuntime
							.lastStoredScriptable(cx), ScriptRuntime
							.newObjectLiteral(new Object[] { "title", "color",
									"hasChild", "map", "hidemarker" },
									new Object[] {
											ScriptRuntime.getObjectProp(
													ScriptRuntime.getObjectElem(
															mapList, n, cx,
															parentScope),
													"name", cx, parentScope),
											"#000", Boolean.TRUE, mapfile,
											Boolean.TRUE },
									new int[] { 0, 0, 0, 0, 0 }, cx,
									parentScope), cx, parentScope);
				}
			}
			// table.setData(tableData);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(table,
					"setData", cx, parentScope), ScriptRuntime
					.lastStoredScriptable(cx), tableData, cx, parentScope);
			// table.event_version = UserConfig.event_version;
			ScriptRuntime.setObjectProp(table, "event_version", ScriptRuntime
					.getObjectProp(ScriptRuntime.name(cx, parentScope,
							"UserConfig"), "event_version", cx, parentScope),
					cx);
			return Undefined.instance;
		}
		return Undefined.instance;
	}

	/**
	 * Tab handler id 8. It hides every table except the selected one, shows the selected one, and
	 * calls that tab's loader by name. For example, tabIndex 1 hides swin[0] and swin[2], shows
	 * swin[1] and calls loadData1(swin[1]).
	 */
	private static Object onTabChanged(final layout_exhibition_tab self,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// swin and the loader names are found through the setup activation, which is this
		// function's parent scope.
		Scriptable parentScope = self.getParentScope();
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// for(var n = 0; n < swin.length; n++){ if(n !== e.tabIndex){ swin[n].hide(); } }
		for (Double n = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(n,
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope,
						"swin"), "length", cx, parentScope)); n = OptRuntime
				.wrapDouble(ScriptRuntime.toNumber(n) + 1.0)) {
			// A strict comparison: n is a number, so only a numeric tabIndex of the same value
			// keeps a table from being hidden.
			if (!ScriptRuntime.shallowEq(n, ScriptRuntime.getObjectProp(e,
					"tabIndex", cx, parentScope))) {
				OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime
						.name(cx, parentScope, "swin"), n, cx, parentScope),
						"hide", cx, parentScope);
			}
		}
		// if(!swin[e.tabIndex].opened){ swin[e.tabIndex].show();
		// swin[e.tabIndex].opened = true; } else { swin[e.tabIndex].show(); }
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(
				ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope,
						"swin"), ScriptRuntime.getObjectProp(e, "tabIndex", cx,
						parentScope), cx, parentScope), "opened", cx))) {
			// The first time a table is shown, its opened flag is undefined, and
			// getObjectPropNoWarn reads it without a missing-property warning. Both branches show
			// the table; this one also records opened.
			OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime
					.name(cx, parentScope, "swin"), ScriptRuntime
					.getObjectProp(e, "tabIndex", cx, parentScope), cx,
					parentScope), "show", cx, parentScope);
			// opened is an ad hoc property on the table view. Once set to true, later tab events
			// take the else branch.
			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(
					ScriptRuntime.name(cx, parentScope, "swin"), ScriptRuntime
							.getObjectProp(e, "tabIndex", cx, parentScope), cx,
					parentScope), "opened", Boolean.TRUE, cx);
		} else {
			// Shows the table again after an earlier visit; the opened flag changes nothing beyond
			// which branch runs.
			OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime
					.name(cx, parentScope, "swin"), ScriptRuntime
					.getObjectProp(e, "tabIndex", cx, parentScope), cx,
					parentScope), "show", cx, parentScope);
		}
		// if(e.tabIndex == 0){ loadData0(swin[0]); }
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "tabIndex", cx,
				parentScope), OptRuntime.zeroObj)) {
			// callName finds loadData0 through the scope chain starting at the activation, where
			// the setup function bound it. The three checks use loose ==, so at most one of them
			// matches.
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
					ScriptRuntime.name(cx, parentScope, "swin"),
					OptRuntime.zeroObj, cx, parentScope), }, "loadData0", cx,
					parentScope);
		}
		// if(e.tabIndex == 1){ loadData1(swin[1]); }
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "tabIndex", cx,
				parentScope), OptRuntime.oneObj)) {
			// Loose equality with one, so the second loader also runs for a tabIndex that converts
			// to 1.
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
					ScriptRuntime.name(cx, parentScope, "swin"),
					OptRuntime.oneObj, cx, parentScope), }, "loadData1", cx,
					parentScope);
		}
		// if(e.tabIndex == 2){ loadData2(swin[2]); }
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "tabIndex", cx,
				parentScope), thirdTabIndex)) {
			// The boxed Integer 2 serves both as the index into swin and as the value compared
			// against tabIndex.
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
					ScriptRuntime.name(cx, parentScope, "swin"), thirdTabIndex,
					cx, parentScope), }, "loadData2", cx, parentScope);
		}
		// Returns undefined; the loader's own rebuild check decides whether the table changes.
		return Undefined.instance;
	}

	/**
	 * Resume handler id 9. It takes the current tab from tabber.tabIndex and calls that tab's
	 * loader again. If the index cannot be parsed or is negative, it moves back to the first tab
	 * and loads it.
	 */
	private static Object onResume(final layout_exhibition_tab self,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		// The event argument is padded but not read; only tabber's state decides what happens.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1)
				: args)[0];
		// var idx = parseInt(tabber.tabIndex);
		Object idx = OptRuntime.callName(new Object[] { ScriptRuntime
				.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabber"),
						"tabIndex", cx, parentScope), }, "parseInt", cx,
				parentScope);
		// The reset branch is taken when parseInt gives NaN or the result is below 0. For example,
		// tabIndex "2" gives 2 and calls loadData2; undefined gives NaN and resets; 3 passes this
		// test but matches no branch, so nothing loads.
		if (!ScriptRuntime.toBoolean(OptRuntime.callName(new Object[] { idx },
				"isNaN", cx, parentScope))
				&& ScriptRuntime.cmp_LE(OptRuntime.zeroObj, idx)) {
			// if(idx == 0){ loadData0(swin[0]); }
			if (ScriptRuntime.eq(idx, OptRuntime.zeroObj)) {
				// Calls loadData0 for idx 0, which rebuilds only if the version check in that
				// loader says the table is stale.
				OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
						ScriptRuntime.name(cx, parentScope, "swin"),
						OptRuntime.zeroObj, cx, parentScope), }, "loadData0",
						cx, parentScope);
			}
			// if(idx == 1){ loadData1(swin[1]); }
			if (ScriptRuntime.eq(idx, OptRuntime.oneObj)) {
				// Calls loadData1 for idx 1, under the same version check inside that loader.
				OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
						ScriptRuntime.name(cx, parentScope, "swin"),
						OptRuntime.oneObj, cx, parentScope), }, "loadData1",
						cx, parentScope);
			}
			// if(idx == 2){ loadData2(swin[2]); }
			if (ScriptRuntime.eq(idx, thirdTabIndex)) {
				// Calls loadData2 for idx 2, under the same version check inside that loader.
				OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
						ScriptRuntime.name(cx, parentScope, "swin"),
						thirdTabIndex, cx, parentScope), }, "loadData2", cx,
						parentScope);
			}
		} else {
			// tabber.tabIndex = 0; swin[0].show(); loadData0(swin[0]);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope,
					"tabber"), "tabIndex", OptRuntime.zeroObj, cx);
			// Resets to the first tab and shows swin[0] without hiding the other tables and
			// without setting its opened flag.
			OptRuntime.callProp0(ScriptRuntime.getObjectElem(ScriptRuntime
					.name(cx, parentScope, "swin"), OptRuntime.zeroObj, cx,
					parentScope), "show", cx, parentScope);
			// loadData0 still applies its version check, so an already stamped table is not
			// rebuilt.
			OptRuntime.callName(new Object[] { ScriptRuntime.getObjectElem(
					ScriptRuntime.name(cx, parentScope, "swin"),
					OptRuntime.zeroObj, cx, parentScope), }, "loadData0", cx,
					parentScope);
		}
		// Returns undefined in every branch.
		return Undefined.instance;
	}

	/**
	 * Used by main. functionId stays 0 and no scope is set here, so call routes this instance to
	 * runScript.
	 */
	public layout_exhibition_tab() {
		super();
	}

	/**
	 * The top-level instance, copied into every nested function when it is created.
	 */
	private layout_exhibition_tab outer;

	// ////////////// per-instantiate data /////////////

	private int functionId;
	private Object regexps[];

	/**
	 * id selects the body that call will run, and which metadata the getters report. Each
	 * initFunctionN sets the given scope as the function's parent, and that parent is what
	 * getParentScope returns inside the bodies.
	 */
	public layout_exhibition_tab(Scriptable scope, Context cx, int id) {
		functionId = id;
		switch (id) {
			case 2: {
				initFunction2(cx, scope);
				break;
			}
			case 3: {
				initFunction3(cx, scope);
				break;
			}
			case 4: {
				initFunction4(cx, scope);
				break;
			}
			case 5: {
				initFunction5(cx, scope);
				break;
			}
			case 6: {
				initFunction6(cx, scope);
				break;
			}
			case 7: {
				initFunction7(cx, scope);
				break;
			}
			case 8: {
				initFunction8(cx, scope);
				break;
			}
			case 9: {
				initFunction9(cx, scope);
				break;
			}
			// Id 1 and any unknown id share initFunction1. Every initFunctionN does the same
			// thing, so the id only matters later, in call and the metadata getters.
			case 1:
			default: {
				initFunction1(cx, scope);
				break;
			}
		}
	}

	/**
	 * initScriptFunction sets this function's parent scope to scope and gives it the standard
	 * Function prototype from that scope.
	 */
	private final void initFunction1(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction2(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction3(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction4(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction5(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction6(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction7(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction8(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initFunction9(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * Single entry point for every function of the script. Each body gets this instance as self,
	 * which is how it reaches its parent scope.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// Rhino needs a top-level call frame on the Context. doTopCall sets it up and calls call
		// again, and the second time this check passes.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Ids 1 to 9 are the setup function, the three click handlers, the three loaders, the tab
		// handler and the resume handler, in that order.
		switch (functionId) {
			case 1:
				return setUpWindow(this, cx, scope, thisObj, args);
			case 2:
				return openExhibitionView(this, cx, scope, thisObj, args);
			case 3:
				return openExhibitionViewNoTitle(this, cx, scope, thisObj, args);
			case 4:
				return openMap(this, cx, scope, thisObj, args);
			case 5:
				return loadExhibitionData(this, cx, scope, thisObj, args);
			case 6:
				return loadFeaturedData(this, cx, scope, thisObj, args);
			case 7:
				return loadMapData(this, cx, scope, thisObj, args);
			case 8:
				return onTabChanged(this, cx, scope, thisObj, args);
			case 9:
				return onResume(this, cx, scope, thisObj, args);
		}
		// Reached for functionId 0, which is what the no-argument constructor leaves, and for any
		// id outside 1 to 9.
		return runScript(this, cx, scope, thisObj, args);
	}

	/**
	 * Runs with scope as both the scope and the this value, and args null. On the top-level
	 * instance this leads to runScript, which does not read args.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	/**
	 * Only the three loaders are named, because they are function declarations bound in the setup
	 * activation; the setup function and the handlers are anonymous function expressions.
	 */
	@Override
	public String getFunctionName() {
		switch (functionId) {
			case 1:
				return "";
			case 2:
				return "";
			case 3:
				return "";
			case 4:
				return "";
			case 5:
				return "loadData0";
			case 6:
				return "loadData1";
			case 7:
				return "loadData2";
			case 8:
				return "";
			case 9:
				return "";
		}
		return "";
	}

	/**
	 * Every path ends at return false, so no parameter or variable of any function is reported as
	 * const.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
			case 1:
				switch (index) {

				}
				break;
			case 2:
				switch (index) {

				}
				break;
			case 3:
				switch (index) {

				}
				break;
			case 4:
				switch (index) {

				}
				break;
			case 5:
				switch (index) {

				}
				break;
			case 6:
				switch (index) {

				}
				break;
			case 7:
				switch (index) {

				}
				break;
			case 8:
				switch (index) {

				}
				break;
			case 9:
				switch (index) {

				}
				break;
		}
		return false;
	}

	/**
	 * Slot counts that include parameters. For example, id 1 has 9 variables and no parameters,
	 * and id 8 has its parameter e plus the variable n.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId) {
			case 1:
				return 9;
			case 2:
				return 3;
			case 3:
				return 3;
			case 4:
				return 3;
			case 5:
				return 11;
			case 6:
				return 9;
			case 7:
				return 5;
			case 8:
				return 2;
			case 9:
				return 2;
		}
		return 0;
	}

	/**
	 * Index 0 falls to each default case, which names the first slot: the parameter e or table, or
	 * win for id 1. Indices line up with getParamAndVarCount, so adding a slot means updating both
	 * methods.
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (functionId) {
			case 1:
				switch (index) {
					case 1:
						return "currentTab";
					case 2:
						return "tabber";
					case 3:
						return "search";
					case 4:
						return "swin";
					case 5:
						return "loadData0";
					case 6:
						return "loadData1";
					case 7:
						return "loadData2";
					case 8:
						return "activity";
					default:
						return "win";
				}
			case 2:
				switch (index) {
					case 1:
						return "params";
					case 2:
						return "itemwin";
					default:
						return "e";
				}
			case 3:
				switch (index) {
					case 1:
						return "params";
					case 2:
						return "itemwin";
					default:
						return "e";
				}
			case 4:
				switch (index) {
					case 1:
						return "params";
					case 2:
						return "itemwin";
					default:
						return "e";
				}
			case 5:
				switch (index) {
					case 1:
						return "tableData";
					case 2:
						return "lastcn";
					case 3:
						return "tableIndex";
					case 4:
						return "exhibitionList";
					case 5:
						return "n";
					case 6:
						return "item";
					case 7:
						return "data";
					case 8:
						return "title";
					case 9:
						return "desc";
					case 10:
						return "price";
					default:
						return "table";
				}
			case 6:
				switch (index) {
					case 1:
						return "tableData";
					case 2:
						return "exhibitionList";
					case 3:
						return "n";
					case 4:
						return "item";
					case 5:
						return "data";
					case 6:
						return "title";
					case 7:
						return "desc";
					case 8:
						return "price";
					default:
						return "table";
				}
			case 7:
				switch (index) {
					case 1:
						return "mapList";
					case 2:
						return "tableData";
					case 3:
						return "n";
					case 4:
						return "mapfile";
					default:
						return "table";
				}
			case 8:
				switch (index) {
					case 1:
						return "n";
					default:
						return "e";
				}
			case 9:
				switch (index) {
					case 1:
						return "idx";
					default:
						return "e";
				}
		}
		return null;
	}

	/**
	 * One parameter (the event or the table) for every function except the setup function; the
	 * first this many slots named by getParamOrVarName are parameters.
	 */
	@Override
	public int getParamCount() {
		switch (functionId) {
			case 1:
				return 0;
			case 2:
				return 1;
			case 3:
				return 1;
			case 4:
				return 1;
			case 5:
				return 1;
			case 6:
				return 1;
			case 7:
				return 1;
			case 8:
				return 1;
			case 9:
				return 1;
		}
		return 0;
	}

	/**
	 * Returns 0, Rhino's default language version, for every function of the script.
	 */
	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Passes an instance with functionId 0, so when the runner invokes it, call goes to runScript.
	 */
	public static void main(String args[]) {
		TiScriptRunner.main(new layout_exhibition_tab(), args);
	}

}
