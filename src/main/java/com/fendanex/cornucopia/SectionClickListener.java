/*
 * On click, starts FloorActivity with the extra "activity" set to the section given at
 * construction. FloorTest builds the same intent with "automation", "meter" and "arm".
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.view.View;

/**
 * Opens the floor list for one section of the main menu.
 */
class SectionClickListener implements View.OnClickListener {
	final indexGridActivity activity;
	private final String section;

	SectionClickListener(indexGridActivity activity, String section) {
		this.activity = activity;
		this.section = section;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, FloorActivity.class);
		intent.putExtra("activity", section);
		this.activity.startActivity(intent);
	}
}
