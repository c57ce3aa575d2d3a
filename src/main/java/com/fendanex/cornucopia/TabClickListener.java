/*
 * Tab click handler. It clears the background of every tab button, highlights the one at tabIndex,
 * and rebuilds the keypad for tabName.
 */
package com.fendanex.cornucopia;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements android.view.View.OnClickListener {
	final RemoteControlActivity activity;

    private final int tabIndex;

    private final String tabName;

    TabClickListener(RemoteControlActivity activity, int tabIndex, String tabName) {
    	this.activity = activity;
        this.tabIndex = tabIndex;
        this.tabName = tabName;
    }

    public void onClick(View v) {
        // buttons must hold TextViews, and tabIndex must be below its size.
        for (int i = 0; i < this.activity.buttons.size(); i++) {
            ((TextView) this.activity.buttons.get(i)).setBackgroundResource(0);
        }
        ((TextView) this.activity.buttons.get(this.tabIndex)).setBackgroundResource(R.drawable.remote_bg);
        this.activity.buildKeypad(this.tabName);
    }
}
