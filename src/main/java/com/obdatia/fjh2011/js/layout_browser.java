/*
 * Runs a Titanium window script on the Rhino JavaScript runtime. The top-level run includes
 * common.js and global_func.js, calls GlobalFunc.loadConfig, then creates and at once calls an
 * inner function that adds a web view to the current window. One class plays both roles, and
 * functionId picks the behavior: 0 is the top-level script and 1 the inner function. call
 * dispatches on that id, while the metadata getters report names and counts per id.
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

public class layout_browser extends NativeFunction implements Script {

	public layout_browser(Scriptable scope, Context cx, int id) {
		// runScript creates the only instance with id 1; every other instance in this code has id
		// 0.
		this.functionId=id;
		initFunction(cx, scope);
	}
	
	public String getFunctionName() 
	{ 
		switch(this.functionId) {
			default: return "";
		}
	}

	public int getParamCount() 
	{ 
		switch(this.functionId) {
			default: return 0;
		}
	}

	public int getParamAndVarCount() 
	{ 
		switch(this.functionId) {
			case 1: return 3;
			default: return 0;
		}
	}

	/**
	 * For id 1, index 1 gives params and index 2 gives webview, while index 0 falls to the default
	 * and gives win, so the three slots match getParamAndVarCount.
	 */
	public String getParamOrVarName(final int index)
	{ 
		switch(this.functionId) {
			case 1:
				switch(index) {
					case 1: return "params";
					case 2: return "webview";
					default: return "win";
				}
			default: return null;
		}
	}

	public boolean getParamOrVarConst(final int index)
	{ 
		switch(this.functionId) {
			case 1:
				switch(index) {
					default: return false;
				}
			default: return false;
		}
	}

	public int getLanguageVersion() 
	{ 
		return Context.VERSION_DEFAULT;
	}

	private int functionId;
	private layout_browser outer;
	private Object[] regexps;

	private static Object runScript(final layout_browser self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// initScript runs before the includes so the script's top-level setup is in place before
		// any included code executes.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
		// The inner function is built with the current scope as its parent, which addWebView later
		// reads through getParentScope.
		layout_browser innerFunction = new layout_browser(scope, cx, 1);
		innerFunction.outer = self;
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(innerFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
	}

	// Adds a web view showing the current window's params.url to that window.
	private static Object addWebView(final layout_browser self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Names resolve in the scope given at construction, not in the scope passed to call.
		Scriptable parentScope = self.getParentScope();
		Object win = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope);
		Object params = ScriptRuntime.getObjectProp(win, "params", cx, parentScope);
		// The literal sets url from params.url, hideShadow to true and bounceVertical to false;
		// the zero flags mark each as a plain property.
		Object webview = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWebView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "hideShadow", "bounceVertical"}, new Object[] {ScriptRuntime.getObjectProp(params, "url", cx, parentScope), Boolean.TRUE, Boolean.FALSE}, new int[] {0, 0, 0}, cx, parentScope), cx, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webview, cx, parentScope);
		return Undefined.instance;
	}

	private final void initFunction(Context cx, Scriptable scope)  { initScriptFunction(cx, scope); }
	/**
	 * id 0 makes call run the top-level script, as main needs.
	 */
	public layout_browser() { functionId=0; }

	public static void main(String[] args) 
	{
		TiScriptRunner.main(new layout_browser(), args);
	}

	public final Object exec(Context cx, Scriptable scope) { 
		// The scope serves as both scope and this, with no arguments.
		return call(cx, scope, scope, null); 
	}

	public final Object call(final Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args)  {
		Object result = null;
		// Without an active top call, doTopCall sets one up and calls back into call, which then
		// reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx)) { 
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch(this.functionId) {
				case 1: result = addWebView(this, cx, scope, thisObj, args);
					break;
				default: result = runScript(this, cx, scope, thisObj, args);
					break;
			}
		}
		return result; 
	}
}
