/*
 * Stand-in for the device's screen and the user's hands, for tests and the start under Robolectric.
 * From Java it selects a tab, taps a table row or a view, types into a field, presses back, runs the
 * main looper, and prints the window at the front as an indented text tree (titles, labels' texts,
 * rows with their headers and check marks, field values, a web view's url and text, an alert on top).
 */
package device;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.shadows.ShadowLooper;

import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.ui.ViewProxy;

public class Screen
{
	private final TiContext tiContext;

	public Screen(TiContext tiContext) {
		this.tiContext = tiContext;
	}

	private UIModule ui() {
		for (KrollModule module : tiContext.getTiApp().modules()) {
			if (module instanceof UIModule) {
				return (UIModule) module;
			}
		}
		throw new IllegalStateException("no Ti.UI");
	}

	/** The window at the front of the selected tab. */
	public ViewProxy front() {
		ViewProxy tabGroup = ui().tabGroup;
		return tabGroup == null || tabGroup.activeTab == null ? null : tabGroup.activeTab.top();
	}

	public void selectTab(String title) {
		ViewProxy tabGroup = ui().tabGroup;
		for (ViewProxy tab : tabGroup.tabs) {
			if (title.equals(tab.string("title"))) {
				tabGroup.selectTab(tab);
				idle();
				return;
			}
		}
		throw new IllegalArgumentException("no tab " + title);
	}

	/**
	 * Taps the first shown view or table row of the front window whose own text contains the given
	 * text, the innermost first. The click goes to that view, then up through the views holding it;
	 * a table gets it with the row as rowData.
	 */
	public void tap(String text) {
		List<Object> path = path(front(), text);
		if (path == null) {
			throw new IllegalArgumentException("nothing to tap shows " + text);
		}
		Scriptable source = (Scriptable) path.get(path.size() - 1);
		for (int i = path.size() - 1; i >= 0; i--) {
			Object node = path.get(i);
			Scriptable event = TiContext.newObject(front());
			event.put("source", event, source);
			if (i > 0 && path.get(i - 1) instanceof ViewProxy && ((ViewProxy) path.get(i - 1)).kind.equals("TableView")) {
				ViewProxy table = (ViewProxy) path.get(--i);
				event.put("rowData", event, node);
				event.put("row", event, node);
				event.put("index", event, Integer.valueOf(table.rows().indexOf(node)));
				table.fireEvent("click", event);
			} else if (node instanceof ViewProxy) {
				((ViewProxy) node).fireEvent("click", event);
			}
		}
		idle();
	}

	/** The views from the given one down to the innermost shown one whose own text contains the text, or null. */
	private List<Object> path(Object node, String text) {
		if (node instanceof ViewProxy && !((ViewProxy) node).isVisible() || !(node instanceof Scriptable)) {
			return null;
		}
		if (node instanceof ViewProxy) {
			for (Object child : contents((ViewProxy) node)) {
				List<Object> path = path(child, text);
				if (path != null) {
					path.add(0, node);
					return path;
				}
			}
		}
		String own = node instanceof ViewProxy ? ownText((ViewProxy) node) : describe(node);
		if (node != front() && own.contains(text)) {
			List<Object> path = new ArrayList<Object>();
			path.add(node);
			return path;
		}
		return null;
	}

	/** Types into the shown field or search bar whose hint contains the given text, then fires change. */
	public void type(String hint, String text) {
		ViewProxy field = field(front(), hint);
		field.put("value", field, text);
		Scriptable event = TiContext.newObject(field);
		event.put("value", event, text);
		field.fireEvent("change", event);
		idle();
	}

	/** Presses the keyboard's return key in the field whose hint contains the given text. */
	public void pressReturn(String hint) {
		ViewProxy field = field(front(), hint);
		field.fireEvent("return", null);
		idle();
	}

	/** The field or search bar, with its hint, that has the focus, or null. */
	public String focusedHint() {
		return ui().focused == null ? null : ui().focused.string("hintText");
	}

	private ViewProxy field(ViewProxy view, String hint) {
		Object search = view.property("search");
		for (Object candidate : new Object[] { view, search }) {
			if (candidate instanceof ViewProxy && ((ViewProxy) candidate).string("hintText") != null
				&& ((ViewProxy) candidate).string("hintText").contains(hint)) {
				return (ViewProxy) candidate;
			}
		}
		for (Object child : contents(view)) {
			ViewProxy found = child instanceof ViewProxy ? field((ViewProxy) child, hint) : null;
			if (found != null) {
				return found;
			}
		}
		if (view == front()) {
			throw new IllegalArgumentException("no field " + hint);
		}
		return null;
	}

	/** What a view holds: a table's shown rows, the child views, a scrollable view's pages, a footer. */
	private static List<Object> contents(ViewProxy view) {
		List<Object> contents = new ArrayList<Object>(view.rows());
		contents.addAll(view.children);
		contents.addAll(ViewProxy.list(view.property("views")));
		contents.add(view.property("footerView"));
		return contents;
	}

