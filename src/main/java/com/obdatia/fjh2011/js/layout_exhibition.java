/*
 * Builds a Titanium window that lists exhibition entries in a searchable table split into
 * sections. One Rhino NativeFunction class holds seven script bodies, and each instance runs the
 * one picked by functionId. The top-level script includes two shared script files, loads
 * configuration, then calls the window function at once; that function builds the UI, loads the
 * rows and registers the handlers. Handlers and the two named functions are created with the
 * window's activation as parent scope, so they share win, currentTab, search and table by name
 * lookup. Reloads happen only when UserConfig.event_version is zero or differs from a version
 * stamped on the table or window.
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

public class layout_exhibition extends NativeFunction implements Script {

    private layout_exhibition outer;

    /**
     * Top-level body (functionId 0). The includes run in order before GlobalFunc is looked up by
     * name, so GlobalFunc.loadConfig must be resolvable once both files have loaded. It then
     * creates the window function with the current scope as parent and calls it immediately,
     * returning whatever it returns (undefined).
     */
    private static Object runScript(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Sets up the script's top-level declarations in scope; the false flag marks this as a
        // normal script run rather than an eval.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
        layout_exhibition windowFunction = new layout_exhibition(scope, cx, FID_INIT_WINDOW);
        windowFunction.outer = self;
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(windowFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
    }

    /**
     * Id for the function that builds the window; it is created and called only from runScript.
     */
    private static final int FID_INIT_WINDOW = 1;

    /**
     * Runs with its own activation scope, so win, currentTab, search, table, loadData and
     * updateExhibition become locals there, and every nested function created below can see them.
     * The six names match getParamOrVarName for this id.
     */
    private static Object initWindow(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation is built over the parent scope given when runScript created this
        // instance, so unresolved names such as Ti, GlobalFunc and ColorTheme fall through to the
        // script scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // loadData and updateExhibition are function declarations; both are bound into the
            // activation before any statement runs, so the later callName0("loadData") and the
            // name lookup of updateExhibition find them.
            layout_exhibition loadDataFunction = new layout_exhibition(activation, cx, FID_LOAD_DATA);
            // Every nested function gets the top-level script instance (self.outer), not the
            // window function, so all handlers share one script object.
            loadDataFunction.outer = self.outer;
            OptRuntime.initFunction(loadDataFunction, 1, activation, cx);
            layout_exhibition updateExhibitionFunction = new layout_exhibition(activation, cx, FID_UPDATE_EXHIBITION);
            updateExhibitionFunction.outer = self.outer;
            OptRuntime.initFunction(updateExhibitionFunction, 1, activation, cx);
                // Every following step reads win and the other locals back by name from the
                // activation rather than through Java variables, so each value must be bound
                // before it is read.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentWindow", cx, activation), cx, activation, "win");
                // Prefers Ti.UI.currentTab when it is truthy and otherwise falls back to
                // win.currentTab. onRowClick later opens detail windows in whichever tab this
                // picks.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currentTab"), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentTab", cx, activation)) ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentTab", cx, activation) : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "currentTab", cx, activation), cx, activation, "currentTab");
                // Hands the window a fixed title and the theme's bar color; onRowClick later
                // reuses win.title as the back button title of the detail window.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "GlobalFunc"), "setAttr", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "win"), ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor"}, new Object[]{"\u53c2\u5c55\u697c\u76d8", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "ColorTheme"), "barColor", cx, activation)}, new int[] {0, 0}, cx, activation), cx, activation);
                // The search bar shows no cancel button and has a fixed hint text and a vertical
                // gradient from #eee at position 0 to #ccc at position 1.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "search"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createSearchBar", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"showCancel", "hintText", "backgroundGradient"}, new Object[]{Boolean.FALSE, "\u8bf7\u8f93\u5165\u697c\u76d8\u540d\u6216\u5c55\u4f4d\u53f7\u67e5\u627e", ScriptRuntime.newObjectLiteral(new Object[]{"type", "colors"}, new Object[]{"linear", OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"color", "position"}, new Object[]{"#eee", OptRuntime.zeroObj}, new int[] {0, 0}, cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"color", "position"}, new Object[]{"#ccc", OptRuntime.oneObj}, new int[] {0, 0}, cx, activation)}, null, 0, cx, activation)}, new int[] {0, 0}, cx, activation)}, new int[] {0, 0, 0}, cx, activation), cx, activation), cx, activation, "search");
                // filterAttribute names the keyword property that loadData puts on each row, so
                // search text is matched against the joined id, title, booth and cn string.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"search", "filterAttribute"}, new Object[]{ScriptRuntime.name(cx, activation, "search"), "keyword"}, new int[] {0, 0}, cx, activation), cx, activation), cx, activation, "table");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "table"), cx, activation);
                // Signals loading before the first load; loadData fires the same event again, so
                // two myloading events come before one myloadingfinish.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "myloading", cx, activation);
                OptRuntime.callName0("loadData", cx, activation);
                Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "table"), "addEventListener", cx, activation);
                Scriptable tableThis = ScriptRuntime.lastStoredScriptable(cx);
                layout_exhibition rowClickHandler = new layout_exhibition(activation, cx, FID_ROW_CLICK);
                rowClickHandler.outer = self.outer;
                // The click handler resolves table, win and currentTab through this activation
                // whenever it runs, not when it is registered.
                OptRuntime.call2(tableAddListener, tableThis, "click", rowClickHandler, cx, activation);
                Callable blurAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
                Scriptable blurThis = ScriptRuntime.lastStoredScriptable(cx);
                layout_exhibition blurHandler = new layout_exhibition(activation, cx, FID_WINDOW_BLUR);
                blurHandler.outer = self.outer;
                // On the custom myblur event the window stops listening for update events; see
                // onWindowBlur.
                OptRuntime.call2(blurAddListener, blurThis, "myblur", blurHandler, cx, activation);
                Callable focusAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
                Scriptable focusThis = ScriptRuntime.lastStoredScriptable(cx);
                layout_exhibition focusHandler = new layout_exhibition(activation, cx, FID_FOCUS);
                focusHandler.outer = self.outer;
                // On the custom myfocus event the window reloads if needed and listens for updates
                // again; see onFocus.
                OptRuntime.call2(focusAddListener, focusThis, "myfocus", focusHandler, cx, activation);
                // The listener passed here is the single updateExhibition instance bound in the
                // activation. onWindowBlur and onFocus look it up by the same name, so removal and
                // re-adding act on the same function object.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "addEventListener", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "myupdateexhibition", ScriptRuntime.name(cx, activation, "updateExhibition"), cx, activation);
                return Undefined.instance;
        }
        finally {
            // Pops the activation frame even if a UI call throws, so Rhino's frame stack stays
            // balanced for later calls.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Id for the loadData function declared inside the window function.
     */
    private static final int FID_LOAD_DATA = 2;

    /**
     * Rebuilds every table row from GlobalFunc.getExhibitionList() and replaces the table's data
     * and index in one go. The scope argument is replaced by the parent scope so that table and
     * UserConfig resolve in the window function's activation, whoever calls this.
     */
    private static Object loadData(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "fireEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "myloading", cx, scope);
        Scriptable tableData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
        Scriptable tableIndex = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
        Object exhibitionList = OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "getExhibitionList", cx, scope);
        // The loop counter is kept as a boxed Double and compared with the list's length through
        // script comparison, so a list whose length is not a number converts the same way it would
        // in script. An empty list yields no rows and an empty index.
        Double n = OptRuntime.zeroObj;

        // Remembers the cn of the previous item; a section starts each time cn differs from it
        // under strict equality.
        Object lastcn = "";
        for (; ScriptRuntime.cmp_LT(n, ScriptRuntime.getObjectProp(exhibitionList, "length", cx, scope)); n = OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) + 1.0)) {
            Object item = ScriptRuntime.getObjectElem(exhibitionList, n, cx, scope);
            // keyword joins id, title, booth and cn with "|" and passes the result through
            // String(). For id 7, title "A", booth "B12" and cn "X" it becomes "7|A|B12|X". params
            // carries only the id, which onRowClick passes on to the detail window.
            Object data = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"hasChild", "keyword", "params", "className"}, new Object[]{Boolean.TRUE, OptRuntime.callName(new Object[]{ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectElem(item, "id", cx, scope), "|"), ScriptRuntime.getObjectElem(item, "title", cx, scope), cx), "|"), ScriptRuntime.getObjectElem(item, "booth", cx, scope), cx), "|"), ScriptRuntime.getObjectElem(item, "cn", cx, scope), cx)}, "String", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"id"}, new Object[]{ScriptRuntime.getObjectElem(item, "id", cx, scope)}, new int[] {0}, cx, scope), "ex-item"}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope);
            // Sections depend on adjacent items sharing cn. For cn values X, X, Y the index gets
            // {X, 0} and {Y, 2}, and rows 0 and 2 get headers; a cn that comes back after another
            // value gets a second index entry.
            if (!ScriptRuntime.shallowEq(lastcn, ScriptRuntime.getObjectElem(item, "cn", cx, scope))) {
                // The index entry stores n, the position of this row in tableData, since the row
                // is pushed at that same position below.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableIndex, "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "index"}, new Object[]{ScriptRuntime.getObjectElem(item, "cn", cx, scope), n}, new int[] {0, 0}, cx, scope), cx, scope);
                ScriptRuntime.setObjectProp(data, "header", ScriptRuntime.getObjectElem(item, "cn", cx, scope), cx);
                lastcn = ScriptRuntime.getObjectElem(item, "cn", cx, scope);
            }
            // The title label has a fixed one-pixel shadow offset in both x and y.
            Object title = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className", "shadowOffset"}, new Object[]{ScriptRuntime.getObjectElem(item, "title", cx, scope), "ex-itemtitle", ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"}, new Object[]{OptRuntime.oneObj, OptRuntime.oneObj}, new int[] {0, 0}, cx, scope)}, new int[] {0, 0, 0}, cx, scope), cx, scope);
            Object desc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u5c55\u4f4d: ", ScriptRuntime.getObjectElem(item, "booth", cx, scope)), "ex-itembooth"}, new int[] {0, 0}, cx, scope), cx, scope);
            // Any falsy price (undefined, null, 0 or an empty string) is replaced by a fixed
            // fallback text after the prefix.
            Object price = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"}, new Object[]{ScriptRuntime.add("\u4ef7\u683c: ", ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(item, "price", cx, scope)) ? ScriptRuntime.getObjectElem(item, "price", cx, scope) : "\u672a\u77e5"), "ex-itemprice"}, new int[] {0, 0}, cx, scope), cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), title, cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), desc, cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(data, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), price, cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableData, "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), data, cx, scope);
        }
        // The full array is set after the loop, so the table never shows a partial list.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"), "setData", cx, scope), ScriptRuntime.lastStoredScriptable(cx), tableData, cx, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "table"), "index", tableIndex, cx);
        // Stamps the table with the config version it was built from; onFocus compares this stamp
        // to decide whether to reload.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "table"), "event_version", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version", cx, scope), cx);
        // Paired with the myloading event fired at the start of this function.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "fireEvent", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "myloadingfinish", cx, scope);
        return Undefined.instance;
    }

    /**
     * Id for the anonymous row click handler.
     */
    private static final int FID_ROW_CLICK = 3;

    /**
     * Opens a detail window for the clicked row in currentTab with animation, passing along the
     * row's params object. If the event has no rowData, reading params from undefined raises a
     * script TypeError.
     */
    private static Object onRowClick(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // Pads a call with no arguments to length one so e becomes undefined instead of causing an
        // index error; onWindowBlur and onFocus use the same pattern.
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object params = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "params", cx, scope);
        // The detail window loads layout_exhibition_view.js and takes its colors from ColorTheme.
        // Its back button shows this window's current title.
        Object swin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backButtonTitle", "backgroundColor", "barColor", "params"}, new Object[]{"layout_exhibition_view.js", Boolean.FALSE, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "ColorTheme"), "exhibitionWinColor", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "ColorTheme"), "barColor", cx, scope), params}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "currentTab"), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), swin, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[] {0}, cx, scope), cx, scope);
        return Undefined.instance;
    }

    /**
     * Id for the anonymous handler of the window's myblur event.
     */
    private static final int FID_WINDOW_BLUR = 4;

    /**
     * Blurs the search bar and detaches updateExhibition from Ti.App, so update events are ignored
     * while the window is not focused. The event argument is read but not used.
     */
    private static Object onWindowBlur(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "search"), "blur", cx, scope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "removeEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "myupdateexhibition", ScriptRuntime.name(cx, scope, "updateExhibition"), cx, scope);
        return Undefined.instance;
    }

    /**
     * Id for the updateExhibition function declared inside the window function.
     */
    private static final int FID_UPDATE_EXHIBITION = 5;

    /**
     * Handles the app-wide myupdateexhibition event. It reloads when the config version equals 0
     * under loose equality, or when win.event_version is not strictly equal to it. After a reload
     * it copies the version onto win: with version 3 and an unset stamp it reloads and stamps 3,
     * and the next event with version 3 does nothing.
     */
    private static Object updateExhibition(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "GlobalFunc"), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "Exhibitors Updated!", cx, scope);
        // The stamp compared here is the one on win, which this function itself sets; loadData
        // only stamps the table.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version", cx, scope), OptRuntime.zeroObj) || !ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "event_version", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version", cx, scope))) {
            OptRuntime.callName0("loadData", cx, scope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "event_version", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version", cx, scope), cx);
        }
        return Undefined.instance;
    }

    /**
     * Id for the anonymous handler of the window's myfocus event.
     */
    private static final int FID_FOCUS = 6;

    /**
     * Reloads when the config version equals 0 or differs strictly from table.event_version, the
     * stamp that loadData sets. It then re-adds the update listener that onWindowBlur removed.
     */
    private static Object onFocus(layout_exhibition self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version", cx, scope), OptRuntime.zeroObj) || !ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "table"), "event_version", cx, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version", cx, scope))) {
            OptRuntime.callName0("loadData", cx, scope);
        }
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "myupdateexhibition", ScriptRuntime.name(cx, scope, "updateExhibition"), cx, scope);
        return Undefined.instance;
    }

    /**
     * Id of the top-level script body; unknown ids fall back to it in the constructor and in call.
     */
    private final static int FID_INIT_DEFAULT = 0;

    /**
     * No-argument form for running the whole script; unlike the other constructor it does not call
     * initScriptFunction.
     */
    public layout_exhibition() {
        functionId = FID_INIT_DEFAULT;
    }

    // Selects which compiled script function this instance runs.
    private int functionId;

    /**
     * Creates one of the nested functions with the given parent scope. The default label sits
     * above FID_INIT_DEFAULT, so an unknown id is set up the same way as the top-level script.
     */
    public layout_exhibition(Scriptable scope, Context cx, int fid) {
        functionId = fid;
        switch (fid) {
            default:
            case FID_INIT_DEFAULT:
                initDefault(cx, scope);
                return;
            case FID_INIT_WINDOW:
                initWindow(cx, scope);
                return;
            case FID_LOAD_DATA:
                initLoadData(cx, scope);
                return;
            case FID_ROW_CLICK:
                initRowClick(cx, scope);
                return;
            case FID_WINDOW_BLUR:
                initWindowBlur(cx, scope);
                return;
            case FID_UPDATE_EXHIBITION:
                initUpdateExhibition(cx, scope);
                return;
            case FID_FOCUS:
                initFocus(cx, scope);
                return;
        }
    }

    private final void initDefault(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initWindow(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initLoadData(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initRowClick(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initWindowBlur(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initUpdateExhibition(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initFocus(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh top-level instance to Titanium's script runner along with the command-line
     * arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new layout_exhibition(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch (functionId) {
            default:
            case FID_INIT_DEFAULT:
                return runScript(this, cx, scope, thisObj, args);
            case FID_INIT_WINDOW:
                return initWindow(this, cx, scope, thisObj, args);
            case FID_LOAD_DATA:
                return loadData(this, cx, scope, thisObj, args);
            case FID_ROW_CLICK:
                return onRowClick(this, cx, scope, thisObj, args);
            case FID_WINDOW_BLUR:
                return onWindowBlur(this, cx, scope, thisObj, args);
            case FID_UPDATE_EXHIBITION:
                return updateExhibition(this, cx, scope, thisObj, args);
            case FID_FOCUS:
                return onFocus(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the top-level body with the scope itself as this and no arguments; runScript never
        // reads args.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Only the two function declarations have names; the anonymous handlers and the script
        // bodies report an empty name.
        switch (functionId) {
            default:
            case FID_INIT_WINDOW:
                return "";
            case FID_LOAD_DATA:
                return "loadData";
            case FID_ROW_CLICK:
                return "";
            case FID_WINDOW_BLUR:
                return "";
            case FID_UPDATE_EXHIBITION:
                return "updateExhibition";
            case FID_FOCUS:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        // Zero is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamCount() {
        // Handlers that receive an event declare one parameter, e; the rest declare none.
        switch (functionId) {
            default:
            case FID_INIT_WINDOW:
                return 0;
            case FID_LOAD_DATA:
                return 0;
            case FID_ROW_CLICK:
                return 1;
            case FID_WINDOW_BLUR:
                return 1;
            case FID_UPDATE_EXHIBITION:
                return 0;
            case FID_FOCUS:
                return 1;
        }
    }

    @Override
    public int getParamAndVarCount() {
        // Each count must match the names getParamOrVarName gives for the same id. For example,
        // loadData has 10, for indexes 0 to 9, and a var added to any body needs both tables
        // updated.
        switch (functionId) {
            default:
            case FID_INIT_DEFAULT:
                return 0;
            case FID_INIT_WINDOW:
                return 6;
            case FID_LOAD_DATA:
                return 10;
            case FID_ROW_CLICK:
                return 3;
            case FID_WINDOW_BLUR:
                return 1;
            case FID_UPDATE_EXHIBITION:
                return 0;
            case FID_FOCUS:
                return 1;
        }
    }

    @Override
    public boolean getParamOrVarConst(int i) {
        // Every path ends in a default returning false, so no parameter or variable of any
        // function is treated as constant.
        switch (functionId) {
            default:
            case FID_INIT_WINDOW:
                switch (i) {
                    default:
                        return false;
                }
            case FID_LOAD_DATA:
                switch (i) {
                    default:
                        return false;
                }
            case FID_ROW_CLICK:
                switch (i) {
                    default:
                        return false;
                }
        }
    }

    @Override
    public String getParamOrVarName(int i) {
        // Index 0 falls to each inner default label. For loadData, i = 0 gives "tableData" and i =
        // 4 gives "n". For the one-parameter handlers every index gives "e".
        switch (functionId) {
            default:
            case FID_INIT_DEFAULT:
                return null;
            case FID_INIT_WINDOW:
                switch (i) {
                    default:
                        return "win";
                    case 1:
                        return "currentTab";
                    case 2:
                        return "search";
                    case 3:
                        return "table";
                    case 4:
                        return "loadData";
                    case 5:
                        return "updateExhibition";
                }
            case FID_LOAD_DATA:
                switch (i) {
                    default:
                        return "tableData";
                    case 1:
                        return "lastcn";
                    case 2:
                        return "tableIndex";
                    case 3:
                        return "exhibitionList";
                    case 4:
                        return "n";
                    case 5:
                        return "item";
                    case 6:
                        return "data";
                    case 7:
                        return "title";
                    case 8:
                        return "desc";
                    case 9:
                        return "price";
                }
            case FID_ROW_CLICK:
                switch (i) {
                    default:
                        return "e";
                    case 1:
                        return "params";
                    case 2:
                        return "swin";
                }
            case FID_WINDOW_BLUR:
                return "e";
            case FID_UPDATE_EXHIBITION:
                return null;
            case FID_FOCUS:
                return "e";
        }
    }

}
