/*
 * Runs the app against an ExhibitionServer serving files from stubs/server and follows the
 * exhibitor detail window into favourites, the booth map and the discount form. Each test gets a
 * fresh server and launch in start, and stopServer shuts the server down afterwards. Tests that
 * check kept state call Device.launch again with the same server, so what the app stored is read
 * back by a new activity.
 */
package com.obdatia.fjh2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Screen;
import server.ExhibitionServer;
import ti.modules.titanium.ui.ViewProxy;

@RunWith(RobolectricTestRunner.class)
public class DetailTest
{
	private ExhibitionServer server;
	private Screen screen;

	@Before
	public void start() throws IOException {
		// Port 0 lets the server take any free port; Device reads it back through port() to route
		// the app's HTTP there.
		server = ExhibitionServer.start(0, new File("stubs/server"));
		screen = Device.launch(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Goes through the 参展楼盘 tab so the tap lands on that tab's list.
	 */
	private void openExhibitor(String title) {
		screen.selectTab("参展楼盘");
		screen.tap(title);
	}

	@Test
	public void theDetailShowsTheExhibitorFromEachList() {
		openExhibitor("天府新城");
		String shown = screen.render();
		assertTrue(shown, shown.contains("Window \"天府新城\"\n"));
		assertTrue(shown, shown.contains("Label \"天府新城\"\n            Label \"展位: A02\"\n            Label \"价格: 未知\"\n"));
		assertTrue(shown, shown.contains("Label \"天府新城位于高新区, 展位 A02。\"\n    TableViewRow \"申请优惠\" >\n"));
		assertEquals("#004d70", screen.find("天府新城").string("color"));
		// The font property comes back as a Rhino Scriptable, and get with a null start object
		// reads its fontSize entry.
		assertEquals("14px", ((org.mozilla.javascript.Scriptable) screen.find("位于高新区").property("font")).get("fontSize", null));
		screen.selectTab("活动");
		// Tapping an activity opens the detail of its exhibitor, titled by the exhibitor rather
		// than the activity.
		screen.tap("送家电");
		assertTrue(screen.render().contains("Window \"东门印象\"\n"));
		// Marks the exhibitor as a favourite, so the 收藏 tab lists it and tapping it there opens
		// the same detail.
		screen.tap("收藏");
		screen.selectTab("收藏");
		screen.tap("东门印象");
		assertTrue(screen.render().contains("Label \"价格: 10500\""));
	}

	@Test
	public void favouritesAreAddedTakenOutAndKept() throws IOException {
		openExhibitor("春熙苑");
		screen.tap("收藏");
		// The button label flips from 收藏 to 已收藏 once saved, and back again when tapped a second
		// time.
		assertTrue(screen.render().contains("Label \"已收藏\""));
		screen.back();
		screen.tap("天府新城");
		screen.tap("收藏");
		screen.selectTab("收藏");
		// Favourites are listed in the order they were added, with the same row layout as the
		// exhibitor list.
		assertTrue(screen.render().contains("Label \"春熙苑\"\n      Label \"展位: B03\"\n      Label \"价格: 12800\"\n"
			+ "    TableViewRow >\n      Label \"天府新城\"\n      Label \"展位: A02\"\n      Label \"价格: 未知\"\n"));
		screen.tap("天府新城");
		screen.tap("已收藏");
		assertTrue(screen.render().contains("Label \"收藏\""));
		screen.back();
		// After un-saving and going back, the favourites list no longer shows the exhibitor, so
		// the list is rebuilt on return.
		assertFalse(screen.render().contains("天府新城"));
		// A new launch still lists the first favourite, showing that favourites outlive the
		// activity.
		screen = Device.launch(server);
		screen.selectTab("收藏");
		assertTrue(screen.render().contains("春熙苑"));
	}

	@Test
	public void theMapMarksTheBooth() {
		openExhibitor("天府新城");
		screen.tap("地图");
		assertTrue(screen.render().contains("Window \"展会地图\"\n  ScrollView\n    ScrollView\n      ImageView image="));
		assertTrue(screen.render().contains("hall1.png\n      View\n"));
		// The path runs from the top window to its outer ScrollView, then the inner ScrollView,
		// then the second child after the hall ImageView, which is the booth marker.
		ViewProxy marker = screen.front().children.get(0).children.get(0).children.get(1);
		// Numbers set from script arrive as doubles, hence 120.0 and 60.0.
		assertEquals(120.0, marker.property("left"));
		assertEquals(60.0, marker.property("top"));
		assertEquals("#f00", marker.string("borderColor"));
	}

	@Test
	public void theDiscountFormSendsAndRemembersTheApplicant() throws IOException {
		openExhibitor("锦城花园");
		screen.tap("申请优惠");
		assertTrue(screen.render().contains("TableView\n    Row \"开盘九折\"\n    == 联系方式 ==\n    TableViewRow\n      TextField hintText=请输入您的姓名\n"));
		screen.tap("开盘九折");
		// Each tap on an offer row toggles its checked mark.
		assertTrue(screen.render().contains("Row \"开盘九折\" (checked)\n"));
		screen.tap("开盘九折");
		assertTrue(screen.render().contains("Row \"开盘九折\"\n"));
		screen.tap("提交");
		// Submitting with name and phone empty only raises an alert; back then closes it.
		assertEquals("请填写您的姓名和电话", screen.alert());
		screen.back();
		// The spaces around the name are trimmed before sending, as the recorded application
		// shows.
		screen.type("姓名", " 张三 ");
		// Return in the name field moves focus to the phone field.
		screen.pressReturn("姓名");
		assertEquals("请输入您的联系电话", screen.focusedHint());
		screen.type("电话", "13800000000");
		screen.tap("提交");
		assertEquals(Map.of("username", "张三", "tel", "13800000000", "title", "锦城花园"), server.applications().get(0));
		assertEquals("张三, 您对锦城花园的优惠申请已收到, 我们将致电 13800000000", screen.alert());
		// The submit button stays disabled after sending and is enabled again after 500 of idle
		// time.
		assertTrue(screen.render().contains("Button \"提交\" (disabled)"));
		screen.idle(500);
		assertFalse(screen.render().contains("(disabled)"));
		screen.back();
		screen.back();
		screen.tap("申请优惠");
		// Reopening the form fills in the name sent before.
		assertTrue(screen.render().contains("TextField \"张三\" hintText=请输入您的姓名\n"));
		// With the server stopped the submit fails with an alert, and no second application is
		// recorded.
		server.stop();
		screen.tap("提交");
		assertEquals("数据提交失败, 请稍候再试", screen.alert());
		assertEquals(1, server.applications().size());
	}

	@Test
	public void closingTheFormWithBothFieldsSavesThem() throws IOException {
		openExhibitor("南湖国际");
		screen.tap("申请优惠");
		screen.type("姓名", "李四");
		screen.back();
		// Closing with only the name filled saves no userinfo. With both filled, closing stores
		// them in config.json next to event_version without sending anything.
		assertFalse(ServerDataTest.config().contains("userinfo"));
		screen.tap("申请优惠");
		screen.type("姓名", "李四");
		screen.type("电话", "139");
		screen.back();
		assertEquals("{\"event_version\":3,\"userinfo\":{\"name\":\"李四\",\"tel\":\"139\"}}", ServerDataTest.config());
		assertTrue(server.applications().isEmpty());
	}
}
