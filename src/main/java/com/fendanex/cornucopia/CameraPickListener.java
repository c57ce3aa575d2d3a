/*
 * Handles a row click in the camera picker. The chosen camera's id, ip and port are stored on the
 * activity, and stream and control URLs are built through AppController. The stream is then
 * started with the camera's credentials, or the frame handler gets code 3 when there is no image
 * URL. The picker dialog closes in either case.
 */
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

    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes cameras directly because the alias array shown in the list was built in the
        // same order.
        CameraEntry camera = (CameraEntry) this.cameras.get(pos);
        // Camera id, ip and port are kept on the activity. RemotePtzStopTask later builds its URL from
        // cameraIp and cameraPort.
        this.activity.cameraId = camera.camId;
        this.activity.cameraIp = camera.ip;
        this.activity.cameraPort = camera.port;
        String url = AppController.getInstance().buildImageUrl(camera.ip, camera.port, camera.camId, camera.camType, camera.initChannel);
        this.activity.cameraInfo = AppController.getInstance().buildCameraUrls(camera.ip, camera.port, camera.camId, camera.camType, camera.initChannel);
        // An empty image URL skips connect; frameHandler receives code 3 with no obj instead.
        if (url.equals("")) {
            Message msg = new Message();
            msg.what = 3;
            this.activity.frameHandler.sendMessage(msg);
        } else {
            this.activity.connect(url, camera.username, camera.password);
        }
        // cancel runs in both branches, after connect returns or the message is queued.
        this.dialog.cancel();
    }
}
