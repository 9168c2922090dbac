/*
 * Stand-in for the Titanium runtime's Ti.UI: the view factories and constants that the app's
 * scripts use, Ti.UI.currentWindow and Ti.UI.currentTab for each window's scope, and the windows
 * on screen. A view created with a className takes that class's properties from the stylesheet of
 * the window script that created it; its own properties win.
 */
package ti.modules.titanium.ui;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import android.os.Handler;
import android.os.Looper;
import ti.modules.titanium.network.NetworkModule;

public class UIModule extends KrollModule
{
	private static final String[] KINDS = { "TabGroup", "Tab", "Window", "View", "Label", "Button", "ImageView",
		"ScrollView", "ScrollableView", "TableView", "TableViewRow", "SearchBar", "TextField",
		"WebView", "ActivityIndicator" };

	public ViewProxy tabGroup;
	public final List<ViewProxy> windows = new ArrayList<ViewProxy>();
	public ViewProxy focused;

	public UIModule(TiContext tiContext) {
		super(tiContext, "UI");
		for (String kind : KINDS) {
			method("create" + kind, (cx, scope, args) -> create(kind, scope, args));
		}
		method("setBackgroundColor", (cx, scope, args) -> {
			put("backgroundColor", this, args[0]);
			return Undefined.instance;
		});
		constants(this, "RETURNKEY_NEXT", "KEYBOARD_NUMBERS_PUNCTUATION");
		Scriptable iPhone = TiContext.newObject(this);
		iPhone.put("SystemButtonStyle", iPhone, constants(TiContext.newObject(this), "PLAIN"));
		iPhone.put("SystemButton", iPhone, constants(TiContext.newObject(this), "FLEXIBLE_SPACE"));
		iPhone.put("ActivityIndicatorStyle", iPhone, constants(TiContext.newObject(this), "PLAIN", "DARK"));
		iPhone.put("TableViewStyle", iPhone, constants(TiContext.newObject(this), "PLAIN", "GROUPED"));
		put("iPhone", this, iPhone);
	}

	private Scriptable constants(Scriptable target, String... names) {
		for (int i = 0; i < names.length; i++) {
			target.put(names[i], target, Integer.valueOf(i));
		}
		return target;
	}

	@Override
	public Scriptable forScope(TiContext.Env env) {
		Scriptable ui = TiContext.newObject(this);
		ui.setPrototype(this);
		ui.put("currentWindow", ui, env.window == null ? Undefined.instance : env.window);
		ui.put("currentTab", ui, env.tab == null ? Undefined.instance : env.tab);
		return ui;
	}

	private ViewProxy create(String kind, Scriptable scope, Object[] args) {
		ViewProxy view = new ViewProxy(kind, this);
		view.setParentScope(ScriptableObject.getTopLevelScope(scope));
		if (args.length > 0 && args[0] instanceof Scriptable) {
			Scriptable props = (Scriptable) args[0];
			for (Object id : props.getIds()) {
				view.put(String.valueOf(id), view, ScriptableObject.getProperty(props, String.valueOf(id)));
			}
		}
		if ((kind.equals("TextField") || kind.equals("SearchBar")) && view.string("value") == null) {
			view.put("value", view, "");
		}
		String className = view.string("className");
		TiContext.Env env = TiContext.env(scope);
		KrollDict style = className == null || env == null ? null
			: TiContext.getCurrent().getTiApp().getStylesheet().getStylesheet(env.layout, className);
		if (style != null) {
			for (Map.Entry<String, Object> entry : style.entrySet()) {
				if (!view.has(entry.getKey(), view)) {
					view.put(entry.getKey(), view, TiContext.toJs(entry.getValue(), scope));
				}
			}
		}
		if (kind.equals("WebView") && view.string("url") != null) {
			load(view, view.string("url"));
		}
		return view;
	}

	/** A web view loads its url as a browser would: it holds the page's text and fires load, or error. */
	private static void load(ViewProxy view, String url) {
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				NetworkModule.Response response = NetworkModule.fetch("GET", url, null);
				if (response.status < 400) {
					view.put("html", view, new String(response.body, StandardCharsets.UTF_8));
					view.fireEvent("load", null);
					return;
				}
			} catch (IOException e) {
				// no server answered: the page stays empty
			}
			view.fireEvent("error", null);
		});
	}
}
