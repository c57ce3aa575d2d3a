/*
 * Click listener that ItemListManager attaches to item icons; a click only writes a fixed debug
 * log line.
 */
package com.fendanex.cornucopia;

import android.util.Log;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final ItemListManager owner;

	ItemClickListener(ItemListManager itemListManager) {
		owner = itemListManager;
	}

	public void onClick(View v) {
		Log.e("@@@@@@@@@@","@@@@@@@@@");

	}
}
