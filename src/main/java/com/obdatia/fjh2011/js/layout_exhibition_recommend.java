/*
 * Builds a screen of featured exhibition items as a table inside the current window, then opens a
 * detail window when a row is tapped and rebuilds the rows when the window fires a custom focus
 * event whose config version has changed. One Rhino function class stands for five script
 * functions, and the integer functionId picks which body call runs. The top-level body includes
 * shared scripts, loads config and runs the window builder at once. The window builder binds win,
 * currentTab and table in its activation scope, and the nested loader and both handlers resolve
 * those names through that scope. A version number copied from UserConfig onto the table decides
 * whether a focus event reloads the data.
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
 * Each instance is one script function; nested instances get their outer link from the instance
 * that creates them.
 */
public class layout_exhibition_recommend extends NativeFunction implements Script {

	/**
	 * Body for functionId 0 and any unlisted id, reached through call or exec; the order matters
	 * because the includes and loadConfig run before any window code reads GlobalFunc, ColorTheme
	 * or UserConfig.
	 */
	private static Object executeScript(layout_exhibition_recommend self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Sets up the top-level declarations in this scope before any name lookups run.
		ScriptRuntime.initScript(self, thisObj, ctx, scope, false);
		// The two includes run in sequence, so global_func.js is evaluated after common.js and may
		// rely on it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "common.js", ctx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, scope, "Ti"), "include", ctx, scope), ScriptRuntime.lastStoredScriptable(ctx), "global_func.js", ctx, scope);
		OptRuntime.callProp0(ScriptRuntime.name(ctx, scope, "GlobalFunc"), "loadConfig", ctx, scope);

		// The window builder is created with id 1 and is called immediately with no arguments, so
		// its variables live in their own activation and not in the shared top-level scope.
		layout_exhibition_recommend windowFunction = new layout_exhibition_recommend(scope, ctx, 1);
		windowFunction.outer = self;
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(windowFunction, ctx), ScriptRuntime.lastStoredScriptable(ctx), ctx, scope);
	}

	/**
	 * Runs once per script execution and wires the table, its loader and the two listeners; every
	 * nested function is created with this activation as its scope so it can see win, table and
	 * currentTab.
	 */
	private static Object buildWindow(layout_exhibition_recommend self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The activation holds the names reported by getParamOrVarName for id 1 (win, currentTab,
		// table, loadData).
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(ctx, activation);
		try {
			layout_exhibition_recommend loadDataFunction = new layout_exhibition_recommend(activation, ctx, 2);
			loadDataFunction.outer = self.outer;
			// Declares loadData as a named function in the activation; this must happen before the
			// callName0 below, which finds it by name.
			OptRuntime.initFunction(loadDataFunction, 1, activation, ctx);
			ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "currentWindow", ctx, activation), ctx, activation, "win");
			// Prefers Ti.UI.currentTab when it is truthy and otherwise falls back to
			// win.currentTab; the row click handler later opens detail windows through whichever
			// was chosen.
			ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "currentTab"), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "currentTab", ctx, activation))?ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "currentTab", ctx, activation):ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "win"), "currentTab", ctx, activation), ctx, activation, "currentTab");
			// Sets the window title to a fixed text and the bar color from ColorTheme.barColor;
			// the row click handler reuses this title as the back button text.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "GlobalFunc"), "setAttr", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, activation, "win"), ScriptRuntime.newObjectLiteral(new Object[] {"title", "barColor"}, new Object[] {"推荐楼盘", ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "ColorTheme"), "barColor", ctx, activation)}, new int[] {0, 0}, ctx, activation), ctx, activation);
			// The table must be bound and added to win before loadData runs, because loadData
			// calls table.setData.
			ScriptRuntime.setName(ScriptRuntime.bind(ctx, activation, "table"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, activation, "Ti"), "UI", ctx, activation), "createTableView", ctx, activation), ctx, activation, "table");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "win"), "add", ctx, activation), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.name(ctx, activation, "table"), ctx, activation);
			// The first fill of the table happens here, which also stamps the table with the
			// current event_version so a later focus with an unchanged version does not reload.
			OptRuntime.callName0("loadData", ctx, activation);
			// The receiver captured from lastStoredScriptable is kept before the handler is built,
			// so the listener call goes to table and not to a later lookup.
			Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "table"), "addEventListener", ctx, activation);
			Scriptable tableThis = ScriptRuntime.lastStoredScriptable(ctx);
			layout_exhibition_recommend rowClickHandler = new layout_exhibition_recommend(activation, ctx, 3);
			rowClickHandler.outer = self.outer;
			OptRuntime.call2(tableAddListener, tableThis, "click", rowClickHandler, ctx, activation);
			Callable focusAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, activation, "win"), "addEventListener", ctx, activation);
			Scriptable focusThis = ScriptRuntime.lastStoredScriptable(ctx);
			layout_exhibition_recommend focusHandler = new layout_exhibition_recommend(activation, ctx, 4);
			focusHandler.outer = self.outer;
			// Listens for the custom "myfocus" event rather than a built-in focus event, so a
			// reload on focus happens only when something fires that name on win.
			OptRuntime.call2(focusAddListener, focusThis, "myfocus", focusHandler, ctx, activation);
		}
		finally {
			// Leaving the activation in finally keeps the context's activation stack balanced even
			// when a UI call throws.
			ScriptRuntime.exitActivationFunction(ctx);
		}
		return Undefined.instance;
	}

	/**
	 * Fetches featured items, builds one row per item with three labels, replaces the table data
	 * in one setData call and records the config version used; names resolve through the window
	 * builder's activation.
	 */
	private static Object loadData(layout_exhibition_recommend self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		// Rows are collected into this array first, so the table is updated once; an empty list
		// leaves the table with an empty data array.
		Scriptable tableData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, ctx, parentScope);
		Object exhibitionList = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "GlobalFunc"), "getExhibitionList", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"type"}, new Object[] {"featured"}, new int[] {0}, ctx, parentScope), ctx, parentScope);
		// The length is reread on every pass, and n is kept as a boxed double, following JS number
		// semantics.
		for (Double n = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(n, ScriptRuntime.getObjectProp(exhibitionList, "length", ctx, parentScope)); n = OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) + 1.0)) {
			Object item = ScriptRuntime.getObjectElem(exhibitionList, n, ctx, parentScope);
			// The keyword is String(id + title + booth) using JS addition: id 12, title "Expo",
			// booth "B5" gives "12ExpoB5", but if id and title were both numbers they would be
			// summed first. Only the item id is copied into params, which the click handler
			// forwards.
			Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createTableViewRow", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"hasChild", "keyword", "params", "className"}, new Object[] {Boolean.TRUE, OptRuntime.callName(new Object[] {ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectElem(item, "id", ctx, parentScope), ScriptRuntime.getObjectElem(item, "title", ctx, parentScope), ctx), ScriptRuntime.getObjectElem(item, "booth", ctx, parentScope), ctx)}, "String", ctx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {"id"}, new Object[] {ScriptRuntime.getObjectElem(item, "id", ctx, parentScope)}, new int[] {0}, ctx, parentScope), "ex-item"}, new int[] {0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
			Object labelTitle = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "className", "shadowOffset"}, new Object[] {ScriptRuntime.getObjectElem(item, "title", ctx, parentScope), "ex-itemtitle", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.oneObj, OptRuntime.oneObj}, new int[] {0, 0}, ctx, parentScope)}, new int[] {0, 0, 0}, ctx, parentScope), ctx, parentScope);
			Object labelDesc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "className"}, new Object[] {ScriptRuntime.add("展位: ", ScriptRuntime.getObjectElem(item, "booth", ctx, parentScope)), "ex-itembooth"}, new int[] {0, 0}, ctx, parentScope), ctx, parentScope);
			// A falsy price such as 0, an empty string or a missing value shows the fixed
			// placeholder text instead of the number.
			Object labelPrice = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createLabel", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "className"}, new Object[] {ScriptRuntime.add("价格: ", ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(item, "price", ctx, parentScope))?ScriptRuntime.getObjectElem(item, "price", ctx, parentScope):"未知"), "ex-itemprice"}, new int[] {0, 0}, ctx, parentScope), ctx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), labelTitle, ctx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), labelDesc, ctx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), labelPrice, ctx, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableData, "push", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), row, ctx, parentScope);
		}
		// Replaces all rows at once, so calling loadData again discards earlier rows and does not
		// append to them.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "table"), "setData", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), tableData, ctx, parentScope);
		// The stored version is what onFocus compares against; for example, after a load with
		// UserConfig.event_version 3, the table holds 3 until the next load.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(ctx, parentScope, "table"), "event_version", ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "UserConfig"), "event_version", ctx, parentScope), ctx);
		return Undefined.instance;
	}

	/**
	 * Opens the detail script in a new window inside the chosen tab and passes on the tapped row's
	 * params object.
	 */
	private static Object onRowClick(layout_exhibition_recommend self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		// A call with no argument gets undefined for e, and then reading rowData from it throws a
		// script error.
		Object e = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		// rowData is the row object built in loadData, so params here is the object holding only
		// the item id.
		Object params = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", ctx, parentScope), "params", ctx, parentScope);
		// The back button text comes from win.title as it is at click time; background and bar
		// colors come from ColorTheme.
		Object swin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "Ti"), "UI", ctx, parentScope), "createWindow", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "navBarHidden", "backButtonTitle", "backgroundColor", "barColor", "params"}, new Object[] {"layout_exhibition_view.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "win"), "title", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "ColorTheme"), "exhibitionWinColor", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "ColorTheme"), "barColor", ctx, parentScope), params}, new int[] {0, 0, 0, 0, 0, 0}, ctx, parentScope), ctx, parentScope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(ctx, parentScope, "currentTab"), "open", ctx, parentScope), ScriptRuntime.lastStoredScriptable(ctx), swin, ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, ctx, parentScope), ctx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Reloads only when needed: with UserConfig.event_version 0 it reloads on every event, and
	 * otherwise only when the table's stored version differs.
	 */
	private static Object onFocus(layout_exhibition_recommend self, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = self.getParentScope();
		Object e = args.length < 1 ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		// The first test uses loose equality, so a string "0" also counts as zero; the second uses
		// strict equality, so a version of 3 against the string "3" triggers a reload.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "UserConfig"), "event_version", ctx, parentScope), OptRuntime.zeroObj)||!(ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "table"), "event_version", ctx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(ctx, parentScope, "UserConfig"), "event_version", ctx, parentScope)))) {
			OptRuntime.callName0("loadData", ctx, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * The no-argument form gives functionId 0, the top-level script, as used by main.
	 */
	public layout_exhibition_recommend() {
		this.functionId = 0;
	}

	/**
	 * Each init helper does the same setup, so the switch only records which body this instance
	 * stands for; ids other than 1 to 4 behave as the top-level script.
	 */
	public layout_exhibition_recommend(Scriptable scope, Context ctx, int functionId) {
		this.functionId = functionId;

		switch(functionId) {
		case 3:
			initRowClick(ctx, scope);
			break;
		case 2:
			initLoadData(ctx, scope);
			break;
		case 1:
			initScript(ctx, scope);
			break;
		case 4:
			initFocus(ctx, scope);
			break;
		default: {
			initScript(ctx, scope);
		}
		}
	}

	private final void initScript(Context ctx, Scriptable scope) {
		initScriptFunction(ctx, scope);
	}

	private final void initLoadData(Context ctx, Scriptable scope) {
		initScriptFunction(ctx, scope);
	}

	private final void initRowClick(Context ctx, Scriptable scope) {
		initScriptFunction(ctx, scope);
	}

	private final void initFocus(Context ctx, Scriptable scope) {
		initScriptFunction(ctx, scope);
	}

	/**
	 * Link to the top-level script instance, set by whoever creates a nested function, and passed
	 * down unchanged from the window builder to its children.
	 */
	private layout_exhibition_recommend outer;
	/**
	 * Selects the body in call and the metadata in the getters below; the same ids must be kept in
	 * every switch.
	 */
	private int functionId;
	private Object[] regexps;

	@Override
	public final Object call(Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// When no top-level call is active yet, doTopCall sets one up and calls this method again,
		// which then reaches the dispatch.
		if (!ScriptRuntime.hasTopCall(ctx)) {
			return ScriptRuntime.doTopCall(this, ctx, scope, thisObj, args);
		}
		// Ids 1 to 4 map to the window builder, loader, click handler and focus handler; anything
		// else runs the top-level body.
		int id = this.functionId;
		switch (id) {
		case 3: return onRowClick(this, ctx, scope, thisObj, args);
		case 2: return loadData(this, ctx, scope, thisObj, args);
		case 1: return buildWindow(this, ctx, scope, thisObj, args);
		case 4: return onFocus(this, ctx, scope, thisObj, args);
		default: return executeScript(this, ctx, scope, thisObj, args);
		}
	}

	/**
	 * Only the loader has a name, which is what lets initFunction declare it under "loadData" in
	 * the activation.
	 */
	@Override
	public String getFunctionName() {
		int id = this.functionId;
		switch (id) {
		case 3: return "";
		case 2: return "loadData";
		case 1: return "";
		case 4: return "";
		default: return "";
		}
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Runs the top-level body with the scope as both scope and this, and with null arguments; the
	 * top-level body never reads its arguments.
	 */
	@Override
	public final Object exec(Context ctx, Scriptable scope) {
		return call(ctx, scope, scope, null);
	}

	/**
	 * Launches through the Titanium script runner with a top-level instance.
	 */
	public static void main(String args[]) {
		TiScriptRunner.main(new layout_exhibition_recommend(), args);
	}

	/**
	 * The two event handlers take one parameter, e; the other functions take none.
	 */
	@Override
	public int getParamCount() {
		int id = this.functionId;
		switch (id) {
		case 3: return 1;
		case 2: return 0;
		case 1: return 0;
		case 4: return 1;
		default: return 0;
		}
	}

	/**
	 * Counts parameters plus local variables per function and must match the names returned by
	 * getParamOrVarName, for example 8 names for the loader.
	 */
	@Override
	public int getParamAndVarCount() {
		int id = this.functionId;
		switch (id) {
		case 3: return 3;
		case 2: return 8;
		case 1: return 4;
		case 4: return 1;
		default: return 0;
		}
	}

	/**
	 * Index 0 and any index not listed fall to the default name, so index 0 of the click handler
	 * is e and of the loader is tableData.
	 */
	@Override
	public String getParamOrVarName(int index) {
		int id = this.functionId;
		switch (id) {
		case 3:
			switch(index) {
			case 1: return "params";
			case 2: return "swin";
			default: return "e";
			}
		case 2:
			switch(index) {
			case 1: return "exhibitionList";
			case 2: return "n";
			case 3: return "item";
			case 4: return "data";
			case 5: return "title";
			case 6: return "desc";
			case 7: return "price";
			default: return "tableData";
			}
		case 1:
			switch(index) {
			case 1: return "currentTab";
			case 2: return "table";
			case 3: return "loadData";
			default: return "win";
			}
		case 4:
			return "e";
		default: return null;
		}
	}

	/**
	 * Every parameter and variable of every function reports as non-constant.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		int id = this.functionId;
		switch (id) {
		case 3:
			switch(index) {
			case 0: return false;
			case 1: return false;
			case 2: return false;
			default: return false;
			}
		case 2:
			switch(index) {
			case 0: return false;
			case 1: return false;
			case 2: return false;
			case 3: return false;
			case 4: return false;
			case 5: return false;
			case 6: return false;
			case 7: return false;
			default: return false;
			}
		case 1:
			switch(index) {
			case 0: return false;
			case 1: return false;
			case 2: return false;
			case 3: return false;
			default: return false;
			}
		default: return false;
		}
	}
}
