/*
 * Holds one grid cell for indexGridActivity: an icon resource id, a label, and the listener to
 * run. All fields are kept as given.
 */
package com.fendanex.cornucopia;

import android.view.View;

class GridEntry {
	final indexGridActivity activity;
	int icon;
	String name;
	View.OnClickListener listener;

	GridEntry(indexGridActivity activity, int icon, String name, View.OnClickListener listener) {
		this.activity = activity;
		this.icon = icon;
		this.name = name;
		this.listener = listener;
	}
}
