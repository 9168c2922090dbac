/*
 * Builds the about screen. After loading the shared scripts and configuration, it runs an
 * anonymous nested function that titles the current window and fills it with a web view of the
 * about page URL. One class serves both the script body and the nested function, and functionId
 * picks which one call runs: 0 for the body, 1 for the function. The metadata methods answer per
 * id in the same way.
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

public class layout_about extends NativeFunction implements Script {
	private int functionId = 0;
	private layout_about outer;
	private Object regexps[];

	/**
	 * Resolves names in the parent scope set when executeScript created this function, not in the
	 * call scope. It sets the title and bar color of Ti.UI.currentWindow through
	 * GlobalFunc.setAttr. It then creates a web view whose url is System.api_about, adds it to
	 * that window and returns undefined.
	 */
	private static Object showAboutWindow(layout_about function, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		Object win = ScriptRuntime
				.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(
						cx, parentScope, "Ti"), "UI", cx, parentScope),
						"currentWindow", cx, parentScope);
		OptRuntime.call2(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, parentScope, "GlobalFunc"),
						"setAttr", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				win,
				ScriptRuntime.newObjectLiteral(
						new Object[] { "title", "barColor" },
						new Object[] { "关于我们",
								ScriptRuntime.getObjectProp(
										ScriptRuntime.name(cx, parentScope, "ColorTheme"),
										"barColor", cx, parentScope) },
						new int[] { 0, 0 },
						cx, parentScope),
				cx, parentScope);
		Object webview = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
								parentScope, "Ti"), "UI", cx, parentScope),
						"createWebView", cx, parentScope),
				ScriptRuntime.lastStoredScriptable(cx),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "url" },
						new Object[] { ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, parentScope,
										"System"), "api_about", cx,
								parentScope) },
						new int[] { 0 },
						cx, parentScope),
				cx, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(win, "add", cx,
				parentScope), ScriptRuntime.lastStoredScriptable(cx), webview,
				cx, parentScope);
		return Undefined.instance;
	}

	private static Object executeScript(layout_about script, Context cx,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
						"include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
						"include", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);
		// The includes must come first because this call looks up GlobalFunc by name in the same
		// scope.
		OptRuntime.callProp0(ScriptRuntime.name(cx,
				scope, "GlobalFunc"), "loadConfig", cx, scope);
		// Id 1 makes the new object run showAboutWindow, and initScriptFunction records scope as
		// its parent scope. The function is called at once with no arguments, and its undefined
		// result becomes the script's result.
		layout_about innerFunction = new layout_about(scope, cx, 1);
		innerFunction.outer = script;
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(innerFunction, cx),
				ScriptRuntime.lastStoredScriptable(cx), cx, scope);
	}

	/**
	 * This no-argument form, used by main, creates the script body with id 0.
	 */
	public layout_about() {
		this.functionId = 0;
	}

	/**
	 * Creates the nested function with id i, and initFunction then ties it to scope.
	 */
	public layout_about(Scriptable scope, Context cx, int i) {
		functionId = i;
		initFunction(cx, scope);
	}

	private final void initFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args) {
		TiScriptRunner.main(new layout_about(), args);
	}

	public final Object call(Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			// id 1 is the nested function, any other id runs the script body
			switch (functionId) {
			default:
				result = executeScript(this, cx, scope, thisObj, args);
				break;
			case 1: {
				result = showAboutWindow(this, cx, scope, thisObj, args);
				break;
			}
			}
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
	 * Id 1 has two locals, win and webview; the script body reports none.
	 */
	public int getParamAndVarCount() {
		int i;
		switch (functionId) {
		default:
			i = 0;
			break;
		case 1: {
			i = 2;
			break;
		}
		}
		return i;
	}

	public int getParamCount() {
		int i;
		switch (functionId) {
		default:
			i = 0;
			break;
		}
		return i;
	}

	/**
	 * For id 1, index 1 is webview and every other index is win. The script body has no names and
	 * yields null.
	 */
	public String getParamOrVarName(int i) {
		String s;
		switch (functionId) {
		default:
			s = null;
			break;
		case 1: {
			switch (i) {
			default:
				s = "win";
				break;
			case 1: {
				s = "webview";
				break;
			}
			}
			break;
		}
		}
		return s;
	}

	public boolean getParamOrVarConst(int i) {
		boolean b;
		switch (functionId) {
		default:
			b = false;
			break;
		case 1: {
			switch (i) {
			}
			b = false;
			break;
		}
		}
		return b;
	}

	/**
	 * Every id falls to the default branch, so both the body and the nested function report an
	 * empty name.
	 */
	public String getFunctionName() {
		String s;
		switch (functionId) {
		default:
			s = "";
			break;
		}
		return s;
	}
}
