/*
 * Runs the network scan off the UI thread and reports to the settings activity's searchHandler. A
 * message with what 3 carries an ArrayList of ScanEntry, one per result in scan order. A message
 * with what 4 carries a string resource id: cantfind when nothing was found, or network_err on an
 * IOException, which is also logged.
 */
package com.fendanex.cornucopia;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ScanTask implements Runnable {
	final ScanClickListener host;
	ScanTask(ScanClickListener host){this.host = host;}
	public void run() {
		try {
			List<ScanResult> list = NetworkScanner.scan();
			Message message = new Message();
			// An empty result is reported as a message rather than as an empty list, so the
			// handler never receives a what 3 message with no entries.
			if(list.size() != 0) {
				ArrayList<ScanEntry> entries = new ArrayList<ScanEntry>();
				for(int i=0;i<list.size();i++) {
					ScanResult r = list.get(i);
					ScanEntry e = new ScanEntry(host.activity);
					e.alias = r.getAlias();
					e.ip = r.getIp();
					e.port = r.getPort();
					entries.add(e);
				}
				message.obj = entries; 
				message.what = 3;
				host.activity.searchHandler.sendMessage(message);
			} else  {
				message.obj = R.string.cantfind;
				message.what = 4;
				host.activity.searchHandler.sendMessage(message);
			}
		} catch (IOException ex) {
			Message message = new Message();
			message.obj = R.string.network_err;
			message.what = 4;
			host.activity.searchHandler.sendMessage(message);
    	    Log.e("exception",ex.toString());
		} 
	}
}
