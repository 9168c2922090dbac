package com.obdatia.fjh2011.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Included last by app.js, in the root scope, so Doc.mainWin, Doc.loading and Doc.loadingWin
 * are already there. It shows and hides the loading overlay on the app events myloading and
 * myloadingfinish, which any window may fire, and more than once, then starts the update.
 */
public class global_event
extends NativeFunction
implements Script {
    // selects which compiled function this instance runs
    private int id;

    public global_event(Scriptable scriptable, Context context, int n) {
        this.id = n;
        global_event global_event2 = this;
        Context context2 = context;
        Scriptable scriptable2 = scriptable;
        switch (n) {
            default: {
                global_event2.init1(context2, scriptable2);
                return;
            }
            case 2: 
        }
        global_event2.init2(context2, scriptable2);
    }

    public global_event() {
        this.id = 0;
    }

    public static void main(String[] stringArray) {
        TiScriptRunner.main(new global_event(), stringArray);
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
        global_event global_event2 = this;
        Context context2 = context;
        Scriptable scriptable3 = scriptable;
        Scriptable scriptable4 = scriptable2;
        switch (this.id) {
            default: {
                return global_event.runScript(global_event2, context2, scriptable3, scriptable4, objectArray);
            }
            case 1: {
                return global_event.showLoading(global_event2, context2, scriptable3, scriptable4, objectArray);
            }
            case 2: 
        }
        return global_event.hideLoading(global_event2, context2, scriptable3, scriptable4, objectArray);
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
            case 2: 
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
                return 1;
            }
            case 2: 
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
                return 1;
            }
            case 2: 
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
                return "e";
            }
            case 2: 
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
                return false;
            }
            case 2: 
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
            case 2: 
        }
        return false;
    }

    /**
     * Top-level body: registers the two Ti.App listeners, then starts GlobalFunc.checkUpdate(). Ti.App
     * is one module for the whole app, so events fired in a window's own scope reach these listeners too.
     */
    private static Object runScript(global_event global_event2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        ScriptRuntime.initScript(global_event2, scriptable2, context, scriptable, false);
        Object object = Undefined.instance;
        object = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "addEventListener", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "myloading", new global_event(scriptable, context, 1), context, scriptable);
        object = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable), "addEventListener", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "myloadingfinish", new global_event(scriptable, context, 2), context, scriptable);
        object = OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "GlobalFunc"), "checkUpdate", context, scriptable);
        return object;
    }

    /**
     * myloading: the overlay window first, then its activity indicator.
     */
    private static Object showLoading(global_event global_event2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_event2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Doc"), "loadingWin", context, scriptable), "show", context, scriptable);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Doc"), "loading", context, scriptable), "show", context, scriptable);
        return Undefined.instance;
    }

    private final void init1(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }

    /**
     * myloadingfinish: the indicator first, then the overlay window. Hiding twice is harmless.
     */
    private static Object hideLoading(global_event global_event2, Context context, Scriptable scriptable, Scriptable scriptable2, Object[] objectArray) {
        scriptable = global_event2.getParentScope();
        if (objectArray.length < 1) {
            objectArray = ScriptRuntime.padArguments(objectArray, 1);
        }
        Object object = objectArray[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Doc"), "loading", context, scriptable), "hide", context, scriptable);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Doc"), "loadingWin", context, scriptable), "hide", context, scriptable);
        return Undefined.instance;
    }

    private final void init2(Context context, Scriptable scriptable) {
        this.initScriptFunction(context, scriptable);
    }
}
