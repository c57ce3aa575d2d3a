/*
 * Click handler for one meter row. It keeps the row's index into MeterActivity.itemList and, on
 * click, opens MeterViewActivity with the activity's floor and home and that item's zid as extras,
 * so the index must still match the list.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MeterClickListener implements View.OnClickListener {
	final MeterActivity activity;
	private final int position;

	MeterClickListener(MeterActivity activity, int pos) {
		this.activity=activity;
		position = pos;
	}

	public void onClick(View v) {
		DeviceItem item=(DeviceItem)activity.itemList.get(position);
        Intent intent = new Intent();
        intent.setClass(activity, MeterViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("floor", activity.floor);
        bundle.putString("home", activity.home);
        bundle.putString("zid", item.zid);        
        intent.putExtras(bundle);
        activity.startActivity(intent);
	}
}
