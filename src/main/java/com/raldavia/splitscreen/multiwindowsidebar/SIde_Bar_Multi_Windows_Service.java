/*
 * Runs a left-edge sidebar as an overlay window for picking and launching favourite apps in split
 * screen. onCreate loads the favourites list from a serialized file, inflates the overlay, wires
 * listeners and adds the view to the window manager last; onDestroy removes it and saves. A bubble
 * button slides the sidebar in. A touch anywhere on the overlay, or outside it, slides it out. The
 * apps button opens a grid of launchable apps, where a tap appends a favourite; tapping a
 * favourite starts it adjacent to the current app. The listeners share state through static
 * fields: the favourites list, its adapter, the views, the two animations and Execution_Mode_,
 * which is false only while the app grid is open.
 */
package com.raldavia.splitscreen.multiwindowsidebar;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.raldavia.splitscreen.multiwindowsidebar.activitys.Dash_Board_Activity;
import com.raldavia.splitscreen.multiwindowsidebar.activitys.Side_Bar_Theme_Set_Activity;
import com.raldavia.splitscreen.multiwindowsidebar.adapter.AppGridAdapter;
import com.raldavia.splitscreen.multiwindowsidebar.adapter.AppListAdapter;
import com.raldavia.splitscreen.multiwindowsidebar.model.FavouriteAppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The service is itself the click listener, but only the settings button is routed to its onClick.
 */
