/*
 * Opens SettingActivity from the index grid when the attached view is clicked, using an explicit
 * intent started from the grid activity.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
	final indexGridActivity activity;
	
	OpenSettingsClickListener(indexGridActivity indexGridActivity) {
	  this.activity = indexGridActivity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, SettingActivity.class);
		this.activity.startActivity(intent);
	}
	
}
