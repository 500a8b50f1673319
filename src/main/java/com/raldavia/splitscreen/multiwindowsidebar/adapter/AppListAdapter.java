package com.raldavia.splitscreen.multiwindowsidebar.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.raldavia.splitscreen.multiwindowsidebar.model.FavouriteAppInfo;

import java.util.ArrayList;

/**
 * The sidebar's favourites, each shown by its app's icon; it works on the list it is given, so
 * changes to that list show once the adapter is set again.
 */
public class AppListAdapter extends ArrayAdapter<FavouriteAppInfo> {

	/**
	 * Kept because getView inflates the layout itself.
	 */
	final int itemLayout;

	public AppListAdapter(Context context, int itemLayout,
			ArrayList<FavouriteAppInfo> favourites) {
		super(context, itemLayout, favourites);
		this.itemLayout = itemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; the layout's root must be an ImageView or this cast fails.
		ImageView item = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(itemLayout, parent, false));
		PackageManager packageManager = getContext().getPackageManager();
		try {
			// Looked up on every bind, so an uninstalled app shows the default icon at once.
			item.setImageDrawable(packageManager.getApplicationIcon(getItem(position).packageName));
		} catch (PackageManager.NameNotFoundException e) {
			// The app is gone; the sidebar drops it the next time it is shown.
			item.setImageDrawable(packageManager.getDefaultActivityIcon());
		}
		return item;
	}

	/**
	 * The launch intent of the favourite at this position, or null when its app is no longer
	 * installed.
	 */
	public Intent getLaunchIntent(int position) {
		// Android also gives null for an installed app that has no launcher activity, so callers
		// must check before starting it.
		return getContext().getPackageManager().getLaunchIntentForPackage(
				getItem(position).packageName);
	}
}
