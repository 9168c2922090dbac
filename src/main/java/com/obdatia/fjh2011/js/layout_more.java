/*
 * Runs one script page as a set of Rhino function objects that share this class and differ only by
 * functionId. The first call goes through doTopCall and then dispatches by id. The top-level step
 * runs two include files and loadConfig, then builds the page-body function and calls it at once.
 * The body fills the current window with a three-row table and registers a click function whose
 * parent scope is the body's own activation. The click function reads win, currentTab and table by
 * name from that scope and opens a new window in the current tab for any row that names a layoutjs
 * file.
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

// Compiled "more" page script: function id 0 is the top-level script,
// 1 the page body that builds the table, 2 the table's click listener.
public class layout_more extends NativeFunction
    implements Script
{

    /**
     * Top-level script (id 0). The includes and loadConfig run before the body is built, because
     * the body and the click function look up GlobalFunc, ColorTheme and Ti by name in this same
     * scope.
     */
    private static Object runScript(layout_more function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Declares the script's top-level names in scope before any statement runs.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        // getPropFunctionAndThis saves Ti as the call's this object, and lastStoredScriptable
        // reads it back, so each lookup must come directly before its call.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "common.js", context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "global_func.js", context, scope);
        // Resolved by name at this point, after both includes have run.
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "GlobalFunc"), "loadConfig", context, scope);
        // The body's parent scope is the top-level scope, and its outer link points back at this
        // script; the click function later copies the same link.
        layout_more body = new layout_more(scope, context, 1);
        body.outer = function;
        // Calls the body with no arguments and returns its result, which is undefined.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(body, context), ScriptRuntime.lastStoredScriptable(context), context, scope);
    }

    /**
     * Page body (id 1). Its four variables are stored in an activation object, not in Java locals,
     * because the click function is created over that activation and reads them by name after this
     * method returns.
     */
    private static Object createTableWindow(layout_more function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // The finally block always makes the matching exit, so a UI call that throws still
        // restores the context's activation chain.
        ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            // bind finds the scope that declares win, and setName stores Ti.UI.currentWindow
            // there.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "currentWindow", context, activation), context, activation, "win");
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "currentTab"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "currentTab", context, activation), context, activation, "currentTab");
            // Sets the window title and bar color. barColor is read from ColorTheme each time the
            // body runs.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "GlobalFunc"), "setAttr", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "win"), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "barColor"
            }, new Object[] {
                "\u66F4\u591A", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "ColorTheme"), "barColor", context, activation)
            }, new int[] {
                0, 0
            }, context, activation), context, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "table"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableView", context, activation), context, activation, "table");
            // Each row carries a layoutjs file name. Only the third row adds params, an object
            // with one url, which the click function passes on to the new window.
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tableData"), OptRuntime.newArrayLiteral(new Object[] {
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "hasChild", "color", "layoutjs"
                }, new Object[] {
                    "\u5C55\u4F1A\u52A8\u6001", Boolean.TRUE, "#000", "layout_notification.js"
                }, new int[] {
                    0, 0, 0, 0
                }, context, activation),
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "hasChild", "color", "layoutjs"
                }, new Object[] {
                    "\u5173\u4E8E\u6211\u4EEC", Boolean.TRUE, "#000", "layout_about.js"
                }, new int[] {
                    0, 0, 0, 0
                }, context, activation),
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "hasChild", "color", "params", "layoutjs"
                }, new Object[] {
                    "\u57CE\u5E02\u95E8\u6237", Boolean.TRUE, "#000", ScriptRuntime.newObjectLiteral(new Object[] {
                        "url"
                    }, new Object[] {
                        "http://www.portal.example"
                    }, new int[] {
                        0
                    }, context, activation), "layout_browser.js"
                }, new int[] {
                    0, 0, 0, 0, 0
                }, context, activation)
            }, null, 0, context, activation), context, activation, "tableData");
            // The data is set before the table is added to the window and before the listener is
            // attached.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "table"), "setData", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "tableData"), context, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "table"), context, activation);
            // The listener function and its this object are held in locals so the click function
            // can be built before the call.
            Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "table"), "addEventListener", context, activation);
            Scriptable tableThis = ScriptRuntime.lastStoredScriptable(context);
            // Its parent is the activation rather than the top scope, which is how the click
            // function can still see currentTab and win.
            layout_more rowClick = new layout_more(activation, context, 2);
            rowClick.outer = function.outer;
            OptRuntime.call2(addEventListener, tableThis, "click", rowClick, context, activation);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Click listener (id 2), called with the event object. If it gets no argument, padArguments
     * fills slot 0 with undefined.
     */
    private static Object onRowClick(layout_more function, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = function.getParentScope();
        Object callArgs[] = args;
        if(callArgs.length < 1)
            callArgs = ScriptRuntime.padArguments(args, 1);
        Object event = callArgs[0];
        // Property reads here use the listener's parent scope, the body's activation, not the
        // scope passed in.
        Object rowData = ScriptRuntime.getObjectProp(event, "rowData", context, parentScope);
        // Only a truthy layoutjs opens a window, so a missing, empty or null value makes the click
        // do nothing. All three rows built by the body pass this test.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(rowData, "layoutjs", context)))
        {
            // url comes from the row's layoutjs and params from the row's params. For example, the
            // third row opens layout_browser.js with params holding its url, while the first two
            // pass undefined params.
            Object childWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "url", "navBarHidden", "barColor", "params"
            }, new Object[] {
                ScriptRuntime.getObjectProp(rowData, "layoutjs", context, parentScope), Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "ColorTheme"), "barColor", context, parentScope), ScriptRuntime.getObjectProp(rowData, "params", context, parentScope)
            }, new int[] {
                0, 0, 0, 0
            }, context, parentScope), context, parentScope);
            // currentTab comes from the body's activation, so the window opens, animated, in the
            // tab that was current when the page was built.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "currentTab"), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), childWindow, ScriptRuntime.newObjectLiteral(new Object[] {
                "animated"
            }, new Object[] {
                Boolean.TRUE
            }, new int[] {
                0
            }, context, parentScope), context, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * The no-argument form, used by main to create the top-level script with id 0.
     */
    public layout_more()
    {
        functionId = 0;
    }

    public layout_more(Scriptable scriptable, Context context, int i)
    {
        functionId = i;
        // Only id 2 has its own init path, but both paths do the same work. Ids 0 and 1 take the
        // default.
        switch(i)
        {
        case 2: // '\002'
            initRowClick(context, scriptable);
            break;

        default:
            initDefault(context, scriptable);
            break;
        }
    }

    private final void initDefault(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initRowClick(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    public static void main(String args[])
    {
        // Passes the top-level script to TiScriptRunner as the program entry point.
        TiScriptRunner.main(new layout_more(), args);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object obj;
        // On the first entry into compiled code, doTopCall sets up top-call state and calls back
        // into this method, which then reaches the switch.
        if(!ScriptRuntime.hasTopCall(context))
            obj = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        else
        switch(functionId)
        {
        case 1: // '\001'
            obj = createTableWindow(this, context, scope, thisObj, args);
            break;

        case 2: // '\002'
            obj = onRowClick(this, context, scope, thisObj, args);
            break;

        default:
            obj = runScript(this, context, scope, thisObj, args);
            break;
        }
        return obj;
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable)
    {
        // Running as a script is a call with the scope as both parent and this, and with a null
        // argument array.
        return call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName()
    {
        String s;
        // Every id, including the default, returns an empty name.
        switch(functionId)
        {
        default:
            s = "";
            break;
        }
        return s;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // These counts match the names in getParamOrVarName: four variables for the body, and the
        // event parameter plus two variables for the listener.
        int i;
        switch(functionId)
        {
        case 1: // '\001'
            i = 4;
            break;

        case 2: // '\002'
            i = 3;
            break;

        default:
            i = 0;
            break;
        }
        return i;
    }

    @Override
    public int getParamCount()
    {
        int i;
        switch(functionId)
        {
        // Only the listener takes a parameter, the click event. Its other two slots are variables.
        case 1: // '\001'
            i = 0;
            break;

        case 2: // '\002'
            i = 1;
            break;

        default:
            i = 0;
            break;
        }
        return i;
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
        case 1: // '\001'
            switch(i)
            {
            default:
                break;
            }
            break;

        case 2: // '\002'
            switch(i)
            {
            default:
                break;
            }
            break;

        default:
            return false;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int i)
    {
        String s;
        switch(functionId)
        {
        case 1: // '\001'
            // Index 0, and any index not listed, maps to win.
            switch(i)
            {
            default:
                s = "win";
                break;

            case 1: // '\001'
                s = "currentTab";
                break;

            case 2: // '\002'
                s = "table";
                break;

            case 3: // '\003'
                s = "tableData";
                break;
            }
            break;

        case 2: // '\002'
            switch(i)
            {
            // Index 0 is the listener's single parameter, the event.
            default:
                s = "e";
                break;

            case 1: // '\001'
                s = "rdata";
                break;

            case 2: // '\002'
                s = "swin";
                break;
            }
            break;

        default:
            // The top-level script has no parameters or variables, so no name is returned.
            s = null;
            break;
        }
        return s;
    }

    /**
     * Chooses which of the three bodies call runs and which counts and names the metadata methods
     * report. It is set only in the constructors.
     */
    private int functionId;
    private Object regexps[];
    /**
     * Link to the top-level script. Each nested function gets it right after it is built.
     */
    private layout_more outer;
}
