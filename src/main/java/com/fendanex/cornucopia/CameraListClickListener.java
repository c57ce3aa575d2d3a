package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

class CameraListClickListener implements android.view.View.OnClickListener {
	final RemoteControlActivity activity;

	CameraListClickListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads the camera records for the current home and shows them in a pick dialog.
	 */
	public void onClick(View v) {
		String list;

		if (this.activity.homeId.equals(""))
			list = this.activity.database.getKind("CAMERA");
		else
			list = this.activity.database.getKind(this.activity.homeId + "_CAMERA");

		ArrayList<CameraEntry> sites = new ArrayList<CameraEntry>();
		// Records are separated by "\r\n", lines by "\n", and each line is "key=value".
		String[] all = AppController.splitText(list.trim(), "\r\n");
		// Sorting compares whole record strings, so the order follows the record text, not the
		// alias.
		Arrays.sort(all);
		for (int i = 0; i < all.length; i++) {
			String[] setting = AppController.splitText(all[i].trim(), "\n");
			CameraEntry target = new CameraEntry(this.activity);
			// A record that throws while being read is skipped.
			try {
				for (int j = 0; j < setting.length; j++) {
					String[] info = AppController.splitText(setting[j], "=");

					// alias, ip and username are lowercased; port, password and the ids are kept
					// as stored.
					if (info[0].toLowerCase().equals("alias"))
						target.alias = info[1].toLowerCase();
					if (info[0].toLowerCase().equals("ip"))
						target.ip = info[1].toLowerCase();
					if (info[0].toLowerCase().equals("port"))
						target.port = info[1];
					if (info[0].toLowerCase().equals("username"))
						target.username = info[1].toLowerCase();
					if (info[0].toLowerCase().equals("password"))
						target.password = info[1];
					if (info[0].toLowerCase().equals("camid"))
						target.camId = info[1];
					if (info[0].toLowerCase().equals("camtype"))
						target.camType = info[1];
					if (info[0].toLowerCase().equals("initchannel"))
						target.initChannel = info[1];
					if (info[0].toLowerCase().equals("layer"))
						target.layer = info[1];
				}
				// cameras of the current floor, or all cameras when a home is selected
				if (!target.alias.equals("") 
						&& (target.layer.equals(activity.floor) || !activity.homeId.equals(""))
						) {
					sites.add(target);
				}
			} catch (Exception e) {
			}
		}
		// aliases[i] matches sites[i], so a dialog row position indexes sites directly.
		String[] aliases = new String[sites.size()];
		for (int i4 = 0; i4 < aliases.length; i4++) {
			aliases[i4] = ((CameraEntry) sites.get(i4)).alias;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		ListView modeList = new ListView(this.activity);
		modeList.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_list_item_1, aliases));
		builder.setView(modeList);
		builder.setTitle(R.string.seliplist);
		this.activity.dialog = builder.create();
		this.activity.dialog.show();
		// The listener receives the same sites list, keeping row positions aligned with cameras.
		modeList.setOnItemClickListener(this.activity.createItemClickListener(this.activity.dialog, sites));
	}
}
