/*
 * Drives an exhibitor detail window in a Titanium app through Rhino. One class serves as the
 * top-level script, the window builder and three click handlers, and the id field picks which body
 * call runs. The script body (id 0) includes the shared scripts, loads configuration and calls the
 * builder (id 1). The builder looks the exhibitor up by the window's params.id, fills a grouped
 * table with header, description and discount rows, and registers handlers for the favourite
 * button (id 2), the map button (id 3) and table clicks (id 4). The handlers are created with the
 * builder's activation as their parent scope, so they read item, favLabel and currentTab by name
 * from it after the builder has returned.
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
 * The exhibitor detail window, opened with params {id} from the exhibitor lists, the activities and
 * the favourites. It shows the exhibitor's title, booth, price and description with the
 * layout_exhibition_view styles; 收藏 adds it to the favourites or takes it out, 地图 opens the map
 * with its booth marked, and the row 申请优惠 opens the discount form.
 */
public class layout_exhibition_view
extends NativeFunction
implements Script {
    // selects which compiled function this instance runs
    private int id;

    /**
     * Builds the builder or a handler instance. Ids 2, 3 and 4 take their own init branch, and
     * every other id, 1 included, takes the default branch. Each branch only calls
     * initScriptFunction, which sets the parent scope and prototype, so scope must be the one the
     * function's free names are looked up in.
     */
    public layout_exhibition_view(Scriptable scope, Context context, int n) {
        this.id = n;
        switch (n) {
            default: {
                this.init1(context, scope);
                return;
            }
            case 2: {
                this.init2(context, scope);
                return;
            }
            case 3: {
                this.init3(context, scope);
                return;
            }
            case 4: {
                this.init4(context, scope);
            }
        }
    }

    /**
     * Top-level instance with id 0 and no scope set; exec supplies the scope when the script runs,
     * and call sends id 0 to runScript.
     */
    public layout_exhibition_view() {
        this.id = 0;
    }

    /**
     * Entry point that hands a fresh top-level instance to TiScriptRunner.main together with the
     * command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new layout_exhibition_view(), args);
    }

    /**
     * Runs the whole script with scope serving as both the lookup scope and this; args is null
     * because the top-level body never reads it.
     */
    @Override
    public final Object exec(Context context, Scriptable scope) {
        return this.call(context, scope, scope, null);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without a top call in progress on this context, doTopCall sets one up and re-enters
        // call, so the switch below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args, false);
        }
        // id picks the body: 1 builds the window, 2 to 4 are the click handlers, and 0 or any
        // other value runs the top-level script.
        switch (this.id) {
            default: {
                return layout_exhibition_view.runScript(this, context, scope, thisObj, args);
            }
            case 1: {
                return layout_exhibition_view.buildWindow(this, context, scope, thisObj, args);
            }
            case 2: {
                return layout_exhibition_view.toggleFav(this, context, scope, thisObj, args);
            }
            case 3: {
                return layout_exhibition_view.openMap(this, context, scope, thisObj, args);
            }
            case 4: {
                return layout_exhibition_view.openCheap(this, context, scope, thisObj, args);
            }
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Every id, the script included, reports an empty name, so all four functions are anonymous to
     * the runtime.
     */
    @Override
    public String getFunctionName() {
        switch (this.id) {
            default: {
                return "";
            }
            case 1: {
                return "";
            }
            case 2: {
                return "";
            }
            case 3: {
                return "";
            }
            case 4: {
                return "";
            }
        }
    }

    /**
     * Declared parameter counts: the script and the builder take none, and each click handler
     * declares one, the event e. toggleFav, openMap and openCheap pad args to this count before
     * reading args[0].
     */
    @Override
    public int getParamCount() {
        switch (this.id) {
            default: {
                return 0;
            }
            case 1: {
                return 0;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 1;
            }
        }
    }

    /**
     * Slots per id, parameters first. The builder has 16 locals (indices 0 to 15 in
     * getParamOrVarName), toggleFav lists e and fav for 2, and the other two handlers list only e.
     * These counts must stay in step with getParamOrVarName and getParamOrVarConst.
     */
    @Override
    public int getParamAndVarCount() {
        switch (this.id) {
            default: {
                return 0;
            }
            case 1: {
                return 16;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 1;
            }
            case 4: {
                return 1;
            }
        }
    }

    /**
     * Maps a slot index to its name. For the builder, index 0 falls to the default branch and
     * yields win, and 1 to 15 follow the order in which the builder binds them; index 2, for
     * example, is params. createFunctionActivation defines these names in the builder's
     * activation, and that is where bind, setName and the handlers' name lookups find them.
     */
    @Override
    public String getParamOrVarName(int n) {
        switch (this.id) {
            default: {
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
                        return "params";
                    }
                    case 3: {
                        return "item";
                    }
                    case 4: {
                        return "table";
                    }
                    case 5: {
                        return "headerRow";
                    }
                    case 6: {
                        return "headerView";
                    }
                    case 7: {
                        return "titleBg";
                    }
                    case 8: {
                        return "titleView";
                    }
                    case 9: {
                        return "buttons";
                    }
                    case 10: {
                        return "favButton";
                    }
                    case 11: {
                        return "favLabel";
                    }
                    case 12: {
                        return "mapButton";
                    }
                    case 13: {
                        return "descRow";
                    }
                    case 14: {
                        return "cheapRow";
                    }
                    case 15: {
                        return "footer";
                    }
                }
            }
            case 2: {
                switch (n) {
                    default: {
                        return "e";
                    }
                    case 1: {
                        return "fav";
                    }
                }
            }
            case 3: {
                return "e";
            }
            case 4: {
                return "e";
            }
        }
    }

    /**
     * No parameter or variable of any id is const, so every slot stays writable.
     */
    @Override
    public boolean getParamOrVarConst(int n) {
        switch (this.id) {
            default: {
                return false;
            }
            case 1: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                    case 2: {
                        return false;
                    }
                    case 3: {
                        return false;
                    }
                    case 4: {
                        return false;
                    }
                    case 5: {
                        return false;
                    }
                    case 6: {
                        return false;
                    }
                    case 7: {
                        return false;
                    }
                    case 8: {
                        return false;
                    }
                    case 9: {
                        return false;
                    }
                    case 10: {
                        return false;
                    }
                    case 11: {
                        return false;
                    }
                    case 12: {
                        return false;
                    }
                    case 13: {
                        return false;
                    }
                    case 14: {
                        return false;
                    }
                    case 15: {
                        return false;
                    }
                }
            }
            case 2: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 3: {
                return false;
            }
            case 4: {
                return false;
            }
        }
    }

    /**
     * None of the functions is a generator; each runs straight through when called.
     */
    @Override
    protected boolean isGeneratorFunction() {
        switch (this.id) {
            default: {
                return false;
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return false;
            }
            case 4: {
                return false;
            }
        }
    }

    /**
     * Top-level body. common.js and global_func.js are included first, as in every window script, so
     * GlobalFunc, ColorTheme and DB exist in this window's scope before the window is built.
     */
    private static Object runScript(layout_exhibition_view self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // initScript prepares the top-level scope for this script before any of its statements
        // run.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        // Each include looks up Ti.include with Ti as this. getPropFunctionAndThis stores that
        // this and lastStoredScriptable reads it back straight away, so nothing may be evaluated
        // between the two calls.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "common.js", context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "global_func.js", context, scope);
        // Configuration is loaded once, after both includes and before the builder runs.
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "GlobalFunc"), "loadConfig", context, scope);
        // Creates the builder (id 1) with the script scope as its parent and calls it with no
        // arguments and the stored this. The script's result is whatever the builder returns,
        // which is undefined on every path.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(new layout_exhibition_view(scope, context, 1), context), ScriptRuntime.lastStoredScriptable(context), context, scope);
    }

    /**
     * Builds the window in its own activation. An id that DB does not hold leaves the window empty.
     */
    private static Object buildWindow(layout_exhibition_view self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names must resolve in the scope the function was created in, not the caller's, so scope
        // is reset to the parent set at construction.
        scope = self.getParentScope();
        // The new activation holds the 16 locals named by getParamOrVarName. Ids 2 to 4 are later
        // created with this activation as their parent, which keeps it reachable after the builder
        // returns.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        // enterActivationFunction pairs with exitActivationFunction in the finally block, so the
        // early return for a missing item also leaves the context balanced.
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            // win is the window this script runs in; params is read from it below, and so is
            // currentTab when Ti.UI has none.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");
            // Ti.UI.currentTab is read twice, once to test it and once to use it. If it is falsy
            // (null or undefined), the window's own currentTab is taken instead. Both handlers
            // that open windows use whichever tab is stored here.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "currentTab"), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentTab", context, scope)) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentTab", context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "currentTab", context, scope), context, scope, "currentTab");
            // params comes from the window's opener; only params.id is read.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "params"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "params", context, scope), context, scope, "params");
            // The result of GlobalFunc.getExhibition(params.id) becomes item, which every label
            // and every handler reads.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "item"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "getExhibition", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "params"), "id", context, scope), context, scope), context, scope, "item");
            // Any falsy item (null, undefined, false, 0 or an empty string) ends the build before
            // setAttr, so nothing is set on the window or added to it and no listener is
            // registered.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "item"))) {
                return Undefined.instance;
            } else {
                // GlobalFunc.setAttr receives win and an object literal holding item.title and
                // ColorTheme.barColor.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "setAttr", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "title", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "barColor", context, scope)}, null, context, scope), context, scope);
                // The grouped table gets the exinfotable class; its rows are attached only at the
                // end, through setData.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createTableView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className", "style"}, new Object[]{"exinfotable", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "iPhone", context, scope), "TableViewStyle", context, scope), "GROUPED", context, scope)}, null, context, scope), context, scope), context, scope, "table");
                // headerRow has no title of its own; its whole content is headerView, which is
                // added to it near the end.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "headerRow"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createTableViewRow", context, scope), context, scope, "headerRow");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "headerView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"extableHeaderBg2"}, null, context, scope), context, scope), context, scope, "headerView");
                // titleBg takes its background from ColorTheme.exhibitionBgColor, the same colour
                // the footer background uses.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "titleBg"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className", "backgroundColor"}, new Object[]{"extableHeaderBg", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "exhibitionBgColor", context, scope)}, null, context, scope), context, scope), context, scope, "titleBg");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "titleView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"extitleView"}, null, context, scope), context, scope), context, scope, "titleView");
                // Title label: item.title with a shadow offset of 1 on both axes, since
                // OptRuntime.oneObj is the boxed number 1.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "titleView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className", "shadowOffset"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "title", context, scope), "extitle", ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{OptRuntime.oneObj, OptRuntime.oneObj}, null, context, scope)}, null, context, scope), context, scope), context, scope);
                // Booth label: a fixed prefix string joined to item.booth with ScriptRuntime.add,
                // which concatenates because the left side is a string. A booth of A12 gives the
                // prefix followed by A12, and a missing booth gives the prefix followed by
                // undefined.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "titleView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u5c55\u4f4d: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "booth", context, scope)), "exbooth"}, null, context, scope), context, scope), context, scope);
                // The price label is built in steps so that a fallback can be chosen. The add
                // method and createLabel are still looked up before item.price is read, which
                // keeps the same evaluation order as the other labels.
                Callable titleViewAdd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "titleView"), "add", context, scope);
                Scriptable titleViewThis = ScriptRuntime.lastStoredScriptable(context);
                Callable createLabel = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope);
                Scriptable labelFactoryThis = ScriptRuntime.lastStoredScriptable(context);
                Object[] labelKeys = new Object[]{"text", "className"};
                Object[] labelValues = new Object[2];
                Object price = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "price", context, scope);
                // Any falsy price, including 0, an empty string, null or undefined, is replaced by
                // the fixed fallback string, so a price of 0 never shows as 0. A price of 120
                // gives the prefix followed by 120.
                if (!ScriptRuntime.toBoolean(price)) {
                    price = "\u672a\u77e5";
                }
                labelValues[0] = ScriptRuntime.add("\u4ef7\u683c: ", price);
                labelValues[1] = "exprice";
                // Added third, so the price label follows the title and booth labels inside
                // titleView.
                OptRuntime.call1(titleViewAdd, titleViewThis, OptRuntime.call1(createLabel, labelFactoryThis, ScriptRuntime.newObjectLiteral(labelKeys, labelValues, null, context, scope), context, scope), context, scope);
                // Nesting runs from titleView into titleBg and then into headerView. titleBg goes
                // into headerView before buttons does, so the title block comes first.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "titleBg"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "titleView"), context, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "headerView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "titleBg"), context, scope);
                // buttons is the container for the two action buttons, which share the exbutton
                // class.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "buttons"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"exbuttoncontainer"}, null, context, scope), context, scope), context, scope, "buttons");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "favButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"exbutton"}, null, context, scope), context, scope), context, scope, "favButton");
                // The first label text depends on GlobalFunc.isFav(item.id): the first string when
                // the result is truthy, the second otherwise. toggleFav sets the same two strings
                // by the same rule, so both places must change together.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "favLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "isFav", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "id", context, scope), context, scope)) ? "\u5df2\u6536\u85cf" : "\u6536\u85cf", "exbuttonlabel"}, null, context, scope), context, scope), context, scope, "favLabel");
                // The icon is added before favLabel, so it comes ahead of the text among the
                // button's children.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "favButton"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createImageView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"image", "className"}, new Object[]{"images/icon-fav.png", "exbuttonicon"}, null, context, scope), context, scope), context, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "favButton"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "favLabel"), context, scope);
                // Click handler id 2 gets the activation as its parent, which is how it reaches
                // item and favLabel.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "favButton"), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", new layout_exhibition_view(scope, context, 2), context, scope);
                // mapButton shares the exbutton class with favButton but carries the map icon and
                // a fixed label string.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "mapButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"exbutton"}, null, context, scope), context, scope), context, scope, "mapButton");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "mapButton"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createImageView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"image", "className"}, new Object[]{"images/icon-map.png", "exbuttonicon"}, null, context, scope), context, scope), context, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "mapButton"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{"\u5730\u56fe", "exbuttonlabel"}, null, context, scope), context, scope), context, scope);
                // Click handler id 3 reads item and currentTab from the activation when it is
                // tapped.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "mapButton"), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", new layout_exhibition_view(scope, context, 3), context, scope);
                // favButton is added before mapButton, which sets their order within buttons.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "buttons"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "favButton"), context, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "buttons"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "mapButton"), context, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "headerView"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "buttons"), context, scope);
                // headerRow becomes the first table row and holds the whole title and button
                // block.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "headerRow"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "headerView"), context, scope);
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "descRow"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createTableViewRow", context, scope), context, scope, "descRow");
                // The description row carries no cheap flag, so openCheap ignores clicks on it.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "descRow"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createLabel", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "description", context, scope), "exdesc"}, null, context, scope), context, scope), context, scope);
                // cheapRow is the only row with cheap set to true, which is the flag openCheap
                // checks on rowData.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "cheapRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createTableViewRow", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"title", "hasChild", "cheap"}, new Object[]{"\u7533\u8bf7\u4f18\u60e0", Boolean.TRUE, Boolean.TRUE}, null, context, scope), context, scope), context, scope, "cheapRow");
                // The footer wraps a background view coloured with exhibitionBgColor, matching
                // titleBg.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "footer"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"extableFooter"}, null, context, scope), context, scope), context, scope, "footer");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "footer"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className", "backgroundColor"}, new Object[]{"extableFooterBg", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "exhibitionBgColor", context, scope)}, null, context, scope), context, scope), context, scope);
                // The footer is set as a table property, not added as a row, so it is not part of
                // the data array passed to setData.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "table"), "footerView", ScriptRuntime.name(context, scope, "footer"), context, scope);
                // Row order is fixed here: header, description, then the discount row.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "table"), "setData", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(context, scope, "headerRow"), ScriptRuntime.name(context, scope, "descRow"), ScriptRuntime.name(context, scope, "cheapRow")}, null, 0, context, scope), context, scope);
                // One listener covers the whole table, so a click on any row reaches id 4, which
                // then filters on rowData.cheap.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "table"), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", new layout_exhibition_view(scope, context, 4), context, scope);
                // The table is added to the window only after it is fully built.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "table"), context, scope);
            }
            // Reached after a full build; the missing-item path returns the same undefined
            // earlier.
            return Undefined.instance;
        }
        finally {
            // Runs on both return paths and on any exception, restoring the context's previous
            // activation.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Sets the builder's parent scope and prototype; the constructor calls this for id 1 and for
     * any other id outside 2 to 4.
     */
    private final void init1(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * 收藏: flips the exhibitor's favourite state in DB and relabels the button. The 收藏 tab
     * rebuilds its list on its next resume.
     */
    private static Object toggleFav(layout_exhibition_view self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names are looked up in the builder's activation, the parent set when this handler was
        // created.
        scope = self.getParentScope();
        // padArguments fills missing entries with undefined, so args[0] exists even when no event
        // is passed.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // fav is the opposite of what isFav(item.id) returns now: if the exhibitor is a favourite,
        // fav is false, otherwise true. The state is read from GlobalFunc on each click rather
        // than kept in the window, so repeated taps alternate.
        Object fav = ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "isFav", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "id", context, scope), context, scope)) ? Boolean.FALSE : Boolean.TRUE;
        // setFav receives item.id and the new state. The label is updated only after setFav
        // returns, so an exception there leaves the old text in place.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "setFav", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "id", context, scope), fav, context, scope);
        // Uses the same two strings and the same rule as the first label: true gives the first
        // string, false the second.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "favLabel"), "text", ScriptRuntime.toBoolean(fav) ? "\u5df2\u6536\u85cf" : "\u6536\u85cf", context, scope);
        return Undefined.instance;
    }

    /**
     * Sets the parent scope and prototype for the favourite handler.
     */
    private final void init2(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * 地图: opens the map viewer in the current tab with the exhibitor's map and booth rectangle,
     * so the viewer marks the booth.
     */
    private static Object openMap(layout_exhibition_view self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // currentTab and item are read from the builder's activation.
        scope = self.getParentScope();
        // Pads to one argument so the event slot is defined.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // Opens layout_exhibition_map.js in currentTab, animated, with the nav bar shown and the
        // exhibitor title as the back button text. params.mapinfo passes item.map, left, top,
        // width and height on unchecked, so a missing field reaches the map window as undefined.
        // The background is exhibitionWinColor, unlike the discount window.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "currentTab"), "open", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createWindow", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backButtonTitle", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_map.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "title", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "exhibitionWinColor", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "barColor", context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"mapinfo"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"map", "left", "top", "width", "height"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "map", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "left", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "top", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "width", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "height", context, scope)}, null, context, scope)}, null, context, scope)}, null, context, scope), context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, null, context, scope), context, scope);
        return Undefined.instance;
    }

    /**
     * Sets the parent scope and prototype for the map handler.
     */
    private final void init3(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Only the 申请优惠 row carries cheap; it opens the discount form with the exhibitor's id and
     * title, which the form posts.
     */
    private static Object openCheap(layout_exhibition_view self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // item and currentTab are read from the builder's activation.
        scope = self.getParentScope();
        // Pads to one argument so args[0] holds the event or undefined.
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // getObjectPropNoWarn reads rowData.cheap without a strict-mode warning when the property
        // is absent, as it is on the header and description rows. Only a truthy cheap opens the
        // form.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(e, "rowData", context, scope), "cheap", context, scope))) {
            // Opens layout_exhibition_cheap.js in currentTab, animated, with params id and title
            // taken from item. The back button text is the exhibitor title and the background is
            // exhibitionBgColor.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "currentTab"), "open", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createWindow", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backButtonTitle", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_cheap.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "title", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "exhibitionBgColor", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "ColorTheme"), "barColor", context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"id", "title"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "id", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "item"), "title", context, scope)}, null, context, scope)}, null, context, scope), context, scope), ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, null, context, scope), context, scope);
        }
        // Returns undefined whether or not a window was opened.
        return Undefined.instance;
    }

    /**
     * Sets the parent scope and prototype for the table click handler.
     */
    private final void init4(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
}
