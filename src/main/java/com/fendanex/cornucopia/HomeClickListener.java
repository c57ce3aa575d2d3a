/*
 * Home button handler that finishes every registered activity but keeps the process running.
 */
package com.fendanex.cornucopia;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
	public void onClick(View v) {
		AppController.getInstance().finishAll();
	}
}
