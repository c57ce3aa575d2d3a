/*
 * Click handler bound to one name/value pair. Each click passes the pair unchanged to the
 * activity's postCommand, so many buttons can share this class with different pairs.
 */
package com.fendanex.cornucopia;

import android.view.View;

class ParamClickListener implements android.view.View.OnClickListener {
	final RemoteControlActivity activity;
    private final String name;
    private final String value;

    ParamClickListener(RemoteControlActivity activity, String name, String value) {
    	this.activity = activity;
        this.name = name;
        this.value = value;
    }

    public void onClick(View v) {
        this.activity.postCommand(this.name, this.value);
    }
}
