/*
 * Runs as the home screen script of a Titanium app under Rhino: it includes two shared scripts,
 * loads configuration, builds a scrollable view in the current window and registers an activity
 * resume listener. One class stands for several script functions, told apart by functionId, and
 * call dispatches on that id to the matching static body. Control runs main, exec, runScript (id
 * 0), then initWindow (id 1), which declares loadData (id 2) and a resume listener (id 4); the
 * listener calls loadData by name, and loadData creates one download callback (id 3) per sponsor.
 * Each nested function keeps outer pointing at the top-level script instance.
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

public class layout_home extends NativeFunction implements Script {
	/**
	 * The top-level script instance: runScript sets it to self for id 1, and each later function
	 * copies it from its creator.
	 */
	private layout_home outer;
	private Object[] regexps;
	/**
	 * Selects both the body that call runs and the metadata the getters report; 0 is the top-level
	 * script.
	 */
	private int functionId;
	private static Object runScript(layout_home self, Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
		// Both Ti.include calls must run before GlobalFunc is looked up by name, or that lookup
		// throws a reference error.
		ScriptRuntime.initScript(self, thisObj, cx, s, false);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "Ti"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, s);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "Ti"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, s);
		// 加载配置信息
		OptRuntime.callProp0(ScriptRuntime.name(cx, s, "GlobalFunc"), "loadConfig", cx, s);
		// The main function gets scope s and is called with no arguments; its result becomes the
		// script's result.
		layout_home mainFunction = new layout_home(s, cx, 1);
		mainFunction.outer = self;
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(mainFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx, s);
	}

	private static Object initWindow(layout_home self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// The activation scope holds win, scrollview, loadData and activity, and the finally below
		// leaves it even when a call throws.
		final Scriptable s = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, s);
		try {
			// declares the loadData function in the activation scope
			layout_home loadDataFunction = new layout_home(s, cx, 2);
			loadDataFunction.outer = self.outer;
			// Declaring loadData in s is what lets onResume, whose parent scope is s, find it by
			// name later.
			OptRuntime.initFunction(loadDataFunction, 1, s, cx);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "currentWindow", cx, s), cx, s, "win");
			// The scrollable view starts on page 0 and stays empty until loadData fills it.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "scrollview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createScrollableView", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"currentPage"}, new Object[] {OptRuntime.zeroObj}, new int[] {0}, cx, s), cx, s), cx, s, "scrollview");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "win"), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, s, "scrollview"), cx, s);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "activity"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "Android", cx, s), "currentActivity", cx, s), cx, s, "activity");
			// lastStoredScriptable returns the this object from the most recent
			// getPropFunctionAndThis, so it is read at once, before anything else could replace
			// it.
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "activity"), "addEventListener", cx, s);
			Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
			layout_home resumeListener = new layout_home(s, cx, 4);
			resumeListener.outer = self.outer;
			OptRuntime.call2(addEventListener, listenerThis, "resume", resumeListener, cx, s);
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
		return Undefined.instance;
	}

	/**
	 * Rebuilds the pages only when UserConfig.event_version is 0 or loosely differs from the
	 * version stored on win. Example: win has no version yet and UserConfig holds 3, so the pages
	 * are rebuilt and 3 is stored; the next resume with 3 skips the rebuild, while a version of 0
	 * rebuilds every time.
	 */
	private static Object loadData(layout_home self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		final Scriptable s = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, s);
		try {
			OptRuntime.callProp0(ScriptRuntime.name(cx, s, "GlobalFunc"), "loadConfig", cx, s);
			if(ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "UserConfig"), "event_version", cx, s), OptRuntime.zeroObj)||!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "win"), "event_version", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "UserConfig"), "event_version", cx, s))){
				// A non-empty Array gives one image page per sponsor; anything else, including an
				// empty array, falls to the single welcome page.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "sponsors"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "GlobalFunc"), "getJSONFile", cx, s), ScriptRuntime.lastStoredScriptable(cx), "ex_sponsors.json", cx, s), cx, s, "sponsors");
				if(ScriptRuntime.instanceOf(ScriptRuntime.name(cx, s, "sponsors"), ScriptRuntime.name(cx, s, "Array"), cx)&&ScriptRuntime.cmp_LT(OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "sponsors"), "length", cx, s))){
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "scrollview"), "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
					ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "n"), OptRuntime.zeroObj, cx, s, "n");
					// The sponsor count is read again on each pass, and n lives in the activation
					// scope, not in a Java local.
					while(ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, s, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "sponsors"), "length", cx, s))){
						// Each page shows the welcome image as its background until a banner image
						// is set.
						ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createImageView", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "backgroundImage"}, new Object[] {OptRuntime.zeroObj, "images/welcome.png"}, new int[] {0, 0}, cx, s), cx, s), cx, s, "view");
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "scrollview"), "addView", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, s, "view"), cx, s);
						// A fresh callback is made for each pass, and obj below ties it to this
						// pass's view.
						layout_home imageCallback = new layout_home(s, cx, 3);
						imageCallback.outer = self.outer;
						// The url comes from String.format of System.api_sponsors_image with
						// sponsors[n].iphone_banner. A truthy return from getDownload is used as
						// the image at once; otherwise the view waits for the success callback.
						ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "nativefile"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "GlobalFunc"), "getDownload", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "success", "obj"}, new Object[] {OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "String"), "format", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "System"), "api_sponsors_image", cx, s), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, s, "sponsors"), ScriptRuntime.name(cx, s, "n"), cx, s), "iphone_banner", cx, s), cx, s), imageCallback, ScriptRuntime.name(cx, s, "view")}, new int[] {0, 0, 0}, cx, s), cx, s), cx, s, "nativefile");
						if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, s, "nativefile"))){
							ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "view"), "image", ScriptRuntime.name(cx, s, "nativefile"), cx);
						}
						// Steps n to the next sponsor index.
						ScriptRuntime.nameIncrDecr(s, "n", cx, 2);
					}
					// Shows the first page again after a rebuild.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "scrollview"), "currentPage", OptRuntime.zeroObj, cx);
				}else{
					// Fallback for no sponsors: one plain view replaces all earlier pages.
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "scrollview"), "views", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, s), cx);
					ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "createView", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "backgroundImage"}, new Object[] {OptRuntime.zeroObj, "images/welcome.png"}, new int[] {0, 0}, cx, s), cx, s), cx, s, "view");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "scrollview"), "addView", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, s, "view"), cx, s);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "scrollview"), "currentPage", OptRuntime.zeroObj, cx);
				}
				// Stored only after a rebuild, so a later call with the same non-zero version
				// skips the block.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "win"), "event_version", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "UserConfig"), "event_version", cx, s), cx);
			}
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
		return Undefined.instance;
	}

	/**
	 * Padding to two arguments makes missing ones undefined; the image is set only when obj is
	 * truthy, so a call without a target view does nothing.
	 */
	private static Object setImageCallback(layout_home self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		self.getParentScope();
		args = args.length < 2 ? ScriptRuntime.padArguments(args, 2) : args;
		Object filename = args[0];
		Object obj = args[1];
		if(ScriptRuntime.toBoolean(obj)){
			ScriptRuntime.setObjectProp(obj, "image", filename, cx);
		}
		return Undefined.instance;
	}

	/**
	 * The event argument is ignored; loadData is resolved by name through the parent scope, the
	 * activation scope of initWindow.
	 */
	private static Object onResume(layout_home self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		final Scriptable s = self.getParentScope();
		args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object e = args[0];
		OptRuntime.callName0("loadData", cx, s);
		return Undefined.instance;
	}

	/**
	 * Id 0, the top-level script, built for main without any scope.
	 */
	public layout_home() {
		this.functionId = 0;
	}

	/**
	 * Ids 2, 3 and 4 go to their own init methods and every other id, 1 included, to
	 * initMainFunction; all four make the same initScriptFunction call with s.
	 */
	public layout_home(Scriptable s, Context cx, int id) {
		this.functionId = id;
		switch (id) {
		case 2:
			initLoadData(cx, s);
			break;
		case 3:
			initCallback(cx, s);
			break;
		case 4:
			initResume(cx, s);
			break;
		default:
			initMainFunction(cx, s);
			break;
		}
	}

	private final void initMainFunction(Context cx, Scriptable s) {
		initScriptFunction(cx, s);
	}

	private final void initLoadData(Context cx, Scriptable s) {
		initScriptFunction(cx, s);
	}

	private final void initCallback(Context cx, Scriptable s) {
		initScriptFunction(cx, s);
	}

	private final void initResume(Context cx, Scriptable s) {
		initScriptFunction(cx, s);
	}

	public static void main(String args[])
	{
		// Hands the top-level script instance to TiScriptRunner with the command-line arguments.
		TiScriptRunner.main(new layout_home(), args);
	}

	public final Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
		// Without an active top call, doTopCall sets one up around this same invocation before any
		// body runs.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, s, thisObj, args);
		}
		// Example: a callback made with id 3 lands in setImageCallback; an unlisted id runs the
		// top-level script.
		switch (functionId) {
		case 1:
			return initWindow(this, cx, s, thisObj, args);
		case 2:
			return loadData(this, cx, s, thisObj, args);
		case 3:
			return setImageCallback(this, cx, s, thisObj, args);
		case 4:
			return onResume(this, cx, s, thisObj, args);
		default:
			return runScript(this, cx, s, thisObj, args);
		}
	}

	public final Object exec(Context cx, Scriptable s) {
		// Runs as a script, with the scope as this and no argument array, which runScript never
		// reads.
		return call(cx, s, s, null);
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Only the callback (filename, obj) and the resume listener (e) take parameters.
	 */
	public int getParamCount() {
		switch (functionId) {
		case 0: return 0;
		case 1: return 0;
		case 2: return 0;
		case 3: return 2;
		case 4: return 1;
		}
		return 0;
	}

	/**
	 * Adds locals to the parameter count: ids 1 and 2 each have four locals and no parameters.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {
		case 0: return 0;
		case 1: return 4;
		case 2: return 4;
		case 3: return 2;
		case 4: return 1;
		}
		return 0;
	}

	/**
	 * The default branch of each inner switch covers slot 0 and any slot out of range. Example: id
	 * 2, slot 1 gives "n"; id 0 gives null.
	 */
	public String getParamOrVarName(int i) {
		switch (functionId) {
			default: return null;
			case 1: {
				switch (i) {
					default: return "win";
					case 1: return "scrollview";
					case 2: return "loadData";
					case 3: return "activity";
				}
			}
			case 2: {
				switch (i) {
					default: return "sponsors";
					case 1: return "n";
					case 2: return "view";
					case 3: return "nativefile";
				}
			}
			case 3: {
				switch (i) {
					default: return "filename";
					case 1: return "obj";
				}
			}
			case 4: return "e";
		}
	}

	/**
	 * No slot of any function is constant, so every path returns false.
	 */
	public boolean getParamOrVarConst(int i) {
		switch (functionId) {
		case 1: {
			switch (i) {
				case 0: return false;
				case 1: return false;
				case 2: return false;
				case 3: return false;
			}
		} break;
		case 2: {
			switch (i) {
				case 0: return false;
				case 1: return false;
				case 2: return false;
				case 3: return false;
			}
		} break;
		case 3: {
			switch (i) {
				case 0: return false;
				case 1: return false;
			}
		} break;
		}
		return false;
	}

	/**
	 * Only id 2 reports a name, "loadData", matching its declaration in initWindow.
	 */
	public String getFunctionName() {
		switch (functionId) {
		case 0: return "";
		case 1: return "";
		case 2: return "loadData";
		case 3: return "";
		case 4: return "";
		}
		return "";
	}
}
