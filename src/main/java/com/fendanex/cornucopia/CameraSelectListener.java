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
		CameraEntry info = (CameraEntry)candidates.get(position);
		activity.cameraId = info.camId;
		activity.cameraIp = info.ip;
		activity.cameraPort = info.port;

		String url = AppController.getInstance().buildImageUrl(info.ip, info.port, info.camId, info.camType,
				info.initChannel);
		
		activity.cameraInfo = AppController.getInstance().buildCameraUrls(info.ip, info.port, info.camId,
				info.camType, info.initChannel);
		if (url.equals(""))
		{
			Message msg = new Message();
			msg.what = 3;
			activity.dataHandler.sendMessage(msg);
		}
		else
			activity.connect(url, info.username, info.password);
		dialog.cancel();
	}
}
