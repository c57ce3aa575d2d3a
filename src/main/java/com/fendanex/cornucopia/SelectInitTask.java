/*
 * Builds the selection screen's two entries, current position and then history. It creates the
 * activity's grid and choices list and wires each entry's click listener to that entry's index. It
 * creates and changes views, so it has to run on the UI thread.
 */
package com.fendanex.cornucopia;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

class SelectInitTask implements Runnable {
    
    final GPSSelActivity activity;
    
    SelectInitTask( final GPSSelActivity _activity ) {
        activity = _activity;
    }
    
    public void run() {
        
        activity.grid = new ItemListManager(activity);
        activity.grid.attachList((LinearLayout) activity.findViewById(R.id.content));
        activity.choices = new ArrayList<SelectItem>();
        
        SelectItem si;
        int offset;
        
        si = new SelectItem(activity);
        // The 15-pixel side margin is scaled by screen height over 800. A height of 1280 gives 15
        // × 1.6 = 24, and the cast drops any fraction.
        offset = (int) ( 15*(activity.screenHeight/800.0) );
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlparams.setMargins(offset,0,offset,0);
        
        ListItemData data = new ListItemData(R.drawable.nowposition, (String) activity.getResources().getText(R.string.fposition));
        si.view = activity.grid.addItem(data);
        // The index is the list size before the add, so the entries get 0 and 1, matching their
        // places in choices.
        si.view.rootView.setOnClickListener(activity.createClickListener(activity.choices.size()));
        si.view.image.setLayoutParams(rlparams);
        si.kind = "position";
        activity.choices.add(si);
        
        si = new SelectItem(activity);
        data = new ListItemData(R.drawable.history, (String) activity.getResources().getText(R.string.fhistory));
        si.view = activity.grid.addItem(data);
        si.view.rootView.setOnClickListener(activity.createClickListener(activity.choices.size()));
        // Both images share one layout params object, so their margins stay equal.
        si.view.image.setLayoutParams(rlparams);
        si.kind = "history";
        activity.choices.add(si);
    }
}
