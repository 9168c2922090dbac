/*
 * Checks what the app fetches from the ExhibitionServer and keeps: the event version in
 * config.json, the exhibitor rows in the "data" database, cached images, and the lists each tab
 * builds from them. A server serving stubs/server runs around each test. titles and config read
 * stored state straight from the app's files so it can be compared across launches, and DetailTest
 * reuses config. startWatchingTheOverlay creates the activity without idling, so the loading
 * overlay is still up for its first check.
 */
package com.obdatia.fjh2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import device.Screen;
import server.ExhibitionServer;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest
{
	private ExhibitionServer server;

	@Before
	public void startServer() throws IOException {
		server = ExhibitionServer.start(0, new File("stubs/server"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static String titles() {
		StringBuilder titles = new StringBuilder();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("data", 0, null);
		// Ordering by id gives a stable string to compare; an empty table yields an empty string
		// after trim.
		try (Cursor cursor = db.rawQuery("SELECT title FROM exhibitor ORDER BY id", null)) {
			while (cursor.moveToNext()) {
				titles.append(cursor.getString(0)).append(' ');
			}
		}
		return titles.toString().trim();
	}

	static String config() throws IOException {
		// Reading before the app has written config.json throws an IOException.
		return Files.readString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.json").toPath());
	}

	/** Creates the app's activity: the overlay shows while the update waits for its replies, and hides when they are done. */
	static Screen startWatchingTheOverlay(ExhibitionServer server) throws IOException {
		Device.pointAt(server);
		// Only create() runs and idle is not yet called, so the update is still waiting and the
		// overlay shows for the first assertion.
		Screen screen = new Screen(Robolectric.buildActivity(ExhibitionForAndroidActivity.class).create().get().getTiContext());
		assertTrue(screen.render().contains("Window\n  ActivityIndicator \"正在加载\"\n"));
		// idle lets the update finish; the indicator is gone afterwards, and the null-server test
		// shows this also holds when the requests fail.
		screen.idle();
		assertFalse(screen.render().contains("ActivityIndicator"));
		return screen;
	}

	@Test
	public void theUpdateAtStartStoresTheEventAndHidesTheOverlay() throws IOException {
		startWatchingTheOverlay(server);
		// After a successful update, config.json holds only the event version, 3 in the served
		// event, and twelve exhibitor titles are stored.
		assertEquals("{\"event_version\":3}", config());
		assertEquals(12, titles().split(" ").length);
	}

	@Test
	public void withTheServerDownTheDataStaysAndTheOverlayHides() throws IOException {
		// The first launch fills the database. The second, with the server stopped, must leave
		// both the rows and the stored version as they were.
		Device.launch(server);
		String stored = titles();
		server.stop();
		Screen screen = startWatchingTheOverlay(null);
		assertEquals(stored, titles());
		assertEquals("{\"event_version\":3}", config());
		screen.selectTab("参展楼盘");
		assertTrue(screen.render().contains("锦城花园"));
	}

	@Test
	public void aNewVersionOnTheServerReplacesTheData() throws IOException {
		// The server is restarted on a temporary copy of event_1.json so the test can edit the
		// served file between launches.
		Path data = Files.createTempDirectory("server");
		Path event = data.resolve("event_1.json");
		Files.copy(new File("stubs/server/event_1.json").toPath(), event);
		server.stop();
		server = ExhibitionServer.start(0, data.toFile());
		Device.launch(server);
		// Raises the served version from 3 to 4 and renames one exhibitor; the next launch must
		// replace the rows and store 4.
		Files.writeString(event, Files.readString(event).replace("\"version\": 3", "\"version\": 4").replace("锦城花园", "锦城新苑"));
		Device.launch(server);
		assertEquals("{\"event_version\":4}", config());
		// Ordered by id, the renamed exhibitor comes first, before 天府新城.
		assertTrue(titles().startsWith("锦城新苑 天府新城"));
	}

	@Test
	public void homeShowsOneBannerPerSponsorFromTheCacheTheSecondTime() throws IOException {
		Screen screen = Device.launch(server);
		screen.selectTab("活动");
		screen.selectTab("首页");
		String shown = screen.render();
		// Banner images are stored under files/cache with the URL-encoded address as the file
		// name, one per sponsor.
		assertTrue(shown, shown.contains("ImageView image=" + RuntimeEnvironment.getApplication().getFilesDir()
			+ "/cache/http%3A%2F%2Ffjh.exhibition.example%2Fimages%2Fbanners%2Fsponsor1.png"));
		assertTrue(shown, shown.contains("sponsor2.png"));
		// Requests are counted before the relaunch so only the new ones are compared.
		int asked = server.requests().size();
		screen = Device.launch(server);
		assertTrue(screen.render().contains("sponsor2.png"));
		List<String> after = server.requests().subList(asked, server.requests().size());
		// On the second launch the only request is the event info check; the banners come from the
		// cache.
		assertEquals(List.of("http://fjh.exhibition.example/event_info.php?id=1"), after);
	}

	@Test
	public void exhibitionTabListsSearchesFeaturedAndMaps() throws IOException {
		Screen screen = Device.launch(server);
		screen.selectTab("参展楼盘");
		String shown = screen.render();
		// The index names each area once, and each group starts with a header followed by its
		// rows.
		assertTrue(shown, shown.contains("index: 武侯区 锦江区 青羊区 高新区\n    == 武侯区 ==\n    TableViewRow >\n"
			+ "      Label \"武侯名苑\"\n      Label \"展位: D01\"\n      Label \"价格: 8900\"\n"));
		assertTrue(shown.contains("Label \"天府新城\"\n      Label \"展位: A02\"\n      Label \"价格: 未知\""));
		screen.type("展位号", "宽窄");
		// Splitting on TableViewRow and subtracting one counts the rows: the 宽窄 search leaves one.
		assertEquals(1, screen.render().split("TableViewRow").length - 1);
		screen.tap("推荐楼盘");
		// 推荐楼盘 switches to the featured exhibitors: four rows, none of them 天府新城.
		assertEquals(4, screen.render().split("TableViewRow").length - 1);
		assertFalse(screen.render().contains("天府新城"));
		screen.tap("地图");
		// 地图 lists one row per hall, and tapping a hall opens its map image, taken from a cache
		// path encoded like the banners.
		assertTrue(screen.render().contains("    Row \"一号馆\" >\n    Row \"二号馆\" >\n"));
		screen.tap("二号馆");
		shown = screen.render();
		assertTrue(shown, shown.contains("Window \"展会地图\"\n  ScrollView\n    ScrollView\n      ImageView image="));
		assertTrue(shown, shown.endsWith("%2Fimages%2Fmaps%2F1%2Fhall2.png\n"));
	}

	@Test
	public void activityTabListsTheActivities() throws IOException {
		Screen screen = Device.launch(server);
		screen.selectTab("活动");
		// Each activity row shows the exhibitor, the activity title and its description.
		assertTrue(screen.render().contains("    TableViewRow >\n      Label \"东门印象\"\n      Label \"送家电\"\n"
			+ "      Label \"签约即送家电礼包。\"\n"));
	}

	@Test
	public void moreShowsTheNewsAndThePortalPages() throws IOException {
		Screen screen = Device.launch(server);
		screen.selectTab("更多");
		screen.tap("展会动态");
		assertTrue(screen.render().contains("      Label \"交通提示\"\n      Label \"展馆周边道路临时管制。\"\n"));
		screen.back();
		screen.tap("关于我们");
		// The 关于我们 and 城市门户 pages render as WebViews; the portal page also carries its url.
		assertTrue(screen.render().contains("WebView text=\"关于我们 秋季房地产交易会由城市门户主办。\""));
		screen.back();
		screen.tap("城市门户");
		assertTrue(screen.render().contains("WebView text=\"城市门户 楼市资讯, 每日更新。\" url=http://www.portal.example"));
	}
}
