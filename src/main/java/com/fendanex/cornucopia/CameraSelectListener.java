/*
 * Handles the choice of a camera from a selection dialog. It copies the chosen entry's id, address
 * and port onto the activity and builds both its image URL and its camera URL set through
 * AppController. It then connects with the entry's username and password, or posts message 3 to
 * the activity's data handler when the image URL is empty. The dialog is cancelled in both cases.
 */
package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CameraSelectListener implements AdapterView.OnItemClickListener {
	final AutomationActivity activity;
	private final ArrayList candidates;
	private final AlertDialog dialog;

	CameraSelectListener(AutomationActivity automationActivity, ArrayList _candidates, AlertDialog _dialog) {
		activity = automationActivity;
		candidates=_candidates;
		dialog=_dialog;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) 
	{
		// position indexes candidates directly, so the list must be in the same order as the rows
		// the dialog shows.
		CameraEntry camera = (CameraEntry)candidates.get(position);
		activity.cameraId = camera.camId;
		activity.cameraIp = camera.ip;
		activity.cameraPort = camera.port;

		String url = AppController.getInstance().buildImageUrl(camera.ip, camera.port, camera.camId, camera.camType,
				camera.initChannel);
		
		activity.cameraInfo = AppController.getInstance().buildCameraUrls(camera.ip, camera.port, camera.camId,
				camera.camType, camera.initChannel);
		if (url.equals(""))
		{
			Message msg = new Message();
			msg.what = 3;
			activity.dataHandler.sendMessage(msg);
		}
		else
			activity.connect(url, camera.username, camera.password);
		dialog.cancel();
	}
}
