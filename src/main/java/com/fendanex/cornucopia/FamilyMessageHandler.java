/*
 * Reacts to results posted to a FamilyActivity, and every branch first closes
 * activity.loginDialog. A what of 0 shows a no-location toast and 2 shows a network error toast.
 * Any other code treats obj as a FamilyItem and opens MapActivity for it.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FamilyMessageHandler extends Handler {
	
	final FamilyActivity activity;
	
	FamilyMessageHandler(FamilyActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        if (msg.what ==0)
        {
        	Toast toast = Toast.makeText(activity,  (String)activity.getResources().getText(R.string.nolocation), Toast.LENGTH_SHORT);
			toast.show();
			activity.loginDialog.cancel();
        }
		else if (msg.what ==2)
		{
        	Toast toast = Toast.makeText(activity,  (String)activity.getResources().getText(R.string.network_err), Toast.LENGTH_SHORT);
			toast.show();
			activity.loginDialog.cancel();
		}
        else
        {
        	activity.loginDialog.cancel();
        	// For codes other than 0 and 2, obj must be a FamilyItem or the cast throws; unlike
        	// the click listeners, no kind extra is sent.
        	FamilyItem item = (FamilyItem)msg.obj;
        	
    		Intent intent = new Intent();
    		intent.setClass(activity, MapActivity.class);
 
    		Bundle intentbundle = new Bundle();
    		intentbundle.putString("id", item.id);
    		intentbundle.putString("name", item.name);
    		intentbundle.putString("home", activity.homeId);
    		
    		intent.putExtras(intentbundle);
    		activity.startActivity(intent);
        }
    }
}
