package com.raldavia.splitscreen.multiwindowsidebar.model;

import java.io.Serializable;

/**
 * One favourite app of the sidebar, known by its package name; the service writes the list of them
 * to its data file.
 */
public class FavouriteAppInfo implements Serializable {

	/**
	 * Fixed so lists already saved in the data file still read; changing it makes older files
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The package name is the only saved state.
	 */
	public final String packageName;

	public FavouriteAppInfo(String packageName) {
		this.packageName = packageName;
	}
}
