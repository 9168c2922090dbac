/*
 * Builds a Titanium window that lists activities, as a Rhino function object whose id field picks
 * which body runs: 0 is the top-level script, 1 sets up the window, 2 is showData, 3 handles row
 * clicks and 4 handles activity resume. The script body includes two shared JS files, loads config
 * and calls the id 1 function. That function binds win, currentTab, table, showData and activity
 * in its activation scope and registers the id 3 and id 4 instances as listeners. The handlers and
 * showData take that activation as their parent scope, so names such as table or currentTab
 * resolve to the variables set there. Each instance created here copies outer from the script
 * instance.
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
 * One class serves all five bodies: the id set in the constructor drives both the dispatch in call
 * and the metadata the getters report to the runtime.
 */
public class layout_activity extends NativeFunction implements Script {
    /**
     * Points at the script-level instance; runScript sets it to itself and every nested function
     * copies it from its creator.
     */
    private layout_activity outer;
    private Object[] regexps;
    /**
     * Selects body and metadata: 0 script, 1 setupWindow, 2 showData, 3 openExhibition, 4
     * resumeActivity; it is set only in the constructors.
     */
    private int id;

    /**
     * Top-level script body: it runs the includes and config load first, then the window setup
     * function, and returns that function's result.
     */
    private static Object runScript(layout_activity self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // Binds the script's top-level declarations into scope before any included code runs.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        //包含共通js文件
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
        // loadConfig on the next line is called only after both includes, so GlobalFunc must be
        // defined by one of them.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "global_func.js", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
        // The id 1 instance gets the script scope as parent and is called at once with no
        // arguments; its Undefined result becomes the script result.
        layout_activity setupFunction = new layout_activity(scope, cx, 1);
        setupFunction.outer = self;
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(setupFunction, cx),
                ScriptRuntime.lastStoredScriptable(cx), cx, scope);
    }

    private static Object setupWindow(layout_activity self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // The activation object holds setupWindow's locals, namely win, currentTab, table,
        // showData and activity, matching the id 1 names in getParamOrVarName.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self,
                self.getParentScope(), args);
        // Entering here is paired with exitActivationFunction in the finally block, so the context
        // is restored even if a UI call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            layout_activity showDataFunction = new layout_activity(activation, cx, 2);
            showDataFunction.outer = self.outer;
            // Type 1 defines showData as a declared function in the activation, which is how
            // resumeActivity later finds it by name.
            OptRuntime.initFunction(showDataFunction, 1, activation, cx);
            // win is Ti.UI.currentWindow; openExhibition later reads its title for the back
            // button.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "win"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI",
                    cx, activation), "currentWindow", cx, activation), cx, activation, "win");
            // prefer the UI'activation current tab, fall back to the window'activation tab
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "currentTab"),
                    ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentTab", cx, activation))
                    ? ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),
                    "UI", cx, activation), "currentTab", cx, activation)
                    : ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "win"), "currentTab", cx, activation),
                    cx, activation, "currentTab");
            // Calls GlobalFunc.setAttr(win, {title, barColor}), taking barColor from ColorTheme so
            // the bar matches the exhibition window opened on click.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "GlobalFunc"),
                    "setAttr", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, activation, "win"),
                    ScriptRuntime.newObjectLiteral(new Object[]{"title", "barColor"},
                    new Object[]{"\u6d3b\u52a8",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "ColorTheme"), "barColor", cx, activation)},
                    new int[]{0, 0}, cx, activation), cx, activation);
            // The table is created with no options and gets rows only through showData's setData.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "table"),
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation),
                    "createTableView", cx, activation), cx, activation, "table");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "add", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "table"), cx, activation);
            Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "table"),
                    "addEventListener", cx, activation);
            // The this-object stored by the preceding lookup is read immediately, because any
            // later function lookup on the context would replace it.
            Scriptable tableThis = ScriptRuntime.lastStoredScriptable(cx);
            // Handlers are built over this activation scope, so they see win, table, currentTab
            // and showData.
            layout_activity clickHandler = new layout_activity(activation, cx, 3);
            clickHandler.outer = self.outer;
            // Row clicks go to the id 3 instance, which reads rowData.params that showData put on
            // each row.
            OptRuntime.call2(tableAddListener, tableThis, "click", clickHandler, cx, activation);
            // activity is Ti.Android.currentActivity; its resume event is what fills the table.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "activity"),
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"),
                    "Android", cx, activation), "currentActivity", cx, activation), cx, activation, "activity");
            Callable activityAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation,
                    "activity"), "addEventListener", cx, activation);
            Scriptable activityThis = ScriptRuntime.lastStoredScriptable(cx);
            layout_activity resumeActivity = new layout_activity(activation, cx, 4);
            resumeActivity.outer = self.outer;
            // In this file showData is called only from this resume handler, so the table stays
            // empty until a resume event fires.
            OptRuntime.call2(activityAddListener, activityThis, "resume", resumeActivity, cx, activation);
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Rebuilds the table rows from list, but only when the event version check says the data
     * changed.
     */
    private static Object showData(layout_activity self, Context cx, Scriptable thisScope,
            Scriptable thisObj, Object[] args) {
        // Names resolve through the parent activation (table, UserConfig via the chain), not
        // through the passed-in scope.
        Scriptable scope = self.getParentScope();
        // With no arguments, padArguments fills slot 0 with undefined so indexing is safe.
        Object list = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Reloads config so UserConfig.event_version is fresh before the comparison below.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"), "loadConfig", cx, scope);
        // rebuild the rows only when the event list version changed
        if (ScriptRuntime.shallowEq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"),
                "event_version", cx, scope), OptRuntime.zeroObj)
                || !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "table"),
                "event_version", cx, scope),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version",
                cx, scope))) {
            // Reached when UserConfig.event_version equals 0 or loosely differs from
            // table.event_version; for example table at 3 and config at 4 rebuilds, both at 4
            // returns without touching the table, and a config version of 0 rebuilds on every
            // call.
            Scriptable rows = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);
            // n counts from 0 while less than list.length, stepping by 1.0; a list of two items
            // gives n = 0 and 1, so two rows.
            for (Double n = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(n,
                    ScriptRuntime.getObjectProp(list, "length", cx, scope)); n = OptRuntime.wrapDouble(
                    ScriptRuntime.toNumber(n) + 1.0)) {
                // Each item supplies ex_id, ex_title, title and content; a missing field becomes
                // undefined in the row or label.
                Object item = ScriptRuntime.getObjectElem(list, n, cx, scope);
                // Row carries params {id: item.ex_id}; openExhibition forwards this object
                // unchanged to the new window.
                Object tableRow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"hasChild", "params", "className"},
                        new Object[]{Boolean.TRUE,
                        ScriptRuntime.newObjectLiteral(new Object[]{"id"},
                        new Object[]{ScriptRuntime.getObjectElem(item, "ex_id", cx, scope)},
                        new int[]{0}, cx, scope), "exitem"}, new int[]{0, 0, 0}, cx, scope),
                        cx, scope);
                Object exTitle = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"},
                        new Object[]{ScriptRuntime.getObjectElem(item, "ex_title", cx, scope), "extitle"},
                        new int[]{0, 0}, cx, scope), cx, scope);
                // The title label gets a shadow offset of one unit in x and y, unlike the other
                // two labels.
                Object title = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"text", "className", "shadowOffset"},
                        new Object[]{ScriptRuntime.getObjectElem(item, "title", cx, scope),
                        "exitemtitle",
                        ScriptRuntime.newObjectLiteral(new Object[]{"x", "y"},
                        new Object[]{OptRuntime.oneObj, OptRuntime.oneObj}, new int[]{0, 0}, cx, scope)},
                        new int[]{0, 0, 0}, cx, scope), cx, scope);
                Object desc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"text", "className"},
                        new Object[]{ScriptRuntime.getObjectElem(item, "content", cx, scope), "exitembooth"},
                        new int[]{0, 0}, cx, scope), cx, scope);
                // Labels are added in the order ex_title, title, content, which sets their order
                // inside the row.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableRow, "add", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), exTitle, cx, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableRow, "add", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), title, cx, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableRow, "add", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), desc, cx, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rows, "push", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), tableRow, cx, scope);
            }
            // Stamps the table with the version just rendered, so a later call with the same
            // version skips the rebuild.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "table"), "event_version",
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "UserConfig"), "event_version",
                    cx, scope), cx);
            // setData replaces all rows; an empty list yields an empty array and clears the table.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "table"),
                    "setData", cx, scope), ScriptRuntime.lastStoredScriptable(cx), rows, cx, scope);
            return Undefined.instance;
        }
        return Undefined.instance;
    }

    /**
     * Click handler: opens the detail window for the clicked row.
     */
    private static Object openExhibition(layout_activity self, Context cx, Scriptable thisScope,
            Scriptable thisObj, Object[] args) {
        Scriptable scope = self.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // rowData is the clicked row, so params is the {id} object built in showData.
        Object params = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope),
                "params", cx, scope);
        // Window options come from win's title for the back button, ColorTheme colors, and the
        // row's params passed through.
        Object swin = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.newObjectLiteral(new Object[]{"url", "navBarHidden", "backButtonTitle", "backgroundColor",
                "barColor", "params"},
                new Object[]{"layout_exhibition_view.js", Boolean.FALSE,
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", cx, scope),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "ColorTheme"),
                "exhibitionWinColor", cx, scope),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "ColorTheme"), "barColor", cx, scope),
                params}, new int[]{0, 0, 0, 0, 0, 0}, cx, scope), cx, scope);
        // Opens on currentTab, which setupWindow chose from Ti.UI.currentTab or else
        // win.currentTab.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "currentTab"),
                "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), swin,
                ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0},
                cx, scope), cx, scope);
        return Undefined.instance;
    }

    /**
     * Resume handler: refreshes the list every time the activity resumes.
     */
    private static Object resumeActivity(layout_activity self, Context cx, Scriptable thisScope,
            Scriptable thisObj, Object[] args) {
        Scriptable scope = self.getParentScope();
        Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Calls showData by name through the scope chain, reaching the function declared in
        // setupWindow's activation, with GlobalFunc.getActList() as its list.
        OptRuntime.callName(new Object[]{OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "GlobalFunc"),
                "getActList", cx, scope)}, "showData", cx, scope);
        return Undefined.instance;
    }

    /**
     * Script instance (id 0); unlike the other ids it skips initScriptFunction in the constructor.
     */
    public layout_activity() {
        id = 0;
    }

    /**
     * id 1 and any id not matched below use the default branch, so they initialize like
     * setupWindow.
     */
    public layout_activity(Scriptable scope, Context cx, int id) {
        this.id = id;
        switch (id) {
            case 2:
                initShowData(cx, scope);
                break;
            case 3:
                initOpenExhibition(cx, scope);
                break;
            case 4:
                initResumeActivity(cx, scope);
                break;
            default:
                initSetupWindow(cx, scope);
                break;
        }
    }

    /**
     * All four init helpers do the same thing: they attach the function to its parent scope
     * through initScriptFunction.
     */
    private final void initSetupWindow(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initShowData(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOpenExhibition(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initResumeActivity(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh id 0 script instance and the command-line args to TiScriptRunner.main.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new layout_activity(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object ret;
        // With no top-level call active, doTopCall sets one up and calls back into this method,
        // which then takes the dispatch branch.
        if (!ScriptRuntime.hasTopCall(cx)) {
            ret = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            // Each id maps to exactly one body; id 0 and unknown ids run the script body.
            switch (id) {
                case 1:
                    ret = setupWindow(this, cx, scope, thisObj, args);
                    break;
                case 2:
                    ret = showData(this, cx, scope, thisObj, args);
                    break;
                case 3:
                    ret = openExhibition(this, cx, scope, thisObj, args);
                    break;
                case 4:
                    ret = resumeActivity(this, cx, scope, thisObj, args);
                    break;
                default:
                    ret = runScript(this, cx, scope, thisObj, args);
                    break;
            }
        }
        return ret;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with scope as both scope and this, and null arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Only id 2 reports a name (showData); the other ids report an empty name.
        String name;
        switch (id) {
            case 1:
                name = "";
                break;
            case 2:
                name = "showData";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Context.VERSION_DEFAULT, so the context's default language version applies.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Counts equal the entries getParamOrVarName returns for each id; for example id 1 has 5
        // (win, currentTab, table, showData, activity) and the script has 0.
        int count;
        switch (id) {
            case 1:
                count = 5;
                break;
            case 2:
                count = 8;
                break;
            case 3:
                count = 3;
                break;
            case 4:
                count = 2;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    @Override
    public int getParamCount() {
        // Ids 2 to 4 each take one parameter (list or e); setupWindow and the script take none.
        int count;
        switch (id) {
            case 1:
                count = 0;
                break;
            case 2:
                count = 1;
                break;
            case 3:
                count = 1;
                break;
            case 4:
                count = 1;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int i) {
        // No parameter or variable of any id is declared const.
        switch (id) {
            case 1:
                switch (i) {
                    default:
                        return false;
                }
            case 2:
                switch (i) {
                    default:
                        return false;
                }
            case 3:
                switch (i) {
                    default:
                        return false;
                }
            case 4:
                switch (i) {
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int i) {
        // Index 0 falls to each default branch and is the first parameter or local: win, list or
        // e.
        String name;
        switch (id) {
            case 1:
                switch (i) {
                    case 1:
                        name = "currentTab";
                        break;
                    case 2:
                        name = "table";
                        break;
                    case 3:
                        name = "showData";
                        break;
                    case 4:
                        name = "activity";
                        break;
                    default:
                        name = "win";
                        break;
                }
                break;
            case 2:
                switch (i) {
                    case 1:
                        name = "tableData";
                        break;
                    case 2:
                        name = "n";
                        break;
                    case 3:
                        name = "item";
                        break;
                    case 4:
                        name = "data";
                        break;
                    case 5:
                        name = "ex_title";
                        break;
                    case 6:
                        name = "title";
                        break;
                    case 7:
                        name = "desc";
                        break;
                    default:
                        name = "list";
                        break;
                }
                break;
            case 3:
                switch (i) {
                    case 1:
                        name = "params";
                        break;
                    case 2:
                        name = "swin";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            case 4:
                switch (i) {
                    case 1:
                        name = "activityList";
                        break;
                    default:
                        name = "e";
                        break;
                }
                break;
            default:
                // The script body has no parameters or locals, so it has no names to report.
                name = null;
                break;
        }
        return name;
    }
}
