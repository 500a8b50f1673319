package com.raldavia.splitscreen.multiwindowsidebar;

import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.gridLabels;
import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.installApp;
import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.overlay;
import static com.raldavia.splitscreen.multiwindowsidebar.SidebarStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SidebarServiceTest {

	@After
	public void stopped() {
		SIde_Bar_Multi_Windows_Service.Check_Service_Running = false;
	}

	@Test
	public void launcherStartsServiceWithOverlayOfLaunchableApps() {
		installApp("org.example.notes", "Notes", true);
		installApp("org.example.library", "Library", false);
		SIde_Bar_Multi_Windows_Service service = start();

		assertEquals(List.of("Multi Window Sidebar", "Notes"), gridLabels(service));
		assertEquals(View.VISIBLE, overlay(service).findViewById(R.id.show_hide_bt).getVisibility());
		assertTrue(SIde_Bar_Multi_Windows_Service.Check_Service_Running);

		assertNull(start());
	}
}
