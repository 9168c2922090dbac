/*
 * Runs the app's entry script through the Rhino runtime. It sets the root window background to
 * white, then loads four more scripts through Ti.include, one after another. TiScriptRunner starts
 * it from main. Each invocation of call passes through a top-level call before the body in
 * executeScript runs.
 */
package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app extends NativeFunction implements Script {
	private int functionId = 0;
	private app outer;
	private Object regexps[];

	/**
	 * Each Ti call first looks up the function and its receiver with getPropFunctionAndThis, and
	 * lastStoredScriptable then returns that receiver. Java evaluates arguments left to right, so
	 * the two calls must stay adjacent. The includes run in this order, so a later file can use
	 * globals an earlier one defined. The script's result is the value of the last include.
	 */
	private static Object executeScript(app script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime
								.name(cx, scope, "Ti"), "UI", cx, scope),
						"setBackgroundColor", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "#fff", cx, scope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
						"include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
						"include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
						"include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "layout_main.js", cx, scope);
		return OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
						"include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "global_event.js", cx, scope);
	}

	public static void main(String[] args) {
		TiScriptRunner.main(new app(), args);
	}

	public final Object call(Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result;
		// If no top call is active, doTopCall sets one up and calls back into call, which then
		// takes the else branch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			result = executeScript(this, cx, scope, thisObj, args);
		}
		return result;
	}

	/**
	 * Runs the script with the scope as its this object and with no arguments.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public int getLanguageVersion() {
		return 0;
	}

	public int getParamAndVarCount() {
		return 0;
	}

	public int getParamCount() {
		return 0;
	}

	public String getParamOrVarName(int i) {
		return null;
	}

	public boolean getParamOrVarConst(int i) {
		return false;
	}

	public String getFunctionName() {
		return "";
	}
}
