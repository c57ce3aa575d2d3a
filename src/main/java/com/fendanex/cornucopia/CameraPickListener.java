package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class CameraPickListener implements android.widget.AdapterView.OnItemClickListener {
	final RemoteControlActivity activity;

    private final ArrayList cameras;
    private final AlertDialog dialog;

    CameraPickListener(RemoteControlActivity activity, ArrayList cameras, AlertDialog dialog) {
    	this.activity = activity;
        this.cameras = cameras;
        this.dialog = dialog;
    }

    /**
     * pos indexes cameras in the same order as the dialog rows.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
        CameraEntry selTag = (CameraEntry) this.cameras.get(pos);
        // Camera id, ip and port are kept on the activity. RemotePtzStopTask later builds its URL from
        // cameraIp and cameraPort.
        this.activity.cameraId = selTag.camId;
        this.activity.cameraIp = selTag.ip;
        this.activity.cameraPort = selTag.port;
        String url = AppController.getInstance().buildImageUrl(selTag.ip, selTag.port, selTag.camId, selTag.camType, selTag.initChannel);
        this.activity.cameraInfo = AppController.getInstance().buildCameraUrls(selTag.ip, selTag.port, selTag.camId, selTag.camType, selTag.initChannel);
        // An empty image URL posts what = 3 to the handler instead of starting a stream.
        if (url.equals("")) {
            Message msg = new Message();
            msg.what = 3;
            this.activity.frameHandler.sendMessage(msg);
        } else {
            this.activity.connect(url, selTag.username, selTag.password);
        }
        // The dialog closes whichever branch ran.
        this.dialog.cancel();
    }
}
