package com.obdatia.fjh2011.js;

/**
 * One class serves as both the top-level script (functionId 0) and its single inner function
 * (functionId 1); call() dispatches on functionId.
 */
public class layout_browser extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {

	public layout_browser(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int arity) {
		this.functionId=arity;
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
			// The three slots are the locals of addWebView, listed in getParamOrVarName.
			case 1: return 3;
			default: return 0;
		}
	}

	public String getParamOrVarName(final int index)
	{ 
		switch(this.functionId) {
			case 1:
				switch(index) {
					case 1: return "params";
					case 2: return "webview";
					// Any index other than 1 or 2, including 0, maps to "win".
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
		return org.mozilla.javascript.Context.VERSION_DEFAULT;
	}

	private int functionId;
	private layout_browser outer;
	private java.lang.Object[] regexps;

	private static java.lang.Object runScript(final layout_browser self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
	{
		org.mozilla.javascript.ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// Both includes run before GlobalFunc is looked up by name, so moving loadConfig above
		// them changes what it resolves to.
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(org.mozilla.javascript.ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
		// Id 1 makes call() run addWebView. The function is created and then called right away
		// with no arguments.
		org.mozilla.javascript.Scriptable innerFunction = new layout_browser(scope, cx, 1);
		((layout_browser)innerFunction).outer = self;
		return org.mozilla.javascript.optimizer.OptRuntime.call0(org.mozilla.javascript.ScriptRuntime.getValueFunctionAndThis(innerFunction, cx), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), cx, scope);
	}

	// Adds a web view showing the current window's params.url to that window.
	private static java.lang.Object addWebView(final layout_browser self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args)
	{
		// Names are resolved in the scope the function was created in, not in the scope passed to
		// call().
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		java.lang.Object win = org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope);
		java.lang.Object params = org.mozilla.javascript.ScriptRuntime.getObjectProp(win, "params", cx, parentScope);
		// Only params.url is taken from the window; the shadow is hidden and vertical bounce is
		// turned off.
		java.lang.Object webview = org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWebView", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] {"url", "hideShadow", "bounceVertical"}, new java.lang.Object[] {org.mozilla.javascript.ScriptRuntime.getObjectProp(params, "url", cx, parentScope), java.lang.Boolean.valueOf(true), java.lang.Boolean.valueOf(false)}, new int[] {0, 0, 0}, cx, parentScope), cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(win, "add", cx, parentScope), org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), webview, cx, parentScope);
		return org.mozilla.javascript.Undefined.instance;
	}

	private final void initFunction(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope)  { initScriptFunction(cx, scope); }
	public layout_browser() { functionId=0; }

	public static void main(String[] args) 
	{
		org.appcelerator.titanium.TiScriptRunner.main(new layout_browser(), args);
	}

	public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) { 
		// The scope doubles as thisObj, and args is null.
		return call(cx, scope, scope, null); 
	}

	public final java.lang.Object call(final org.mozilla.javascript.Context cx, final org.mozilla.javascript.Scriptable scope, final org.mozilla.javascript.Scriptable thisObj, final java.lang.Object[] args)  {
		java.lang.Object result = null;
		// On the first entry there is no top call yet. doTopCall sets one up and re-enters call(),
		// which then reaches the switch.
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) { 
			result = org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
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
