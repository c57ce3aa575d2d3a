/*
 * Click handler for the back button set up by bindNavButtons; it finishes the activity it was
 * created with.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final Activity activity;
	BackClickListener(Activity activity) {this.activity = activity;}
	public void onClick(View v) {
		activity.finish();
	}
}
