package com.raldavia.splitscreen.multiwindowsidebar.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldavia.splitscreen.multiwindowsidebar.SIde_Bar_Multi_Windows_Service;

/**
 * The launcher, and the settings page the sidebar opens: it starts the sidebar service unless it
 * already runs.
 */
public class Dash_Board_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static flag is set by the service; when set, no intent is sent, so a repeated launch
		// starts nothing.
		if (!SIde_Bar_Multi_Windows_Service.Check_Service_Running) {
			startService(new Intent(this, SIde_Bar_Multi_Windows_Service.class));
		}
	}
}