public class SIde_Bar_Multi_Windows_Service extends Service implements
		View.OnClickListener {

	/**
	 * Loaded from the data file in onCreate; empty when there is no file or it can't be read.
	 */
	public static ArrayList<FavouriteAppInfo> Fovrite_Details_Information_Model;
	/**
	 * Adapter over the favourites list; after the list changes, it is set on the list view again
	 * to redraw the rows.
	 */
	public static AppListAdapter List_Of_Applications;

	/**
	 * Execution_Mode_ is false while the app grid is open and true once it is closed; every
	 * closing path checks or sets it. Check_Service_Running is set true in onCreate and false in
	 * onDestroy.
	 */
	public static boolean Execution_Mode_, Check_Service_Running;
	/**
	 * Built in onCreate as appInfo.dat under the app's private files directory; load and save both
	 * read this path, so it must be set before either runs.
	 */
	public static String SIDE_BAR_APPLICATION_DATA_PATH_;
	public static LinearLayout Multi_Windows_LinerLayout;
	/**
	 * Both durations come from the bar speed setting in onCreate; the hide animation's listener
	 * completes the hide.
	 */
	public static Animation Hide_Windows_Animation, Show_Windows__Animation;

	WindowManager windowManager;
	WindowManager.LayoutParams overlayParams;
	View overlayView;
	Button showHideButton;
	Animation bounceAnimation;

	SidebarSettings settings;

	public static ListView Fovrite_List_Views_;

	public static LinearLayout Container_LinerL;

	LinearLayout bgLayout;

	/**
	 * Indexed by the stored window theme, so that value must lie in 0 to 6.
	 */
	int[] themeBackgrounds = new int[] { R.drawable.sidebar_theme_set_0,
			R.drawable.sidebar_theme_set_1, R.drawable.sidebar_theme_set_2,
			R.drawable.sidebar_theme_set_3, R.drawable.sidebar_theme_set_4,
			R.drawable.sidebar_theme_set_5, R.drawable.sidebar_theme_set_6 };

	/**
	 * Finishes a hide only when the animation ends: the sidebar goes to GONE and the bubble comes
	 * back, so the slide-out stays visible while it plays.
	 */
	public class HideAnimationListener implements Animation.AnimationListener {

		final Button showButton;

		HideAnimationListener(Button showButton) {
			this.showButton = showButton;
		}

		public void onAnimationStart(Animation anim) {
		}

		public void onAnimationRepeat(Animation anim) {
		}

		public void onAnimationEnd(Animation anim) {
			Multi_Windows_LinerLayout.setVisibility(View.GONE);
			showButton.setVisibility(View.VISIBLE);
		}
	}

	public class GridItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(android.widget.AdapterView<?> adapterView,
				View convertView, int position, long id) {
			// Grid items are the ApplicationInfo entries built in onCreate. The package is
			// appended without a duplicate check, and the list is saved only when the grid closes.
			ApplicationInfo app = (ApplicationInfo) adapterView.getItemAtPosition(position);
			Fovrite_Details_Information_Model.add(new FavouriteAppInfo(app.packageName));
			// Setting the adapter again redraws the favourites; the scroll is then posted so it
			// runs after that redraw.
			Fovrite_List_Views_.setAdapter(List_Of_Applications);
			scrollMyListViewToBottom();
		}
	}

	public class FavouriteItemClickListener implements
			AdapterView.OnItemClickListener {

		public void onItemClick(android.widget.AdapterView<?> adapterView,
				View convertView, int position, long id) {
			// Opens the favourite beside the current app, in split screen.
			Intent intent = List_Of_Applications.getLaunchIntent(position);
			// FLAG_ACTIVITY_NEW_TASK is needed because startActivity here runs on the Service
			// context, which has no task of its own.
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Only started, never bound.
		return null;
	}

	public class HideOnTouchListener implements View.OnTouchListener {

		final LinearLayout containerLayout;
		final LinearLayout backgroundLayout;

		HideOnTouchListener(LinearLayout containerLayout,
				LinearLayout backgroundLayout) {
			this.containerLayout = containerLayout;
			this.backgroundLayout = backgroundLayout;
		}

		/**
		 * Gets every touch on the overlay root, including ACTION_OUTSIDE from
		 * FLAG_WATCH_OUTSIDE_TOUCH. It acts only when the sidebar is visible and returns false, so
		 * the event is not consumed. An open grid is closed and saved with the same steps as the
		 * done and settings buttons.
		 */
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// Hide floating window on touch
			if (Multi_Windows_LinerLayout.getVisibility() == View.VISIBLE) {

				Multi_Windows_LinerLayout
						.startAnimation(Hide_Windows_Animation);

				// close if it's opened
				if (!Execution_Mode_) {
					// hide layout
					containerLayout.setVisibility(View.GONE);
					Execution_Mode_ = true;

					saveFavourites();

					backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
					// refresh fovrite application list
					Fovrite_List_Views_.setAdapter(List_Of_Applications);
				}
			}
			return false;
		}
	}

	public class AppsButtonClickListener implements View.OnClickListener {

		final LinearLayout containerLayout;
		final LinearLayout backgroundLayout;

		AppsButtonClickListener(LinearLayout containerLayout,
				LinearLayout backgroundLayout) {
			this.containerLayout = containerLayout;
			this.backgroundLayout = backgroundLayout;
		}

		/**
		 * Opens the app grid. The grid background follows the theme flag for values 0 to 5; any
		 * other value leaves the previous background. Clearing Execution_Mode_ tells the touch,
		 * done and settings paths that the grid must be closed and the list saved.
		 */
		public void onClick(View button) {

			containerLayout.setVisibility(View.VISIBLE);

			if (Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme == 0) {
				backgroundLayout.setBackgroundResource(R.drawable.main_backg_one);

				backgroundLayout
						.setBackgroundResource(R.drawable.split_bar_theme_backgeound_1);
			} else if (Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme == 1) {
				backgroundLayout
						.setBackgroundResource(R.drawable.split_bar_theme_backgeound_2);
			} else if (Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme == 2) {
				backgroundLayout
						.setBackgroundResource(R.drawable.split_bar_theme_backgeound_3);
			} else if (Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme == 3) {
				backgroundLayout
						.setBackgroundResource(R.drawable.split_bar_theme_backgeound_4);
			} else if (Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme == 4) {
				backgroundLayout
						.setBackgroundResource(R.drawable.split_bar_theme_backgeound_5);
			} else if (Side_Bar_Theme_Set_Activity.Side_Bar_flagfortheme == 5) {
				backgroundLayout
						.setBackgroundResource(R.drawable.split_bar_theme_backgeound_6);
			}

			// show app grid
			containerLayout.startAnimation(bounceAnimation);

			// set execution status
			Execution_Mode_ = false;

			Fovrite_List_Views_.setAdapter(List_Of_Applications);
		}
	}

	public class ConsumeTouchListener implements View.OnTouchListener {

		ConsumeTouchListener(Button button) {
		}

		/**
		 * Returns true for every action, so touches on the button bar are consumed there and never
		 * reach the root's hide listener. The button passed to the constructor is ignored.
		 */
		public boolean onTouch(View view, MotionEvent motionevent) {
			switch (motionevent.getAction()) {
			case MotionEvent.ACTION_DOWN:

			default:
				break;
			}
			return true;
		}

	}

	public class HideButtonLongClickListener implements
			View.OnLongClickListener {
		final Button hideButton;

		HideButtonLongClickListener(Button hideButton) {
			this.hideButton = hideButton;
		}

		/**
		 * Returning true consumes the long press, so the show click does not also fire.
		 */
		public boolean onLongClick(View arg0) {
			hideButton.setVisibility(View.GONE);
			return true;
		}
	}

	public class ShowWindowsClickListener implements View.OnClickListener {

		final Button hideButton;

		ShowWindowsClickListener(Button hideButton) {
			this.hideButton = hideButton;
		}

		public void onClick(View arg0) {
			// The sidebar is made visible before the show animation starts.
			Multi_Windows_LinerLayout.setVisibility(View.VISIBLE);

			// Drops favourites whose launch intent is null, for example a package that is no
			// longer installed. This assumes adapter position i is list entry i. The i-- re-checks
			// the same index after removal shifts the rest down: with three entries and index 1
			// removed, the old index 2 becomes 1. The pruned list is written only on a later save.
			for (int i = 0; i < Fovrite_Details_Information_Model.size(); i++) {
				if (List_Of_Applications.getLaunchIntent(i) == null) {
					Fovrite_Details_Information_Model.remove(i);
					i--;

					Fovrite_List_Views_.setAdapter(List_Of_Applications);
				}
			}

			// show layout
			Multi_Windows_LinerLayout
					.startAnimation(Show_Windows__Animation);
			// hide bubble
			hideButton.setVisibility(View.GONE);
		}

	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onCreate() {
		super.onCreate();
		settings = new SidebarSettings(getApplicationContext());
		Execution_Mode_ = true;// set the Executation mode for grid
		SIDE_BAR_APPLICATION_DATA_PATH_ = getFilesDir() + "/appInfo.dat";
		System.out.println("sam i don't know " + SIDE_BAR_APPLICATION_DATA_PATH_);
		
		// Must follow the path assignment above and come before the adapter is built, which is
		// then given a non-null list.
		loadFavourites(); // Load FoviteDetails from the file
		Check_Service_Running = true; // Service is running
		// initialize size for layoutparams for main button
		overlayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, // width
				WindowManager.LayoutParams.MATCH_PARENT, // height
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, // overlay window
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, // detect touches outside
				PixelFormat.RGBA_8888
				);
		
		overlayParams.gravity = Gravity.LEFT;

		// get system window manager
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		
		Show_Windows__Animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.side_bar_animation_show);
		// Milliseconds grow with the bar speed setting. The default speed of 2 gives 2*250+250 =
		// 750 ms, and speed 0 gives 250 ms.
		Show_Windows__Animation.setDuration(settings.getBarSpeed()*250+250);
		Hide_Windows_Animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.multiwindows_animation_hide);
		Hide_Windows_Animation.setDuration(settings.getBarSpeed()*250+250);
		
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		overlayView = layoutInflater.inflate(
				R.layout.services_overlay_app_layout, null);

		showHideButton = overlayView
				.findViewById(R.id.show_hide_bt);

		Multi_Windows_LinerLayout = overlayView
				.findViewById(R.id.ll_multi_window_container);
		Multi_Windows_LinerLayout.setBackgroundResource(themeBackgrounds[settings.getWindowTheme()]);

		LinearLayout buttonBar = overlayView
				.findViewById(R.id.ll_bt);

		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.side_bar_bounce_animation);

		bgLayout = overlayView
				.findViewById(R.id.ll_bg);
		GridView grid = overlayView
				.findViewById(R.id.app_grid);
		Container_LinerL = overlayView
				.findViewById(R.id.app_container);

		Fovrite_List_Views_ = overlayView
				.findViewById(R.id.favrt_app_container);

		Button appsButton = overlayView.findViewById(R.id.apps_bt);
		Button settingsButton = overlayView
				.findViewById(R.id.setting_bt);
		Button doneButton = overlayView.findViewById(R.id.ok_bt);

		PackageManager packageManager = getPackageManager();
		// Only packages with a launcher intent go into the grid, so every grid item can be
		// started.
		List<PackageInfo> packList = packageManager.getInstalledPackages(0);

		ArrayList<ApplicationInfo> appsList = new ArrayList<ApplicationInfo>();
		for (PackageInfo pi : packList) {
			if (packageManager.getLaunchIntentForPackage(pi.packageName) != null) {
				appsList.add(pi.applicationInfo);
			}
		}

		AppGridAdapter adapter = new AppGridAdapter(
				getApplicationContext(),
				R.layout.layout_multi_wind_services_grid, appsList);

		List_Of_Applications = new AppListAdapter(
				getApplicationContext(),
				R.layout.layout_side_bar_multi_windows_service,
				Fovrite_Details_Information_Model);

		grid.setAdapter(adapter);// Adopoting the grid layout
		Fovrite_List_Views_.setAdapter(List_Of_Applications);// Setting default
																// Favrafoutes
																// application

		// main button listener
		showHideButton.setOnClickListener(new ShowWindowsClickListener(
				showHideButton));// Show the multi windows sidebar
		showHideButton.setOnLongClickListener(new HideButtonLongClickListener(
				showHideButton)); // Hide the bubble on long click
		// Keeps taps on the button bar from hiding the sidebar; see ConsumeTouchListener.
		buttonBar.setOnTouchListener(new ConsumeTouchListener(showHideButton));

		appsButton.setOnClickListener(new AppsButtonClickListener(
				Container_LinerL, bgLayout));
		grid.setOnItemClickListener(new GridItemClickListener());
		Fovrite_List_Views_
				.setOnItemClickListener(new FavouriteItemClickListener());

		doneButton.setOnClickListener(new HideContainerOnClickListener(
				Container_LinerL, bgLayout));
		// Routed to this service's onClick.
		settingsButton.setOnClickListener(this);

		// layout listener to hide application grid when clicked on empty area
		overlayView.setOnTouchListener(new HideOnTouchListener(
				Container_LinerL, bgLayout));// Hide the sidebar here...
		Hide_Windows_Animation
				.setAnimationListener(new HideAnimationListener(showHideButton));// Hide
																					// animation
																					// listener
		Show_Windows__Animation
				.setAnimationListener(new MultiWindowsMovementAnimationController());// Show
																						// animation
																						// listener

		// finally add view to window manager to view the layout
		windowManager.addView(overlayView, overlayParams);// Add the overlay
															// params here (last
															// stage)

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// first remove all views and reset
		if (overlayView != null) {
			// The null check and reset make removal happen at most once.
			windowManager.removeView(overlayView);
			overlayView = null;
		}

		// Saves any pending additions and pruning when the service stops.
		saveFavourites();

		// set status not started
		Check_Service_Running = false;
	}

	/**
	 * Reads the favourites list from the data file; a missing file or a null stored value gives an
	 * empty list, and any failure shows a toast and starts with an empty list.
	 */
	private void loadFavourites() {
		// The unchecked cast means a file holding any other type throws here. That is caught
		// below, like an unreadable file, and gives an empty list.
		try {
			File f = new File(SIDE_BAR_APPLICATION_DATA_PATH_);
			if (f.exists()) {
				try (FileInputStream fis = new FileInputStream(SIDE_BAR_APPLICATION_DATA_PATH_);
						ObjectInputStream ois = new ObjectInputStream(fis)) {
					Fovrite_Details_Information_Model = (ArrayList<FavouriteAppInfo>) ois
							.readObject();
				}
				if (Fovrite_Details_Information_Model == null)
					Fovrite_Details_Information_Model = new ArrayList<FavouriteAppInfo>();
			}

			// create object instance if not exist
			else
				Fovrite_Details_Information_Model = new ArrayList<FavouriteAppInfo>();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Failed to load data",
					Toast.LENGTH_LONG).show();
			Fovrite_Details_Information_Model = new ArrayList<FavouriteAppInfo>();
		}
	}

	// save favourites to the file
	private void saveFavourites() {
		try {
			// Overwrites the whole file with the current list each time. If an element cannot be
			// serialized, writeObject throws and only the toast shows.
			try (FileOutputStream fos = new FileOutputStream(SIDE_BAR_APPLICATION_DATA_PATH_);
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(Fovrite_Details_Information_Model);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Failed to save data",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_bt: {

			// Closes an open grid first, with the same steps as the touch and done paths, so
			// favourites are saved before the dashboard opens.
			if (!Execution_Mode_) {
				// hide layout
				Container_LinerL.setVisibility(View.GONE);
				Execution_Mode_ = true;

				saveFavourites();

				bgLayout.setBackgroundColor(Color.TRANSPARENT);
				// refresh fovrite application list
				Fovrite_List_Views_.setAdapter(List_Of_Applications);
			}

			Multi_Windows_LinerLayout
			.startAnimation(Hide_Windows_Animation);
			
			// The shared hide animation also runs on the bubble; its listener ends by hiding the
			// sidebar and showing the bubble.
			showHideButton.startAnimation(Hide_Windows_Animation);

			// open multi window settings page
			Intent intent = new Intent(SIde_Bar_Multi_Windows_Service.this,
					Dash_Board_Activity.class);
			// Needed because the activity is started from a Service context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			break;
		}
		}
	}

	/**
	 * Done button: closes the grid and saves without checking Execution_Mode_, unlike the touch
	 * and settings paths.
	 */
	public class HideContainerOnClickListener implements View.OnClickListener {

		final LinearLayout containerLayout;
		final LinearLayout backgroundLayout;

		HideContainerOnClickListener(LinearLayout containerLayout,
				LinearLayout backgroundLayout) {
			this.containerLayout = containerLayout;
			this.backgroundLayout = backgroundLayout;
		}

		public void onClick(View arg0) {
			containerLayout.setVisibility(View.GONE);
			Execution_Mode_ = true;

			saveFavourites();

			backgroundLayout.setBackgroundColor(Color.TRANSPARENT);

			Fovrite_List_Views_.setAdapter(List_Of_Applications);
		}
	}

	// scroll list view to bottom
	public static void scrollMyListViewToBottom() {
		// Posted so the selection runs after the list view has laid out the adapter just set. With
		// 5 favourites the last row is selected with setSelection(4). This is called only after an
		// add, so the count is at least 1.
		Fovrite_List_Views_.post(new Runnable() {
			@Override
			public void run() {
				// select last index
				Fovrite_List_Views_.setSelection(List_Of_Applications
						.getCount() - 1);
			}
		});
	}

	/**
	 * Every callback is empty, so the show animation changes no state at its end; visibility is
	 * already set before it starts.
	 */
	class MultiWindowsMovementAnimationController implements
			Animation.AnimationListener {

		public void onAnimationEnd(Animation arg0) {

		}

		public void onAnimationRepeat(Animation arg0) {

		}

		public void onAnimationStart(Animation arg0) {

		}

	}

}
