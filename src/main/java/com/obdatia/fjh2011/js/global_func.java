/*
 * Builds GlobalFunc, a set of config, file, UI, HTTP and database helpers, in whichever scope runs
 * the top-level body, and binds a readRows name beside it. Each global_func instance stands for
 * one script function, picked by id: 0 is the body, and 1 to 27 are the helpers and the callbacks
 * they create. Helpers whose inner functions need their locals keep those locals in an activation
 * object. Each inner function is created in that activation and reads opts, client, file, finish,
 * info or event by name. The update runs as a chain of nested callbacks: checkUpdate, onVersion,
 * onEventData, onActivities, with finish ending every path.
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
 * Defines GlobalFunc, the helpers that app.js and every window script include after common.js.
 * Each include runs in the including scope, so GlobalFunc reads that scope's UserConfig, System and
 * DB. Its top level also makes sure the exhibitor and favourite tables exist in DB. checkUpdate,
 * which global_event.js starts, brings the event's data down from the addresses in System.
 */
public class global_func
extends NativeFunction
implements Script {
    // selects which compiled function this instance runs
    private int id;

    /**
     * Builds the helper or callback for id n, with scope as its parent scope; the id decides which
     * body call runs. Every case only calls initScriptFunction, and all the init methods do the
     * same thing.
     */
    public global_func(Scriptable scope, Context context, int n) {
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
                return;
            }
            case 5: {
                this.init5(context, scope);
                return;
            }
            case 6: {
                this.init6(context, scope);
                return;
            }
            case 7: {
                this.init7(context, scope);
                return;
            }
            case 8: {
                this.init8(context, scope);
                return;
            }
            case 9: {
                this.init9(context, scope);
                return;
            }
            case 10: {
                this.init10(context, scope);
                return;
            }
            case 11: {
                this.init11(context, scope);
                return;
            }
            case 12: {
                this.init12(context, scope);
                return;
            }
            case 13: {
                this.init13(context, scope);
                return;
            }
            case 14: {
                this.init14(context, scope);
                return;
            }
            case 15: {
                this.init15(context, scope);
                return;
            }
            case 16: {
                this.init16(context, scope);
                return;
            }
            case 17: {
                this.init17(context, scope);
                return;
            }
            case 18: {
                this.init18(context, scope);
                return;
            }
            case 19: {
                this.init19(context, scope);
                return;
            }
            case 20: {
                this.init20(context, scope);
                return;
            }
            case 21: {
                this.init21(context, scope);
                return;
            }
            case 22: {
                this.init22(context, scope);
                return;
            }
            case 23: {
                this.init23(context, scope);
                return;
            }
            case 24: {
                this.init24(context, scope);
                return;
            }
            case 25: {
                this.init25(context, scope);
                return;
            }
            case 26: {
                this.init26(context, scope);
                return;
            }
            case 27: {
                this.init27(context, scope);
            }
        }
    }

    /**
     * Id 0 is the top-level body, which takes its scope from exec.
     */
    public global_func() {
        this.id = 0;
    }

    public static void main(String[] args) {
        TiScriptRunner.main(new global_func(), args);
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs as a script: the scope is also this, and args is null, which runScript never reads.
        return this.call(context, scope, scope, null);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Sets up a top-level call first when none is running; doTopCall then calls back into this
        // method.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args, false);
        }
        // Id n runs the body of the same number. The numbers match those passed to the constructor
        // in runScript and in the helpers that make callbacks.
        switch (this.id) {
            default: {
                return global_func.runScript(this, context, scope, thisObj, args);
            }
            case 1: {
                return global_func.loadConfig(this, context, scope, thisObj, args);
            }
            case 2: {
                return global_func.saveConfig(this, context, scope, thisObj, args);
            }
            case 3: {
                return global_func.setAttr(this, context, scope, thisObj, args);
            }
            case 4: {
                return global_func.getJSONFile(this, context, scope, thisObj, args);
            }
            case 5: {
                return global_func.debug(this, context, scope, thisObj, args);
            }
            case 6: {
                return global_func.createButton(this, context, scope, thisObj, args);
            }
            case 7: {
                return global_func.createTabbar(this, context, scope, thisObj, args);
            }
            case 8: {
                return global_func.selectTab(this, context, scope, thisObj, args);
            }
            case 9: {
                return global_func.getExhibitionList(this, context, scope, thisObj, args);
            }
            case 10: {
                return global_func.getActList(this, context, scope, thisObj, args);
            }
            case 11: {
                return global_func.isExhibitorActivity(this, context, scope, thisObj, args);
            }
            case 12: {
                return global_func.getFavList(this, context, scope, thisObj, args);
            }
            case 13: {
                return global_func.getRemoteFile(this, context, scope, thisObj, args);
            }
            case 14: {
                return global_func.onRemoteLoad(this, context, scope, thisObj, args);
            }
            case 15: {
                return global_func.onRemoteError(this, context, scope, thisObj, args);
            }
            case 16: {
                return global_func.getDownload(this, context, scope, thisObj, args);
            }
            case 17: {
                return global_func.onDownloadLoad(this, context, scope, thisObj, args);
            }
            case 18: {
                return global_func.checkUpdate(this, context, scope, thisObj, args);
            }
            case 19: {
                return global_func.finishUpdate(this, context, scope, thisObj, args);
            }
            case 20: {
                return global_func.onVersion(this, context, scope, thisObj, args);
            }
            case 21: {
                return global_func.onEventData(this, context, scope, thisObj, args);
            }
            case 22: {
                return global_func.onActivities(this, context, scope, thisObj, args);
            }
            case 23: {
                return global_func.saveEvent(this, context, scope, thisObj, args);
            }
            case 24: {
                return global_func.getExhibition(this, context, scope, thisObj, args);
            }
            case 25: {
                return global_func.isFav(this, context, scope, thisObj, args);
            }
            case 26: {
                return global_func.setFav(this, context, scope, thisObj, args);
            }
            case 27: {
                return global_func.readRows(this, context, scope, thisObj, args);
            }
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public String getFunctionName() {
        // Every function here is anonymous, so each name is empty. The names they are reached by
        // are the GlobalFunc keys set in runScript.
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
            case 5: {
                return "";
            }
            case 6: {
                return "";
            }
            case 7: {
                return "";
            }
            case 8: {
                return "";
            }
            case 9: {
                return "";
            }
            case 10: {
                return "";
            }
            case 11: {
                return "";
            }
            case 12: {
                return "";
            }
            case 13: {
                return "";
            }
            case 14: {
                return "";
            }
            case 15: {
                return "";
            }
            case 16: {
                return "";
            }
            case 17: {
                return "";
            }
            case 18: {
                return "";
            }
            case 19: {
                return "";
            }
            case 20: {
                return "";
            }
            case 21: {
                return "";
            }
            case 22: {
                return "";
            }
            case 23: {
                return "";
            }
            case 24: {
                return "";
            }
            case 25: {
                return "";
            }
            case 26: {
                return "";
            }
            case 27: {
                return "";
            }
        }
    }

    @Override
    public int getParamCount() {
        // Declared parameter count for each id. For example, setAttr (3), saveEvent (23), setFav
        // (26) and readRows (27) each take two.
        switch (this.id) {
            default: {
                return 0;
            }
            case 1: {
                return 0;
            }
            case 2: {
                return 0;
            }
            case 3: {
                return 2;
            }
            case 4: {
                return 1;
            }
            case 5: {
                return 1;
            }
            case 6: {
                return 1;
            }
            case 7: {
                return 1;
            }
            case 8: {
                return 1;
            }
            case 9: {
                return 1;
            }
            case 10: {
                return 1;
            }
            case 11: {
                return 1;
            }
            case 12: {
                return 0;
            }
            case 13: {
                return 1;
            }
            case 14: {
                return 0;
            }
            case 15: {
                return 1;
            }
            case 16: {
                return 1;
            }
            case 17: {
                return 1;
            }
            case 18: {
                return 0;
            }
            case 19: {
                return 0;
            }
            case 20: {
                return 1;
            }
            case 21: {
                return 1;
            }
            case 22: {
                return 1;
            }
            case 23: {
                return 2;
            }
            case 24: {
                return 1;
            }
            case 25: {
                return 1;
            }
            case 26: {
                return 2;
            }
            case 27: {
                return 2;
            }
        }
    }

    @Override
    public int getParamAndVarCount() {
        // Parameters plus locals for each id, in the slot order getParamOrVarName follows. For id
        // 7 there is one parameter and a count of 4, so slots 0 to 3 are opts, tabbar, n and
        // button. Id 0 counts its two top-level names, GlobalFunc and readRows.
        switch (this.id) {
            default: {
                return 2;
            }
            case 1: {
                return 3;
            }
            case 2: {
                return 0;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 2;
            }
            case 5: {
                return 1;
            }
            case 6: {
                return 1;
            }
            case 7: {
                return 4;
            }
            case 8: {
                return 1;
            }
            case 9: {
                return 2;
            }
            case 10: {
                return 2;
            }
            case 11: {
                return 1;
            }
            case 12: {
                return 0;
            }
            case 13: {
                return 2;
            }
            case 14: {
                return 1;
            }
            case 15: {
                return 1;
            }
            case 16: {
                return 2;
            }
            case 17: {
                return 1;
            }
            case 18: {
                return 1;
            }
            case 19: {
                return 0;
            }
            case 20: {
                return 1;
            }
            case 21: {
                return 1;
            }
            case 22: {
                return 1;
            }
            case 23: {
                return 5;
            }
            case 24: {
                return 2;
            }
            case 25: {
                return 1;
            }
            case 26: {
                return 2;
            }
            case 27: {
                return 5;
            }
        }
    }

    @Override
    public String getParamOrVarName(int n) {
        // Gives the name in slot n for the id, parameters first and then locals; the inner default
        // covers slot 0. Ids with no slots (2, 12 and 19) return null.
        switch (this.id) {
            default: {
                switch (n) {
                    default: {
                        return "GlobalFunc";
                    }
                    case 1: {
                        return "readRows";
                    }
                }
            }
            case 1: {
                switch (n) {
                    default: {
                        return "file";
                    }
                    case 1: {
                        return "config";
                    }
                    case 2: {
                        return "key";
                    }
                }
            }
            case 2: {
                return null;
            }
            case 3: {
                switch (n) {
                    default: {
                        return "proxy";
                    }
                    case 1: {
                        return "obj";
                    }
                    case 2: {
                        return "key";
                    }
                }
            }
            case 4: {
                switch (n) {
                    default: {
                        return "name";
                    }
                    case 1: {
                        return "file";
                    }
                }
            }
            case 5: {
                return "msg";
            }
            case 6: {
                return "opts";
            }
            case 7: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: {
                        return "tabbar";
                    }
                    case 2: {
                        return "n";
                    }
                    case 3: {
                        return "button";
                    }
                }
            }
            case 8: {
                return "e";
            }
            case 9: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: {
                        return "featured";
                    }
                }
            }
            case 10: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: {
                        return "list";
                    }
                }
            }
            case 11: {
                return "item";
            }
            case 12: {
                return null;
            }
            case 13: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: {
                        return "client";
                    }
                }
            }
            case 14: {
                return "reply";
            }
            case 15: {
                return "e";
            }
            case 16: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: {
                        return "file";
                    }
                }
            }
            case 17: {
                return "data";
            }
            case 18: {
                return "finish";
            }
            case 19: {
                return null;
            }
            case 20: {
                return "info";
            }
            case 21: {
                return "event";
            }
            case 22: {
                return "activities";
            }
            case 23: {
                switch (n) {
                    default: {
                        return "event";
                    }
                    case 1: {
                        return "activities";
                    }
                    case 2: {
                        return "n";
                    }
                    case 3: {
                        return "item";
                    }
                    case 4: {
                        return "dir";
                    }
                }
            }
            case 24: {
                switch (n) {
                    default: {
                        return "id";
                    }
                    case 1: {
                        return "list";
                    }
                }
            }
            case 25: {
                return "id";
            }
            case 26: {
                switch (n) {
                    default: {
                        return "id";
                    }
                    case 1: {
                        return "fav";
                    }
                }
            }
            case 27: {
                switch (n) {
                    default: {
                        return "rs";
                    }
                    case 1: {
                        return "names";
                    }
                    case 2: {
                        return "list";
                    }
                    case 3: {
                        return "item";
                    }
                    case 4: {
                        return "n";
                    }
                }
            }
        }
    }

    @Override
    public boolean getParamOrVarConst(int n) {
        // No parameter or local is declared const.
        switch (this.id) {
            default: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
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
                }
            }
            case 2: {
                return false;
            }
            case 3: {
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
                }
            }
            case 4: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 5: {
                return false;
            }
            case 6: {
                return false;
            }
            case 7: {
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
                }
            }
            case 8: {
                return false;
            }
            case 9: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 10: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 11: {
                return false;
            }
            case 12: {
                return false;
            }
            case 13: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 14: {
                return false;
            }
            case 15: {
                return false;
            }
            case 16: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 17: {
                return false;
            }
            case 18: {
                return false;
            }
            case 19: {
                return false;
            }
            case 20: {
                return false;
            }
            case 21: {
                return false;
            }
            case 22: {
                return false;
            }
            case 23: {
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
                }
            }
            case 24: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 25: {
                return false;
            }
            case 26: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: {
                        return false;
                    }
                }
            }
            case 27: {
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
                }
            }
        }
    }

    @Override
    protected boolean isGeneratorFunction() {
        // None of these functions is a generator.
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
            case 16: {
                return false;
            }
            case 17: {
                return false;
            }
            case 18: {
                return false;
            }
            case 19: {
                return false;
            }
            case 20: {
                return false;
            }
            case 21: {
                return false;
            }
            case 22: {
                return false;
            }
            case 23: {
                return false;
            }
            case 24: {
                return false;
            }
            case 25: {
                return false;
            }
            case 26: {
                return false;
            }
            case 27: {
                return false;
            }
        }
    }

    /**
     * Top-level body: binds GlobalFunc and its members, then creates the two tables when missing.
     */
    private static Object runScript(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Sets up the top-level variables in scope before any statement runs.
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        // GlobalFunc is rebound to a fresh empty object each time the body runs, so each include
        // gets its own helpers, bound to its own scope.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "GlobalFunc"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, null, context, scope), context, scope, "GlobalFunc");
        // Each helper is created with this scope as its parent, so its free names (UserConfig,
        // System, DB, Ti, CONFIG_PATH) resolve in the including scope. Ids 8, 11, 14, 15, 17 and
        // 19 to 22 are not set as members; other helpers create them.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "loadConfig", new global_func(scope, context, 1), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "saveConfig", new global_func(scope, context, 2), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "setAttr", new global_func(scope, context, 3), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getJSONFile", new global_func(scope, context, 4), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "debug", new global_func(scope, context, 5), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "createButton", new global_func(scope, context, 6), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "createTabbar", new global_func(scope, context, 7), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getExhibitionList", new global_func(scope, context, 9), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getActList", new global_func(scope, context, 10), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getFavList", new global_func(scope, context, 12), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getRemoteFile", new global_func(scope, context, 13), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getDownload", new global_func(scope, context, 16), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "checkUpdate", new global_func(scope, context, 18), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "saveEvent", new global_func(scope, context, 23), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "getExhibition", new global_func(scope, context, 24), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "isFav", new global_func(scope, context, 25), context, scope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "GlobalFunc"), "setFav", new global_func(scope, context, 26), context, scope);
        // readRows is a plain name in the scope, not a GlobalFunc member. The query helpers call
        // it by name, so it must be bound here before any of them runs.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "readRows"), new global_func(scope, context, 27), context, scope, "readRows");
        // IF NOT EXISTS lets the body run again without failing or losing data. The columns match
        // the INSERT in saveEvent and the SELECTs in the query helpers.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "CREATE TABLE IF NOT EXISTS exhibitor (id INTEGER PRIMARY KEY, title TEXT, booth TEXT, cn TEXT, price TEXT, featured INTEGER, description TEXT, map TEXT, map_left INTEGER, map_top INTEGER, map_width INTEGER, map_height INTEGER)", context, scope);
        // fav holds only exhibitor ids, and UNIQUE lets setFav's INSERT OR IGNORE skip duplicates.
        // The result of this last execute becomes the script's result.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "CREATE TABLE IF NOT EXISTS fav (id INTEGER UNIQUE)", context, scope);
    }

    /**
     * Reads CONFIG_PATH from the app's data folder into UserConfig, key by key. event_version
     * ends as a number, 0 when the file has none, so the windows' version tests compare numbers.
     */
    private static Object loadConfig(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names resolve in the helper's parent scope, which is the scope that ran the body.
        scope = self.getParentScope();
        Object config = Undefined.instance;
        Object key = Undefined.instance;
        // CONFIG_PATH is resolved inside applicationDataDirectory, the same place saveConfig
        // writes to.
        Object file = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "applicationDataDirectory", context, scope), ScriptRuntime.name(context, scope, "CONFIG_PATH"), context, scope);
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(file, "exists", context, scope))) {
            // Keys from the file overwrite UserConfig one at a time. Keys the file lacks keep
            // their current values rather than being cleared.
            config = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "parse", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(OptRuntime.callProp0(file, "read", context, scope), "text", context, scope), context, scope);
            Object ids = ScriptRuntime.enumInit(config, context, scope, 0);
            while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(ids))) {
                key = ScriptRuntime.enumId(ids, context);
                ScriptRuntime.setObjectElem(ScriptRuntime.name(context, scope, "UserConfig"), key, ScriptRuntime.getObjectElem(config, key, context, scope), context, scope);
            }
        }
        Object userConfig = ScriptRuntime.name(context, scope, "UserConfig");
        // Number() turns a stored string or number into a number. A missing or non-numeric value
        // gives NaN, which is falsy like 0 and becomes 0 below. Example: "7" gives 7, while
        // undefined gives NaN and then 0.
        Object version = OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "UserConfig"), "event_version", context, scope)}, "Number", context, scope);
        if (!ScriptRuntime.toBoolean(version)) {
            version = ScriptRuntime.zeroObj;
        }
        // This runs even when the file is absent, so event_version is a number after every call.
        ScriptRuntime.setObjectProp(userConfig, "event_version", version, context, scope);
        return Undefined.instance;
    }

    private final void init1(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Writes the whole UserConfig to CONFIG_PATH as JSON.
     */
    private static Object saveConfig(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names resolve in the including scope, so each scope's saveConfig writes that scope's
        // UserConfig to that scope's CONFIG_PATH.
        scope = self.getParentScope();
        // Replaces the file with the stringified UserConfig. Keys set at run time are saved along
        // with the loaded ones.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "applicationDataDirectory", context, scope), ScriptRuntime.name(context, scope, "CONFIG_PATH"), context, scope), "write", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "stringify", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "UserConfig"), context, scope), context, scope);
        return Undefined.instance;
    }

    private final void init2(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Copies each enumerable key of obj onto the proxy and returns the proxy.
     */
    private static Object setAttr(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // Missing arguments are padded with undefined, so args[0] and args[1] exist even for a
        // shorter call.
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        Object proxy = args[0];
        Object obj = args[1];
        Object key = Undefined.instance;
        // Visits the keys a for-in would, both own and inherited enumerable ones. Example:
        // setAttr(view, {top: 10, left: 5}) sets view.top to 10 and view.left to 5, then returns
        // view.
        Object ids = ScriptRuntime.enumInit(obj, context, scope, 0);
        while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(ids))) {
            key = ScriptRuntime.enumId(ids, context);
            ScriptRuntime.setObjectElem(proxy, key, ScriptRuntime.getObjectElem(obj, key, context, scope), context, scope);
        }
        // Returning proxy lets the call be used inside an expression.
        return proxy;
    }

    private final void init3(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The parsed JSON of a file in the app's data folder, or null when the file is missing.
     */
    private static Object getJSONFile(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object name = args[0];
        // name is relative to applicationDataDirectory, the folder where saveEvent writes its JSON
        // files.
        Object file = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "applicationDataDirectory", context, scope), name, context, scope);
        // exists decides between null and parsing; a file that exists is read whole as text and
        // passed to JSON.parse.
        return !ScriptRuntime.toBoolean(OptRuntime.callProp0(file, "exists", context, scope)) ? null : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "parse", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(OptRuntime.callProp0(file, "read", context, scope), "text", context, scope), context, scope);
    }

    private final void init4(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Logs through Ti.API only while System.debug is on.
     */
    private static Object debug(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object msg = args[0];
        // The NoWarn read gives no warning when System.debug is undefined, and undefined counts as
        // off.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "System"), "debug", context, scope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API", context, scope), "debug", context, scope), ScriptRuntime.lastStoredScriptable(context), msg, context, scope);
        }
        return Undefined.instance;
    }

    private final void init5(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * A plain Ti.UI button with the caller's options.
     */
    private static Object createButton(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object opts = args[0];
        // opts goes straight to Ti.UI.createButton, and the new button is returned to the caller.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createButton", context, scope), ScriptRuntime.lastStoredScriptable(context), opts, context, scope);
    }

    private final void init6(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * A bar of one button per entry of opts.tabs, itemWidth apart. The bar's tabIndex stays
     * undefined until a button is tapped.
     */
    private static Object createTabbar(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope comes first and the activation is built on top of it, so names that are
        // not local to this call still resolve in the including scope.
        scope = self.getParentScope();
        // The activation holds opts, tabbar, n and button as names, so the click handlers created
        // in it can reach tabbar later.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            // The bar takes only bottom and height from opts.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "tabbar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createView", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "bottom", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "height", context, scope)}, null, context, scope), context, scope), context, scope, "tabbar");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "n"), ScriptRuntime.zeroObj, context, scope, "n");
            // Loops over opts.tabs by index; an empty tabs array gives a bar with no buttons.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scope, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "tabs", context, scope), "length", context, scope))) {
                // Each button sits n * itemWidth from the left and is itemWidth wide. Example:
                // itemWidth 80 and tabs ['A', 'B', 'C'] give lefts 0, 80 and 160, each 80 wide,
                // titled A, B and C.
                ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "button"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createButton", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"title", "left", "width", "height"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "tabs", context, scope), ScriptRuntime.name(context, scope, "n"), context, scope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scope, "n")) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "itemWidth", context, scope))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "itemWidth", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "height", context, scope)}, null, context, scope), context, scope), context, scope, "button");
                // The number n is stored on the button as tabIndex; selectTab reads it back from
                // e.source.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "button"), "tabIndex", ScriptRuntime.name(context, scope, "n"), context, scope);
                // Each button gets a new handler, but all of them share this call's activation, so
                // each reaches this bar's tabbar. The handler takes the button from e.source
                // because, once the loop ends, button and n in the activation hold only the last
                // loop values.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "button"), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "click", new global_func(scope, context, 8), context, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "tabbar"), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "button"), context, scope);
                ScriptRuntime.nameIncrDecr(scope, "n", context, 2);
            }
            // tabbar is returned from the activation; listeners on it receive the 'tab' events
            // fired by selectTab.
            return ScriptRuntime.name(context, scope, "tabbar");
        }
        finally {
            // Leaves the activation even when a Ti.UI call throws.
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init7(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * A tap on a bar button: sets the bar's tabIndex to the button's number and fires 'tab' on
     * the bar with that number, so listeners can compare it strictly with their own indexes.
     */
    private static Object selectTab(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is createTabbar's activation, so tabbar here is the bar that owns the
        // tapped button.
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // The same e.source.tabIndex is read here for the bar and again on the next line for the
        // event payload, so both carry the number n.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "tabbar"), "tabIndex", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", context, scope), "tabIndex", context, scope), context, scope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "tabbar"), "fireEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), "tab", ScriptRuntime.newObjectLiteral(new Object[]{"tabIndex"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "source", context, scope), "tabIndex", context, scope)}, null, context, scope), context, scope);
        return Undefined.instance;
    }

    private final void init8(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Exhibitors ordered by cn, as {id, title, booth, cn, price}. With {type: 'featured'} only the
     * featured ones.
     */
    private static Object getExhibitionList(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object opts = args[0];
        // featured starts as opts itself, so an undefined, null or otherwise falsy opts stays
        // falsy and no filter is applied.
        Object featured = opts;
        if (ScriptRuntime.toBoolean(featured)) {
            // With loose ==, only a type equal to 'featured' turns the filter on; any other type
            // gives false.
            featured = !ScriptRuntime.eq(ScriptRuntime.getObjectProp(opts, "type", context, scope), "featured") ? Boolean.FALSE : Boolean.TRUE;
        }
        // The SQL is built by joining strings. With the filter it reads "SELECT id, title, booth,
        // cn, price FROM exhibitor WHERE featured = ? ORDER BY cn, id" and binds [1], the value
        // saveEvent stores for featured exhibitors. Without the filter the WHERE part is empty and
        // so is the bound array. id breaks ties between equal cn values.
        return OptRuntime.callName(new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add((Object)ScriptRuntime.add("SELECT id, title, booth, cn, price FROM exhibitor", (Object)(ScriptRuntime.toBoolean(featured) ? " WHERE featured = ?" : "")), " ORDER BY cn, id"), ScriptRuntime.toBoolean(featured) ? OptRuntime.newArrayLiteral(new Object[]{OptRuntime.oneObj}, null, 0, context, scope) : OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope), OptRuntime.newArrayLiteral(new Object[]{"id", "title", "booth", "cn", "price"}, null, 0, context, scope)}, "readRows", context, scope);
    }

    private final void init9(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The activities stored in ex_activity.json, or an empty array when there are none. With
     * {ex_id} only that exhibitor's.
     */
    private static Object getActList(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // Kept in an activation so the filter callback can read opts by name.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            Object result;
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "list"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "getJSONFile", context, scope), ScriptRuntime.lastStoredScriptable(context), "ex_activity.json", context, scope), context, scope, "list");
            // getJSONFile gives null for a missing file; null, or any JSON that is not an array,
            // yields a fresh empty array.
            if (!ScriptRuntime.instanceOf(ScriptRuntime.name(context, scope, "list"), ScriptRuntime.name(context, scope, "Array"), context)) {
                result = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope);
            } else {
                // Filters only when opts exists and its ex_id is truthy, so an ex_id of 0 or an
                // empty string returns the whole list.
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "opts")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "ex_id", context, scope))) {
                    // filter builds a new array and leaves the list parsed from disk as it was;
                    // every call reads the file again in any case.
                    ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "list"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "list"), "filter", context, scope), ScriptRuntime.lastStoredScriptable(context), new global_func(scope, context, 11), context, scope), context, scope, "list");
                }
                result = ScriptRuntime.name(context, scope, "list");
            }
            return result;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init10(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The filter of getActList: loose equality, so a numeric ex_id matches a string one.
     */
    private static Object isExhibitorActivity(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is getActList's activation, so opts is the argument of that call.
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object item = args[0];
        // Example: an item with ex_id "12" matches opts.ex_id 12, because "12" == 12.
        return !ScriptRuntime.eq(ScriptRuntime.getObjectProp(item, "ex_id", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "ex_id", context, scope)) ? Boolean.FALSE : Boolean.TRUE;
    }

    private final void init11(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The favourite exhibitors in the order they were added, as {id, title, booth, price}. An
     * empty array, never null, when there are none.
     */
    private static Object getFavList(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // The JOIN leaves out any fav id with no exhibitor row. saveEvent clears exhibitor but not
        // fav, so an exhibitor dropped by an update stops appearing here while its fav row stays.
        return OptRuntime.callName(new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "SELECT exhibitor.id, exhibitor.title, exhibitor.booth, exhibitor.price FROM fav JOIN exhibitor ON exhibitor.id = fav.id ORDER BY fav.rowid", context, scope), OptRuntime.newArrayLiteral(new Object[]{"id", "title", "booth", "price"}, null, 0, context, scope)}, "readRows", context, scope);
    }

    private final void init12(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * An HTTP request to opts.url (opts.method, GET by default; opts.data as form fields). With
     * type 'json' the reply is parsed, with type 'data' it stays a blob. success(reply) or error(e)
     * comes later, through the main looper.
     */
    private static Object getRemoteFile(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // The activation keeps opts and client as names for onRemoteLoad and onRemoteError, which
        // are created in it and run after this call returns. Each request gets its own activation,
        // so requests that run at the same time keep separate opts and client.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "client"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Network", context, scope), "createHTTPClient", context, scope), context, scope, "client");
            // Both handlers are attached before open and send run.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "client"), "onload", new global_func(scope, context, 14), context, scope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "client"), "onerror", new global_func(scope, context, 15), context, scope);
            Callable open = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "client"), "open", context, scope);
            Scriptable clientThis = ScriptRuntime.lastStoredScriptable(context);
            Object method = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "method", context, scope);
            // Any falsy method, undefined included, falls back to GET.
            if (!ScriptRuntime.toBoolean(method)) {
                method = "GET";
            }
            OptRuntime.call2(open, clientThis, method, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "url", context, scope), context, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "client"), "send", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "data", context, scope), context, scope);
            // Returns at once; results reach the caller only through success or error.
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init13(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The reply came: the raw bytes for type 'data', else its text, parsed for type 'json', then
     * handed to success.
     */
    private static Object onRemoteLoad(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // A loose == 'data' test picks responseData; any other type, or none, picks responseText.
        Object reply = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "type", context, scope), "data") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "client"), "responseData", context, scope) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "client"), "responseText", context, scope);
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "type", context, scope), "json")) {
            // Only type 'json' is parsed; for 'data' and for no type, reply is passed on
            // unchanged.
            reply = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "parse", context, scope), ScriptRuntime.lastStoredScriptable(context), reply, context, scope);
        }
        // success is optional; without it the reply is dropped.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "opts"), "success", context, scope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "opts"), "success", context, scope), ScriptRuntime.lastStoredScriptable(context), reply, context, scope);
        }
        return Undefined.instance;
    }

    private final void init14(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * No reply, or an HTTP error: error, when given, gets the event.
     */
    private static Object onRemoteError(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        // error is optional; without it a failed request ends with no call back to the caller.
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "opts"), "error", context, scope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "opts"), "error", context, scope), ScriptRuntime.lastStoredScriptable(context), e, context, scope);
        }
        return Undefined.instance;
    }

    private final void init15(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The file at opts.url, cached under System.cache_dir by its encoded url. A cached file's path
     * comes back at once. Otherwise it returns null and fetches the file through getRemoteFile; once it
     * is stored, success(path, opts.obj) is called. A failure goes to opts.error and caches nothing.
     */
    private static Object getDownload(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            Object path;
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "file"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "System"), "cache_dir", context, scope), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "url", context, scope)}, "encodeURIComponent", context, scope), context, scope), context, scope, "file");
            // On a hit the path is returned at once and there is no fetch and no success call, so
            // a caller gets the path either from the return value or from success, never both.
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scope, "file"), "exists", context, scope))) {
                path = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "file"), "nativePath", context, scope);
            } else {
                // Type 'data' makes the reply arrive as a blob. error is the caller's own, passed
                // through, and success is onDownloadLoad, created in this activation so it can
                // reach file and opts.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "getRemoteFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "url", context, scope), "data", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "error", context, scope), new global_func(scope, context, 17)}, null, context, scope), context, scope);
                // null tells the caller that the path will arrive later through success.
                path = null;
            }
            return path;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init16(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Stores the downloaded bytes in the cache file before success sees its path.
     */
    private static Object onDownloadLoad(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is getDownload's activation, so file is the cache file and opts holds
        // the caller's options, not the object passed to getRemoteFile.
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object data = args[0];
        // The write comes before success, so the path handed on names a file that already holds
        // the data.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "file"), "write", context, scope), ScriptRuntime.lastStoredScriptable(context), data, context, scope);
        if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scope, "opts"), "success", context, scope))) {
            // opts.obj is passed back untouched as the second argument.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "opts"), "success", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "file"), "nativePath", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "opts"), "obj", context, scope), context, scope);
        }
        return Undefined.instance;
    }

    private final void init17(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The update at start. It asks api_version; when the server's version differs from the saved
     * event_version it fetches the event's data and activities, stores them and moves event_version on,
     * so each list rebuilds when its window next comes to the front. The loading overlay is shown
     * meanwhile and hidden at the end of every path, errors included; then the old data stays.
     */
    private static Object checkUpdate(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // The activation holds finish, which every callback in the chain reaches by name through
        // nested parent scopes.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            // One finish serves the whole chain: it is the error callback of all three requests,
            // and both success paths that end the chain call it too.
            ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "finish"), new global_func(scope, context, 19), context, scope, "finish");
            // loadConfig runs first so that UserConfig.event_version is a number before onVersion
            // compares against it.
            OptRuntime.callProp0(ScriptRuntime.name(context, scope, "GlobalFunc"), "loadConfig", context, scope);
            // Fired before the first request so the overlay is up while requests run; finish later
            // fires the matching myloadingfinish.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "fireEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), "myloading", context, scope);
            // The first request fetches the version document at System.api_version, parsed as
            // JSON, and hands it to onVersion as info.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "getRemoteFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "System"), "api_version", context, scope), "json", ScriptRuntime.name(context, scope, "finish"), new global_func(scope, context, 20)}, null, context, scope), context, scope);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init18(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Hides the loading overlay, whichever way the update ended.
     */
    private static Object finishUpdate(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // Ti.App carries the event to the listener registered in global_event, which hides the
        // overlay.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "fireEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), "myloadingfinish", context, scope);
        return Undefined.instance;
    }

    private final void init19(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The server's version: nothing to do when it is the saved one, else fetch that version's data.
     */
    private static Object onVersion(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // Its activation holds info for the later callbacks onEventData and onActivities.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            // A strict comparison of numbers, with Number converting a version given as a string.
            // Example: info.version "5" against event_version 5 matches and ends the chain, while
            // "6" against 5 leads to the fetch.
            if (ScriptRuntime.shallowEq(OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "info"), "version", context, scope)}, "Number", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "UserConfig"), "event_version", context, scope))) {
                // finish is found in checkUpdate's activation, which is this callback's parent
                // scope.
                OptRuntime.callName0("finish", context, scope);
            } else {
                // The url comes from String.format over System.api_exhibitor and the server's
                // version. onEventData gets the parsed reply as event, and finish still handles
                // errors.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "getRemoteFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "String"), "format", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "System"), "api_exhibitor", context, scope), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "info"), "version", context, scope), context, scope), "json", ScriptRuntime.name(context, scope, "finish"), new global_func(scope, context, 21)}, null, context, scope), context, scope);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init20(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * The event's data came: fetch the activities before storing anything, so a failure keeps
     * the old data whole.
     */
    private static Object onEventData(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        // Its activation keeps event for onActivities, which saves it together with the
        // activities.
        scope = ScriptRuntime.createFunctionActivation(self, scope, args, false);
        ScriptRuntime.enterActivationFunction(context, scope);
        try {
            // System.api_activity is fetched without a version; its parsed reply reaches
            // onActivities as its argument.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "getRemoteFile", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "System"), "api_activity", context, scope), "json", ScriptRuntime.name(context, scope, "finish"), new global_func(scope, context, 22)}, null, context, scope), context, scope);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init21(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Everything came: store it, then save the new version in the config.
     */
    private static Object onActivities(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object activities = args[0];
        // event and info come from the enclosing activations of onEventData and onVersion.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "GlobalFunc"), "saveEvent", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "event"), activities, context, scope);
        // The version is saved only after saveEvent returns, so the saved config names only a
        // version whose data is already stored. Number keeps it comparable under the strict test
        // in onVersion.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "UserConfig"), "event_version", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "info"), "version", context, scope)}, "Number", context, scope), context, scope);
        OptRuntime.callProp0(ScriptRuntime.name(context, scope, "GlobalFunc"), "saveConfig", context, scope);
        // finish also ends this success path, so the overlay hides here just as it does on an
        // error.
        OptRuntime.callName0("finish", context, scope);
        return Undefined.instance;
    }

    private final void init22(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Replaces the exhibitors in DB and writes the maps, sponsors, news and activities to their
     * JSON files in the data folder.
     */
    private static Object saveEvent(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        Object event = args[0];
        Object activities = args[1];
        // All exhibitor rows are deleted first, so ids missing from the new data disappear; the
        // fav table is left alone.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "DELETE FROM exhibitor", context, scope);
        double n = 0.0;
        // The length is read on every pass; an exhibitors array of length 0 leaves the table
        // empty.
        while (n < ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "exhibitors", context, scope), "length", context, scope))) {
            Object item = ScriptRuntime.getObjectIndex(ScriptRuntime.getObjectProp(event, "exhibitors", context, scope), n, context);
            // featured is stored as 1 or 0 from its truthiness, matching the 1 that
            // getExhibitionList binds. left, top, width and height go into the map_ columns, and
            // getExhibition aliases them back to those names.
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), new Object[]{"INSERT INTO exhibitor (id, title, booth, cn, price, featured, description, map, map_left, map_top, map_width, map_height) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", ScriptRuntime.getObjectProp(item, "id", context, scope), ScriptRuntime.getObjectProp(item, "title", context, scope), ScriptRuntime.getObjectProp(item, "booth", context, scope), ScriptRuntime.getObjectProp(item, "cn", context, scope), ScriptRuntime.getObjectProp(item, "price", context, scope), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(item, "featured", context, scope)) ? OptRuntime.oneObj : ScriptRuntime.zeroObj, ScriptRuntime.getObjectProp(item, "description", context, scope), ScriptRuntime.getObjectProp(item, "map", context, scope), ScriptRuntime.getObjectProp(item, "left", context, scope), ScriptRuntime.getObjectProp(item, "top", context, scope), ScriptRuntime.getObjectProp(item, "width", context, scope), ScriptRuntime.getObjectProp(item, "height", context, scope)}, context, scope);
            n = n + 1.0;
        }
        // One data folder holds all four files; getJSONFile reads from the same folder.
        Object dir = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "applicationDataDirectory", context, scope);
        // Each write replaces the whole file with the stringified value.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), dir, "ex_map.json", context, scope), "write", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "stringify", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(event, "maps", context, scope), context, scope), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), dir, "ex_sponsors.json", context, scope), "write", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "stringify", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(event, "sponsors", context, scope), context, scope), context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), dir, "ex_notification.json", context, scope), "write", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "stringify", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(event, "news", context, scope), context, scope), context, scope);
        // The activities go to ex_activity.json, the file getActList reads and filters.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Filesystem", context, scope), "getFile", context, scope), ScriptRuntime.lastStoredScriptable(context), dir, "ex_activity.json", context, scope), "write", context, scope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "JSON"), "stringify", context, scope), ScriptRuntime.lastStoredScriptable(context), activities, context, scope), context, scope);
        return Undefined.instance;
    }

    private final void init23(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * One exhibitor with its description and its booth on the map (map, left, top, width,
     * height), or null when DB has no such id.
     */
    private static Object getExhibition(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object id = args[0];
        // map_left and map_top are aliased as quoted "left" and "top", since LEFT is an SQL
        // keyword. readRows fetches by these aliases, so the row keys match the names saveEvent
        // read from each item.
        Object list = OptRuntime.callName(new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "SELECT id, title, booth, cn, price, description, map, map_left AS \"left\", map_top AS \"top\", map_width AS width, map_height AS height FROM exhibitor WHERE id = ?", id, context, scope), OptRuntime.newArrayLiteral(new Object[]{"id", "title", "booth", "cn", "price", "description", "map", "left", "top", "width", "height"}, null, 0, context, scope)}, "readRows", context, scope);
        // Returns the first row; id is the primary key, so there is at most one.
        return ScriptRuntime.toBoolean(!(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(list, "length", context, scope)) > 0.0) ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.getObjectIndex(list, 0.0, context) : null;
    }

    private final void init24(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Whether the exhibitor is among the favourites.
     */
    private static Object isFav(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object id = args[0];
        // True when the lookup yields at least one row; readRows closes the result set before the
        // length is read.
        return !(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(OptRuntime.callName(new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "SELECT id FROM fav WHERE id = ?", id, context, scope), OptRuntime.newArrayLiteral(new Object[]{"id"}, null, 0, context, scope)}, "readRows", context, scope), "length", context, scope)) > 0.0) ? Boolean.FALSE : Boolean.TRUE;
    }

    private final void init25(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Adds the exhibitor to the favourites, or takes it out. Adding one twice keeps one entry.
     */
    private static Object setFav(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        Object id = args[0];
        Object fav = args[1];
        // Truthiness decides: true, 1 or any object adds the id, while false, 0, undefined or null
        // removes it.
        if (ScriptRuntime.toBoolean(fav)) {
            // With UNIQUE on id, INSERT OR IGNORE skips an id already present, so the id keeps its
            // first rowid and its place in getFavList.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "INSERT OR IGNORE INTO fav (id) VALUES (?)", id, context, scope);
        } else {
            // Deleting an id that is not there changes nothing.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "DB"), "execute", context, scope), ScriptRuntime.lastStoredScriptable(context), "DELETE FROM fav WHERE id = ?", id, context, scope);
        }
        return Undefined.instance;
    }

    private final void init26(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Reads every row of a result set into objects holding the named columns, then closes it.
     */
    private static Object readRows(global_func self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 2) {
            args = ScriptRuntime.padArguments(args, 2);
        }
        Object rs = args[0];
        Object names = args[1];
        Object list = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope);
        // Stops once isValidRow is false, so an empty result gives an empty array.
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(rs, "isValidRow", context, scope))) {
            Object item = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, null, context, scope);
            double n = 0.0;
            while (n < ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(names, "length", context, scope))) {
                // Each name serves both as the key on item and as the column passed to
                // fieldByName, so names must match the selected columns or their aliases. Example:
                // names ['id', 'title'] give {id: rs.fieldByName('id'), title:
                // rs.fieldByName('title')}.
                ScriptRuntime.setObjectElem(item, ScriptRuntime.getObjectIndex(names, n, context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(rs, "fieldByName", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectIndex(names, n, context), context, scope), context, scope);
                n = n + 1.0;
            }
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(list, "push", context, scope), ScriptRuntime.lastStoredScriptable(context), item, context, scope);
            // next must follow each read; without it isValidRow would stay true on the same row
            // and the loop would never end.
            OptRuntime.callProp0(rs, "next", context, scope);
        }
        // The result set is closed here, so callers get a plain array and never touch the result
        // set again.
        OptRuntime.callProp0(rs, "close", context, scope);
        return list;
    }

    private final void init27(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
}
