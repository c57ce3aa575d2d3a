/*
 * Receives HistoryFetchTask results on the UI thread and closes the loading dialog first. Message
 * 0 lists the returned record names as grid items in descending name order. Message 2 leaves the
 * screen with a network error toast.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Arrays;

class GpsHistoryHandler extends Handler {
    
    final GPSHistoryActivity activity;
    
    GpsHistoryHandler(final GPSHistoryActivity _activity) {
        activity = _activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        activity.loadingDialog.cancel();
        if(msg.what==0){
            /** 歷史 */
            
            String[] idlist = AppController.splitText((String)msg.obj,"\n");
            // Sorting ascending and then walking from the end gives descending name order; blank
            // lines from the split are skipped.
            Arrays.sort(idlist);
            
            for(int i=(idlist.length-1);i>=0;i--){
                if(!idlist[i].trim().equals("")){
                    HistoryItem item = new HistoryItem(activity);
                    ListItemData data;
                    
                    // After the "pos_<id>_" prefix is removed, the first eight characters AABBCCDD
                    // become "20AA/BB/CC DD:00". A name with fewer than eight characters left
                    // throws here.
                    String yyyymmdd = idlist[i].replace("pos_"+activity.id+"_","").substring(0,8);
                    String date = "20"+yyyymmdd.substring(0, 2)+"/"+yyyymmdd.substring(2, 4)+"/"+yyyymmdd.substring(4, 6)+" "+yyyymmdd.substring(6, 8)+":00";
                    
                    data = new ListItemData(R.drawable.history, date);
                    item.view = activity.grid.addItem(data);
                    // The click index is the list size before the add, so it equals this item's
                    // position in pointList.
                    item.view.rootView.setOnClickListener(activity.createClickListener(activity.pointList.size()));
                    item.id = idlist[i];
                    activity.pointList.add(item);
                }
            }
        }else if(msg.what==2){
            
            activity.finish();
            Toast.makeText(activity,(String)activity.getResources().getText(R.string.network_err), Toast.LENGTH_SHORT).show();
        }
    }
}
