/*
 * Fills each cell by reusing the recycled view or inflating itemLayout, then loads the label and
 * icon through the context's PackageManager on every call, so nothing is cached between scrolls.
 */
package com.raldavia.splitscreen.multiwindowsidebar.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid of the launchable installed apps: each item shows the app's icon above its label.
 */
public class AppGridAdapter extends ArrayAdapter<ApplicationInfo> {

	final int itemLayout;

	public AppGridAdapter(Context context, int itemLayout,
			ArrayList<ApplicationInfo> apps) {
		super(context, itemLayout, apps);
		this.itemLayout = itemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast needs itemLayout's root to be a TextView, and a recycled view is assumed to
		// come from that same layout.
		TextView item = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(itemLayout, parent, false));
		PackageManager packageManager = getContext().getPackageManager();
		ApplicationInfo app = getItem(position);
		item.setText(app.loadLabel(packageManager));
		// Giving the icon as the top drawable puts it above the label text.
		item.setCompoundDrawablesWithIntrinsicBounds(null,
				app.loadIcon(packageManager), null, null);
		return item;
	}
}
