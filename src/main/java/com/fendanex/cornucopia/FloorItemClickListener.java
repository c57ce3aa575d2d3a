/*
 * Opens the floor at position index when its row is clicked, except in the "arm" section, where
 * clicks are ignored. Without loaded floor records it opens floor "0" of the local home. Otherwise
 * it splits the record on "/./", taking field 1 as the floor and field 4 as the home. A local home
 * opens directly, while a remote home with no saved server shows the login dialog, and one with a
 * saved server is checked on a FloorEnterTask thread first.
 */
package com.fendanex.cornucopia;

import android.os.Bundle;
import android.view.View;

class FloorItemClickListener implements View.OnClickListener 
{
	final FloorActivity activity;
	private final int index;
	
	FloorItemClickListener(FloorActivity act, int idx)
	{
		activity = act;
		index = idx;
	}
	
	public void onClick(View v)
	{
		if (activity.section.equals("arm")) return;
		if (activity.floors == null) {
        	Bundle bundle = new Bundle();
        	bundle.putString("floor", "0");
        	bundle.putString("home", "");
        	activity.openTarget(bundle);
		} else {
        	// E.g. "a/./2/./b/./c/./h1" gives floor "2" and home "h1".
        	String[] fields = AppController.splitText(activity.floors[index].trim(), "/./"); 
        	if (fields.length < 5){
        		Bundle bundle = new Bundle();
            	bundle.putString("floor", fields[1]);
            	bundle.putString("home", "");
            	activity.openTarget(bundle);
        	} else {
	        	// An empty home field means the local home and opens the same way as a short
	        	// record.
	        	if (fields[4].equals("")) {
	            	Bundle bundle = new Bundle();
	            	bundle.putString("floor", fields[1]);
	            	bundle.putString("home", fields[4]);
	            	activity.openTarget(bundle);
	        	} else {
	    			ServerConfig config = activity.settings.loadServer(fields[4]);
	    			if (config == null)	{
	    				activity.showLoginDialog(fields[4]);
	    			} else {
	    				// The dialog stays up until FloorEnterTask's message reaches checkHandler;
	    				// that path opens floor "0", not fields[1].
	    				activity.progressDialog.show();
	    		        new Thread(new FloorEnterTask(this, config, fields)).start();
	    			}
	        	}
        	}
		}
	}
}
