/*
 * On click, calls exitApp on the AppController singleton, whichever view was clicked.
 */
package com.fendanex.cornucopia;

import android.view.View;

class MenuExitClickListener implements View.OnClickListener {
	final indexGridActivity activity;
	
	MenuExitClickListener(indexGridActivity activity) {
	  this.activity = activity;
	}

	public void onClick(View v) {
		AppController.getInstance().exitApp();
	}
	
}
