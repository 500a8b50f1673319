/*
 * Drives the sidebar service the way the host would, through SidebarStart: the launcher activity
 * starts the service, then each test clicks or touches views in the window-manager overlay. Each
 * test checks what followed: visibility, adapter counts, theme backgrounds, started intents and
 * the favourites saved in appInfo.dat. The service's running flag and the theme flag are static,
 * so they carry over between tests in one JVM unless reset.
 */
package com.raldavia.splitscreen.multiwindowsidebar;

import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.gridLabels;
import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.installApp;
import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.overlay;
import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.raldavia.splitscreen.multiwindowsidebar.activitys.Dash_Board_Activity;
import com.raldavia.splitscreen.multiwindowsidebar.activitys.Side_Bar_Theme_Set_Activity;
import com.raldavia.splitscreen.multiwindowsidebar.model.FavouriteAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarServiceTest {

	/**
	 * Its files dir holds appInfo.dat, the file the service reads at start and writes on save.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void apps() {
		// Both apps are launchable, so the grid lists them in install order after its first entry,
		// as in the labels checked in the first test.
		installApp("org.example.notes", "Notes", true);
		installApp("org.example.camera", "Camera", true);
	}

	@After
	public void stopped() {
		// start() leaves Check_Service_Running true; without this reset the next test's launcher
		// would skip startService and start() would return null.
		SIde_Bar_Multi_Windows_Service.Check_Service_Running = false;
		Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme = 0;
	}

	/**
	 * Writes the list in the form the service reads back: one serialized ArrayList of
	 * FavouriteAppInfo, overwriting any earlier file.
	 */
	void writeFavourites(String... packageNames) throws Exception {
		ArrayList<FavouriteAppInfo> favourites = new ArrayList<>();
		for (String packageName : packageNames) {
			favourites.add(new FavouriteAppInfo(packageName));
		}
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(context.getFilesDir() + "/appInfo.dat"))) {
			out.writeObject(favourites);
		}
	}

	/**
	 * Reads the file the service wrote and keeps the package names in their saved order; the cast
	 * is unchecked.
	 */
	List<String> savedFavourites() throws Exception {
		List<String> packageNames = new ArrayList<>();
		try (ObjectInputStream in = new ObjectInputStream(
				new FileInputStream(context.getFilesDir() + "/appInfo.dat"))) {
			for (FavouriteAppInfo favourite : (List<FavouriteAppInfo>) in.readObject()) {
				packageNames.add(favourite.packageName);
			}
		}
		return packageNames;
	}

	static void click(SIde_Bar_Multi_Windows_Service service, int id) {
		overlay(service).findViewById(id).performClick();
	}

	static int visibility(SIde_Bar_Multi_Windows_Service service, int id) {
		return overlay(service).findViewById(id).getVisibility();
	}

	static ListView favourites(SIde_Bar_Multi_Windows_Service service) {
		return overlay(service).findViewById(R.id.favrt_app_container);
	}

	static int backgroundId(SIde_Bar_Multi_Windows_Service service, int id) {
		// Which drawable resource the view's background was inflated from, so the theme choice can
		// be compared by id.
		return shadowOf(overlay(service).findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Two seconds of looper time lets pending posts and animations run out, well past the 250 ms
	 * show duration checked below.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void launcherStartsServiceWithThemedOverlayOfLaunchableApps() {
		// Without a launcher activity this package must stay out of the grid.
		installApp("org.example.library", "Library", false);
		// The assertions below expect windowTheme 3 to pick sidebar_theme_set_3 and barSpeed 0 to
		// give a 250 ms show animation.
		context.getSharedPreferences("Multi Window", 0).edit().putInt("windowTheme", 3)
				.putInt("barSpeed", 0).commit();
		SIde_Bar_Multi_Windows_Service service = start();

		assertEquals(List.of("Multi Window Sidebar", "Notes", "Camera"), gridLabels(service));
		assertEquals(View.VISIBLE, visibility(service, R.id.show_hide_bt));
		assertEquals(R.drawable.sidebar_theme_set_3,
				backgroundId(service, R.id.ll_multi_window_container));
		assertEquals(250, SIde_Bar_Multi_Windows_Service.Show_Windows__Animation.getDuration());
		assertTrue(SIde_Bar_Multi_Windows_Service.Check_Service_Running);

		// With the flag now set, the launcher does not start the service again, so start() finds
		// no started intent.
		assertNull(start());
	}

	@Test
	public void bubbleShowsSidebarWithoutGoneAppsAndTouchHidesIt() throws Exception {
		// The middle package is never installed, so the sidebar shows and later saves only the
		// other two.
		writeFavourites("org.example.notes", "org.example.gone", "org.example.camera");
		SIde_Bar_Multi_Windows_Service service = start();

		click(service, R.id.show_hide_bt);
		idle();
		assertEquals(View.VISIBLE, visibility(service, R.id.ll_multi_window_container));
		assertEquals(View.GONE, visibility(service, R.id.show_hide_bt));
		assertEquals(2, favourites(service).getCount());

		click(service, R.id.apps_bt);
		long now = SystemClock.uptimeMillis();
		// The outside touch saves favourites and closes the grid at once, but the container only
		// goes away once the hide animation has run, hence the second idle.
		overlay(service).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertEquals(List.of("org.example.notes", "org.example.camera"), savedFavourites());
		assertEquals(View.GONE, visibility(service, R.id.app_container));
		assertEquals(View.VISIBLE, visibility(service, R.id.ll_multi_window_container));
		idle();
		assertEquals(View.GONE, visibility(service, R.id.ll_multi_window_container));
		assertEquals(View.VISIBLE, visibility(service, R.id.show_hide_bt));
	}

	@Test
	public void longPressHidesBubble() {
		SIde_Bar_Multi_Windows_Service service = start();
		overlay(service).findViewById(R.id.show_hide_bt).performLongClick();
		// No idle is needed: the long press hides the bubble at once.
		assertEquals(View.GONE, visibility(service, R.id.show_hide_bt));
	}

	@Test
	public void appsButtonOpensThemedGridWhereATapAddsAFavouriteThatDoneSaves()
			throws Exception {
		// Theme flag 2 is expected to select split_bar_theme_backgeound_3 for the grid's
		// background.
		Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme = 2;
		SIde_Bar_Multi_Windows_Service service = start();
		click(service, R.id.show_hide_bt);
		click(service, R.id.apps_bt);
		assertEquals(View.VISIBLE, visibility(service, R.id.app_container));
		assertEquals(R.drawable.split_bar_theme_backgeound_3, backgroundId(service, R.id.ll_bg));
		assertSame(service.bounceAnimation,
				overlay(service).findViewById(R.id.app_container).getAnimation());

		GridView grid = overlay(service).findViewById(R.id.app_grid);
		// Position 0 is the grid's first entry, so 2 is Camera and 1 is Notes; the favourites keep
		// tap order and the last one added is selected.
		grid.performItemClick(null, 2, 2);
		grid.performItemClick(null, 1, 1);
		idle();
		assertEquals(2, favourites(service).getCount());
		assertEquals(1, favourites(service).getSelectedItemPosition());

		click(service, R.id.ok_bt);
		assertEquals(View.GONE, visibility(service, R.id.app_container));
		assertEquals(List.of("org.example.camera", "org.example.notes"), savedFavourites());
	}

	@Test
	public void favouriteTapOpensItsAppAdjacent() throws Exception {
		writeFavourites("org.example.notes", "org.example.camera");
		SIde_Bar_Multi_Windows_Service service = start();
		// Position 1 is Camera; the flags are masked so only the adjacent and new-task bits are
		// compared.
		favourites(service).performItemClick(null, 1, 1);

		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals("org.example.camera", started.getComponent().getPackageName());
		int flags = Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK;
		assertEquals(flags, started.getFlags() & flags);
	}

	@Test
	public void settingsClosesGridAndOpensDashBoard() throws Exception {
		SIde_Bar_Multi_Windows_Service service = start();
		click(service, R.id.show_hide_bt);
		click(service, R.id.apps_bt);
		click(service, R.id.setting_bt);
		assertEquals(View.GONE, visibility(service, R.id.app_container));
		// Leaving the grid through settings still saves, here an empty list, since nothing was
		// written before.
		assertEquals(List.of(), savedFavourites());
		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals(Dash_Board_Activity.class.getName(), started.getComponent().getClassName());
		idle();
		assertEquals(View.GONE, visibility(service, R.id.ll_multi_window_container));
	}

	@Test
	public void destroyRemovesOverlayAndSavesForTheNextStart() throws Exception {
		SIde_Bar_Multi_Windows_Service service = start();
		// Adding straight to the static list shows onDestroy saves that list, not what the file
		// held.
		SIde_Bar_Multi_Windows_Service.Fovrite_Details_Information_Model
				.add(new FavouriteAppInfo("org.example.notes"));
		service.onDestroy();
		assertNull(overlay(service));
		assertEquals(List.of("org.example.notes"), savedFavourites());

		// Getting a service back here means onDestroy cleared the running flag; the new one reads
		// the saved favourite.
		assertEquals(1, favourites(start()).getCount());
	}

	@Test
	public void unreadableDataFileGivesToastAndEmptySidebar() throws Exception {
		try (FileOutputStream out = new FileOutputStream(context.getFilesDir() + "/appInfo.dat")) {
			// These bytes are not an object stream, so reading fails: a toast, and the sidebar
			// starts with no favourites.
			out.write("not a list".getBytes());
		}
		SIde_Bar_Multi_Windows_Service service = start();
		assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast());
		click(service, R.id.show_hide_bt);
		assertEquals(0, favourites(service).getCount());
	}
}
