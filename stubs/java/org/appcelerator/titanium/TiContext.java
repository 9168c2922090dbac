/*
 * Stand-in for the Titanium runtime's TiContext: the JavaScript side of the runtime. It builds the
 * global scope each script runs in (Ti and Titanium made of the booted modules, Ti.include, alert,
 * setTimeout, String.format), runs a script name "x.js" as the compiled class <app id>.js.x, and
 * calls script functions from Java.
 */
package org.appcelerator.titanium;

import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class TiContext
{
	private static final String ENV = "ti.env";
	private static TiContext current;
	private static Scriptable shared;

	/** What a script's scope belongs to: its window, that window's tab and activity, its layout. */
	public static class Env {
		public final Object window;
		public final Object tab;
		public final KrollProxy activity;
		public final String layout;

		public Env(Object window, Object tab, KrollProxy activity, String layout) {
			this.window = window;
			this.tab = tab;
			this.activity = activity;
			this.layout = layout;
		}
	}

	private final Activity activity;
	private final TiApplication app;
	private AlertDialog alert;
	private String alertMessage;
	private int timers;

	public TiContext(Activity activity, TiApplication app) {
		this.activity = activity;
		this.app = app;
		current = this;
	}

	public static TiContext getCurrent() {
		return current;
	}

	public Activity getActivity() {
		return activity;
	}

	public TiApplication getTiApp() {
		return app;
	}

	/** The alert on screen, or null. */
	public String getAlertMessage() {
		return alert != null && alert.isShowing() ? alertMessage : null;
	}

	public void dismissAlert() {
		if (alert != null) {
			alert.dismiss();
		}
	}

	public static Env env(Scriptable scope) {
		return (Env) ((ScriptableObject) ScriptableObject.getTopLevelScope(scope)).getAssociatedValue(ENV);
	}

	/** A fresh global scope for a script of the given window, tab and activity. */
	public Scriptable newScope(Env env) {
		Context cx = enter();
		try {
			ScriptableObject scope = cx.initStandardObjects();
			scope.associateValue(ENV, env);
			ScriptableObject ti = (ScriptableObject) cx.newObject(scope);
			for (KrollModule module : app.modules) {
				ti.put(module.getClassName(), ti, module.forScope(env));
			}
			define(ti, "include", (c, s, args) -> {
				for (Object name : args) {
					runScript(Context.toString(name), s);
				}
				return Undefined.instance;
			});
			scope.put("Ti", scope, ti);
			scope.put("Titanium", scope, ti);
			define(scope, "alert", (c, s, args) -> {
				alertMessage = string(args, 0);
				alert = new AlertDialog.Builder(activity).setMessage(alertMessage).setPositiveButton("OK", null).show();
				return Undefined.instance;
			});
			define(scope, "setTimeout", (c, s, args) -> {
				Function callback = (Function) args[0];
				new Handler(Looper.getMainLooper()).postDelayed(() -> call(callback, callback.getParentScope()),
					args.length > 1 ? (long) Context.toNumber(args[1]) : 0);
				return ++timers;
			});
			define((ScriptableObject) scope.get("String", scope), "format", (c, s, args) -> format(args));
			return scope;
		} finally {
			Context.exit();
		}
	}

	/** Runs the script "x.js" in the scope, as the class com.obdatia.fjh2011.js.x. */
	public Object runScript(String name, Scriptable scope) {
		String className = app.appInfo.getId() + ".js." + name.replaceAll("\\.js$", "").replace('/', '.');
		Context cx = enter();
		try {
			Script script = (Script) Class.forName(className).getDeclaredConstructor().newInstance();
			return script.exec(cx, scope);
		} catch (ReflectiveOperationException e) {
			throw Context.reportRuntimeError("Ti.include: no script " + name);
		} finally {
			Context.exit();
		}
	}

	/** Calls a script function from Java. */
	public static Object call(Function function, Scriptable thisObj, Object... args) {
		Context cx = enter();
		try {
			return function.call(cx, ScriptableObject.getTopLevelScope(function), thisObj, args);
		} finally {
			Context.exit();
		}
	}

	public static Context enter() {
		return ContextFactory.getGlobal().enterContext();
	}

	/** The global scope of a script object; a scope of the runtime's own for the Java-made proxies. */
	private static Scriptable global(Scriptable anyScope) {
		Scriptable top = anyScope == null ? null : ScriptableObject.getTopLevelScope(anyScope);
		if (top != null && ScriptableObject.hasProperty(top, "Object")) {
			return top;
		}
		if (shared == null) {
			Context cx = enter();
			try {
				shared = cx.initStandardObjects();
			} finally {
				Context.exit();
			}
		}
		return shared;
	}

	public static Scriptable newObject(Scriptable anyScope) {
		Context cx = enter();
		try {
			return cx.newObject(global(anyScope));
		} finally {
			Context.exit();
		}
	}

	public static Scriptable newArray(Scriptable anyScope, Object[] elements) {
		Context cx = enter();
		try {
			return cx.newArray(global(anyScope), elements);
		} finally {
			Context.exit();
		}
	}

	/** A Java map (a stylesheet's KrollDict) as a script object; other values as they are. */
	public static Object toJs(Object value, Scriptable anyScope) {
		if (!(value instanceof Map)) {
			return value;
		}
		Scriptable object = newObject(anyScope);
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			object.put(String.valueOf(entry.getKey()), object, toJs(entry.getValue(), anyScope));
		}
		return object;
	}

	public static String string(Object[] args, int index) {
		return index < args.length && args[index] != null && !(args[index] instanceof Undefined)
			? Context.toString(args[index]) : null;
	}

	public static void define(ScriptableObject target, String name, KrollProxy.Method method) {
		target.defineProperty(name, new BaseFunction() {
			@Override
			public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
				return method.call(cx, scope, args);
			}
		}, ScriptableObject.DONTENUM);
	}

	/** String.format as the runtime gives it: %s and %d take the next argument, %% is a percent sign. */
	static String format(Object[] args) {
		String format = string(args, 0);
		StringBuilder out = new StringBuilder();
		int next = 1;
		for (int i = 0; format != null && i < format.length(); i++) {
			char c = format.charAt(i);
			if (c == '%' && i + 1 < format.length()) {
				char kind = format.charAt(++i);
				if (kind == 's' || kind == 'd') {
					Object arg = next < args.length ? args[next++] : Undefined.instance;
					out.append(kind == 'd' ? String.valueOf((long) Context.toNumber(arg)) : Context.toString(arg));
					continue;
				}
				out.append(kind == '%' ? "%" : "%" + kind);
				continue;
			}
			out.append(c);
		}
		return out.toString();
	}
}
