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

    public layout_exhibition_view(Scriptable scriptable, Context context, int n) {
        this.id = n;
        layout_exhibition_view layout_exhibition_view2 = this;
        Context context2 = context;
        Scriptable scriptable2 = scriptable;
        switch (n) {
            default: {
                layout_exhibition_view2.init1(context2, scriptable2);
                return;
            }
            case 2: {
                layout_exhibition_view2.init2(context2, scriptable2);
                return;
            }
            case 3: {
                layout_exhibition_view2.init3(context2, scriptable2);
                return;
            }
            case 4: 
        }
        layout_exhibition_view2.init4(context2, scriptable2);
    }

    public layout_exhibition_view() {
        this.id = 0;
    }

    public static void main(String[] stringArray) {
        TiScriptRunner.main(new layout_exhibition_view(), stringArray);
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable) {
        Scriptable scriptable2 = scriptable;
        return this.call(context, scriptable2, scriptable2, null);
    }

    @Override
    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scriptable, scriptable2, objectArray, false);
        }
        layout_exhibition_view layout_exhibition_view2 = this;
        Context context2 = context;
        Scriptable scriptable3 = scriptable;
        Scriptable scriptable4 = scriptable2;
        switch (this.id) {
            default: {
                return layout_exhibition_view.runScript(layout_exhibition_view2, context2, scriptable3, scriptable4, objectArray);
            }
            case 1: {
                return layout_exhibition_view.buildWindow(layout_exhibition_view2, context2, scriptable3, scriptable4, objectArray);
            }
            case 2: {
                return layout_exhibition_view.toggleFav(layout_exhibition_view2, context2, scriptable3, scriptable4, objectArray);
            }
            case 3: {
                return layout_exhibition_view.openMap(layout_exhibition_view2, context2, scriptable3, scriptable4, objectArray);
            }
            case 4: 
        }
        return layout_exhibition_view.openCheap(layout_exhibition_view2, context2, scriptable3, scriptable4, objectArray);
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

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
            case 4: 
        }
        return "";
    }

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
            case 4: 
        }
        return 1;
    }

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
            case 4: 
        }
        return 1;
    }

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
                    case 15: 
                }
                return "footer";
            }
            case 2: {
                switch (n) {
                    default: {
                        return "e";
                    }
                    case 1: 
                }
                return "fav";
            }
            case 3: {
                return "e";
            }
            case 4: 
        }
        return "e";
    }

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
                    case 15: 
                }
                return false;
            }
            case 2: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
                return false;
            }
            case 3: {
                return false;
            }
            case 4: 
        }
        return false;
    }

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
            case 4: 
        }
        return false;
    }

    /**
     * Top-level body. common.js and global_func.js are included first, as in every window script, so
     * GlobalFunc, ColorTheme and DB exist in this window's scope before the window is built.
     */
    private static Object runScript(layout_exhibition_view layout_exhibition_view2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        ScriptRuntime.initScript(layout_exhibition_view2, scriptable2, context, scriptable, false);
        Object object = Undefined.instance;
        object = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "common.js", context, scriptable);
        object = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "global_func.js", context, scriptable);
        object = OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "loadConfig", context, scriptable);
        object = OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(new layout_exhibition_view(scriptable, context, 1), context), ScriptRuntime.lastStoredScriptable(context), context, scriptable);
        return object;
    }

    /**
     * Builds the window in its own activation. An id that DB does not hold leaves the window empty.
     */
    private static Object buildWindow(layout_exhibition_view layout_exhibition_view2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = layout_exhibition_view2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(layout_exhibition_view2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "currentWindow", context, scriptable), context, scriptable, "win");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "currentTab"), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "currentTab", context, scriptable)) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "currentTab", context, scriptable) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "currentTab", context, scriptable), context, scriptable, "currentTab");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "params"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "params", context, scriptable), context, scriptable, "params");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "item"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getExhibition", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "params"), "id", context, scriptable), context, scriptable), context, scriptable, "item");
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scriptable, "item"))) {
                return Undefined.instance;
            } else {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "setAttr", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "title", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "barColor", context, scriptable)}, null, context, scriptable), context, scriptable);
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createTableView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className", "style"}, new Object[]{"exinfotable", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "iPhone", context, scriptable), "TableViewStyle", context, scriptable), "GROUPED", context, scriptable)}, null, context, scriptable), context, scriptable), context, scriptable, "table");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "headerRow"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createTableViewRow", context, scriptable), context, scriptable, "headerRow");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "headerView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"extableHeaderBg2"}, null, context, scriptable), context, scriptable), context, scriptable, "headerView");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "titleBg"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className", "backgroundColor"}, new Object[]{"extableHeaderBg", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "exhibitionBgColor", context, scriptable)}, null, context, scriptable), context, scriptable), context, scriptable, "titleBg");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "titleView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"extitleView"}, null, context, scriptable), context, scriptable), context, scriptable, "titleView");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "titleView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className", "shadowOffset"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "title", context, scriptable), "extitle", ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{OptRuntime.oneObj, OptRuntime.oneObj}, null, context, scriptable)}, null, context, scriptable), context, scriptable), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "titleView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u5c55\u4f4d: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "booth", context, scriptable)), "exbooth"}, null, context, scriptable), context, scriptable), context, scriptable);
                Callable callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "titleView"), "add", context, scriptable);
                Scriptable scriptable3 = ScriptRuntime.lastStoredScriptable(context);
                Callable callable2 = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable);
                Scriptable scriptable4 = ScriptRuntime.lastStoredScriptable(context);
                Object[] objectArray3 = new Object[]{"text", "className"};
                Object[] objectArray4 = new Object[2];
                Object object2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "price", context, scriptable);
                if (!ScriptRuntime.toBoolean(object2)) {
                    object2 = "\u672a\u77e5";
                }
                objectArray4[0] = ScriptRuntime.add("\u4ef7\u683c: ", object2);
                objectArray4[1] = "exprice";
                OptRuntime.call1(callable, scriptable3, OptRuntime.call1(callable2, scriptable4, ScriptRuntime.newObjectLiteral(objectArray3, objectArray4, null, context, scriptable), context, scriptable), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "titleBg"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "titleView"), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "headerView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "titleBg"), context, scriptable);
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "buttons"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"exbuttoncontainer"}, null, context, scriptable), context, scriptable), context, scriptable, "buttons");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "favButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"exbutton"}, null, context, scriptable), context, scriptable), context, scriptable, "favButton");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "favLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "isFav", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "id", context, scriptable), context, scriptable)) ? "\u5df2\u6536\u85cf" : "\u6536\u85cf", "exbuttonlabel"}, null, context, scriptable), context, scriptable), context, scriptable, "favLabel");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "favButton"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createImageView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"image", "className"}, new Object[]{"images/icon-fav.png", "exbuttonicon"}, null, context, scriptable), context, scriptable), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "favButton"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "favLabel"), context, scriptable);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "favButton"), "addEventListener", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "click", new layout_exhibition_view(scriptable, context, 2), context, scriptable);
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "mapButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"exbutton"}, null, context, scriptable), context, scriptable), context, scriptable, "mapButton");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "mapButton"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createImageView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"image", "className"}, new Object[]{"images/icon-map.png", "exbuttonicon"}, null, context, scriptable), context, scriptable), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "mapButton"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{"\u5730\u56fe", "exbuttonlabel"}, null, context, scriptable), context, scriptable), context, scriptable);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "mapButton"), "addEventListener", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "click", new layout_exhibition_view(scriptable, context, 3), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "buttons"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "favButton"), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "buttons"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "mapButton"), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "headerView"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "buttons"), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "headerRow"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "headerView"), context, scriptable);
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "descRow"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createTableViewRow", context, scriptable), context, scriptable, "descRow");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "descRow"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "description", context, scriptable), "exdesc"}, null, context, scriptable), context, scriptable), context, scriptable);
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "cheapRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createTableViewRow", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"title", "hasChild", "cheap"}, new Object[]{"\u7533\u8bf7\u4f18\u60e0", Boolean.TRUE, Boolean.TRUE}, null, context, scriptable), context, scriptable), context, scriptable, "cheapRow");
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "footer"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className"}, new Object[]{"extableFooter"}, null, context, scriptable), context, scriptable), context, scriptable, "footer");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "footer"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"className", "backgroundColor"}, new Object[]{"extableFooterBg", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "exhibitionBgColor", context, scriptable)}, null, context, scriptable), context, scriptable), context, scriptable);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "table"), "footerView", ScriptRuntime.name(context, scriptable, "footer"), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "table"), "setData", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(context, scriptable, "headerRow"), ScriptRuntime.name(context, scriptable, "descRow"), ScriptRuntime.name(context, scriptable, "cheapRow")}, null, 0, context, scriptable), context, scriptable);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "table"), "addEventListener", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "click", new layout_exhibition_view(scriptable, context, 4), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "win"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "table"), context, scriptable);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init1(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * 收藏: flips the exhibitor's favourite state in DB and relabels the button. The 收藏 tab
     * rebuilds its list on its next resume.
     */
    private static Object toggleFav(layout_exhibition_view layout_exhibition_view2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = layout_exhibition_view2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        Object object2 = Undefined.instance;
        object2 = ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "isFav", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "id", context, scriptable), context, scriptable)) ? Boolean.FALSE : Boolean.TRUE;
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "setFav", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "id", context, scriptable), object2, context, scriptable);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "favLabel"), "text", ScriptRuntime.toBoolean(object2) ? "\u5df2\u6536\u85cf" : "\u6536\u85cf", context, scriptable);
        return Undefined.instance;
    }

    private final void init2(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * 地图: opens the map viewer in the current tab with the exhibitor's map and booth rectangle,
     * so the viewer marks the booth.
     */
    private static Object openMap(layout_exhibition_view layout_exhibition_view2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = layout_exhibition_view2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "currentTab"), "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createWindow", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backButtonTitle", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_map.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "title", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "exhibitionWinColor", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "barColor", context, scriptable), ScriptRuntime.newObjectLiteral(new Object[]{"mapinfo"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"map", "left", "top", "width", "height"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "map", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "left", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "top", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "width", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "height", context, scriptable)}, null, context, scriptable)}, null, context, scriptable)}, null, context, scriptable), context, scriptable), ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, null, context, scriptable), context, scriptable);
        return Undefined.instance;
    }

    private final void init3(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Only the 申请优惠 row carries cheap; it opens the discount form with the exhibitor's id and
     * title, which the form posts.
     */
    private static Object openCheap(layout_exhibition_view layout_exhibition_view2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        block1: {
            Object object;
            scriptable = layout_exhibition_view2.getParentScope();
            if (objectArray.length < 1) {
                objectArray = ScriptRuntime.padArguments(objectArray, 1);
            }
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(object = objectArray[0], "rowData", context, scriptable), "cheap", context, scriptable))) break block1;
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "currentTab"), "open", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createWindow", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backButtonTitle", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_cheap.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "title", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "exhibitionBgColor", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "ColorTheme"), "barColor", context, scriptable), ScriptRuntime.newObjectLiteral(new Object[]{"id", "title"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "id", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "item"), "title", context, scriptable)}, null, context, scriptable)}, null, context, scriptable), context, scriptable), ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, null, context, scriptable), context, scriptable);
        }
        return Undefined.instance;
    }

    private final void init4(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
}
