/*
 * Builds a Titanium window that lists notification entries, using Rhino's ScriptRuntime and
 * OptRuntime helpers for every script operation. main hands a new instance to TiScriptRunner, and
 * call dispatches on functionId. The top-level body includes two scripts, loads config, then
 * creates and calls instance 1. That instance declares showData in its activation, sets up the
 * window and table, and registers instance 3 as the activity's resume listener. On each resume the
 * listener reads a JSON list and calls showData by name, which rebuilds the table rows only when
 * the config's event version is zero or has changed. Names such as Ti, GlobalFunc, UserConfig and
 * table are looked up in scope at each use.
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
 * One class holds the top-level script and its three nested functions. functionId picks which one
 * an instance is: 0 the script, 1 the outer anonymous function, 2 showData, 3 the resume listener.
 * Every switch on functionId below must agree on this numbering.
 */
public class layout_notification extends NativeFunction implements Script {
	/**
	 * Runs as instance 1. The activation holds its variables, so nested instances created with it
	 * as their scope can find win, table and showData by name. It is entered before any statement
	 * and exited in finally, so a thrown script error still pops it.
	 */
	private static Object buildWindow(layout_notification fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			// function showData(list)
			layout_notification showDataFn = new layout_notification(activation, cx, 2);
			// Nested functions take their outer script from the instance that creates them. Only the
			// top-level script sets it to itself.
			showDataFn.outer = fn.outer;
			// Type 1 declares showData as a function statement in the activation, before the other
			// statements run. This is what lets the resume listener later find it by name through
			// its parent scope.
			OptRuntime.initFunction(showDataFn, 1, activation, cx);
			// var win = Ti.UI.currentWindow
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "win"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation),"currentWindow", cx, activation),cx,activation,"win");
			// var currentTab = Ti.UI.currentTab ? Ti.UI.currentTab : win.currentTab
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currentTab"),ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation),"currentTab", cx, activation))?ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation),"currentTab", cx, activation):ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"),"currentTab", cx, activation),cx,activation,"currentTab");
			// GlobalFunc.setAttr(win,{title:"展会动态",barColor:ColorTheme.barColor,backgroundColor:"#fff"})
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "GlobalFunc"),"setAttr",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "win"),ScriptRuntime.newObjectLiteral(new Object[]{"title","barColor","backgroundColor"},new Object[]{"\u5c55\u4f1a\u52a8\u6001",ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "ColorTheme"),"barColor", cx, activation),"#fff"},new int[]{0,0,0},cx,activation),cx,activation);
			// var table = Ti.UI.createTableView({allowsSelection:false})
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "table"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"UI", cx, activation),"createTableView",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"allowsSelection"},new Object[]{Boolean.FALSE},new int[]{0},cx,activation),cx,activation),cx,activation,"table");
			// win.add(table)
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"),"add",cx,activation),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx, activation, "table"),cx,activation);
			// var activity = Ti.Android.currentActivity
			ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "activity"),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),"Android", cx, activation),"currentActivity", cx, activation),cx,activation,"activity");
			// activity.addEventListener('resume', function(e){...})
			Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "activity"),"addEventListener",cx,activation);
			// lastStoredScriptable returns the this object recorded by the preceding
			// getPropFunctionAndThis, so it is captured here before any further lookup replaces
			// it.
			Scriptable activityObj = ScriptRuntime.lastStoredScriptable(cx);
			layout_notification resumeListener = new layout_notification(activation, cx, 3);
			resumeListener.outer = fn.outer;
			// The listener's parent scope is this activation, so it still reaches showData and
			// table when resume fires after buildWindow has returned.
			OptRuntime.call2(addEventListener, activityObj, "resume", resumeListener, cx, activation);
			return Undefined.instance;
		} finally {
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Runs as instance 2 directly against its parent scope with no activation of its own, so list,
	 * tableData and item are Java locals. It rebuilds when UserConfig.event_version shallow-equals
	 * 0, or when it is not loosely equal to table.event_version. For example, on the first call
	 * table.event_version is undefined and the config holds 3, so undefined != 3 and the table is
	 * rebuilt and stamped 3. The next call with 3 is skipped, while a version of 0 rebuilds every
	 * time.
	 */
	private static Object showData(layout_notification fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		// Pads a missing argument with undefined so that args[0] exists when showData is called
		// with no arguments.
		args=args.length<1?ScriptRuntime.padArguments(args,1):args;
		Object list = args[0];
		Scriptable tableData;
		Object item;
		// GlobalFunc.loadConfig()
		OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "GlobalFunc"),"loadConfig",cx,parentScope);
		// loadConfig runs before this test, so the comparison sees UserConfig as loadConfig leaves
		// it.
		if(ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "UserConfig"),"event_version", cx, parentScope),OptRuntime.zeroObj) ||(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "table"),"event_version", cx, parentScope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "UserConfig"),"event_version", cx, parentScope)))){
			// var tableData = []
			tableData=OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs,null,0,cx,parentScope);
			// for (var i = 0; i < list.length; i++)
			for(Double i=OptRuntime.zeroObj;
				ScriptRuntime.cmp_LT(i,ScriptRuntime.getObjectProp(list,"length", cx, parentScope));
				i=OptRuntime.wrapDouble(ScriptRuntime.toNumber(i)+1.0)){
				// var item = list[i]
				item=ScriptRuntime.getObjectElem(list,i,cx,parentScope);
				// list.length is read again on each pass. An empty list gives zero rows, and
				// setData then receives an empty array.
				Object row=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),"UI", cx, parentScope),"createTableViewRow",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"className"},new Object[]{"exitem"},new int[]{0},cx,parentScope),cx,parentScope);
				// The title label takes item.title and a shadow offset of x 1, y 1. The
				// description label takes item.content.
				Object ltitle=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),"UI", cx, parentScope),"createLabel",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"text","className","shadowOffset"},new Object[]{ScriptRuntime.getObjectElem(item,"title", cx, parentScope),"exitemtitle",ScriptRuntime.newObjectLiteral(new Object[]{"x","y"},new Object[]{OptRuntime.oneObj, OptRuntime.oneObj},new int[]{0,0},cx,parentScope)},new int[]{0,0,0},cx,parentScope),cx,parentScope);
				Object ldesc=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),"UI", cx, parentScope),"createLabel",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[]{"text","className"},new Object[]{ScriptRuntime.getObjectElem(item,"content", cx, parentScope),"exitemcontent"},new int[]{0,0},cx,parentScope),cx,parentScope);
				// The title is added before the description, so it is the row's first child.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,"add",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),ltitle,cx,parentScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row,"add",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),ldesc,cx,parentScope);
				// Rows are pushed in list order, so table order follows the JSON list.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableData,"push",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),row,cx,parentScope);
			}
			// table.setData(tableData)
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "table"),"setData",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),tableData,cx,parentScope);
			// table.event_version = UserConfig.event_version
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope,"table"),"event_version",ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "UserConfig"),"event_version", cx, parentScope),cx);
			// Reached only after the new version is stamped onto the table, so an unchanged
			// non-zero version skips the next rebuild.
			return Undefined.instance;
		}
		// Versions matched and were non-zero, so the existing rows are kept.
		return Undefined.instance;
	}

	/**
	 * Runs as instance 3. It has no direct reference to showData, so callName resolves it through
	 * the parent scope, the activation of buildWindow, and passes it the list read from the JSON
	 * file.
	 */
	private static Object onResume(layout_notification fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = fn.getParentScope();
		// Padding keeps args[0] valid if the event is dispatched with no arguments.
		args=args.length<1?ScriptRuntime.padArguments(args,1):args;
		Object e = args[0];
		// var notificationList = GlobalFunc.getJSONFile('ex_notification.json')
		Object notificationList=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "GlobalFunc"),"getJSONFile",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),"ex_notification.json",cx,parentScope);
		// Ti.Filesystem.getFile(Ti.Filesystem.applicationDataDirectory,'ex_notification.json')
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),"Filesystem", cx, parentScope),"getFile",cx,parentScope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),"Filesystem", cx, parentScope),"applicationDataDirectory", cx, parentScope),"ex_notification.json",cx,parentScope);
		// showData(notificationList)
		OptRuntime.callName(new Object[] { notificationList }, "showData", cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Set once at construction and never changed. call, getFunctionName and the getParam* methods
	 * all switch on it.
	 */
	private int functionId;
	/**
	 * The top-level script instance. The creator assigns it after construction, and runScript sets
	 * it to the script itself.
	 */
	private layout_notification outer;
	private Object[] regexps;

	/**
	 * Used for the top-level script. Its scope comes later through exec or call, not through
	 * initScriptFunction.
	 */
	public layout_notification(){
		functionId = 0;
	}

	/**
	 * Any id other than 2 or 3 goes to init1, which covers id 1.
	 */
	public layout_notification(Scriptable scope, Context cx, int id){
		functionId = id;
		switch(functionId){
		default: init1(cx, scope); break;
		case 2: init2(cx, scope); break;
		case 3: init3(cx, scope); break;
		}
	}

	private final void init1(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void init2(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void init3(Context cx, Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	public static void main(String[] args) {
		// TiScriptRunner receives a top-level instance, so its run starts at the default branch of
		// call.
		TiScriptRunner.main(new layout_notification(), args);
	}

	/**
	 * initScript with false declares the script's top-level names in scope before any statement
	 * runs. The includes run in order, so GlobalFunc must exist once global_func.js has run, since
	 * loadConfig is called right after.
	 */
	private static Object runScript(layout_notification fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
		// Ti.include('common.js')
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"common.js",cx,scope);
		// Ti.include('global_func.js')
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),"include",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"global_func.js",cx,scope);
		// GlobalFunc.loadConfig()
		OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"),"loadConfig",cx,scope);
		// (function(){...})()
		layout_notification main = new layout_notification(scope, cx, 1);
		// Nested instances copy this reference from their creator, so all of them share the same
		// top-level instance.
		main.outer = fn;
		// The function value is its own callee. Its this comes from lastStoredScriptable, and its
		// result, undefined, becomes the script's result.
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(main, cx),ScriptRuntime.lastStoredScriptable(cx),cx,scope);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// With no top-level call active, doTopCall sets one up and calls back into this method,
		// which then takes the switch.
		if(!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		switch(functionId){
		case 1: return buildWindow(this, cx, scope, thisObj, args);
		case 2: return showData(this, cx, scope, thisObj, args);
		case 3: return onResume(this, cx, scope, thisObj, args);
		default: return runScript(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the top-level body with the scope passed as both scope and this.
	 */
	public final Object exec(Context cx, Scriptable scope) { return call(cx, scope, scope, null); }
	/**
	 * Only instance 2 has a name; the others are anonymous and return the empty string.
	 */
	public String getFunctionName() {
		switch(functionId){
		case 1: return "";
		case 2: return "showData";
		case 3: return "";
		default: return "";
		}
	}

	public int getLanguageVersion() { return 0; }

	/**
	 * Each count matches the indices that getParamOrVarName handles for that instance: 0 to 4, 0
	 * to 6 and 0 to 2.
	 */
	public int getParamAndVarCount() {
		switch(functionId){
		case 1: return 5;
		case 2: return 7;
		case 3: return 3;
		default: return 0;
		}
	}

	/**
	 * Instances 2 and 3 each take one parameter, which is index 0 in getParamOrVarName.
	 */
	public int getParamCount() {
		switch(functionId){
		case 1: return 0;
		case 2: return 1;
		case 3: return 1;
		default: return 0;
		}
	}

	/**
	 * No parameter or variable of any instance is const.
	 */
	public boolean getParamOrVarConst(int index) {
		switch(functionId){
		case 1:
			switch(index){
			default: return false;
			}
		case 2:
			switch(index){
			default: return false;
			}
		case 3:
			switch(index){
			default: return false;
			}
		}
		return false;
	}

	/**
	 * Index 0 falls to the default case, so it names the parameter for instances 2 and 3 and the
	 * first variable, win, for instance 1. The top-level script gets null.
	 */
	public String getParamOrVarName(int index) {
		switch(functionId){
		case 1:
			switch(index){
			case 1: return "currentTab";
			case 2: return "table";
			case 3: return "showData";
			case 4: return "activity";
			default: return "win";
			}
		case 2:
			switch(index){
			case 1: return "tableData";
			case 2: return "n";
			case 3: return "item";
			case 4: return "data";
			case 5: return "title";
			case 6: return "desc";
			default: return "list";
			}
		case 3:
			switch(index){
			case 1: return "notificationList";
			case 2: return "f";
			default: return "e";
			}
		}
		return null;
	}

}
