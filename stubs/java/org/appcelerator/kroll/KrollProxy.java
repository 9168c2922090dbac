/*
 * Stand-in for the Titanium runtime's KrollProxy: a JavaScript object that keeps whatever
 * properties a script sets on it, carries Java methods, and has event listeners.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class KrollProxy extends ScriptableObject
{
	/** A method of a proxy, called with the caller's scope and the arguments. */
	public interface Method {
		Object call(Context cx, Scriptable scope, Object[] args);
	}

	private final Map<String, List<Function>> listeners = new LinkedHashMap<String, List<Function>>();
	private final String className;

	public KrollProxy(String className) {
		this.className = className;
		method("addEventListener", (cx, scope, args) -> {
			listeners.computeIfAbsent(TiContext.string(args, 0), k -> new ArrayList<Function>())
				.add((Function) args[1]);
			return Undefined.instance;
		});
		method("removeEventListener", (cx, scope, args) -> {
			List<Function> list = listeners.get(TiContext.string(args, 0));
			if (list != null) {
				list.remove(args[1]);
			}
			return Undefined.instance;
		});
		method("fireEvent", (cx, scope, args) -> {
			fireEvent(TiContext.string(args, 0), args.length > 1 ? args[1] : null);
			return Undefined.instance;
		});
	}

	@Override
	public String getClassName() {
		return className;
	}

	public void method(String name, Method method) {
		TiContext.define(this, name, method);
	}

	/**
	 * Calls each listener of the type with an event object holding the data's properties, its
	 * type and its source (this proxy, unless the data names the view the event came from).
	 */
	public void fireEvent(String type, Object data) {
		List<Function> list = listeners.get(type);
		if (list == null) {
			return;
		}
		Scriptable event = TiContext.newObject(this);
		if (data instanceof Scriptable) {
			for (Object id : ((Scriptable) data).getIds()) {
				event.put(String.valueOf(id), event, ScriptableObject.getProperty((Scriptable) data, String.valueOf(id)));
			}
		}
		event.put("type", event, type);
		if (!event.has("source", event)) {
			event.put("source", event, this);
		}
		for (Function listener : new ArrayList<Function>(list)) {
			TiContext.call(listener, this, event);
		}
	}

	/** The property as a Java value: null when it is missing, undefined or null. */
	public Object property(String name) {
		Object value = ScriptableObject.getProperty(this, name);
		return value == NOT_FOUND || value == null || value instanceof Undefined ? null : value;
	}

	public String string(String name) {
		Object value = property(name);
		return value == null ? null : Context.toString(value);
	}
}
