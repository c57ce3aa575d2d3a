/*
 * Opens the map screen for one history record. The position fixed at construction picks the
 * HistoryItem in the activity's pointList. Its record id goes into the extras along with the
 * activity's name, home id and kind.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    
    final GPSHistoryActivity activity;
    private final int position;
    
    HistoryItemClickListener(final GPSHistoryActivity _activity, final int _position) {
        activity = _activity;
        position = _position;
    }
    
    public void onClick(View v) {
        HistoryItem histItem = (HistoryItem)activity.pointList.get(position);
        
        Intent intent = new Intent();
        intent.setClass(activity,MapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", histItem.id);
        bundle.putString("name", activity.name);
        bundle.putString("home", activity.homeId);
        bundle.putString("kind", activity.kind);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
