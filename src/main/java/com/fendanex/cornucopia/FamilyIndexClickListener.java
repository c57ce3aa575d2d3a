/*
 * Opens a family member's detail screen from that member's position in activity.itemList:
 * MapActivity when activity.kind is "position", GPSHistoryActivity otherwise. It passes id, name,
 * home and kind as extras. The item is looked up only at tap time.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FamilyIndexClickListener implements View.OnClickListener {
	
	private final int index;
	final FamilyActivity activity;
	
	
	FamilyIndexClickListener(FamilyActivity activity,int index) {
		this.activity = activity;
		this.index = index;
	}
	@Override
	public void onClick(View v) {

		// The index must still be valid when tapped; FamilyLoadTask assigns it as the list size
		// just before adding the item.
		FamilyItem item = activity.itemList.get(index);
		
		Intent intent = new Intent();
		if (activity.kind.equals("position"))
		{
			intent.setClass(activity, MapActivity.class);
		}
		else
		{
			intent.setClass(activity, GPSHistoryActivity.class);
		}
		
		Bundle intentbundle = new Bundle();
		intentbundle.putString("id", item.id);
		intentbundle.putString("name", item.name);
		intentbundle.putString("home", activity.homeId);
		intentbundle.putString("kind", activity.kind);

		intent.putExtras(intentbundle);

		activity.startActivity(intent);

	}
}
