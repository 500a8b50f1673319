package com.raldavia.splitscreen.multiwindowsidebar.activitys;

import android.app.Activity;

/**
 * Holds the theme flag that picks the background of the sidebar's app grid.
 */
public class Side_Bar_Theme_Set_Activity extends Activity {

	/**
	 * Static, so shared by the whole process; the tests set 2 and reset it to 0.
	 */
	public static int Side_Bar_flagfortheme;
}
