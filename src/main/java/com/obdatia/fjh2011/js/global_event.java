/*
 * Wires the app-wide loading overlay to two Ti.App events and then starts the data update. Each
 * global_event instance stands for one of three script functions, picked by id. Id 0 is the
 * top-level body; ids 1 and 2 are the myloading and myloadingfinish listeners, which the body
 * creates and registers. Each listener finds Doc through its own parent scope, the scope the body
 * ran in, not through the scope of whoever fired the event. call sends each id to its body once
 * Rhino has a top-level call in place.
 */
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

    /**
     * Builds a listener instance, with scope as its parent scope. Every id other than 2 takes the
     * default branch, so id 1 ends in init1. Both init methods do the same thing.
     */
    public global_event(Scriptable scope, Context context, int n) {
        this.id = n;
        switch (n) {
            default: {
                this.init1(context, scope);
                return;
            }
            case 2: {
                this.init2(context, scope);
            }
        }
    }

    /**
     * Id 0 is the top-level body; it gets its scope from exec and initScript, not from a
     * constructor.
     */
    public global_event() {
        this.id = 0;
    }

    /**
     * Lets TiScriptRunner run the body as a standalone program.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new global_event(), args);
    }

    @Override
    public final Object exec(Context context, Scriptable scope) {
        // Runs as a script: the scope also serves as this, and args is null, which runScript never
        // reads.
        return this.call(context, scope, scope, null);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top-level call, doTopCall sets one up and comes back into call, so the
        // switch below always runs inside one.
        if (!ScriptRuntime.hasTopCall(context)) {
            return ScriptRuntime.doTopCall(this, context, scope, thisObj, args, false);
        }
        switch (this.id) {
            default: {
                return global_event.runScript(this, context, scope, thisObj, args);
            }
            case 1: {
                return global_event.showLoading(this, context, scope, thisObj, args);
            }
            case 2: {
                return global_event.hideLoading(this, context, scope, thisObj, args);
            }
        }
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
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
        }
    }

    @Override
    public int getParamCount() {
        switch (this.id) {
            default: {
                return 0;
            }
            // Both listeners take one parameter, e, and declare nothing else; this matches the
            // single slot in getParamAndVarCount and the one name in getParamOrVarName.
            case 1: {
                return 1;
            }
            case 2: {
                return 1;
            }
        }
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
            case 2: {
                return 1;
            }
        }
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
            case 2: {
                return "e";
            }
        }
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
            case 2: {
                return false;
            }
        }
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
        }
    }

    /**
     * Top-level body: registers the two Ti.App listeners, then starts GlobalFunc.checkUpdate(). Ti.App
     * is one module for the whole app, so events fired in a window's own scope reach these listeners too.
     */
    private static Object runScript(global_event self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        // The handler is built with the body's scope, so getParentScope later gives it this root
        // scope, where Doc is found. Both listeners are added before checkUpdate runs, because
        // checkUpdate fires myloading during its own call and that first event must find them.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "myloading", new global_event(scope, context, 1), context, scope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "addEventListener", context, scope), ScriptRuntime.lastStoredScriptable(context), "myloadingfinish", new global_event(scope, context, 2), context, scope);
        // The result of checkUpdate becomes the script's result.
        return OptRuntime.callProp0(ScriptRuntime.name(context, scope, "GlobalFunc"), "checkUpdate", context, scope);
    }

    /**
     * myloading: the overlay window first, then its activity indicator.
     */
    private static Object showLoading(global_event self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Names resolve in the scope the listener was made in, not in the one Ti.App passes, so
        // Doc is always the root's.
        scope = self.getParentScope();
        if (args.length < 1) {
            // Missing arguments become undefined, so args[0] exists even when the event is fired
            // without a payload.
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Doc"), "loadingWin", context, scope), "show", context, scope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Doc"), "loading", context, scope), "show", context, scope);
        return Undefined.instance;
    }

    private final void init1(Context context, Scriptable scope) {
        // Sets the parent scope and prototype so the function can be called from script.
        this.initScriptFunction(context, scope);
    }

    /**
     * myloadingfinish: the indicator first, then the overlay window. Hiding twice is harmless.
     */
    private static Object hideLoading(global_event self, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = self.getParentScope();
        if (args.length < 1) {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object e = args[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Doc"), "loading", context, scope), "hide", context, scope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Doc"), "loadingWin", context, scope), "hide", context, scope);
        return Undefined.instance;
    }

    private final void init2(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }
}
