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

    public global_func(Scriptable scriptable, Context context, int n) {
        this.id = n;
        global_func global_func2 = this;
        Context context2 = context;
        Scriptable scriptable2 = scriptable;
        switch (n) {
            default: {
                global_func2.init1(context2, scriptable2);
                return;
            }
            case 2: {
                global_func2.init2(context2, scriptable2);
                return;
            }
            case 3: {
                global_func2.init3(context2, scriptable2);
                return;
            }
            case 4: {
                global_func2.init4(context2, scriptable2);
                return;
            }
            case 5: {
                global_func2.init5(context2, scriptable2);
                return;
            }
            case 6: {
                global_func2.init6(context2, scriptable2);
                return;
            }
            case 7: {
                global_func2.init7(context2, scriptable2);
                return;
            }
            case 8: {
                global_func2.init8(context2, scriptable2);
                return;
            }
            case 9: {
                global_func2.init9(context2, scriptable2);
                return;
            }
            case 10: {
                global_func2.init10(context2, scriptable2);
                return;
            }
            case 11: {
                global_func2.init11(context2, scriptable2);
                return;
            }
            case 12: {
                global_func2.init12(context2, scriptable2);
                return;
            }
            case 13: {
                global_func2.init13(context2, scriptable2);
                return;
            }
            case 14: {
                global_func2.init14(context2, scriptable2);
                return;
            }
            case 15: {
                global_func2.init15(context2, scriptable2);
                return;
            }
            case 16: {
                global_func2.init16(context2, scriptable2);
                return;
            }
            case 17: {
                global_func2.init17(context2, scriptable2);
                return;
            }
            case 18: {
                global_func2.init18(context2, scriptable2);
                return;
            }
            case 19: {
                global_func2.init19(context2, scriptable2);
                return;
            }
            case 20: {
                global_func2.init20(context2, scriptable2);
                return;
            }
            case 21: {
                global_func2.init21(context2, scriptable2);
                return;
            }
            case 22: {
                global_func2.init22(context2, scriptable2);
                return;
            }
            case 23: {
                global_func2.init23(context2, scriptable2);
                return;
            }
            case 24: {
                global_func2.init24(context2, scriptable2);
                return;
            }
            case 25: {
                global_func2.init25(context2, scriptable2);
                return;
            }
            case 26: {
                global_func2.init26(context2, scriptable2);
                return;
            }
            case 27: 
        }
        global_func2.init27(context2, scriptable2);
    }

    public global_func() {
        this.id = 0;
    }

    public static void main(String[] stringArray) {
        TiScriptRunner.main(new global_func(), stringArray);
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
        global_func global_func2 = this;
        Context context2 = context;
        Scriptable scriptable3 = scriptable;
        Scriptable scriptable4 = scriptable2;
        switch (this.id) {
            default: {
                return global_func.runScript(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 1: {
                return global_func.loadConfig(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 2: {
                return global_func.saveConfig(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 3: {
                return global_func.setAttr(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 4: {
                return global_func.getJSONFile(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 5: {
                return global_func.debug(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 6: {
                return global_func.createButton(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 7: {
                return global_func.createTabbar(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 8: {
                return global_func.selectTab(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 9: {
                return global_func.getExhibitionList(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 10: {
                return global_func.getActList(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 11: {
                return global_func.isExhibitorActivity(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 12: {
                return global_func.getFavList(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 13: {
                return global_func.getRemoteFile(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 14: {
                return global_func.onRemoteLoad(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 15: {
                return global_func.onRemoteError(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 16: {
                return global_func.getDownload(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 17: {
                return global_func.onDownloadLoad(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 18: {
                return global_func.checkUpdate(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 19: {
                return global_func.finishUpdate(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 20: {
                return global_func.onVersion(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 21: {
                return global_func.onEventData(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 22: {
                return global_func.onActivities(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 23: {
                return global_func.saveEvent(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 24: {
                return global_func.getExhibition(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 25: {
                return global_func.isFav(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 26: {
                return global_func.setFav(global_func2, context2, scriptable3, scriptable4, objectArray);
            }
            case 27: 
        }
        return global_func.readRows(global_func2, context2, scriptable3, scriptable4, objectArray);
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
            case 27: 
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
            case 27: 
        }
        return 2;
    }

    @Override
    public int getParamAndVarCount() {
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
            case 27: 
        }
        return 5;
    }

    @Override
    public String getParamOrVarName(int n) {
        switch (this.id) {
            default: {
                switch (n) {
                    default: {
                        return "GlobalFunc";
                    }
                    case 1: 
                }
                return "readRows";
            }
            case 1: {
                switch (n) {
                    default: {
                        return "file";
                    }
                    case 1: {
                        return "config";
                    }
                    case 2: 
                }
                return "key";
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
                    case 2: 
                }
                return "key";
            }
            case 4: {
                switch (n) {
                    default: {
                        return "name";
                    }
                    case 1: 
                }
                return "file";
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
                    case 3: 
                }
                return "button";
            }
            case 8: {
                return "e";
            }
            case 9: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: 
                }
                return "featured";
            }
            case 10: {
                switch (n) {
                    default: {
                        return "opts";
                    }
                    case 1: 
                }
                return "list";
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
                    case 1: 
                }
                return "client";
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
                    case 1: 
                }
                return "file";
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
                    case 4: 
                }
                return "dir";
            }
            case 24: {
                switch (n) {
                    default: {
                        return "id";
                    }
                    case 1: 
                }
                return "list";
            }
            case 25: {
                return "id";
            }
            case 26: {
                switch (n) {
                    default: {
                        return "id";
                    }
                    case 1: 
                }
                return "fav";
            }
            case 27: 
        }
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
            case 4: 
        }
        return "n";
    }

    @Override
    public boolean getParamOrVarConst(int n) {
        switch (this.id) {
            default: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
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
                    case 2: 
                }
                return false;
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
                    case 2: 
                }
                return false;
            }
            case 4: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
                return false;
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
                    case 3: 
                }
                return false;
            }
            case 8: {
                return false;
            }
            case 9: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
                return false;
            }
            case 10: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
                return false;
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
                    case 1: 
                }
                return false;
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
                    case 1: 
                }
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
                    case 4: 
                }
                return false;
            }
            case 24: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
                return false;
            }
            case 25: {
                return false;
            }
            case 26: {
                switch (n) {
                    default: {
                        return false;
                    }
                    case 1: 
                }
                return false;
            }
            case 27: 
        }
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
            case 27: 
        }
        return false;
    }

    /**
     * Top-level body: binds GlobalFunc and its members, then creates the two tables when missing.
     */
    private static Object runScript(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        ScriptRuntime.initScript(global_func2, scriptable2, context, scriptable, false);
        Object object = Undefined.instance;
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "GlobalFunc"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, null, context, scriptable), context, scriptable, "GlobalFunc");
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "loadConfig", new global_func(scriptable, context, 1), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "saveConfig", new global_func(scriptable, context, 2), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "setAttr", new global_func(scriptable, context, 3), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getJSONFile", new global_func(scriptable, context, 4), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "debug", new global_func(scriptable, context, 5), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "createButton", new global_func(scriptable, context, 6), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "createTabbar", new global_func(scriptable, context, 7), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getExhibitionList", new global_func(scriptable, context, 9), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getActList", new global_func(scriptable, context, 10), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getFavList", new global_func(scriptable, context, 12), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getRemoteFile", new global_func(scriptable, context, 13), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getDownload", new global_func(scriptable, context, 16), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "checkUpdate", new global_func(scriptable, context, 18), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "saveEvent", new global_func(scriptable, context, 23), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getExhibition", new global_func(scriptable, context, 24), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "isFav", new global_func(scriptable, context, 25), context, scriptable);
        object = ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "setFav", new global_func(scriptable, context, 26), context, scriptable);
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "readRows"), new global_func(scriptable, context, 27), context, scriptable, "readRows");
        object = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "CREATE TABLE IF NOT EXISTS exhibitor (id INTEGER PRIMARY KEY, title TEXT, booth TEXT, cn TEXT, price TEXT, featured INTEGER, description TEXT, map TEXT, map_left INTEGER, map_top INTEGER, map_width INTEGER, map_height INTEGER)", context, scriptable);
        object = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "CREATE TABLE IF NOT EXISTS fav (id INTEGER UNIQUE)", context, scriptable);
        return object;
    }

    /**
     * Reads CONFIG_PATH from the app's data folder into UserConfig, key by key. event_version
     * ends as a number, 0 when the file has none, so the windows' version tests compare numbers.
     */
    private static Object loadConfig(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        Object object;
        scriptable = global_func2.getParentScope();
        Object object2 = object = Undefined.instance;
        Object object3 = object;
        object = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "applicationDataDirectory", context, scriptable), ScriptRuntime.name(context, scriptable, "CONFIG_PATH"), context, scriptable);
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(object, "exists", context, scriptable))) {
            object2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "parse", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(OptRuntime.callProp0(object, "read", context, scriptable), "text", context, scriptable), context, scriptable);
            Object object4 = ScriptRuntime.enumInit(object2, context, scriptable, 0);
            while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(object4))) {
                object3 = ScriptRuntime.enumId(object4, context);
                ScriptRuntime.setObjectElem(ScriptRuntime.name(context, scriptable, "UserConfig"), object3, ScriptRuntime.getObjectElem(object2, object3, context, scriptable), context, scriptable);
            }
        }
        Object object5 = ScriptRuntime.name(context, scriptable, "UserConfig");
        Object object6 = OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "UserConfig"), "event_version", context, scriptable)}, "Number", context, scriptable);
        if (!ScriptRuntime.toBoolean(object6)) {
            object6 = ScriptRuntime.zeroObj;
        }
        ScriptRuntime.setObjectProp(object5, "event_version", object6, context, scriptable);
        return Undefined.instance;
    }

    private final void init1(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Writes the whole UserConfig to CONFIG_PATH as JSON.
     */
    private static Object saveConfig(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "applicationDataDirectory", context, scriptable), ScriptRuntime.name(context, scriptable, "CONFIG_PATH"), context, scriptable), "write", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "stringify", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "UserConfig"), context, scriptable), context, scriptable);
        return Undefined.instance;
    }

    private final void init2(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Copies each enumerable key of obj onto the proxy and returns the proxy.
     */
    private static Object setAttr(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 2) {
            objectArray = ScriptRuntime.padArguments(objectArray, 2);
        }
        Object object = objectArray[0];
        Object object2 = objectArray[1];
        Object object3 = Undefined.instance;
        Object object4 = ScriptRuntime.enumInit(object2, context, scriptable, 0);
        while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(object4))) {
            object3 = ScriptRuntime.enumId(object4, context);
            ScriptRuntime.setObjectElem(object, object3, ScriptRuntime.getObjectElem(object2, object3, context, scriptable), context, scriptable);
        }
        return object;
    }

    private final void init3(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The parsed JSON of a file in the app's data folder, or null when the file is missing.
     */
    private static Object getJSONFile(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        Object object2 = Undefined.instance;
        object2 = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "applicationDataDirectory", context, scriptable), object, context, scriptable);
        return !ScriptRuntime.toBoolean(OptRuntime.callProp0(object2, "exists", context, scriptable)) ? null : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "parse", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(OptRuntime.callProp0(object2, "read", context, scriptable), "text", context, scriptable), context, scriptable);
    }

    private final void init4(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Logs through Ti.API only while System.debug is on.
     */
    private static Object debug(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        block1: {
            scriptable = global_func2.getParentScope();
            if (objectArray.length < 1) {
                objectArray = ScriptRuntime.padArguments(objectArray, 1);
            }
            Object object = objectArray[0];
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scriptable, "System"), "debug", context, scriptable))) break block1;
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "API", context, scriptable), "debug", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object, context, scriptable);
        }
        return Undefined.instance;
    }

    private final void init5(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * A plain Ti.UI button with the caller's options.
     */
    private static Object createButton(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createButton", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object, context, scriptable);
    }

    private final void init6(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * A bar of one button per entry of opts.tabs, itemWidth apart. The bar's tabIndex stays
     * undefined until a button is tapped.
     */
    private static Object createTabbar(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "tabbar"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "bottom", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "height", context, scriptable)}, null, context, scriptable), context, scriptable), context, scriptable, "tabbar");
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "n"), ScriptRuntime.zeroObj, context, scriptable, "n");
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, scriptable, "n"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "tabs", context, scriptable), "length", context, scriptable))) {
                ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "button"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createButton", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"title", "left", "width", "height"}, new Object[]{ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "tabs", context, scriptable), ScriptRuntime.name(context, scriptable, "n"), context, scriptable), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(context, scriptable, "n")) * ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "itemWidth", context, scriptable))), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "itemWidth", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "height", context, scriptable)}, null, context, scriptable), context, scriptable), context, scriptable, "button");
                ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "button"), "tabIndex", ScriptRuntime.name(context, scriptable, "n"), context, scriptable);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "button"), "addEventListener", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "click", new global_func(scriptable, context, 8), context, scriptable);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "tabbar"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "button"), context, scriptable);
                ScriptRuntime.nameIncrDecr(scriptable, "n", context, 2);
            }
            return ScriptRuntime.name(context, scriptable, "tabbar");
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init7(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * A tap on a bar button: sets the bar's tabIndex to the button's number and fires 'tab' on
     * the bar with that number, so listeners can compare it strictly with their own indexes.
     */
    private static Object selectTab(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "tabbar"), "tabIndex", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(object, "source", context, scriptable), "tabIndex", context, scriptable), context, scriptable);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "tabbar"), "fireEvent", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "tab", ScriptRuntime.newObjectLiteral(new Object[]{"tabIndex"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(object, "source", context, scriptable), "tabIndex", context, scriptable)}, null, context, scriptable), context, scriptable);
        return Undefined.instance;
    }

    private final void init8(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Exhibitors ordered by cn, as {id, title, booth, cn, price}. With {type: 'featured'} only the
     * featured ones.
     */
    private static Object getExhibitionList(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        Object object2 = Undefined.instance;
        Object object3 = object;
        if (ScriptRuntime.toBoolean(object3)) {
            object3 = !ScriptRuntime.eq(ScriptRuntime.getObjectProp(object, "type", context, scriptable), "featured") ? Boolean.FALSE : Boolean.TRUE;
        }
        object2 = object3;
        return OptRuntime.callName(new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.add((Object)ScriptRuntime.add("SELECT id, title, booth, cn, price FROM exhibitor", (Object)(ScriptRuntime.toBoolean(object2) ? " WHERE featured = ?" : "")), " ORDER BY cn, id"), ScriptRuntime.toBoolean(object2) ? OptRuntime.newArrayLiteral(new Object[]{OptRuntime.oneObj}, null, 0, context, scriptable) : OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable), context, scriptable), OptRuntime.newArrayLiteral(new Object[]{"id", "title", "booth", "cn", "price"}, null, 0, context, scriptable)}, "readRows", context, scriptable);
    }

    private final void init9(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The activities stored in ex_activity.json, or an empty array when there are none. With
     * {ex_id} only that exhibitor's.
     */
    private static Object getActList(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            Object object;
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "list"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getJSONFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "ex_activity.json", context, scriptable), context, scriptable, "list");
            if (!ScriptRuntime.instanceOf(ScriptRuntime.name(context, scriptable, "list"), ScriptRuntime.name(context, scriptable, "Array"), context)) {
                object = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable);
            } else {
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, scriptable, "opts")) && ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "ex_id", context, scriptable))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "list"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "list"), "filter", context, scriptable), ScriptRuntime.lastStoredScriptable(context), new global_func(scriptable, context, 11), context, scriptable), context, scriptable, "list");
                }
                object = ScriptRuntime.name(context, scriptable, "list");
            }
            return object;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init10(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The filter of getActList: loose equality, so a numeric ex_id matches a string one.
     */
    private static Object isExhibitorActivity(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        return !ScriptRuntime.eq(ScriptRuntime.getObjectProp(object, "ex_id", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "ex_id", context, scriptable)) ? Boolean.FALSE : Boolean.TRUE;
    }

    private final void init11(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The favourite exhibitors in the order they were added, as {id, title, booth, price}. An
     * empty array, never null, when there are none.
     */
    private static Object getFavList(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        return OptRuntime.callName(new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT exhibitor.id, exhibitor.title, exhibitor.booth, exhibitor.price FROM fav JOIN exhibitor ON exhibitor.id = fav.id ORDER BY fav.rowid", context, scriptable), OptRuntime.newArrayLiteral(new Object[]{"id", "title", "booth", "price"}, null, 0, context, scriptable)}, "readRows", context, scriptable);
    }

    private final void init12(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * An HTTP request to opts.url (opts.method, GET by default; opts.data as form fields). With
     * type 'json' the reply is parsed, with type 'data' it stays a blob. success(reply) or error(e)
     * comes later, through the main looper.
     */
    private static Object getRemoteFile(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "client"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Network", context, scriptable), "createHTTPClient", context, scriptable), context, scriptable, "client");
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "client"), "onload", new global_func(scriptable, context, 14), context, scriptable);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "client"), "onerror", new global_func(scriptable, context, 15), context, scriptable);
            Callable callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "client"), "open", context, scriptable);
            Scriptable scriptable3 = ScriptRuntime.lastStoredScriptable(context);
            Object object = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "method", context, scriptable);
            if (!ScriptRuntime.toBoolean(object)) {
                object = "GET";
            }
            OptRuntime.call2(callable, scriptable3, object, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "url", context, scriptable), context, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "client"), "send", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "data", context, scriptable), context, scriptable);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init13(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The reply came: the raw bytes for type 'data', else its text, parsed for type 'json', then
     * handed to success.
     */
    private static Object onRemoteLoad(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        block1: {
            scriptable = global_func2.getParentScope();
            Object object = Undefined.instance;
            Object object2 = object = ScriptRuntime.toBoolean(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "type", context, scriptable), "data") ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "client"), "responseData", context, scriptable) : ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "client"), "responseText", context, scriptable);
            if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "type", context, scriptable), "json")) {
                object = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "parse", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object, context, scriptable);
            }
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scriptable, "opts"), "success", context, scriptable))) break block1;
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "opts"), "success", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object, context, scriptable);
        }
        return Undefined.instance;
    }

    private final void init14(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * No reply, or an HTTP error: error, when given, gets the event.
     */
    private static Object onRemoteError(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        block1: {
            scriptable = global_func2.getParentScope();
            if (objectArray.length < 1) {
                objectArray = ScriptRuntime.padArguments(objectArray, 1);
            }
            Object object = objectArray[0];
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scriptable, "opts"), "error", context, scriptable))) break block1;
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "opts"), "error", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object, context, scriptable);
        }
        return Undefined.instance;
    }

    private final void init15(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The file at opts.url, cached under System.cache_dir by its encoded url. A cached file's path
     * comes back at once. Otherwise it returns null and fetches the file through getRemoteFile; once it
     * is stored, success(path, opts.obj) is called. A failure goes to opts.error and caches nothing.
     */
    private static Object getDownload(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            Object object;
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "file"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "System"), "cache_dir", context, scriptable), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "url", context, scriptable)}, "encodeURIComponent", context, scriptable), context, scriptable), context, scriptable, "file");
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "file"), "exists", context, scriptable))) {
                object = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "file"), "nativePath", context, scriptable);
            } else {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getRemoteFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "url", context, scriptable), "data", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "error", context, scriptable), new global_func(scriptable, context, 17)}, null, context, scriptable), context, scriptable);
                object = null;
            }
            return object;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init16(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Stores the downloaded bytes in the cache file before success sees its path.
     */
    private static Object onDownloadLoad(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        block1: {
            scriptable = global_func2.getParentScope();
            if (objectArray.length < 1) {
                objectArray = ScriptRuntime.padArguments(objectArray, 1);
            }
            Object object = objectArray[0];
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "file"), "write", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object, context, scriptable);
            if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, scriptable, "opts"), "success", context, scriptable))) break block1;
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "opts"), "success", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "file"), "nativePath", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "opts"), "obj", context, scriptable), context, scriptable);
        }
        return Undefined.instance;
    }

    private final void init17(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The update at start. It asks api_version; when the server's version differs from the saved
     * event_version it fetches the event's data and activities, stores them and moves event_version on,
     * so each list rebuilds when its window next comes to the front. The loading overlay is shown
     * meanwhile and hidden at the end of every path, errors included; then the old data stays.
     */
    private static Object checkUpdate(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "finish"), new global_func(scriptable, context, 19), context, scriptable, "finish");
            OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "loadConfig", context, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "fireEvent", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "myloading", context, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getRemoteFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "System"), "api_version", context, scriptable), "json", ScriptRuntime.name(context, scriptable, "finish"), new global_func(scriptable, context, 20)}, null, context, scriptable), context, scriptable);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init18(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Hides the loading overlay, whichever way the update ended.
     */
    private static Object finishUpdate(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "fireEvent", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "myloadingfinish", context, scriptable);
        return Undefined.instance;
    }

    private final void init19(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The server's version: nothing to do when it is the saved one, else fetch that version's data.
     */
    private static Object onVersion(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            if (ScriptRuntime.shallowEq(OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "info"), "version", context, scriptable)}, "Number", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "UserConfig"), "event_version", context, scriptable))) {
                OptRuntime.callName0("finish", context, scriptable);
            } else {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getRemoteFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "String"), "format", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "System"), "api_exhibitor", context, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "info"), "version", context, scriptable), context, scriptable), "json", ScriptRuntime.name(context, scriptable, "finish"), new global_func(scriptable, context, 21)}, null, context, scriptable), context, scriptable);
            }
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init20(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * The event's data came: fetch the activities before storing anything, so a failure keeps
     * the old data whole.
     */
    private static Object onEventData(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        scriptable = ScriptRuntime.createFunctionActivation(global_func2, scriptable, objectArray, false);
        ScriptRuntime.enterActivationFunction(context, scriptable);
        try {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "getRemoteFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[]{"url", "type", "error", "success"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "System"), "api_activity", context, scriptable), "json", ScriptRuntime.name(context, scriptable, "finish"), new global_func(scriptable, context, 22)}, null, context, scriptable), context, scriptable);
            return Undefined.instance;
        }
        finally {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private final void init21(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Everything came: store it, then save the new version in the config.
     */
    private static Object onActivities(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "saveEvent", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "event"), object, context, scriptable);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "UserConfig"), "event_version", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "info"), "version", context, scriptable)}, "Number", context, scriptable), context, scriptable);
        OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "saveConfig", context, scriptable);
        OptRuntime.callName0("finish", context, scriptable);
        return Undefined.instance;
    }

    private final void init22(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Replaces the exhibitors in DB and writes the maps, sponsors, news and activities to their
     * JSON files in the data folder.
     */
    private static Object saveEvent(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        Object object;
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 2) {
            objectArray = ScriptRuntime.padArguments(objectArray, 2);
        }
        Object object2 = objectArray[0];
        Object object3 = objectArray[1];
        double d = 0.0;
        Object object4 = object = Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "DELETE FROM exhibitor", context, scriptable);
        d = 0.0;
        while (d < ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(object2, "exhibitors", context, scriptable), "length", context, scriptable))) {
            object = ScriptRuntime.getObjectIndex(ScriptRuntime.getObjectProp(object2, "exhibitors", context, scriptable), d, context);
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), new Object[]{"INSERT INTO exhibitor (id, title, booth, cn, price, featured, description, map, map_left, map_top, map_width, map_height) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", ScriptRuntime.getObjectProp(object, "id", context, scriptable), ScriptRuntime.getObjectProp(object, "title", context, scriptable), ScriptRuntime.getObjectProp(object, "booth", context, scriptable), ScriptRuntime.getObjectProp(object, "cn", context, scriptable), ScriptRuntime.getObjectProp(object, "price", context, scriptable), ScriptRuntime.toBoolean(ScriptRuntime.getObjectProp(object, "featured", context, scriptable)) ? OptRuntime.oneObj : ScriptRuntime.zeroObj, ScriptRuntime.getObjectProp(object, "description", context, scriptable), ScriptRuntime.getObjectProp(object, "map", context, scriptable), ScriptRuntime.getObjectProp(object, "left", context, scriptable), ScriptRuntime.getObjectProp(object, "top", context, scriptable), ScriptRuntime.getObjectProp(object, "width", context, scriptable), ScriptRuntime.getObjectProp(object, "height", context, scriptable)}, context, scriptable);
            d = d + 1.0;
        }
        object4 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "applicationDataDirectory", context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object4, "ex_map.json", context, scriptable), "write", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "stringify", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(object2, "maps", context, scriptable), context, scriptable), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object4, "ex_sponsors.json", context, scriptable), "write", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "stringify", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(object2, "sponsors", context, scriptable), context, scriptable), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object4, "ex_notification.json", context, scriptable), "write", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "stringify", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(object2, "news", context, scriptable), context, scriptable), context, scriptable);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Filesystem", context, scriptable), "getFile", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object4, "ex_activity.json", context, scriptable), "write", context, scriptable), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "stringify", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object3, context, scriptable), context, scriptable);
        return Undefined.instance;
    }

    private final void init23(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * One exhibitor with its description and its booth on the map (map, left, top, width,
     * height), or null when DB has no such id.
     */
    private static Object getExhibition(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        Object object2 = Undefined.instance;
        object2 = OptRuntime.callName(new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT id, title, booth, cn, price, description, map, map_left AS \"left\", map_top AS \"top\", map_width AS width, map_height AS height FROM exhibitor WHERE id = ?", object, context, scriptable), OptRuntime.newArrayLiteral(new Object[]{"id", "title", "booth", "cn", "price", "description", "map", "left", "top", "width", "height"}, null, 0, context, scriptable)}, "readRows", context, scriptable);
        return ScriptRuntime.toBoolean(!(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(object2, "length", context, scriptable)) > 0.0) ? Boolean.FALSE : Boolean.TRUE) ? ScriptRuntime.getObjectIndex(object2, 0.0, context) : null;
    }

    private final void init24(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Whether the exhibitor is among the favourites.
     */
    private static Object isFav(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        return !(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(OptRuntime.callName(new Object[]{OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "SELECT id FROM fav WHERE id = ?", object, context, scriptable), OptRuntime.newArrayLiteral(new Object[]{"id"}, null, 0, context, scriptable)}, "readRows", context, scriptable), "length", context, scriptable)) > 0.0) ? Boolean.FALSE : Boolean.TRUE;
    }

    private final void init25(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Adds the exhibitor to the favourites, or takes it out. Adding one twice keeps one entry.
     */
    private static Object setFav(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 2) {
            objectArray = ScriptRuntime.padArguments(objectArray, 2);
        }
        Object object = objectArray[0];
        Object object2 = objectArray[1];
        if (ScriptRuntime.toBoolean(object2)) {
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "INSERT OR IGNORE INTO fav (id) VALUES (?)", object, context, scriptable);
        } else {
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "DB"), "execute", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "DELETE FROM fav WHERE id = ?", object, context, scriptable);
        }
        return Undefined.instance;
    }

    private final void init26(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * Reads every row of a result set into objects holding the named columns, then closes it.
     */
    private static Object readRows(global_func global_func2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        Object object;
        scriptable = global_func2.getParentScope();
        if (objectArray.length < 2) {
            objectArray = ScriptRuntime.padArguments(objectArray, 2);
        }
        Object object2 = objectArray[0];
        Object object3 = objectArray[1];
        Object object4 = object = Undefined.instance;
        double d = 0.0;
        object = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable);
        while (ScriptRuntime.toBoolean(OptRuntime.callProp0(object2, "isValidRow", context, scriptable))) {
            object4 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, null, context, scriptable);
            d = 0.0;
            while (d < ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(object3, "length", context, scriptable))) {
                ScriptRuntime.setObjectElem(object4, ScriptRuntime.getObjectIndex(object3, d, context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(object2, "fieldByName", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectIndex(object3, d, context), context, scriptable), context, scriptable);
                d = d + 1.0;
            }
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(object, "push", context, scriptable), ScriptRuntime.lastStoredScriptable(context), object4, context, scriptable);
            OptRuntime.callProp0(object2, "next", context, scriptable);
        }
        OptRuntime.callProp0(object2, "close", context, scriptable);
        return object;
    }

    private final void init27(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
}
