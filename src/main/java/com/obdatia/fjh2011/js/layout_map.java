/*
 * Runs a Titanium window script on Rhino, with one class serving as the top-level script and as
 * four nested functions, chosen by funcId. With funcId 0, the script body includes common.js and
 * global_func.js, loads the config, then creates and calls the funcId 1 function. That function
 * binds win, currentTab, params and table in its activation and declares showData (funcId 2). It
 * then fills the table and registers a click listener (funcId 3) and a "myfocus" listener (funcId
 * 4). The nested functions keep that activation as parent scope, so they resolve table, currentTab
 * and showData by name long after the window function has returned.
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

public class layout_map extends NativeFunction implements Script
{
	// Script body: includes the shared scripts, loads the config and runs the window function
	private static Object runScript(layout_map self, Context cx, Scriptable scope, Scriptable bScope, Object[] args)
	{
		// Sets up the script's top-level declarations in scope before the includes and the config
		// load look anything up.
		ScriptRuntime.initScript(self, bScope, cx, scope, false);
		// getPropFunctionAndThis stores the resolved this (Ti), and lastStoredScriptable reads it
		// back on the next line, so the two calls must stay adjacent: any other lookup between
		// them would replace the stored value.
		Callable include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		Scriptable includeBScope = ScriptRuntime.lastStoredScriptable(cx);
		OptRuntime.call1(include, includeBScope, "common.js", cx, scope);
		include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope);
		includeBScope = ScriptRuntime.lastStoredScriptable(cx);
		OptRuntime.call1(include, includeBScope, "global_func.js", cx, scope);
		// GlobalFunc is looked up by name only after both includes have run, so it resolves to
		// whatever those scripts defined.
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
		// The window function gets the script scope as its parent; its return value (always
		// undefined) becomes the script's result.
		layout_map windowFunction = new layout_map(scope, cx, 1);
		windowFunction.outer = self;
		Callable windowCallable = ScriptRuntime.getValueFunctionAndThis(windowFunction, cx);
		Scriptable windowBScope = ScriptRuntime.lastStoredScriptable(cx);
		return OptRuntime.call0(windowCallable, windowBScope, cx, scope);
	}

	// Builds the window: binds win, currentTab, params and table, fills the table and registers the listeners
	private static Object initWindow(layout_map self, Context cx, Scriptable scope, Scriptable bScope, Object[] args)
	{
		// The activation holds win, currentTab, params, table and showData, and outlives this call
		// because the nested functions below keep it as their parent scope.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try
		{
			layout_map showDataFn = new layout_map(activation, cx, 2);
			showDataFn.outer = self.outer;
			// Defines showData in the activation before any statement runs, as a function
			// declaration would, so callName0 below and onFocus can find it by name.
			OptRuntime.initFunction(showDataFn, 1, activation, cx);
			Scriptable target;
			Object ui;
			Object currentTab;
			Callable fn;
			Scriptable thisObj;
			layout_map listener;
			// bind returns the scope that holds win (here the activation), and setName writes the
			// value into that scope.
			target = ScriptRuntime.bind(cx, activation, "win");
			ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation);
			ScriptRuntime.setName(target, ScriptRuntime.getObjectProp(ui, "currentWindow", cx, activation), cx, activation, "win");
			target = ScriptRuntime.bind(cx, activation, "currentTab");
			ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation);
			// Ti.UI.currentTab is used when it is truthy; otherwise, for example when it is
			// undefined, the window's own currentTab property is taken instead.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ui, "currentTab", cx, activation)))
			{
				ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation);
				currentTab = ScriptRuntime.getObjectProp(ui, "currentTab", cx, activation);
			}
			else
			{
				currentTab = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "currentTab", cx, activation);
			}
			ScriptRuntime.setName(target, currentTab, cx, activation, "currentTab");
			target = ScriptRuntime.bind(cx, activation, "params");
			ScriptRuntime.setName(target, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "params", cx, activation), cx, activation, "params");
			target = ScriptRuntime.bind(cx, activation, "table");
			ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation);
			ScriptRuntime.setName(target, OptRuntime.callProp0(ui, "createTableView", cx, activation), cx, activation, "table");
			fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation);
			thisObj = ScriptRuntime.lastStoredScriptable(cx);
			// The table is added to the window before showData fills it, so the rows land in a
			// view already on screen.
			OptRuntime.call1(fn, thisObj, ScriptRuntime.name(cx, activation, "table"), cx, activation);
			// First fill of the table; onFocus repeats this call on each "myfocus" event.
			OptRuntime.callName0("showData", cx, activation);
			fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "table"), "addEventListener", cx, activation);
			thisObj = ScriptRuntime.lastStoredScriptable(cx);
			listener = new layout_map(activation, cx, 3);
			listener.outer = self.outer;
			OptRuntime.call2(fn, thisObj, "click", listener, cx, activation);
			fn = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
			thisObj = ScriptRuntime.lastStoredScriptable(cx);
			listener = new layout_map(activation, cx, 4);
			listener.outer = self.outer;
			OptRuntime.call2(fn, thisObj, "myfocus", listener, cx, activation);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	// Loads ex_map.json and fills the table with one row per map
	private static Object showData(layout_map self, Context cx, Scriptable scope, Scriptable bScope, Object[] args)
	{
		// Replaces the given scope with the initWindow activation, so table is resolved there by
		// name.
		scope = self.getParentScope();
		Callable getJSONFile = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "GlobalFunc"), "getJSONFile", cx, scope);
		Scriptable getJSONFileBScope = ScriptRuntime.lastStoredScriptable(cx);
		Object mapList = OptRuntime.call1(getJSONFile, getJSONFileBScope, "ex_map.json", cx, scope);
		Scriptable tableData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
		// When getJSONFile returns anything but an Array, such as null or a plain object, the loop
		// is skipped and the table is given an empty array, which clears its rows.
		if (ScriptRuntime.instanceOf(mapList, ScriptRuntime.name(cx, scope, "Array"), cx))
		{
			Double i = OptRuntime.zeroObj;
			for (;;)
			{
				// length is re-read on every pass and compared to the boxed counter with cmp_LT,
				// so a list of length 3 yields rows for i = 0, 1 and 2.
				Object len = ScriptRuntime.getObjectProp(mapList, "length", cx, scope);
				boolean cnd = ScriptRuntime.cmp_LT(i, len);
				if (!cnd)
				{
					break;
				}
				Object mapfile = ScriptRuntime.getObjectElem(mapList, i, cx, scope);
				Object url = ScriptRuntime.getObjectProp(mapfile, "url", cx, scope);
				Callable push = ScriptRuntime.getPropFunctionAndThis(tableData, "push", cx, scope);
				Scriptable thisObj = ScriptRuntime.lastStoredScriptable(cx);
				Object[] newArgs = new Object[4];
				String[] ids = new String[4];
				ids[0] = "title";
				// The same element is fetched a second time here to read its name, after url was
				// read from the first fetch.
				Object mapdata = ScriptRuntime.getObjectElem(mapList, i, cx, scope);
				newArgs[0] = ScriptRuntime.getObjectProp(mapdata, "name", cx, scope);
				ids[1] = "hasChild";
				newArgs[1] = Boolean.TRUE;
				ids[2] = "map";
				newArgs[2] = url;
				ids[3] = "hidemarker";
				newArgs[3] = Boolean.TRUE;
				// The all-zero field array marks each of the four properties as a plain value
				// rather than a getter or setter.
				int[] field = new int[4];
				Object value = ScriptRuntime.newObjectLiteral(ids, newArgs, field, cx, scope);
				OptRuntime.call1(push, thisObj, value, cx, scope);
				// The counter goes through toNumber and is rewrapped as a Double, so it stays a
				// JavaScript number for the next comparison.
				i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
			}
		}
		Object table = ScriptRuntime.name(cx, scope, "table");
		Callable setData = ScriptRuntime.getPropFunctionAndThis(table, "setData", cx, scope);
		Scriptable x = ScriptRuntime.lastStoredScriptable(cx);
		// setData replaces all rows at once with the array built above.
		OptRuntime.call1(setData, x, tableData, cx, scope);
		return Undefined.instance;
	}

	// Opens the map window for the clicked row in the current tab
	private static Object onRowClick(layout_map self, Context cx, Scriptable scope, Scriptable bScope, Object[] args)
	{
		scope = self.getParentScope();
		// Pads a missing event argument with undefined, so args[0] always exists.
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		Object rowData = ScriptRuntime.getObjectProp(e, "rowData", cx, scope);
		Object ti = ScriptRuntime.name(cx, scope, "Ti");
		Object ui = ScriptRuntime.getObjectProp(ti, "UI", cx, scope);
		Callable createWindow = ScriptRuntime.getPropFunctionAndThis(ui, "createWindow", cx, scope);
		Scriptable createWindowBScope = ScriptRuntime.lastStoredScriptable(cx);
		Object[] newArgs = new Object[6];
		String[] ids = new String[6];
		ids[0] = "backButtonTitle";
		newArgs[0] = "地图";
		ids[1] = "url";
		newArgs[1] = "layout_exhibition_map.js";
		ids[2] = "navBarHidden";
		newArgs[2] = Boolean.FALSE;
		ids[3] = "backgroundColor";
		Object target = ScriptRuntime.name(cx, scope, "ColorTheme");
		newArgs[3] = ScriptRuntime.getObjectProp(target, "exhibitionWinColor", cx, scope);
		ids[4] = "barColor";
		target = ScriptRuntime.name(cx, scope, "ColorTheme");
		newArgs[4] = ScriptRuntime.getObjectProp(target, "barColor", cx, scope);
		ids[5] = "params";
		Object[] newArgs2 = new Object[1];
		String[] ids2 = new String[1];
		ids2[0] = "mapinfo";
		Object[] newArgs3 = new Object[2];
		String[] ids3 = new String[2];
		ids3[0] = "map";
		// The map and hidemarker values come from the clicked row's data; for rows built by
		// showData these are the entry's url and true.
		newArgs3[0] = ScriptRuntime.getObjectProp(rowData, "map", cx, scope);
		ids3[1] = "hidemarker";
		newArgs3[1] = ScriptRuntime.getObjectProp(rowData, "hidemarker", cx, scope);
		int[] field = new int[2];
		newArgs2[0] = ScriptRuntime.newObjectLiteral(ids3, newArgs3, field, cx, scope);
		int[] fields = new int[1];
		newArgs[5] = ScriptRuntime.newObjectLiteral(ids2, newArgs2, fields, cx, scope);
		int[] fields1 = new int[6];
		// Builds the window options, whose params take the shape { mapinfo: { map, hidemarker } },
		// alongside the url, colours and back-button title set above.
		Object winProps = ScriptRuntime.newObjectLiteral(ids, newArgs, fields1, cx, scope);
		Object swin = OptRuntime.call1(createWindow, createWindowBScope, winProps, cx, scope);
		Object currentTab = ScriptRuntime.name(cx, scope, "currentTab");
		Callable open = ScriptRuntime.getPropFunctionAndThis(currentTab, "open", cx, scope);
		Scriptable openBScope = ScriptRuntime.lastStoredScriptable(cx);
		Object[] newArgs4 = new Object[1];
		String[] ids4 = new String[1];
		ids4[0] = "animated";
		newArgs4[0] = Boolean.TRUE;
		int[] fields2 = new int[1];
		Object toOpen = ScriptRuntime.newObjectLiteral(ids4, newArgs4, fields2, cx, scope);
		// Opens the new window in the tab resolved by initWindow, passing { animated: true } as
		// the second argument.
		OptRuntime.call2(open, openBScope, swin, toOpen, cx, scope);
		return Undefined.instance;
	}

	// Reloads the table when the window gets the "myfocus" event
	private static Object onFocus(layout_map self, Context cx, Scriptable scope, Scriptable bScope, Object[] args)
	{
		scope = self.getParentScope();
		if (args.length < 1)
			args = ScriptRuntime.padArguments(args, 1);
		Object e = args[0];
		// showData is found by name through the parent activation, since it is not a member of
		// this function.
		OptRuntime.callName0("showData", cx, scope);
		return Undefined.instance;
	}

	public static void main(String[] args)
	{
		// Hands a funcId 0 instance, the top-level script, to TiScriptRunner.
		TiScriptRunner.main(new layout_map(), args);
	}

	private Object[] regexps;
	/**
	 * Links each nested function to the top-level script instance; it is set only on the instances
	 * created for funcIds 1 to 4.
	 */
	private layout_map outer;
	/**
	 * Selects the body to run: 0 is the script, 1 the window function, 2 showData, 3 the click
	 * listener and 4 the focus listener.
	 */
	private int funcId;

	public layout_map()
	{
		funcId = 0;
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable bScope, Object[] args)
	{
		Object result;
		// When no top call is active on cx, doTopCall sets one up and calls back into this method,
		// which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx))
			result = ScriptRuntime.doTopCall(this, cx, scope, bScope, args);
		else
		{
			switch (funcId)
			{
			case 1:
				result = initWindow(this, cx, scope, bScope, args);
				break;
			case 2:
				result = showData(this, cx, scope, bScope, args);
				break;
			case 3:
				result = onRowClick(this, cx, scope, bScope, args);
				break;
			case 4:
				result = onFocus(this, cx, scope, bScope, args);
				break;
			default:
				result = runScript(this, cx, scope, bScope, args);
			}
		}
		return result;
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both the scope and the this object; args is null, and
		// runScript never reads it.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Only showData has a name; the script body and the other functions report an empty name.
		String result;
		switch (funcId)
		{
		case 1:
			result = "";
			break;
		case 2:
			result = "showData";
			break;
		case 3:
			result = "";
			break;
		case 4:
			result = "";
			break;
		default:
			result = "";
		}
		return result;
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// These counts match the names in getParamOrVarName: five for the window function, four
		// for showData, three for the click listener and one for the focus listener.
		int result;
		switch (funcId)
		{
		case 1:
			result = 5;
			break;
		case 2:
			result = 4;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 1;
			break;
		default:
			result = 0;
		}
		return result;
	}

	@Override
	public int getParamCount()
	{
		// Only the two event listeners declare a parameter, e.
		int result;
		switch (funcId)
		{
		case 1:
			result = 0;
			break;
		case 2:
			result = 0;
			break;
		case 3:
			result = 1;
			break;
		case 4:
			result = 1;
			break;
		default:
			result = 0;
		}
		return result;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		boolean result;
		switch (funcId)
		{
		case 1:
			switch (index)
			{
			}
			result = false;
			break;
		case 2:
			switch (index)
			{
			}
			result = false;
			break;
		case 3:
			switch (index)
			{
			}
			result = false;
			break;
		default:
			result = false;
		}
		return result;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 falls to each default case, giving win, mapList or e as the first name.
		String result;
		switch (funcId)
		{
		case 1:
			switch (index)
			{
			case 1:
				result = "currentTab";
				break;
			case 2:
				result = "params";
				break;
			case 3:
				result = "table";
				break;
			case 4:
				result = "showData";
				break;
			default:
				result = "win";
			}
			break;
		case 2:
			switch (index)
			{
			case 1:
				result = "tableData";
				break;
			case 2:
				result = "n";
				break;
			case 3:
				result = "mapfile";
				break;
			default:
				result = "mapList";
			}
			break;
		case 3:
			switch (index)
			{
			case 1:
				result = "params";
				break;
			case 2:
				result = "swin";
				break;
			default:
				result = "e";
			}
			break;
		case 4:
			result = "e";
			break;
		default:
			result = null;
		}
		return result;
	}

	public layout_map(Scriptable scope, Context cx, int fnId)
	{
		// funcId is set before initialisation so the dispatch methods see the right body; funcId 0
		// and any unknown id take the same initialisation as 1.
		funcId = fnId;
		switch (fnId)
		{
		case 1:
			init1(cx, scope);
			break;
		case 2:
			init2(cx, scope);
			break;
		case 3:
			init3(cx, scope);
			break;
		case 4:
			init4(cx, scope);
			break;
		default:
			init1(cx, scope);
			break;
		}
	}

	private final void init1(Context cx, Scriptable scope)
	{
		// Each init method makes the same call, which attaches the instance to scope as its
		// parent.
		this.initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}

	private final void init4(Context cx, Scriptable scope)
	{
		this.initScriptFunction(cx, scope);
	}
}
