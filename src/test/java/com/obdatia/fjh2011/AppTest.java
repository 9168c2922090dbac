/*
 * Drives the app through Device with no reachable server and checks the text that Screen.render
 * produces. It covers the tab bar, each tab's window, and an exhibitor list built from rows
 * written straight into the app's database.
 */
package com.obdatia.fjh2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import device.Screen;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/** The app with no exhibition server to reach. */
	static Screen start() throws IOException {
		// A null server makes Device point HTTP at a port with nothing listening, so any request
		// from the app fails while the screens still build.
		return Device.launch(null);
	}

	@Test
	public void startShowsTheTabsAndTheWelcomePage() throws IOException {
		// The selected tab is shown in brackets, so this also checks that 首页 is the tab the app
		// starts on.
		String shown = start().render();
		assertTrue(shown, shown.startsWith("TabGroup: [首页] 参展楼盘 活动 收藏 更多\nWindow\n  ScrollableView\n"
			+ "    View backgroundImage=images/welcome.png\n"));
	}

	@Test
	@Config(application = CdqjhApplication.class)
	public void theCdqjhBuildStartsTheSameWay() throws IOException {
		// Same launch path with another activity class and, through the Config annotation, another
		// application class; only the tab bar is compared.
		Screen screen = Device.launch(CdqjhActivity.class, null);
		assertTrue(screen.render().startsWith("TabGroup: [首页] 参展楼盘 活动 收藏 更多\n"));
	}

	@Test
	public void eachTabRunsItsScript() throws IOException {
		Screen screen = start();
		screen.selectTab("参展楼盘");
		// split with limit 2 drops the first line, the tab bar, so only the window under the
		// selected tab is compared.
		assertEquals("Window \"参展楼盘\"\n  View\n    Button \"参展楼盘\"\n    Button \"推荐楼盘\"\n    Button \"地图\"\n"
			+ "  TableView\n    SearchBar hintText=请输入楼盘名或展位号查找\n    index:\n", screen.render().split("\n", 2)[1]);
		screen.selectTab("活动");
		assertEquals("Window \"活动\"\n  TableView\n", screen.render().split("\n", 2)[1]);
		screen.selectTab("收藏");
		assertEquals("Window \"收藏夹\"\n  TableView\n", screen.render().split("\n", 2)[1]);
		screen.selectTab("更多");
		assertEquals("Window \"更多\"\n  TableView\n    Row \"展会动态\" >\n    Row \"关于我们\" >\n    Row \"城市门户\" >\n",
			screen.render().split("\n", 2)[1]);
	}

	/**
	 * Writes one row into the exhibitor table; insertOrThrow makes a failed insert end the test
	 * with an exception instead of passing silently.
	 */
	static void putExhibitor(SQLiteDatabase db, int id, String title, String booth, String cn, String price, int featured) {
		ContentValues row = new ContentValues();
		row.put("id", id);
		row.put("title", title);
		row.put("booth", booth);
		row.put("cn", cn);
		row.put("price", price);
		row.put("featured", featured);
		db.insertOrThrow("exhibitor", null, row);
	}

	@Test
	public void exhibitorsAreGroupedStyledAndSearchable() throws IOException {
		Screen screen = start();
		// Opened after start() has run, so the exhibitor table the app lists from is already there
		// for the inserts.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("data", 0, null);
		putExhibitor(db, 1, "东湖花园", "A01", "高新区", "8000", 1);
		putExhibitor(db, 2, "西岭雪山", "B12", "锦江区", null, 0);
		putExhibitor(db, 3, "南城都汇", "A02", "高新区", "9000", 0);
		// The rows are inserted after launch yet appear here, so the list is read after the
		// inserts.
		screen.selectTab("参展楼盘");
		String table = screen.render().split("  TableView\n", 2)[1];
		// Rows sit under a "== area ==" header per cn value, and the index names the groups in the
		// same order. Within 高新区, 东湖花园 (id 1) comes before 南城都汇 (id 3), and the null price of id 2
		// renders as 价格: 未知.
		assertEquals("    SearchBar hintText=请输入楼盘名或展位号查找\n    index: 锦江区 高新区\n    == 锦江区 ==\n"
			+ "    TableViewRow >\n      Label \"西岭雪山\"\n      Label \"展位: B12\"\n      Label \"价格: 未知\"\n"
			+ "    == 高新区 ==\n    TableViewRow >\n      Label \"东湖花园\"\n      Label \"展位: A01\"\n      Label \"价格: 8000\"\n"
			+ "    TableViewRow >\n      Label \"南城都汇\"\n      Label \"展位: A02\"\n      Label \"价格: 9000\"\n", table);
		ViewProxy title = screen.find("东湖花园");
		assertEquals("#004d70", title.string("color"));
		assertEquals("100%", title.string("width"));
		assertEquals("100", screen.find("价格: 8000").string("left"));
		// The lower-case query a02 still finds booth A02 while the other two rows drop out, so the
		// booth match ignores case.
		screen.type("展位号", "a02");
		String shown = screen.render();
		assertTrue(shown, shown.contains("南城都汇"));
		assertFalse(shown, shown.contains("东湖花园") || shown.contains("西岭雪山"));
	}
}
