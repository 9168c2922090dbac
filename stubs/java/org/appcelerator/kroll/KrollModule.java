/*
 * Stand-in for the Titanium runtime's KrollModule: a named namespace of Ti (Ti.UI, Ti.App, ...),
 * and the registry of child modules that the runtime hangs under their parent module.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class KrollModule extends KrollProxy
{
	private static final Map<Class<?>, List<Class<? extends KrollModule>>> externalChildren =
		new LinkedHashMap<Class<?>, List<Class<? extends KrollModule>>>();

	protected final TiContext tiContext;

	public KrollModule(TiContext tiContext, String name) {
		super(name);
		this.tiContext = tiContext;
	}

	/** What a script's Ti holds for this module: the module itself, unless a module keeps per-window state. */
	public Scriptable forScope(TiContext.Env env) {
		return this;
	}

	public static void addExternalChildModule(Class<? extends KrollModule> parent, Class<? extends KrollModule> child) {
		List<Class<? extends KrollModule>> children = externalChildren.computeIfAbsent(parent, k -> new ArrayList<Class<? extends KrollModule>>());
		if (!children.contains(child)) {
			children.add(child);
		}
	}

	public static List<Class<? extends KrollModule>> getExternalChildModules(Class<?> parent) {
		List<Class<? extends KrollModule>> children = externalChildren.get(parent);
		return children == null ? new ArrayList<Class<? extends KrollModule>>() : children;
	}
}