	/** Presses back: an alert on screen goes away, else the front window of the selected tab closes. */
	public void back() {
		ViewProxy front = front();
		if (alert() != null) {
			tiContext.dismissAlert();
		} else if (front != null && front.tab != null && !front.tab.stack.isEmpty()) {
			front.close();
		}
		idle();
	}

	/** Runs the main looper until no work is due. */
	public void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** Lets the given time pass on the main looper, running what falls due. */
	public void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	public String alert() {
		return tiContext.getAlertMessage();
	}

	/** The first shown view of the front window whose own text contains the given text, or null. */
	public ViewProxy find(String text) {
		return find(front(), text);
	}

	private ViewProxy find(ViewProxy view, String text) {
		if (view == null || !view.isVisible()) {
			return null;
		}
		if (view != front() && ownText(view).contains(text)) {
			return view;
		}
		for (Object child : contents(view)) {
			ViewProxy found = child instanceof ViewProxy ? find((ViewProxy) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The screen as text: the tab bar, the front window, shown overlay windows and an alert. */
	public String render() {
		StringBuilder out = new StringBuilder();
		ViewProxy tabGroup = ui().tabGroup;
		if (tabGroup != null) {
			out.append("TabGroup:");
			for (ViewProxy tab : tabGroup.tabs) {
				String title = tab.string("title");
				out.append(' ').append(tab == tabGroup.activeTab ? "[" + title + "]" : title);
			}
			out.append('\n');
			node(out, front(), "");
		}
		for (ViewProxy window : ui().windows) {
			node(out, window, "");
		}
		if (alert() != null) {
			out.append("Alert \"").append(alert()).append("\"\n");
		}
		return out.toString();
	}

	private void node(StringBuilder out, Object item, String indent) {
		if (!(item instanceof ViewProxy)) {
			if (item instanceof Scriptable) {
				out.append(indent).append("Row").append(describe(item)).append('\n');
			}
			return;
		}
		ViewProxy view = (ViewProxy) item;
		if (!view.isVisible()) {
			return;
		}
		out.append(indent).append(view.kind).append(ownText(view)).append('\n');
		String inner = indent + "  ";
		if (view.kind.equals("TableView")) {
			node(out, view.property("search"), inner);
			Object index = view.property("index");
			if (index != null) {
				out.append(inner).append("index:");
				for (Object entry : ViewProxy.list(index)) {
					out.append(' ').append(Context.toString(ScriptableObject.getProperty((Scriptable) entry, "title")));
				}
				out.append('\n');
			}
			for (Object row : view.rows()) {
				Object header = ScriptableObject.getProperty((Scriptable) row, "header");
				if (header instanceof CharSequence) {
					out.append(inner).append("== ").append(header).append(" ==\n");
				}
				node(out, row, inner);
			}
			node(out, view.property("footerView"), inner);
		}
		for (Object page : ViewProxy.list(view.property("views"))) {
			node(out, page, inner);
		}
		for (ViewProxy child : view.children) {
			node(out, child, inner);
		}
	}

	/** A row's or view's own words: title, text, value, hint, url, image, message and marks. */
	private static String ownText(ViewProxy view) {
		StringBuilder out = new StringBuilder();
		for (String key : new String[] { "title", "text", "value", "message" }) {
			String value = view.string(key);
			if (value != null && !value.isEmpty()) {
				out.append(" \"").append(value).append('"');
			}
		}
		String html = view.string("html");
		if (html != null) {
			out.append(" text=\"").append(html.replaceAll("<title>.*?</title>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('"');
		}
		for (String key : new String[] { "hintText", "url", "image", "backgroundImage" }) {
			String value = view.string(key);
			if (value != null && !value.isEmpty() && !(key.equals("url") && view.kind.equals("Window"))) {
				out.append(' ').append(key).append('=').append(value);
			}
		}
		if (Boolean.FALSE.equals(view.property("enabled"))) {
			out.append(" (disabled)");
		}
		if (Boolean.TRUE.equals(view.property("hasChild"))) {
			out.append(" >");
		}
		return out.toString();
	}

	/** A table row's words, with those of the labels in it. */
	private static String describe(Object row) {
		if (row instanceof ViewProxy) {
			StringBuilder out = new StringBuilder(ownText((ViewProxy) row));
			for (ViewProxy child : ((ViewProxy) row).children) {
				out.append(describe(child));
			}
			return out.toString();
		}
		Object title = ScriptableObject.getProperty((Scriptable) row, "title");
		boolean hasChild = Boolean.TRUE.equals(ScriptableObject.getProperty((Scriptable) row, "hasChild"));
		boolean hasCheck = Boolean.TRUE.equals(ScriptableObject.getProperty((Scriptable) row, "hasCheck"));
		return (title instanceof CharSequence ? " \"" + title + "\"" : "") + (hasChild ? " >" : "") + (hasCheck ? " (checked)" : "");
	}

	public void print() {
		System.out.print(render());
	}
}
