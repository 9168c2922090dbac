/*
 * Stand-in for the Titanium runtime's view proxies (windows, tab groups, tabs, tables, rows,
 * labels, buttons, fields, image, scroll and web views). Nothing is drawn: a proxy keeps its
 * properties, children and listeners, and does what the app's scripts rely on, with the device's
 * window lifecycle (a window's activity fires resume when it comes to the front, pause when covered).
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class ViewProxy extends KrollProxy
{
	public final String kind;
	public final List<ViewProxy> children = new ArrayList<ViewProxy>();
	public ViewProxy parent;
	private final UIModule ui;

	// windows
	public boolean opened;
	public ViewProxy tab;
	public KrollProxy activity;

	// tabs and tab groups
	public final List<ViewProxy> tabs = new ArrayList<ViewProxy>();
	public final List<ViewProxy> stack = new ArrayList<ViewProxy>();
	public ViewProxy activeTab;

	public ViewProxy(String kind, UIModule ui) {
		super(kind);
		this.kind = kind;
		this.ui = ui;
		method("add", (cx, scope, args) -> {
			ViewProxy child = (ViewProxy) args[0];
			if (child.parent != null) {
				child.parent.children.remove(child);
			}
			child.parent = this;
			children.add(child);
			return Undefined.instance;
		});
		method("show", (cx, scope, args) -> {
			put("visible", this, Boolean.TRUE);
			return Undefined.instance;
		});
		method("hide", (cx, scope, args) -> {
			put("visible", this, Boolean.FALSE);
			return Undefined.instance;
		});
		method("focus", (cx, scope, args) -> {
			ui.focused = this;
			fireEvent("focus", null);
			return Undefined.instance;
		});
		method("blur", (cx, scope, args) -> {
			fireEvent("blur", null);
			return Undefined.instance;
		});
		method("open", (cx, scope, args) -> {
			if (kind.equals("Tab")) {
				pushWindow((ViewProxy) args[0]);
			} else if (kind.equals("TabGroup")) {
				opened = true;
				ui.tabGroup = this;
				selectTab(activeTab != null ? activeTab : tabs.get(0));
			} else {
				ui.windows.add(this);
				openWindow(null);
			}
			return Undefined.instance;
		});
		method("close", (cx, scope, args) -> {
			close();
			return Undefined.instance;
		});
		method("addTab", (cx, scope, args) -> {
			tabs.add((ViewProxy) args[0]);
			return Undefined.instance;
		});
		method("setData", (cx, scope, args) -> {
			put("data", this, args.length > 0 ? args[0] : Undefined.instance);
			return Undefined.instance;
		});
		method("addView", (cx, scope, args) -> {
			List<Object> views = list(property("views"));
			views.add(args[0]);
			put("views", this, TiContext.newArray(this, views.toArray()));
			return Undefined.instance;
		});
		method("scrollTo", (cx, scope, args) -> {
			Scriptable offset = TiContext.newObject(this);
			offset.put("x", offset, args[0]);
			offset.put("y", offset, args[1]);
			put("contentOffset", this, offset);
			return Undefined.instance;
		});
	}

	/** An image view fires load once its new image is there. */
	@Override
	public void put(String name, Scriptable start, Object value) {
		super.put(name, start, value);
		if ("ImageView".equals(kind) && name.equals("image")) {
			new Handler(Looper.getMainLooper()).post(() -> fireEvent("load", null));
		}
	}

	/** size: the view's numeric width and height; an image view sized auto takes its image's. */
	@Override
	public Object get(String name, Scriptable start) {
		if (!name.equals("size")) {
			return super.get(name, start);
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		if (string("image") != null) {
			BitmapFactory.decodeFile(string("image"), bounds);
		}
		Scriptable size = TiContext.newObject(this);
		size.put("width", size, dimension("width", bounds.outWidth));
		size.put("height", size, dimension("height", bounds.outHeight));
		return size;
	}

	private Double dimension(String name, int image) {
		double value = Context.toNumber(property(name) == null ? "auto" : property(name));
		return Double.valueOf(Double.isNaN(value) ? Math.max(image, 0) : value);
	}

	/** The elements of a script array; an empty list for anything else. */
	public static List<Object> list(Object array) {
		List<Object> list = new ArrayList<Object>();
		if (array instanceof NativeArray) {
			NativeArray nativeArray = (NativeArray) array;
			for (int i = 0; i < nativeArray.getLength(); i++) {
				list.add(nativeArray.get(i, nativeArray));
			}
		}
		return list;
	}

	public boolean isVisible() {
		return !Boolean.FALSE.equals(property("visible"));
	}

	/** The window at the front of this tab. */
	public ViewProxy top() {
		return stack.isEmpty() ? (ViewProxy) property("window") : stack.get(stack.size() - 1);
	}

	/** Opens a window: runs its url's script in a fresh scope of its own, then fires open and resume. */
	void openWindow(ViewProxy tab) {
		if (opened) {
			return;
		}
		opened = true;
		this.tab = tab;
		activity = new KrollProxy("Activity");
		String url = string("url");
		if (url != null) {
			TiContext tiContext = TiContext.getCurrent();
			Scriptable scope = tiContext.newScope(new TiContext.Env(this, tab, activity, url.replaceAll("\\.js$", "")));
			tiContext.runScript(url, scope);
		}
		fireEvent("open", null);
		activity.fireEvent("resume", null);
	}

	/** A tab group brings the tab's front window to the front, opening it the first time. */
	public void selectTab(ViewProxy tab) {
		if (activeTab == tab && tab.top().opened) {
			return;
		}
		ViewProxy covered = activeTab == null ? null : activeTab.top();
		activeTab = tab;
		if (covered != null && covered.opened) {
			covered.activity.fireEvent("pause", null);
		}
		ViewProxy front = tab.top();
		if (front.opened) {
			front.activity.fireEvent("resume", null);
		} else {
			front.openWindow(tab);
		}
	}

	private void pushWindow(ViewProxy window) {
		ViewProxy covered = top();
		stack.add(window);
		if (covered.opened) {
			covered.activity.fireEvent("pause", null);
		}
		window.openWindow(this);
	}

	public void close() {
		if (!opened) {
			return;
		}
		opened = false;
		boolean wasFront = tab != null && tab.top() == this;
		if (tab != null) {
			tab.stack.remove(this);
		}
		ui.windows.remove(this);
		activity.fireEvent("pause", null);
		fireEvent("close", null);
		if (wasFront && ui.tabGroup != null && ui.tabGroup.activeTab == tab) {
			tab.top().activity.fireEvent("resume", null);
		}
	}

	/** A table's rows: its data, less the rows that its search bar's text filters out. */
	public List<Object> rows() {
		List<Object> rows = list(property("data"));
		Object search = property("search");
		String filter = search instanceof ViewProxy ? ((ViewProxy) search).string("value") : null;
		String attribute = string("filterAttribute");
		if (filter == null || filter.isEmpty() || attribute == null) {
			return rows;
		}
		List<Object> shown = new ArrayList<Object>();
		for (Object row : rows) {
			Object value = ScriptableObject.getProperty((Scriptable) row, attribute);
			if (value != NOT_FOUND && Context.toString(value).toLowerCase().contains(filter.toLowerCase())) {
				shown.add(row);
			}
		}
		return shown;
	}
}
