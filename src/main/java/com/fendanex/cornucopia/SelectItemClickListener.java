/*
 * Opens the family screen for a tapped selection entry. The position fixed at construction picks
 * the entry. The activity's home id and the entry's kind, which SelectInitTask sets to "position"
 * or "history", are passed along.
 */
package com.fendanex.cornucopia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    
    final GPSSelActivity activity;
    private final int position;
    
    SelectItemClickListener( final GPSSelActivity _activity, final int _position ) {
        activity = _activity;
        position = _position;
    }
    
    public void onClick(View v) {
        
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("home", activity.homeId);
        bundle.putString("kind", ((SelectItem)activity.choices.get(position)).kind );
        intent.setClass(activity,FamilyActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
