/*
 * Builds and runs a Titanium window where the user picks items, enters a name and phone number,
 * and posts them to a remote address. A single class stands for several compiled JavaScript
 * functions, and funcId chooses, in both the constructor and call, which setup and which static
 * body an instance gets. The script body (id 0) loads shared scripts and config, then creates and
 * calls the window builder (id 1). The builder lays out the table, fills the fields from stored
 * user info and registers handlers made as further instances (2, 3, 4, 9). The submit handler
 * creates the request callbacks (5, 7), which schedule the button re-enable functions (6, 8), and
 * every handler finds the window's variables by name through the scope chain it was created in.
 */
package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is a callable Rhino function, and the Script interface lets the id-0 instance run
 * as a top-level script through exec.
 */
@SuppressWarnings("serial")
public class layout_exhibition_cheap extends NativeFunction
  implements Script
{
  /**
   * Compiled trim patterns, filled once by initRegExps and shared by every instance; the 4 pair
   * serves id 4 and the 9 pair serves id 9.
   */
  private static Object trimRegExp4a;
  private static Object trimRegExp4b;
  private static Object trimRegExp9a;
  private static Object trimRegExp9b;
  /**
   * Guards initRegExps so the four patterns compile only on the first call; it is read and written
   * only inside that synchronized method.
   */
  private static boolean regExpsReady = false;

  /**
   * Layout sizes handed to Titanium as numbers inside object literals; labelFontSize is used for
   * the label fonts and the field fonts alike.
   */
  private static final Integer labelWidth = new Integer(50);
  private static final Integer labelHeight = new Integer(20);
  private static final Integer labelFontSize = new Integer(17);
  /**
   * The name field takes margin on top and smallMargin below, and the phone field takes the
   * reverse.
   */
  private static final Integer margin = new Integer(10);
  private static final Integer smallMargin = new Integer(5);
  private static final Integer fieldWidth = new Integer(220);
  /**
   * Height of the view that becomes the table footer holding the submit button.
   */
  private static final Integer footerHeight = new Integer(48);
  private static final Integer buttonLeft = new Integer(15);
  private static final Integer buttonWidth = new Integer(85);
  /**
   * Milliseconds passed to setTimeout before the submit button is turned back on, after either
   * request outcome.
   */
  private static final Integer retryDelay = new Integer(500);

  /**
   * Holds the top-level script instance: runScript sets it on the window builder, and every later
   * creator copies its own value onto the functions it makes.
   */
  private layout_exhibition_cheap outer;
  /**
   * Wrapped trim regexps, with index 0 for the name value and index 1 for the phone value; only
   * ids 4 and 9 fill it, and only submitForm and saveIfValid read it.
   */
  private Object[] regexps;
  // Selects which compiled JS function this instance runs.
  private int funcId;

  /**
   * Body of the top-level script, used for id 0 and for any id that call does not list. The window
   * builder is created with this global scope as its parent, so all later functions resolve names
   * through it.
   */
  private static Object runScript(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Declares the script's top-level functions and variables in scope before any statement runs.
    ScriptRuntime.initScript(nativeJsFunc, thisObj, cx, scope, false);
    // Both includes run before loadConfig and before the window is built, so anything they put
    // into scope can be looked up by name afterwards.
    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);

    OptRuntime.call1(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);

    // Runs before the builder is called, so any configuration it loads is in place when
    // buildWindow reads UserConfig.
    OptRuntime.callProp0(
      ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
    layout_exhibition_cheap windowFunction = new layout_exhibition_cheap(scope, cx, 1);
    // Passes the script instance down as outer; every nested function created later copies it from
    // its creator.
    windowFunction.outer = nativeJsFunc;
    // Calls the new builder at once with no arguments, and its result, always undefined, becomes
    // the script's result.
    return OptRuntime.call0(
      ScriptRuntime.getValueFunctionAndThis(windowFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
  }

  /**
   * Window builder (id 1). Its activation's bindings, such as win, table, the fields and the rows,
   * stay reachable after it returns, because every handler below is created with that activation
   * as its parent scope.
   */
  private static Object buildWindow(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // The activation holds the 16 names that getParamOrVarName lists for id 1; each bind followed
    // by setName assigns into it.
    Scriptable activation = ScriptRuntime.createFunctionActivation(nativeJsFunc, nativeJsFunc.getParentScope(), args);
    // Must be paired with exitActivationFunction in the finally block, which also runs on the
    // early return below.
    ScriptRuntime.enterActivationFunction(cx, activation);
    try {
      Object[] emptyArgs = ScriptRuntime.emptyArgs;
      // win is the window this script runs in, and its params property carries the caller's
      // arguments for this screen.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "win"), 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentWindow", cx, activation), cx, activation, "win");

      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "params"), 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(
        cx, activation, "win"), "params", cx, activation), cx, activation, "params");
      // Without a truthy params.id, nothing is built and no listener is registered; for example,
      // params.id of 0, "" or undefined all return here and leave an empty window.
      if (!ScriptRuntime.toBoolean(
        ScriptRuntime.getObjectPropNoWarn(
        ScriptRuntime.name(
        cx, activation, "params"), "id", cx))) {
        return Undefined.instance;
      }
      // Sets the title and two colours from ColorTheme; the same exhibitionBgColor is reused below
      // as the table's separator colour.
      OptRuntime.call2(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "GlobalFunc"), "setAttr", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "win"), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "title", "barColor", "backgroundColor" }, 
        new Object[] { 
        "申请优惠", ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "ColorTheme"), "barColor", cx, activation), 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "ColorTheme"), "exhibitionBgColor", cx, activation) }, new int[3], cx, activation), cx, activation);

      // Grouped table with row selection turned off.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "table"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "style", "separatorColor", "allowsSelection" }, 
        new Object[] { 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewStyle", cx, activation), "GROUPED", cx, activation), 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "ColorTheme"), "exhibitionBgColor", cx, activation), 
        Boolean.FALSE }, new int[3], cx, activation), cx, activation), cx, activation, "table");

      // First contact row; its header text opens the contact section of the grouped table.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "row_provider"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(new Object[] { "header" }, new Object[] { "联系方式" }, new int[1], cx, activation), cx, activation), cx, activation, "row_provider");

      // A bold label that is placed inside the name field as its leftButton, not added as a
      // separate view.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "post_provider_text"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "text", "width", "height", "font" }, 
        new Object[] { 
        "姓名:", labelWidth, labelHeight, 
        ScriptRuntime.newObjectLiteral(new Object[] { "fontWeight", "fontSize" }, 
        new Object[] { 
        "bold", labelFontSize }
        , new int[2], cx, activation) }, new int[4], cx, activation), cx, activation), cx, activation, "post_provider_text");

      // Name field whose return key shows Next; the return listener registered below then moves
      // focus to the phone field.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "post_provider"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "bottom", "width", "leftButton", "hintText", "returnKeyType", "font" }, 
        new Object[] { 
        margin, margin, smallMargin, fieldWidth, 
        ScriptRuntime.name(cx, activation, "post_provider_text"), 
        "请输入您的姓名", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "RETURNKEY_NEXT", cx, activation), 
        ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { labelFontSize }, new int[1], cx, activation) }, new int[8], cx, activation), cx, activation), cx, activation, "post_provider");

      // The phone row has no header, so it stays in the same section as the name row.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "row_contact"), 
        OptRuntime.callProp0(
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), cx, activation, "row_contact");

      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "post_contact_text"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "text", "width", "height", "font" }, 
        new Object[] { 
        "电话:", labelWidth, labelHeight, 
        ScriptRuntime.newObjectLiteral(new Object[] { "fontWeight", "fontSize" }, 
        new Object[] { 
        "bold", labelFontSize }
        , new int[2], cx, activation) }, new int[4], cx, activation), cx, activation), cx, activation, "post_contact_text");

      // Phone field with a numbers-and-punctuation keyboard and the same width, label style and
      // font size as the name field.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "post_contact"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "bottom", "width", "leftButton", "hintText", "keyboardType", "font" }, 
        new Object[] { 
        margin, smallMargin, margin, fieldWidth, 
        ScriptRuntime.name(cx, activation, "post_contact_text"), 
        "请输入您的联系电话", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "KEYBOARD_NUMBERS_PUNCTUATION", cx, activation), 
        ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { labelFontSize }, new int[1], cx, activation) }, new int[8], cx, activation), cx, activation), cx, activation, "post_contact");

      // A plain view rather than a table row, because it becomes the table's footerView instead of
      // an entry in tableData.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "row_submit"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "height" }, 
        new Object[] { footerHeight }, new int[1], cx, activation), cx, activation), cx, activation, "row_submit");

      // Button built through GlobalFunc.createButton; submitForm disables it, and the request
      // callbacks enable it again.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "post_submit"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "GlobalFunc"), "createButton", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "title", "left", "top", "width" }, 
        new Object[] { 
        "提交", buttonLeft, margin, buttonWidth }, 
        new int[4], 
        cx, activation), 
        cx, 
        activation), cx, activation, "post_submit");

      // Each control is added to its container before the table data is set, so the rows already
      // hold their fields when they are shown.
      OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "row_submit"), "add", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "post_submit"), cx, activation);

      OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "row_provider"), "add", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "post_provider"), cx, activation);

      OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "row_contact"), "add", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "post_contact"), cx, activation);

      // Starts empty; after the two pushes it holds [row_provider, row_contact].
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "tableData"), 
        OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, activation), 
        cx, activation, "tableData");
      // Pushes the name row first, so it sits above the phone row.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableData"), "push", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "row_provider"), cx, activation);

      // The two contact rows go into the data. The submit view goes in as the footer instead.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableData"), "push", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "row_contact"), cx, activation);

      // Stored user info from the loaded configuration; when it is absent or falsy, the fields
      // stay empty and show their hint text.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "userinfo"), 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(
        cx, activation, "UserConfig"), "userinfo", cx, activation), cx, activation, "userinfo");

      if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "userinfo"))) {
        // name fills the name field and tel fills the phone field, which are the same keys that
        // submitForm and saveIfValid write back.
        ScriptRuntime.setObjectProp(
          ScriptRuntime.name(cx, activation, "post_provider"), 
          "value", 
          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "userinfo"), "name", cx, activation), cx);

        ScriptRuntime.setObjectProp(
          ScriptRuntime.name(cx, activation, "post_contact"), 
          "value", 
          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "userinfo"), "tel", cx, activation), cx);
      }

      // Product list obtained from GlobalFunc.getActList, with params.id passed as ex_id;
      // toggleCheck acts only on entries whose id and ex_id are both truthy.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "products"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "GlobalFunc"), "getActList", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.newObjectLiteral(
        new Object[] { "ex_id" }, 
        new Object[] { 
        ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, activation, "params"), "id", cx, activation) }, new int[1], cx, activation), cx, activation), cx, activation, "products");

      // The products come first as rows of their own, ahead of the contact section, so a click on
      // one reaches the check-mark toggle with the product as rowData.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, activation, "tableData"), 
        OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "products"), "concat", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "tableData"), cx, activation), cx, activation, "tableData");

      // The submit view sits below every row, products and contact rows alike, as the table
      // footer.
      ScriptRuntime.setObjectProp(
        ScriptRuntime.name(cx, activation, "table"), 
        "footerView", 
        ScriptRuntime.name(cx, activation, "row_submit"), cx);

      // Example: with two products p1 and p2, the table receives [p1, p2, row_provider,
      // row_contact].
      OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "table"), "setData", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "tableData"), cx, activation);

      // The table is added to the window only after its data and footer are in place.
      OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), 
        ScriptRuntime.lastStoredScriptable(cx), 
        ScriptRuntime.name(cx, activation, "table"), cx, activation);

      // The callee and its this are fetched before the handler is built; lastStoredScriptable must
      // be read right after getPropFunctionAndThis, before another lookup replaces it.
      Callable callFunc5 = 
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "table"), "addEventListener", cx, activation);

      Scriptable callThis5 = ScriptRuntime.lastStoredScriptable(cx);
      // Handler id 2 (toggleCheck) is parented on this activation, so it can reach the window's
      // variables by name.
      layout_exhibition_cheap rowClickHandler = new layout_exhibition_cheap(activation, cx, 2);
      rowClickHandler.outer = nativeJsFunc.outer;
      OptRuntime.call2(callFunc5, callThis5, "click", rowClickHandler, cx, activation);

      Callable callFunc6 = 
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "post_provider"), "addEventListener", cx, activation);

      Scriptable callThis6 = ScriptRuntime.lastStoredScriptable(cx);
      // Handler id 3 (focusContact): pressing return in the name field moves focus to the phone
      // field.
      layout_exhibition_cheap returnHandler = new layout_exhibition_cheap(activation, cx, 3);
      returnHandler.outer = nativeJsFunc.outer;
      OptRuntime.call2(callFunc6, callThis6, "return", returnHandler, cx, activation);

      Callable callFunc7 = 
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "post_submit"), "addEventListener", cx, activation);

      Scriptable callThis7 = ScriptRuntime.lastStoredScriptable(cx);
      // Handler id 4 (submitForm) validates the form, saves it and posts it.
      layout_exhibition_cheap submitHandler = new layout_exhibition_cheap(activation, cx, 4);
      submitHandler.outer = nativeJsFunc.outer;
      OptRuntime.call2(callFunc7, callThis7, "click", submitHandler, cx, activation);

      Callable callFunc8 = 
        ScriptRuntime.getPropFunctionAndThis(
        ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);

      Scriptable callThis8 = ScriptRuntime.lastStoredScriptable(cx);
      // Handler id 9 (saveIfValid) stores the trimmed name and phone when the window closes,
      // without posting them.
      layout_exhibition_cheap closeHandler = new layout_exhibition_cheap(activation, cx, 9);
      closeHandler.outer = nativeJsFunc.outer;
      OptRuntime.call2(callFunc8, callThis8, "close", closeHandler, cx, activation);
    }
    finally
    {
      ScriptRuntime.exitActivationFunction(cx);
    }
    // Reached only when params.id was truthy; both exits yield undefined.
    return Undefined.instance;
  }

  /**
   * Click handler for the table (id 2); e is the click event, and rdata is the data object of the
   * clicked row.
   */
  private static Object toggleCheck(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = nativeJsFunc.getParentScope();

    // A call with no arguments pads e to undefined. Reading rowData from undefined then throws.
    if (args.length < 1) {
      args = ScriptRuntime.padArguments(args, 1);
    }
    Object e = args[0];


    Object rdata = ScriptRuntime.getObjectProp(e, "rowData", cx, varScope);

    // Both id and ex_id must be truthy; the literals for the header and contact rows set neither,
    // so clicks on those rows change nothing.
    if ((ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(rdata, "id", cx, varScope))) && 
      (ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(rdata, "ex_id", 
      cx, varScope))))
    {
      // Flips the check mark: undefined or false becomes true, and true becomes false, so two
      // clicks restore the original state.
      ScriptRuntime.setObjectProp(rdata, "hasCheck", 
        ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(rdata, "hasCheck", cx, varScope)) ? Boolean.FALSE : Boolean.TRUE, 
        cx);
    }
    return Undefined.instance;
  }

  /**
   * Return-key handler on the name field (id 3); it takes no parameters and reads post_contact
   * from the window builder's scope.
   */
  private static Object focusContact(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // No activation is created because the function declares no variables of its own.
    Scriptable varScope = nativeJsFunc.getParentScope();

    OptRuntime.callProp0(
      ScriptRuntime.name(cx, varScope, "post_contact"), "focus", cx, varScope);
    return Undefined.instance;
  }

  /**
   * Submit click handler (id 4). Its activation holds v_name, v_tel and post_data, and its parent
   * is the window builder's activation, where post_provider, post_contact, post_submit and params
   * are found.
   */
  private static Object submitForm(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = ScriptRuntime.createFunctionActivation(nativeJsFunc, nativeJsFunc.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, varScope);
    try {
      // Trims leading and trailing whitespace with regexps[0]; the g flag lets both ends go, so "
      // abc  " becomes "abc".
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, varScope, "v_name"), 
        OptRuntime.call2(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, varScope, "post_provider"), "value", cx, varScope), "replace", cx, varScope), 
        ScriptRuntime.lastStoredScriptable(cx), nativeJsFunc.regexps[0], "", cx, varScope), 
        cx, varScope, "v_name");

      // Applies the same trim to the phone value with regexps[1]; for example, " 123 456 " becomes
      // "123 456", and inner spaces stay.
      ScriptRuntime.setName(
        ScriptRuntime.bind(cx, varScope, "v_tel"), 
        OptRuntime.call2(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, varScope, "post_contact"), "value", cx, varScope), "replace", cx, varScope), 
        ScriptRuntime.lastStoredScriptable(cx), nativeJsFunc.regexps[1], "", cx, varScope), 
        cx, varScope, "v_tel");
      // Strict comparison with the empty string, so a field holding only spaces trims to "" and is
      // rejected; if either field is empty, the alert shows and nothing is saved or sent.
      if ((ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varScope, "v_name"), "")) || 
        (ScriptRuntime.shallowEq(ScriptRuntime.name(cx, varScope, "v_tel"), "")))
      {
        OptRuntime.callName(new Object[] { "请填写您的姓名和电话" }, "alert", cx, varScope);
      } else {
        // The trimmed values replace the stored user info and are saved before the request goes
        // out, so they are kept even if the post fails.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, varScope, "UserConfig"), "userinfo", 
          ScriptRuntime.newObjectLiteral(new Object[] { "name", "tel" }, 
          new Object[] { 
          ScriptRuntime.name(cx, varScope, "v_name"), 
          ScriptRuntime.name(cx, varScope, "v_tel") }, new int[2], cx, varScope), cx);

        OptRuntime.callProp0(
          ScriptRuntime.name(cx, varScope, "GlobalFunc"), "saveConfig", cx, varScope);

        // Stays disabled until a request callback turns it back on after retryDelay, which blocks
        // a second submit while the request is pending.
        ScriptRuntime.setObjectProp(
          ScriptRuntime.name(cx, varScope, "post_submit"), 
          "enabled", 
          Boolean.FALSE, cx);
        // The posted keys differ from the stored ones: name goes out as username, and title is
        // taken from the screen's params.
        ScriptRuntime.setName(
          ScriptRuntime.bind(cx, varScope, "post_data"), 
          ScriptRuntime.newObjectLiteral(
          new Object[] { "username", "tel", "title" }, 
          new Object[] { 
          ScriptRuntime.name(cx, varScope, "v_name"), 
          ScriptRuntime.name(cx, varScope, "v_tel"), 
          ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "params"), "title", cx, varScope) }, new int[3], cx, varScope), 
          cx, varScope, "post_data");

        Callable callFunc2 = 
          ScriptRuntime.getPropFunctionAndThis(
          ScriptRuntime.name(cx, varScope, "GlobalFunc"), "getRemoteFile", cx, varScope);

        Scriptable callThis2 = ScriptRuntime.lastStoredScriptable(cx);
        // Keys and values are matched by position; success is the callback with id 5, and error is
        // the one with id 7.
        Object[] requestKeys = { 
          "url", "method", "type", "data", "success", "error" };
        Object[] requestValues = new Object[6];

        // The target address comes from System.api_postinfo; the request is sent as a post and
        // expects a json reply.
        requestValues[0] = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, varScope, "System"), 
          "api_postinfo", cx, varScope);
        requestValues[1] = "post";
        requestValues[2] = "json";
        requestValues[3] = 
          ScriptRuntime.name(cx, varScope, "post_data");
        // Both callbacks are parented on this activation, so their lookups of post_submit walk up
        // through it to the window builder's scope.
        layout_exhibition_cheap successCallback = new layout_exhibition_cheap(varScope, cx, 5);
        successCallback.outer = nativeJsFunc.outer;
        requestValues[4] = successCallback;
        layout_exhibition_cheap errorCallback = new layout_exhibition_cheap(varScope, cx, 7);
        errorCallback.outer = nativeJsFunc.outer;
        requestValues[5] = errorCallback;
        // Returns right after handing off the request; the reply is handled only in the callbacks.
        OptRuntime.call1(callFunc2, callThis2, ScriptRuntime.newObjectLiteral(requestKeys, requestValues, new int[6], cx, varScope), cx, varScope);
      }
    }
    finally {
      ScriptRuntime.exitActivationFunction(cx);
    }
    return Undefined.instance;
  }

  /**
   * Success callback (id 5); its single parameter, data, is bound in its activation and read by
   * name.
   */
  private static Object onPostSuccess(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = ScriptRuntime.createFunctionActivation(nativeJsFunc, nativeJsFunc.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, varScope);
    try {
      // Shows the msg property of the reply.
      OptRuntime.callName(
        new Object[] { ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, varScope, "data"), "msg", cx, varScope) }, 
        "alert", cx, varScope);
      // Schedules enableSubmit (id 6) to run after retryDelay milliseconds; the button stays
      // disabled until then.
      Object[] timeoutArgs = new Object[2];
      layout_exhibition_cheap enableSubmitFunction = new layout_exhibition_cheap(varScope, cx, 6);
      enableSubmitFunction.outer = nativeJsFunc.outer;
      timeoutArgs[0] = enableSubmitFunction;
      timeoutArgs[1] = retryDelay;
      OptRuntime.callName(timeoutArgs, "setTimeout", cx, varScope);
    }
    finally {
      ScriptRuntime.exitActivationFunction(cx);
    }
    return Undefined.instance;
  }

  /**
   * Runs from setTimeout after a successful post and turns the submit button back on, so the form
   * can be sent again.
   */
  private static Object enableSubmit(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = nativeJsFunc.getParentScope();

    ScriptRuntime.setObjectProp(
      ScriptRuntime.name(cx, varScope, "post_submit"), 
      "enabled", 
      Boolean.TRUE, cx);
    return Undefined.instance;
  }

  /**
   * Error callback (id 7); it ignores its arguments and shows a fixed message.
   */
  private static Object onPostFailure(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = ScriptRuntime.createFunctionActivation(nativeJsFunc, nativeJsFunc.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, varScope);
    try {
      OptRuntime.callName(
        new Object[] { "数据提交失败, 请稍候再试" }, 
        "alert", cx, varScope);
      Object[] timeoutArgs = new Object[2];
      // Schedules id 8 with the same retryDelay as the success path.
      layout_exhibition_cheap enableSubmitFunction = new layout_exhibition_cheap(varScope, cx, 8);
      enableSubmitFunction.outer = nativeJsFunc.outer;
      timeoutArgs[0] = enableSubmitFunction;
      timeoutArgs[1] = retryDelay;
      OptRuntime.callName(timeoutArgs, "setTimeout", cx, varScope);
    }
    finally {
      ScriptRuntime.exitActivationFunction(cx);
    }
    return Undefined.instance;
  }

  /**
   * Has the same effect as enableSubmit, run after a failed post.
   */
  private static Object enableSubmitAfterError(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = nativeJsFunc.getParentScope();

    ScriptRuntime.setObjectProp(
      ScriptRuntime.name(cx, varScope, "post_submit"), 
      "enabled", 
      Boolean.TRUE, cx);
    return Undefined.instance;
  }

  /**
   * Window close handler (id 9). It repeats submitForm's trim and check but keeps the results in
   * Java locals instead of the activation, and it never posts.
   */
  private static Object saveIfValid(layout_exhibition_cheap nativeJsFunc, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable varScope = nativeJsFunc.getParentScope();


    Object trimmedName = OptRuntime.call2(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
      ScriptRuntime.name(cx, varScope, "post_provider"), "value", cx, varScope), "replace", cx, varScope), 
      ScriptRuntime.lastStoredScriptable(cx), nativeJsFunc.regexps[0], "", cx, varScope);

    Object trimmedTel = OptRuntime.call2(
      ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
      ScriptRuntime.name(cx, varScope, "post_contact"), "value", cx, varScope), "replace", cx, varScope), 
      ScriptRuntime.lastStoredScriptable(cx), nativeJsFunc.regexps[1], "", cx, varScope);

    // Saves only when both trimmed values are non-empty; otherwise the previously stored user info
    // is left as it was.
    if ((!ScriptRuntime.shallowEq(trimmedName, "")) && (!ScriptRuntime.shallowEq(trimmedTel, ""))) {
      // Replaces userinfo with a new object holding only name and tel, so any other keys it held
      // are dropped.
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, varScope, "UserConfig"), "userinfo", 
        ScriptRuntime.newObjectLiteral(new Object[] { "name", "tel"
       }
        , new Object[] { trimmedName, trimmedTel }, new int[2], cx, varScope), cx);

      OptRuntime.callProp0(
        ScriptRuntime.name(cx, varScope, "GlobalFunc"), "saveConfig", cx, varScope);
    }
    return Undefined.instance;
  }

  /**
   * Setup for ids that use no regexps: registers this instance as a function in the given scope,
   * which becomes its parent scope.
   */
  private final void initVariant1(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initVariant2(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  private final void initVariant3(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  /**
   * Setup for submitForm: after the common setup, it wraps the shared compiled patterns into
   * regexp objects for this scope.
   */
  private final void initVariant4(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
    Object[] arr = new Object[2];
    RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
    // The patterns compile once no matter how many instances are made; later instances only wrap
    // them.
    initRegExps(regExpProxy, cx);
    arr[0] = regExpProxy.wrapRegExp(cx, scope, trimRegExp4a);
    arr[1] = regExpProxy.wrapRegExp(cx, scope, trimRegExp4b);
    this.regexps = arr;
  }

  private final void initVariant5(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  private final void initVariant6(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  private final void initVariant7(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  private final void initVariant8(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  /**
   * Setup for saveIfValid, the same as id 4's but with the 9 pair of patterns.
   */
  private final void initVariant9(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
    Object[] arr = new Object[2];
    RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
    initRegExps(regExpProxy, cx);
    arr[0] = regExpProxy.wrapRegExp(cx, scope, trimRegExp9a);
    arr[1] = regExpProxy.wrapRegExp(cx, scope, trimRegExp9b);
    this.regexps = arr;
  }

  // Compiles the shared trim patterns once for all instances.
  private static synchronized void initRegExps(RegExpProxy regExpProxy, Context cx) {
    // Later calls return at once, and because the method is synchronized, concurrent first calls
    // cannot compile the patterns twice.
    if (regExpsReady) return;
    // Each pattern matches a whitespace run at the start or at the end of the string.
    trimRegExp4a = regExpProxy.compileRegExp(cx, "^\\s+|\\s+$", "ig");
    trimRegExp4b = regExpProxy.compileRegExp(cx, "^\\s+|\\s+$", "ig");
    trimRegExp9a = regExpProxy.compileRegExp(cx, "^\\s+|\\s+$", "ig");
    trimRegExp9b = regExpProxy.compileRegExp(cx, "^\\s+|\\s+$", "ig");
    regExpsReady = true;
  }

  /**
   * Entry point that hands the top-level script instance to TiScriptRunner.
   */
  public static void main(String[] args)
  {
    TiScriptRunner.main(new layout_exhibition_cheap(), args);
  }

  /**
   * Instance for the top-level script (id 0); it calls no initScriptFunction, and scope setup
   * happens in runScript through initScript.
   */
  public layout_exhibition_cheap()
  {
    this.funcId = 0;
  }

  /**
   * Constructor for nested functions; funcId picks the setup, and an id outside 1 to 9 gets id 1's
   * setup.
   */
  public layout_exhibition_cheap(Scriptable scope, Context cx, int funcId)
  {
    this.funcId = funcId;
    switch (this.funcId) {
    case 1:
      initVariant1(cx, scope);
      break;
    case 2:
      initVariant2(cx, scope);
      break;
    case 3:
      initVariant3(cx, scope);
      break;
    case 4:
      initVariant4(cx, scope);
      break;
    case 5:
      initVariant5(cx, scope);
      break;
    case 6:
      initVariant6(cx, scope);
      break;
    case 7:
      initVariant7(cx, scope);
      break;
    case 8:
      initVariant8(cx, scope);
      break;
    case 9:
      initVariant9(cx, scope);
      break;
    default:
      initVariant1(cx, scope);
    }
  }

  /**
   * Dispatches to the body chosen by funcId; ids outside 1 to 9, including 0, run the top-level
   * script.
   */
  @Override
  public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Without an active top call, doTopCall sets one up and calls back into this method, which
    // then reaches the switch.
    if (!ScriptRuntime.hasTopCall(cx)) {
      return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }
    Object result;
    switch (this.funcId) {
    case 1:
      result = buildWindow(this, cx, scope, thisObj, args);
      break;
    case 2:
      result = toggleCheck(this, cx, scope, thisObj, args);
      break;
    case 3:
      result = focusContact(this, cx, scope, thisObj, args);
      break;
    case 4:
      result = submitForm(this, cx, scope, thisObj, args);
      break;
    case 5:
      result = onPostSuccess(this, cx, scope, thisObj, args);
      break;
    case 6:
      result = enableSubmit(this, cx, scope, thisObj, args);
      break;
    case 7:
      result = onPostFailure(this, cx, scope, thisObj, args);
      break;
    case 8:
      result = enableSubmitAfterError(this, cx, scope, thisObj, args);
      break;
    case 9:
      result = saveIfValid(this, cx, scope, thisObj, args);
      break;
    default:
      result = runScript(this, cx, scope, thisObj, args);
    }
    return result;
  }

  /**
   * Runs the script with the scope serving as both scope and this; args is null, and runScript
   * does not read it.
   */
  @Override
  public final Object exec(Context cx, Scriptable scope)
  {
    return call(cx, scope, scope, null);
  }

  /**
   * 0 means Rhino's default JavaScript language version.
   */
  @Override
  public int getLanguageVersion()
  {
    return 0;
  }

  /**
   * Every id yields the empty name, so all these functions are anonymous.
   */
  @Override
  public String getFunctionName()
  {
    String s;
    switch (this.funcId) {
    default:
      s = "";
    }
    return s;
  }

  /**
   * Only ids 2 and 5 declare a parameter, e and data; the other ids receive arguments without
   * naming them.
   */
  @Override
  public int getParamCount()
  {
    int count;
    switch (this.funcId) {
    case 2:
      count = 1;
      break;
    case 5:
      count = 1;
      break;
    default:
      count = 0;
    }
    return count;
  }

  /**
   * The count of parameters plus declared variables for each id, matching the names that
   * getParamOrVarName gives.
   */
  @Override
  public int getParamAndVarCount()
  {
    int count;
    switch (this.funcId) {
    case 1:
      count = 16;
      break;
    case 2:
      count = 2;
      break;
    case 4:
      count = 3;
      break;
    case 5:
      count = 1;
      break;
    case 9:
      count = 2;
      break;
    default:
      count = 0;
    }
    return count;
  }

  /**
   * Index 0 lands in each inner default, for example win for id 1 and e for id 2; ids 3, 6, 7 and
   * 8 have no names and return null.
   */
  @Override
  public String getParamOrVarName(int index)
  {
    String v;
    switch (this.funcId) {
    case 1:
      switch (index) {
      case 1:
        v = "params";
        break;
      case 2:
        v = "table";
        break;
      case 3:
        v = "row_provider";
        break;
      case 4:
        v = "post_provider_text";
        break;
      case 5:
        v = "post_provider";
        break;
      case 6:
        v = "row_contact";
        break;
      case 7:
        v = "post_contact_text";
        break;
      case 8:
        v = "post_contact";
        break;
      case 9:
        v = "row_submit";
        break;
      case 10:
        v = "post_submit";
        break;
      case 11:
        v = "tableData";
        break;
      case 12:
        v = "userinfo";
        break;
      case 13:
        v = "products";
        break;
      case 14:
        v = "n";
        break;
      case 15:
        v = "actitem";
        break;
      default:
        v = "win"; } break;
    case 2:
      switch (index) {
      case 1:
        v = "rdata";
        break;
      default:
        v = "e"; } break;
    case 3:
      v = null;
      break;
    case 4:
      switch (index) {
      case 1:
        v = "v_tel";
        break;
      case 2:
        v = "post_data";
        break;
      default:
        v = "v_name"; } break;
    case 5:
      v = "data";
      break;
    case 9:
      switch (index) {
      case 1:
        v = "v_tel";
        break;
      default:
        v = "v_name"; } break;
    default:
      v = null;
    }
    return v;
  }

  /**
   * Every path ends at the same return, so no parameter or variable of any id is reported as
   * const.
   */
  @Override
  public boolean getParamOrVarConst(int index)
  {
    switch (this.funcId) {
    case 1:
      switch (index) {
      default:
      }
    case 2:
      switch (index) {
      default:
      }
    case 4:
      switch (index) {
      default:
      }
    case 9:
      switch (index) {
      default:
      } break;
    }
    return false;
  }
}
