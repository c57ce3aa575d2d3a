/*
 * Item click handler for a list of scanned devices. It copies the chosen entry's ip and port into
 * the settings form, moves focus to the user field and closes the dialog that shows the list. The
 * position indexes entries directly, so the list must show entries in the same order.
 */
package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;

class EntryClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	private final ArrayList entries;
	private final AlertDialog dialog;
	EntryClickListener(SettingActivity activity, ArrayList entries, AlertDialog dialog) {
		this.activity = activity;
		this.entries = entries; 
		this.dialog = dialog;
	}
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		((EditText)activity.findViewById(R.id.ipEdit)).setText(((ScanEntry)entries.get(position)).ip);
		((EditText)activity.findViewById(R.id.portEdit)).setText(((ScanEntry)entries.get(position)).port);
		((EditText)activity.findViewById(R.id.userEdit)).requestFocus();
		dialog.cancel();
	}
}
