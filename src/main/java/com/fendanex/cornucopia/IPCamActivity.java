/*
 * Displays a single IP camera. onCreate reads the connection extras, builds the stream URL and the
 * CameraUrls through AppController, then starts CameraStartTask on a thread. startWorker runs the
 * stream on the worker thread, which onDestroy interrupts. Commands and PTZ stop requests each run
 * on their own thread. The login dialog is prefilled with the current user and pass.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class IPCamActivity extends Activity {
	private Handler handler = new Handler();
	String streamUrl ="";
	Message message = new Message();
	String user = "";
	String pass = "";
	String ip =""; 
	String port = "";
	String camId;

	Handler statusHandler =new CameraHandler(this);
 
	GestureDetector gestureDetector ;
	Thread worker =null;
	CameraUrls cameraInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		setContentView(R.layout.ipcam);
		AdManager.getInstance().applyAdLayoutCompact(this) ;
		
		Bundle b = getIntent().getExtras();
		String type = "";
		String channel="" ;
		// Any exception while reading the extras or building the URLs is swallowed. streamUrl then
		// stays "" and the finish branch below is taken.
		try {
			ip = b.getString("ip");
			port =   b.getString("port");
			camId =b.getString("camid");
			type =b.getString("type");
			user =b.getString("user");
			pass = b.getString("pass");
			channel =b.getString("channel");
			streamUrl = AppController.getInstance().buildImageUrl(
					ip,port,camId,type,channel);
			Log.e("--",streamUrl+"--");
			cameraInfo = AppController.getInstance().buildCameraUrls(
					ip,port,camId,type,channel);
		} catch (Exception e) {

		}

		if (streamUrl.equals("")) {
			// finish() does not return from onCreate, so loadStream below still runs in this case.
			finish();
		}

		
		loadStream();
	}
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (worker !=null) {
			worker.interrupt();
			worker = null;
		}
	}

	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();
	}
 
	public void loadStream(){
		AppController.bindNavButtons( this);
    	new Thread(new CameraStartTask(this)).start();
	}
	
	
	
	public void sendCommand(String cmd){
    	// Each command gets a new thread, so commands may overlap.
    	new Thread(new ControlRequestTask(this, cmd  )).start();
	}
	
	public void startWorker(){
		// Replaces worker without interrupting any thread it held before.
		worker = new Thread(new IpCamStreamTask(this));
		worker.start();
	}

	public void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.login_alert, null);
		builder.setView(layout);
		final EditText userEdit = (EditText) layout.findViewById(R.id.userEdit);
		final EditText passEdit = (EditText) layout.findViewById(R.id.passEdit);
		// The prefilled credentials let the user edit the current values rather than retype them.
		userEdit.setText(user);
		passEdit.setText(pass);

		builder.setPositiveButton(R.string.confirm, new ConnectDialogListener(this,userEdit,passEdit));
		builder.setNegativeButton(R.string.cancel,new NoOpDialogListener(this) );
		builder.setTitle(R.string.logintitle);
		AlertDialog ad = builder.create();
		ad.show();

	}
	
	final View.OnTouchListener createTouchListener() {
		return new CameraTouchListener(this);

	}
	
	/**
	 * Sleeps 300 ms on the calling thread, then starts PtzMoveStopTask. delayedPtzStop is
	 * identical except that it starts PtzStopTask.
	 */
	public void delayedMoveStop(){
		try {
			Thread.sleep(300);

		} catch (Exception e) {
		}
		new Thread(new PtzMoveStopTask(this)).start();
	}
	
	public void delayedPtzStop(){
		try {
			Thread.sleep(300);

		} catch (Exception e) {
		}
		new Thread(new PtzStopTask(this)).start();
	}

}
