/*
 * On click, shows a short toast with a fixed English message on the activity and does nothing
 * else.
 */
package com.fendanex.cornucopia;

import android.view.View;
import android.widget.Toast;

class MenuHomeClickListener implements View.OnClickListener {
	final indexGridActivity activity;
	
	MenuHomeClickListener(indexGridActivity activity) {
	  this.activity = activity;
	}

	public void onClick(View v) {
		Toast.makeText(activity, "You click home menu", Toast.LENGTH_SHORT).show();
	}
	
}
