/*
 * Shows the devices of one floor and lets the user control them and watch a camera stream.
 * onCreate reads the "floor" and "home" extras, creates a DeviceController, and posts refreshTask
 * to run 100 ms later on the main thread. Status polls and device commands each run on a new
 * thread, and their results come back through the three Handler fields. Camera video uses a single
 * worker thread. connect replaces that thread, and onDestroy interrupts it.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.HashMap;

public class AutomationActivity extends Activity {
	private Handler handler = new Handler();
	HashMap statusMap = new HashMap();
	ArrayList itemList = new ArrayList();
	String floorName = "";
	int displayUnit;
	String homeId = "";
	ItemListManager grid = null;
	/**
	 * Posted by scheduleRefresh with a 100 ms delay, so it runs only after onCreate has returned
	 * and the extras have been read.
	 */
	private Runnable refreshTask =new AutomationSetupTask(this);

	
	DatabaseHelper settings;
	AlertDialog dialog;
	DeviceController homeHelper;
	/**
	 * Appended unchanged to the Status.cgi query in refreshStatus. An empty value sends "ZID="
	 * with nothing after it.
	 */
	String zid = "";

	Handler dataHandler =new ImageUpdateHandler(this);
	Handler statusHandler=new SwitchUiHandler(this);
	Handler errorHandler =new FinishHandler(this);

	 int retryCount = 0;

	GestureDetector gestureDetector ;

	SeekBar.OnSeekBarChangeListener seekListener =new LevelSeekBarListener(this);

	int displayWidth ;

	/**
	 * Holds at most one camera stream thread. connect interrupts the previous one before starting
	 * another, and onDestroy interrupts it and sets it to null.
	 */
	Thread worker =null;
	String cameraUser="";
	String cameraPass = "";
	String cameraPort = "";
	CameraUrls cameraInfo;
	String cameraIp = "";
	String cameraId = "";

	
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		setContentView(R.layout.listmain );
		AdManager.getInstance().initAds();
		displayWidth = AdManager.getInstance().screenWidth ;
		// Both fields hold the same screen width that AdManager reports.
		displayUnit = AdManager.getInstance().screenWidth ;
		// Safe to call before the extras are read: the posted task cannot run until onCreate
		// finishes on the main thread.
		scheduleRefresh();
		Bundle b = getIntent().getExtras() ;
		floorName= b.getString("floor");
		homeId = b.getString("home");
		// An empty home id selects the local controller, and any other id binds the controller to
		// that home. The "home" extra must be present, because calling equals on a null string
		// throws.
		if (homeId.equals("")){
			homeHelper = new DeviceController(this);
		}else{
			homeHelper = new DeviceController(this,homeId);
		}
		
		final ImageView imgCamSel =(ImageView) findViewById( R.id.ipcamsel    );
		imgCamSel.setVisibility(ImageView.VISIBLE);
		imgCamSel.setOnClickListener(createIconClickListener());
	
	}

	// Picks the drawable matching the device category, subtype and current state
	public int getIconResource(DeviceItem device){
		// Stays -1 when no branch matches, for example for any kind other than the two switch
		// kinds. The binaryswitch checks for sensorId "2" and "3" must come before the generic
		// binaryswitch branch, or gas and door devices would get light icons. Example: kind
		// "binaryswitch", sensorId "3", state "1" gives door_open.
		int resId =-1;
		if (device.kind.equals("binaryswitch") && device.sensorId .equals("2")){
			resId =  device.state.equals("1") ? R.drawable.gas_open: R.drawable.gas_close;
		}else if(device.kind.equals("binaryswitch") && device.sensorId.equals("3")){
			resId =  device.state .equals("1") ? R.drawable.door_open: R.drawable.door_lock;
		}else if (device.kind.equals("binaryswitch")) {
			resId = device.state .equals("1") ? R.drawable.control_light
					: R.drawable.control_lightclose;
		}else if (device.kind.equals("multilevelswitch") && device.sensorId.equals("1")) {
			resId = device.value.equals("0") ? R.drawable.chuanglianclose
					: R.drawable.chuanglianopen;
		}else if (device.kind.equals("multilevelswitch") ){
			resId = R.drawable.turn;
		}
		return resId;
	}

	public View.OnClickListener createClickListener(DeviceItem device, String value, Object target) {
		return new DeviceClickListener(this, device, value, target);
	}

	 public View.OnClickListener createIconClickListener() {
		return new AutomationCameraListClickListener(this);
 }

	protected AdapterView.OnItemClickListener createItemClickListener(AlertDialog ad,ArrayList camerasList ) {
		return new CameraSelectListener(this, camerasList, ad);
	}

	final void refreshStatus() {
		ServerConfig cm; 
		if (homeId.equals("")){
			cm = settings.loadServer("self");
		}else{
			cm = settings.loadServer(homeId);
		}
		if (cm == null) return;
		String cmd = "http://" + cm.ip + ":"
				+ cm.port
				+ "/cgi-bin/Status.cgi?ZID=" + zid   ;
		String[] cmds = { cmd};
		new Thread(new ServerPollTask(this,cmds,cm )).start();
	}
	
	final View.OnTouchListener createTouchListener() {
		return new AutomationTouchListener(this);

	}

	/**
	 * Binds the navigation buttons first, then queues the setup task on the main-thread handler.
	 */
	public void scheduleRefresh() {
		AppController.bindNavButtons( this );
		handler.postDelayed(refreshTask, 100);
	}

	/**
	 * An empty url is ignored. Every other url gets its own thread, so rapid calls can run at the
	 * same time.
	 */
	public void sendCommand(String url){
		if (!url.equals("")){
			new Thread(new AutomationCommandTask(this, url   )).start();
		}
	}
	
	/**
	 * The 300 ms sleep blocks whichever thread calls this method before the stop task is started
	 * on a new thread.
	 */
	public void delayedMoveStop(){
		try {
			Thread.sleep(300);

		} catch (Exception e) {
		}
		new Thread(new AutomationPtzStopTask(this)).start();
	}

	/**
	 * The url is passed to the confirm listener together with both edit fields, which it reads
	 * when the button is pressed.
	 */
	public void showLoginDialog(String url) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.login_alert, null);
        builder.setView(layout);
        final EditText userEdit = (EditText) layout.findViewById(R.id.userEdit);
        final EditText passEdit = (EditText) layout.findViewById(R.id.passEdit);
        
		builder.setPositiveButton(R.string.confirm,new AutomationCredentialsListener(this,url,userEdit,passEdit));
		builder.setNegativeButton(R.string.cancel,new DialogNoOpListener(this));
		builder.setTitle(R.string.logintitle);
		AlertDialog ad = builder.create(); 
	    ad.show();
		
	}

	/**
	 * interrupt only signals the old thread, so it stops only if MjpegStreamTask checks for the
	 * interrupt. The credentials are stored before the new thread starts.
	 */
	public void connect(String url,String user,String pass) {
		if (worker != null) {
			worker.interrupt();
		}
		 cameraUser = user;
		 cameraPass = pass;
		 worker = new Thread(new MjpegStreamTask(this,url,user,pass));
		worker.start();
	}
	@Override
	protected void onDestroy() {
		// Clearing worker after the interrupt means a later connect will not interrupt the same
		// thread a second time.
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
		super.onDestroy();
	}
 
	@Override
	protected void onPause(){
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();
	}

	
}
