/*
 * Lists GPS targets for one home. onCreate creates the loading dialog, posts SelectInitTask to run
 * 100 ms later on the main thread, and reads the "home" extra. The task runs after onCreate
 * returns, so homeId is set by then. scheduleRefresh also records the screen height from
 * AdManager.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

public class GPSSelActivity extends Activity {
	private Handler handler = new Handler();
	ArrayList choices = null;
	int screenHeight = 0;
	ArrayList itemList = new ArrayList();
	ItemListManager grid = null;
	String homeId ;
	AlertDialog progressDialog;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);

		setContentView(R.layout.listmain);
		 AdManager.getInstance().initAds();
		 progressDialog =AppController.createLoadingDialog(this);
		scheduleRefresh();
		Bundle b = getIntent().getExtras();
		homeId= b.getString("home");
	}

	final View.OnClickListener createClickListener(int position) {
		return new SelectItemClickListener(this,position);
	}

	/**
	 * Queued by scheduleRefresh rather than run directly, so it runs on the main thread after
	 * onCreate completes.
	 */
	private Runnable refreshTask = new SelectInitTask(this);

	public void scheduleRefresh() {
		AppController.bindNavButtons( this);
		handler.postDelayed(refreshTask, 100);
		// Assigned after the post but still before the task runs, because the task waits 100 ms
		// and needs the main thread, which is still busy here.
		screenHeight = AdManager.getInstance().screenHeight ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();
	}

}
