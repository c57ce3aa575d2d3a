/*
 * On click, reads the camera table from activity.settings, parses each record into a CameraEntry,
 * and shows the aliases in a list dialog. The key is "CAMERA" for the own home, or homeId +
 * "_CAMERA" for another home. The dialog is kept in activity.dialog. The candidates list goes to
 * activity.createItemClickListener, so a clicked position indexes the same list the aliases came
 * from.
 */
package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

class AutomationCameraListClickListener implements View.OnClickListener {
	final AutomationActivity activity;

	AutomationCameraListClickListener(AutomationActivity automationActivity) {
		activity = automationActivity;
	}

	public void onClick(View v) {
		String ret = activity.settings.getKind(activity.homeId.equals("") ? "CAMERA" : activity.homeId + "_CAMERA");

		ArrayList candidates = new ArrayList();
		String cams[] = AppController.splitText(ret.trim(), "\r\n");
		// Records are sorted as whole raw strings before parsing, so the list order follows each
		// record's text as stored, not the parsed alias.
		Arrays.sort(cams);

		for (int j = 0; j < cams.length; j++)
		{
			String lines[] = AppController.splitText(cams[j].trim(), "\n");
			CameraEntry camera = new CameraEntry(activity);

			try
			{
				for (int i = 0; i < lines.length; i++)
				{
					// Keys match case-insensitively. Alias, ip and username values are
					// lower-cased, and the other values are kept as written. An exception anywhere
					// in a record skips only that record, through the empty catch below.
					String set[] = AppController.splitText(lines[i], "=");

					if (set[0].toLowerCase().equals("alias"))
						camera.alias = set[1].toLowerCase();
					if (set[0].toLowerCase().equals("ip"))
						camera.ip = set[1].toLowerCase();
					if (set[0].toLowerCase().equals("port"))
						camera.port = set[1];
					if (set[0].toLowerCase().equals("username"))
						camera.username = set[1].toLowerCase();
					if (set[0].toLowerCase().equals("password"))
						camera.password = set[1];
					if (set[0].toLowerCase().equals("camid"))
						camera.camId = set[1];
					if (set[0].toLowerCase().equals("camtype"))
						camera.camType = set[1];
					if (set[0].toLowerCase().equals("initchannel"))
						camera.initChannel = set[1];
					if (set[0].toLowerCase().equals("layer"))
						camera.layer = set[1];
				}

				// A record with no alias is never listed. The floor filter applies only to the own
				// home (empty homeId); for another home, every aliased camera is listed whatever
				// its layer.
				if (!camera.alias.equals(""))
				{
					if (camera.layer.equals(activity.floorName) || !activity.homeId.equals(""))
						candidates.add(camera);
				}
			}
			catch (Exception e)
			{
			}
		}

		// choices[j] is the alias of candidates.get(j), so the adapter positions line up with the
		// list handed to the item listener.
		String choices[] = new String[candidates.size()];
		for (int j = 0; j < choices.length; j++)
			choices[j] = ((CameraEntry)candidates.get(j)).alias;

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, choices));
		builder.setView(listView);
		builder.setTitle(R.string.seliplist);
		activity.dialog = builder.create();
		activity.dialog.show();
		listView.setOnItemClickListener(activity.createItemClickListener(activity.dialog, candidates));
	}
}
