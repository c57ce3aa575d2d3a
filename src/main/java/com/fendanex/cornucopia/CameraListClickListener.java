/*
 * Shows a camera picker when clicked. Camera records are read from the activity's database under a
 * kind key and parsed from key=value lines into CameraEntry objects. The records are then
 * filtered, and their aliases are listed in a dialog. Row clicks go to the activity's item-click
 * listener, which gets the same list.
 */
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

	public void onClick(View v) {
		String list;

		// An empty homeId reads the plain CAMERA kind; otherwise the key is prefixed, e.g. homeId
		// "h1" reads "h1_CAMERA".
		if (this.activity.homeId.equals(""))
			list = this.activity.database.getKind("CAMERA");
		else
			list = this.activity.database.getKind(this.activity.homeId + "_CAMERA");

		ArrayList<CameraEntry> cameras = new ArrayList<CameraEntry>();
		// Records are separated by CRLF and fields within a record by LF. Surrounding whitespace
		// is trimmed before splitting.
		String[] records = AppController.splitText(list.trim(), "\r\n");
		// This sorts whole record strings, so the order follows each record's first characters,
		// which is the alias only when alias is the first field.
		Arrays.sort(records);
		for (int i = 0; i < records.length; i++) {
			String[] fields = AppController.splitText(records[i].trim(), "\n");
			CameraEntry camera = new CameraEntry(this.activity);
			// Any exception while parsing or filtering a record drops only that record. The others
			// are still listed.
			try {
				for (int j = 0; j < fields.length; j++) {
					// Keys match case-insensitively. Alias, ip and username values are lowercased,
					// while port, password, camId, camType, initChannel and layer keep their case.
					String[] pair = AppController.splitText(fields[j], "=");

					if (pair[0].toLowerCase().equals("alias"))
						camera.alias = pair[1].toLowerCase();
					if (pair[0].toLowerCase().equals("ip"))
						camera.ip = pair[1].toLowerCase();
					if (pair[0].toLowerCase().equals("port"))
						camera.port = pair[1];
					if (pair[0].toLowerCase().equals("username"))
						camera.username = pair[1].toLowerCase();
					if (pair[0].toLowerCase().equals("password"))
						camera.password = pair[1];
					if (pair[0].toLowerCase().equals("camid"))
						camera.camId = pair[1];
					if (pair[0].toLowerCase().equals("camtype"))
						camera.camType = pair[1];
					if (pair[0].toLowerCase().equals("initchannel"))
						camera.initChannel = pair[1];
					if (pair[0].toLowerCase().equals("layer"))
						camera.layer = pair[1];
				}
				// cameras of the current floor, or all cameras when a home is selected
				if (!camera.alias.equals("") 
						&& (camera.layer.equals(activity.floor) || !activity.homeId.equals(""))
						) {
					cameras.add(camera);
				}
			} catch (Exception e) {
			}
		}
		// aliases[i] matches cameras[i], so a dialog row position indexes cameras directly.
		String[] aliases = new String[cameras.size()];
		for (int i = 0; i < aliases.length; i++) {
			aliases[i] = cameras.get(i).alias;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		ListView listView = new ListView(this.activity);
		// Each row uses the platform's one-line list item layout and shows only the alias.
		listView.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_list_item_1, aliases));
		builder.setView(listView);
		builder.setTitle(R.string.seliplist);
		// The dialog is kept on activity.dialog and is also passed to the row listener, which
		// closes it.
		this.activity.dialog = builder.create();
		this.activity.dialog.show();
		// The listener receives the same cameras list, keeping row positions aligned with cameras.
		listView.setOnItemClickListener(this.activity.createItemClickListener(this.activity.dialog, cameras));
	}
}
