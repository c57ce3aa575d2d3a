/*
 * Refreshes every floor entry's arm state in sequence on a worker thread. It shows the progress
 * dialog with what 3, calls fetchCd for each entry and posts that entry to statusHandler so its
 * row is rebuilt, then closes the dialog with what 4.
 */
package com.fendanex.cornucopia;

import android.os.Message;

class FloorRefreshTask implements Runnable
{
	final FloorActivity activity;
	
	FloorRefreshTask(FloorActivity act)
	{
		activity = act;
	}
	
	public void run() 
	{
	    Message sMsg = new Message();
		sMsg.what = 3;
		activity.checkHandler.sendMessage(sMsg);
	    for (int k = 0; k < activity.entryList.size(); k++){
	    	activity.fetchCd(activity.entryList.get(k), activity.entryList.get(k).home);
	    	Message msg = new Message();
			msg.what = 3;
			msg.obj = activity.entryList.get(k);
			activity.statusHandler.sendMessage(msg);
	    }
	    sMsg = new Message();
		sMsg.what = 4;
		activity.checkHandler.sendMessage(sMsg);
	}
}
