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
 * Runs one of five bodies chosen by id: 0 is the top-level script, 1 builds the window, 2 is
 * loadFav, 3 is the table click handler and 4 is the activity resume handler.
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
     * Top-level body. This instance becomes the shared outer of every nested function.
     */
    private static Object runScript(layout_fav layout_fav2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        // Declares the script's top-level names in the scope before any statement runs.
        ScriptRuntime.initScript(layout_fav2, scriptable2, context, scriptable, false);
        // common.js and global_func.js are included before the next line, because GlobalFunc is
        // looked up by name and must already be defined.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "common.js", context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "global_func.js", context, scriptable);
        OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "loadConfig", context, scriptable);
        // Function 1 is created and called at once with no arguments, so all window state lives in
        // its activation scope and not in the global scope.
        layout_fav layout_fav3 = new layout_fav(scriptable, context, 1);
        layout_fav3.outer = layout_fav2;
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(layout_fav3, context), ScriptRuntime.lastStoredScriptable(context), context, scriptable);
    }

    /**
     * Holds win, currentTab, table, loadFav and activity as locals, which matches
     * getParamAndVarCount of 5 for id 1.
     */
    private static Object buildWindow(layout_fav layout_fav2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        // The nested functions below use this activation as their parent scope. That is how
        // loadFav, the click handler and the resume handler resolve win, table and currentTab by
        // name.
        Scriptable scriptable3 = ScriptRuntime.createFunctionActivation(layout_fav2, layout_fav2.getParentScope(), objectArray);
        ScriptRuntime.enterActivationFunction(context, scriptable3);
        try {
            layout_fav layout_fav3 = new layout_fav(scriptable3, context, 2);
            layout_fav3.outer = layout_fav2.outer;
            // Defines loadFav in the activation before any statement, so the resume handler can
            // call it by name whenever the event fires.
            OptRuntime.initFunction(layout_fav3, 1, scriptable3, context);
            Object object = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "currentWindow", context, scriptable3);
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable3, "win"), object, context, scriptable3, "win");
            // Uses Ti.UI.currentTab when it is truthy and falls back to win.currentTab otherwise.
            // openExhibition opens its window through this tab.
            Object object2 = ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "currentTab", context, scriptable3)) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "currentTab", context, scriptable3) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "win"), "currentTab", context, scriptable3);
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable3, "currentTab"), object2, context, scriptable3, "currentTab");
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable3, "GlobalFunc"), "setAttr", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable3, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor"}, new Object[]{"\u6536\u85cf\u5939", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "ColorTheme"), "barColor", context, scriptable3)}, new int[]{0, 0}, context, scriptable3), context, scriptable3);
            Object object4 = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "createTableView", context, scriptable3);
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable3, "table"), object4, context, scriptable3, "table");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable3, "win"), "add", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable3, "table"), context, scriptable3);
            Callable object6 = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable3, "table"), "addEventListener", context, scriptable3);
            Scriptable scriptable4 = ScriptRuntime.lastStoredScriptable(context);
            layout_fav layout_fav4 = new layout_fav(scriptable3, context, 3);
            layout_fav4.outer = layout_fav2.outer;
            // The click handler is bound with the activation as its parent. The event object it
            // receives carries the tapped row as rowData.
            OptRuntime.call2(object6, scriptable4, "click", layout_fav4, context, scriptable3);
            Object object8 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "Android", context, scriptable3), "currentActivity", context, scriptable3);
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable3, "activity"), object8, context, scriptable3, "activity");
            Callable object9 = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable3, "activity"), "addEventListener", context, scriptable3);
            Scriptable scriptable5 = ScriptRuntime.lastStoredScriptable(context);
            // The table is filled only by this resume listener. Nothing in this body calls loadFav
            // directly.
            layout_fav layout_fav5 = new layout_fav(scriptable3, context, 4);
            layout_fav5.outer = layout_fav2.outer;
            OptRuntime.call2(object9, scriptable5, "resume", layout_fav5, context, scriptable3);
            return Undefined.instance;
        }
        finally {
            // Runs even when a step above throws, so the activation is always popped.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Has no activation of its own. Names resolve through the parent scope, which is the
     * activation of function 1, so "table" is that window's table.
     */
    private static Object loadFav(layout_fav layout_fav2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        Scriptable scriptable3 = layout_fav2.getParentScope();
        Object object2 = OptRuntime.callProp0(ScriptRuntime.name(context, scriptable3, "GlobalFunc"), "getFavList", context, scriptable3);
        // Starts a fresh array on every call. setData then replaces all rows, so repeated resumes
        // never duplicate rows.
        Scriptable scriptable4 = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable3);
        Double d = OptRuntime.zeroObj;
        // length is read again on every pass. An empty list skips the loop and clears the table. A
        // null or undefined list makes the length lookup throw.
        while (ScriptRuntime.cmp_LT(d, ScriptRuntime.getObjectProp(object2, "length", context, scriptable3))) {
            Object object3 = ScriptRuntime.getObjectElem(object2, d, context, scriptable3);
            // params.id keeps the item's id on the row, and openExhibition reads it back from
            // e.rowData.params.
            Object object4 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "createTableViewRow", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"hasChild", "params", "className"}, new Object[]{Boolean.TRUE, ScriptRuntime.newObjectLiteral(new Object[]{"id"}, new Object[]{ScriptRuntime.getObjectElem(object3, "id", context, scriptable3)}, new int[]{0}, context, scriptable3), "exitem"}, new int[]{0, 0, 0}, context, scriptable3), context, scriptable3);
            Object object5 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "createLabel", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className", "shadowOffset"}, new Object[]{ScriptRuntime.getObjectElem(object3, "title", context, scriptable3), "exitemtitle", ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{OptRuntime.oneObj, OptRuntime.oneObj}, new int[]{0, 0}, context, scriptable3)}, new int[]{0, 0, 0}, context, scriptable3), context, scriptable3);
            Object object6 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "createLabel", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u5c55\u4f4d: ", ScriptRuntime.getObjectElem(object3, "booth", context, scriptable3)), "exitembooth"}, new int[]{0, 0}, context, scriptable3), context, scriptable3);
            // Any falsy price, including 0, an empty string or a missing price, shows the fixed
            // fallback text instead of the value.
            Object object7 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "createLabel", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u4ef7\u683c: ", ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(object3, "price", context, scriptable3)) ? ScriptRuntime.getObjectElem(object3, "price", context, scriptable3) : "\u672a\u77e5"), "exitemprice"}, new int[]{0, 0}, context, scriptable3), context, scriptable3);
            // Labels are added in the order title, booth, price.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(object4, "add", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), object5, context, scriptable3);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(object4, "add", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), object6, context, scriptable3);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(object4, "add", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), object7, context, scriptable3);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(scriptable4, "push", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), object4, context, scriptable3);
            // The index is a JavaScript number boxed as Double. For example, 0 becomes 1.0 after
            // the first row.
            d = OptRuntime.wrapDouble(ScriptRuntime.toNumber(d) + 1.0);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable3, "table"), "setData", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), scriptable4, context, scriptable3);
        return Undefined.instance;
    }

    private static Object openExhibition(layout_fav layout_fav2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        Scriptable scriptable3 = layout_fav2.getParentScope();
        // Pads to one argument, so a call without an event gives undefined, and the rowData lookup
        // then throws.
        Object[] objectArray2 = objectArray.length < 1 ? ScriptRuntime.padArguments(objectArray, 1) : objectArray;
        Object object = objectArray2[0];
        Object object3 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(object, "rowData", context, scriptable3), "params", context, scriptable3);
        // Passes the row's params object unchanged to layout_exhibition_view.js as the new
        // window's params.
        Object object4 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "Ti"), "UI", context, scriptable3), "createWindow", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_view.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "ColorTheme"), "exhibitionWinColor", context, scriptable3), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable3, "ColorTheme"), "barColor", context, scriptable3), object3}, new int[]{0, 0, 0, 0, 0}, context, scriptable3), context, scriptable3);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable3, "currentTab"), "open", context, scriptable3), ScriptRuntime.lastStoredScriptable(context), object4, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, context, scriptable3), context, scriptable3);
        return Undefined.instance;
    }

    /**
     * The event argument is accepted but not used. Each resume rebuilds the whole list.
     */
    private static Object resume(layout_fav layout_fav2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        Scriptable scriptable3 = layout_fav2.getParentScope();
        Object[] objectArray2 = objectArray.length < 1 ? ScriptRuntime.padArguments(objectArray, 1) : objectArray;
        Object object = objectArray2[0];
        // loadFav is resolved by name from the parent scope, which is the activation of function
        // 1.
        OptRuntime.callName0("loadFav", context, scriptable3);
        return Undefined.instance;
    }

    public layout_fav() {
        // id 0 is the top-level script that main and exec run.
        this.id = 0;
    }

    /**
     * id is set before init, because call and the metadata getters depend on it. Any id other than
     * 2, 3 or 4 goes through init1.
     */
    public layout_fav(Scriptable scriptable, Context context, int n) {
        this.id = n;
        switch (n) {
            case 2: {
                this.init2(context, scriptable);
                break;
            }
            case 3: {
                this.init3(context, scriptable);
                break;
            }
            case 4: {
                this.init4(context, scriptable);
                break;
            }
            default: {
                this.init1(context, scriptable);
            }
        }
    }

    private final void init1(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    private final void init2(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    private final void init3(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    private final void init4(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Every branch first makes sure a top-level call is in progress. doTopCall sets one up and
     * calls back into this method, which then reaches the body.
     */
    @Override
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        switch (this.id) {
            default: {
                // Any id not listed below, including 0, runs the top-level script.
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scriptable, scriptable2, objectArray);
                return runScript(this, context, scriptable, scriptable2, objectArray);
            }
            case 1: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scriptable, scriptable2, objectArray);
                return buildWindow(this, context, scriptable, scriptable2, objectArray);
            }
            case 2: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scriptable, scriptable2, objectArray);
                return loadFav(this, context, scriptable, scriptable2, objectArray);
            }
            case 3: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scriptable, scriptable2, objectArray);
                return openExhibition(this, context, scriptable, scriptable2, objectArray);
            }
            case 4: {
                if (!ScriptRuntime.hasTopCall(context)) return ScriptRuntime.doTopCall(this, context, scriptable, scriptable2, objectArray);
                return resume(this, context, scriptable, scriptable2, objectArray);
            }
        }
    }

    /**
     * Starts the top-level script (id 0) through TiScriptRunner.
     */
    public static void main(String[] arrstring) {
        TiScriptRunner.main(new layout_fav(), arrstring);
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable) {
        // The scope serves as both scope and this, and the arguments are null. runScript never
        // reads its arguments.
        return this.call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName() {
        // Only function 2 has a name, loadFav. The others are anonymous.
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

    @Override
    public int getParamAndVarCount() {
        // Slot counts per function. They must match the names that getParamOrVarName returns for
        // the same id.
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

    @Override
    public boolean getParamOrVarConst(int n) {
        // No parameter or variable is declared const in any function.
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

    @Override
    public String getParamOrVarName(int n) {
        // Names by slot index. The default branch answers slot 0 and also any index outside the
        // listed cases.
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

    @Override
    public int getParamCount() {
        // Only the two event handlers (3 and 4) declare a parameter, the event.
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

    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }
}
