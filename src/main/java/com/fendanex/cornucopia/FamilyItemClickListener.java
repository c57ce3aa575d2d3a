/*
 * Opens MapActivity or GPSHistoryActivity for one family member, like FamilyIndexClickListener,
 * but it holds the item itself and a kind fixed at construction instead of reading activity.kind.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FamilyItemClickListener implements View.OnClickListener {
	
	private final String kind;
	private final FamilyItem item;
	final FamilyActivity activity;
	
	
	FamilyItemClickListener(FamilyActivity activity, String kind, FamilyItem item) {
		this.activity = activity;
		this.kind = kind;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Any kind other than "position" leads to the history screen.
		if (kind.equals("position"))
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
		intentbundle.putString("kind", kind);
		intent.putExtras(intentbundle);
		activity.startActivity(intent);
		
	}
}
