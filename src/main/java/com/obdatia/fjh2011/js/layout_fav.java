/*
 * Builds a Titanium window that lists favourite items in a table, reloads that list when the
 * Android activity resumes, and opens a detail window for a tapped row. One class stands for five
 * script functions, chosen by id. Id 0 is the top-level script: it includes two scripts, loads
 * config and immediately calls the id 1 function. Id 1 binds win, currentTab, table, loadFav and
 * activity in its activation scope and registers the id 3 click handler and the id 4 resume
 * handler, while id 2 fills the table. Functions 2, 3 and 4 get the id 1 activation as their
 * parent scope and look up table, currentTab and loadFav by name there, so id 1 must run before
 * any of them is called.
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
 * Each instance is one callable script function, and every entry goes through call, which
 * dispatches on id to a static body; the metadata getters answer per id in the same way.
 */
public class layout_fav
extends NativeFunction
implements Script
{
    // top-level script instance shared by all nested functions
    private layout_fav outer;
    private Object[] regexps;
    // selects which compiled function this instance runs
    private int id;

    /**
     * Body of the top-level script (id 0). It creates the id 1 function with the current scope as
     * parent and returns whatever that call returns, which is undefined.
     */
    private static Object runScript(layout_fav self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Sets up the top-level script on the scope before any name lookups; exec passes the scope
        // itself as thisObj.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        // Each include resolves Ti.include, takes the receiver stored by getPropFunctionAndThis
        // through lastStoredScriptable, and passes one file name; common.js is included before
        // global_func.js.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "common.js", context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "global_func.js", context, scope);
        // GlobalFunc is looked up by name only after both includes have run; if the name cannot be
        // resolved, the lookup throws and the window is never built.
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "GlobalFunc"), "loadConfig", context, scope);
        // The id 1 function gets the top-level scope as its parent, and outer is set so that it
        // can pass the top-level instance on to the functions it creates.
        layout_fav windowFunction = new layout_fav(scope, context, 1);
        windowFunction.outer = self;
        // Calls the new function straight away with no arguments.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(windowFunction, context), ScriptRuntime.lastStoredScriptable(context), context, scope);
    }

    /**
     * Body of id 1. It runs inside its own activation scope, and every variable it binds there
     * stays reachable to the nested functions 2, 3 and 4 after it returns. In the shown code it
     * never calls loadFav, so rows appear only when the resume listener runs.
     */
    private static Object buildWindow(layout_fav self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation holds the five slots that getParamAndVarCount and getParamOrVarName
        // report for id 1. Entering it pushes it onto the context, and the finally block pops it
        // even if a Titanium call throws.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, activation);
        try {
            // loadFav is created with this activation as parent, so it finds table by name.
            // initFunction binds it under the name from getFunctionName, which is "loadFav" for id
            // 2 and is the name resume later calls.
            layout_fav loadFavFunction = new layout_fav(activation, context, 2);
            loadFavFunction.outer = self.outer;
            OptRuntime.initFunction(loadFavFunction, 1, activation, context);
            Object win = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "currentWindow", context, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "win"), win, context, activation, "win");
            // Uses Ti.UI.currentTab when it is truthy and otherwise falls back to win.currentTab;
            // the Ti.UI property is read twice, once for the test and once for the value.
            Object currentTab = ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "currentTab", context, activation)) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "currentTab", context, activation) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "currentTab", context, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "currentTab"), currentTab, context, activation, "currentTab");
            // Calls GlobalFunc.setAttr(win, {title, barColor}) with a fixed title string and the
            // bar colour taken from ColorTheme.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "GlobalFunc"), "setAttr", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor"}, new Object[]{"\u6536\u85cf\u5939", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "ColorTheme"), "barColor", context, activation)}, new int[]{0, 0}, context, activation), context, activation);
            // The table is bound under the name table and then added to win; loadFav later
            // resolves that same name to call setData.
            Object table = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableView", context, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "table"), table, context, activation, "table");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "table"), context, activation);
            // The receiver must be read from lastStoredScriptable right after
            // getPropFunctionAndThis, before constructing the handler, because a later lookup
            // would overwrite the stored value.
            Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "table"), "addEventListener", context, activation);
            Scriptable tableThis = ScriptRuntime.lastStoredScriptable(context);
            layout_fav clickHandler = new layout_fav(activation, context, 3);
            clickHandler.outer = self.outer;
            // Rows are tapped through the id 3 function, which reads rowData.params from the
            // event.
            OptRuntime.call2(tableAddListener, tableThis, "click", clickHandler, context, activation);
            // Registers the id 4 function for the current Android activity's "resume" event,
            // stored as activity; each resume reloads the list.
            Object activity = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "Android", context, activation), "currentActivity", context, activation);
            ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "activity"), activity, context, activation, "activity");
            Callable activityAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "activity"), "addEventListener", context, activation);
            Scriptable activityThis = ScriptRuntime.lastStoredScriptable(context);
            layout_fav resumeListener = new layout_fav(activation, context, 4);
            resumeListener.outer = self.outer;
            OptRuntime.call2(activityAddListener, activityThis, "resume", resumeListener, context, activation);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Body of id 2. It asks GlobalFunc.getFavList for the list, builds one row per element and
     * replaces the table data in one setData call. With an empty list the loop does not run and
     * setData receives an empty array, which clears the table.
     */
    private static Object loadFav(layout_fav self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names are resolved in the parent scope, the id 1 activation, rather than in the scope
        // passed by the caller.
        Scriptable parentScope = self.getParentScope();
        Object list = OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "GlobalFunc"), "getFavList", context, parentScope);
        Scriptable tableData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, parentScope);
        // The index is a boxed double starting at zero, and list.length is read again on every
        // test. For a list of two items, i takes the values 0 and 1, two rows are pushed, and the
        // test fails at 2.
        Double i = OptRuntime.zeroObj;
        while (ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(list, "length", context, parentScope))) {
            Object item = ScriptRuntime.getObjectElem(list, i, context, parentScope);
            // Row with hasChild, className "exitem" and params {id: item.id}; openExhibition
            // passes these params on to the detail window.
            Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"hasChild", "params", "className"}, new Object[]{Boolean.TRUE, ScriptRuntime.newObjectLiteral(new Object[]{"id"}, new Object[]{ScriptRuntime.getObjectElem(item, "id", context, parentScope)}, new int[]{0}, context, parentScope), "exitem"}, new int[]{0, 0, 0}, context, parentScope), context, parentScope);
            Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className", "shadowOffset"}, new Object[]{ScriptRuntime.getObjectElem(item, "title", context, parentScope), "exitemtitle", ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{OptRuntime.oneObj, OptRuntime.oneObj}, new int[]{0, 0}, context, parentScope)}, new int[]{0, 0, 0}, context, parentScope), context, parentScope);
            // Booth text is a fixed prefix joined to item.booth by script addition, so a missing
            // booth is added as the text "undefined".
            Object boothLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u5c55\u4f4d: ", ScriptRuntime.getObjectElem(item, "booth", context, parentScope)), "exitembooth"}, new int[]{0, 0}, context, parentScope), context, parentScope);
            // When item.price is falsy (0, empty string, null or undefined), a fixed fallback
            // string is shown after the prefix. For example, price 25 gives the prefix followed by
            // 25, while price 0 gives the fallback.
            Object priceLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u4ef7\u683c: ", ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(item, "price", context, parentScope)) ? ScriptRuntime.getObjectElem(item, "price", context, parentScope) : "\u672a\u77e5"), "exitemprice"}, new int[]{0, 0}, context, parentScope), context, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), titleLabel, context, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), boothLabel, context, parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), priceLabel, context, parentScope);
            // Rows are collected in a plain array first, so the table is updated once, after the
            // loop.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableData, "push", context, parentScope), ScriptRuntime.lastStoredScriptable(context), row, context, parentScope);
            // Increments by converting the boxed index to a number, adding 1.0 and boxing the
            // result again.
            i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0);
        }
        // table must already be bound by id 1; otherwise the name lookup throws.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "table"), "setData", context, parentScope), ScriptRuntime.lastStoredScriptable(context), tableData, context, parentScope);
        return Undefined.instance;
    }

    /**
     * Body of id 3, the row click handler. It opens layout_exhibition_view.js in the current tab
     * and passes the tapped row's params on.
     */
    private static Object openExhibition(layout_fav self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        // Pads a call with no arguments to one undefined argument, so args[0] can be read. Reading
        // rowData from undefined then raises a script error.
        args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object e = args[0];
        // params is the {id} object attached to the row in loadFav.
        Object params = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", context, parentScope), "params", context, parentScope);
        // The new window takes its background and bar colours from ColorTheme and receives params
        // unchanged.
        Object window = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_view.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "ColorTheme"), "exhibitionWinColor", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "ColorTheme"), "barColor", context, parentScope), params}, new int[]{0, 0, 0, 0, 0}, context, parentScope), context, parentScope);
        // Opens through the currentTab chosen in id 1, with animation on.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "currentTab"), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), window, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, context, parentScope), context, parentScope);
        return Undefined.instance;
    }

    /**
     * Body of id 4, the resume handler. The event argument is padded and read but not used.
     */
    private static Object resume(layout_fav self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        args = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
        Object e = args[0];
        // Resolves loadFav by name from the id 1 activation, where initFunction bound it, and
        // calls it with no arguments to rebuild the rows.
        OptRuntime.callName0("loadFav", context, parentScope);
        return Undefined.instance;
    }

    /**
     * Top-level script instance with id 0. It does not set up a parent scope, since runScript gets
     * its scope from exec or call.
     */
    public layout_fav() {
        this.id = 0;
    }

    /**
     * Creates nested function n with the given scope as parent; outer is left for the caller to
     * set.
     */
    public layout_fav(Scriptable scope, Context context, int n) {
        this.id = n;
        // Ids 2, 3 and 4 have their own init methods; id 1 and any other value take the default
        // branch. All four init methods do the same setup.
        switch (n) {
            case 2: {
                this.init2(context, scope);
                break;
            }
            case 3: {
                this.init3(context, scope);
                break;
            }
            case 4: {
                this.init4(context, scope);
                break;
            }
            default: {
                this.init1(context, scope);
            }
        }
    }

    private final void init1(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void init2(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void init3(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    private final void init4(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Dispatches on id to one of the five bodies. id 0 and any unknown id run the top-level
     * script.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        switch (this.id) {
            default: {
                // When no top-level call is active on this context, doTopCall sets one up and
                // comes back through this method; the same guard repeats in every branch.
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
                return runScript(this, context, scope, thisObj, args);
            }
            case 1: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
                return buildWindow(this, context, scope, thisObj, args);
            }
            case 2: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
                return loadFav(this, context, scope, thisObj, args);
            }
            case 3: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
                return openExhibition(this, context, scope, thisObj, args);
            }
            case 4: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
                return resume(this, context, scope, thisObj, args);
            }
        }
    }

    /**
     * Entry point handing the top-level instance and the arguments to TiScriptRunner.
     */
    public static void main(String[] arrstring) {
        TiScriptRunner.main(new layout_fav(), arrstring);
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs the top-level body with the scope as both scope and thisObj; args is null, which
        // runScript never reads.
        return this.call(context, scope, scope, null);
    }

    /**
     * Only id 2 reports a name, "loadFav", which initFunction binds in the id 1 activation; every
     * other id is anonymous.
     */
    @Override
    public String getFunctionName() {
        switch (this.id) {
            case 0: {
                return "";
            }
            case 1: {
                return "";
            }
            case 2: {
                return "loadFav";
            }
            case 3: {
                return "";
            }
            case 4: {
                return "";
            }
        }
        return "";
    }

    /**
     * Slot counts per id match the names getParamOrVarName gives: 5 for id 1, 8 for id 2, 3 for id
     * 3, 1 for id 4 and none for the top level.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.id) {
            case 0: {
                return 0;
            }
            case 1: {
                return 5;
            }
            case 2: {
                return 8;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Every slot of every id reports as not constant.
     */
    @Override
    public boolean getParamOrVarConst(int n) {
        switch (this.id) {
            case 1: {
                switch (n) {
                    default: {
                        return false;
                    }
                }
            }
            case 2: {
                switch (n) {
                    default: {
                        return false;
                    }
                }
            }
            case 3: {
                switch (n) {
                    default: {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps a slot index to its name for the current id, with index 0 on the default branch; an
     * index past the count also falls to default and returns the first name. Id 0 returns null.
     */
    @Override
    public String getParamOrVarName(int n) {
        switch (this.id) {
            case 0: {
                return null;
            }
            case 1: {
                switch (n) {
                    default: {
                        return "win";
                    }
                    case 1: {
                        return "currentTab";
                    }
                    case 2: {
                        return "table";
                    }
                    case 3: {
                        return "loadFav";
                    }
                    case 4: {
                        return "activity";
                    }
                }
            }
            case 2: {
                switch (n) {
                    default: {
                        return "favList";
                    }
                    case 1: {
                        return "tableData";
                    }
                    case 2: {
                        return "n";
                    }
                    case 3: {
                        return "item";
                    }
                    case 4: {
                        return "data";
                    }
                    case 5: {
                        return "title";
                    }
                    case 6: {
                        return "desc";
                    }
                    case 7: {
                        return "price";
                    }
                }
            }
            case 3: {
                switch (n) {
                    default: {
                        return "e";
                    }
                    case 1: {
                        return "params";
                    }
                    case 2: {
                        return "swin";
                    }
                }
            }
            case 4: {
                return "e";
            }
        }
        return null;
    }

    /**
     * Only the click and resume handlers (ids 3 and 4) declare a parameter, the event e; the rest
     * take none.
     */
    @Override
    public int getParamCount() {
        switch (this.id) {
            case 0: {
                return 0;
            }
            case 1: {
                return 0;
            }
            case 2: {
                return 0;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns the same constant for every id.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }
}
