/*
 * Exit button handler that ends the app through the shared controller's exitApp.
 */
package com.fendanex.cornucopia;

import android.view.View;

class ExitButtonListener implements View.OnClickListener {
	public void onClick(View v) {
		AppController.getInstance().exitApp();
	}
}
