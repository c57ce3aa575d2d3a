/*
 * Puts each polled reading into the grid row whose index is msg.what, replacing that row's earlier
 * contents.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class MeterViewHandler extends Handler {
	final MeterViewActivity activity;

	MeterViewHandler(MeterViewActivity activity) {
		this.activity=activity;
	}
	
	public void handleMessage(Message msg) {
		ItemViewHolder mi= activity.grid.getItem(msg.what) ;
			mi.layout.removeAllViews();
			mi.layout.addView((TextView)msg.obj);		
	}
}
