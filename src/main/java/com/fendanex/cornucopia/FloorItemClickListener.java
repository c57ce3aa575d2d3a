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
		if (activity.activity.equals("arm")) return;
		if (activity.hostPort == null) {
        	Bundle bundle = new Bundle();
        	bundle.putString("floor", "0");
        	bundle.putString("home", "");
        	activity.openTarget(bundle);
		} else {
        	String[] relative = AppController.splitText(activity.hostPort[index].trim(), "/./"); 
        	if (relative.length < 5){
        		Bundle bundle = new Bundle();
            	bundle.putString("floor", relative[1]);
            	bundle.putString("home", "");
            	activity.openTarget(bundle);
        	} else {
	        	if (relative[4].equals("")) {
	            	Bundle bundle = new Bundle();
	            	bundle.putString("floor", relative[1]);
	            	bundle.putString("home", relative[4]);
	            	activity.openTarget(bundle);
	        	} else {
	    			ServerConfig config = activity.settings.loadServer(relative[4]);
	    			if (config == null)	{
	    				activity.showLoginDialog(relative[4]);
	    			} else {
	    				activity.progressDialog.show();
	    		        FloorEnterTask enterTask = new FloorEnterTask(this, config, relative);
	    				Thread thread = new Thread(enterTask);
	    				thread.start();
	    			}
	        	}
        	}
		}
	}
}
