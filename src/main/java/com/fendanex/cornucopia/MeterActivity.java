/*
 * Lists the meters on one floor of a home. onCreate posts MeterListLoader to run 100 ms later on
 * the main thread, then reads the "floor" and "home" extras. The loader runs only after onCreate
 * returns, so both are set by then. Rows get position-based click listeners.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

public class MeterActivity extends Activity {
	DatabaseHelper settings;
	private Handler handler = new Handler();
	ArrayList itemList = new ArrayList();

	String floor = "";
	String home = "";
	ItemListManager grid = null;

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		setContentView(R.layout.listmain );
   
		 AdManager.getInstance().initAds();
		scheduleRefresh();
		Bundle b = getIntent().getExtras();
		floor = b.getString("floor");
		home = b.getString("home");
	}

	final View.OnClickListener createClickListener(  int position ) {
		// Each row gets its own listener that holds its position.
		return new MeterClickListener(this,position);
	}

	private Runnable refreshTask = new MeterListLoader(this);
	 
	public void scheduleRefresh() {
		// Binds the navigation buttons before queuing the loader on the main-thread handler.
		AppController.bindNavButtons( this);
		handler.postDelayed(refreshTask, 100);
	}

	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();
	}
}
