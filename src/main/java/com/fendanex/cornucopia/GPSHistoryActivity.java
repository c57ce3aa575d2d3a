/*
 * Shows the GPS history of one device, identified by the "id", "name", "kind" and "home" extras.
 * onCreate opens a DatabaseHelper and reads the extras. loadHistory then builds the list on the
 * content layout, picks the server config, shows the loading dialog, and starts HistoryFetchTask
 * on a background thread. GpsHistoryHandler receives the fetched data. The database is closed in
 * onDestroy.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GPSHistoryActivity extends Activity {
	private DatabaseHelper settings;
	private Handler handler = new Handler();
	ArrayList itemList = new ArrayList();
	String homeId = "";
	ItemListManager grid = null;
	AlertDialog loadingDialog;
	ArrayList pointList = new ArrayList();
	String id = "";
	String name = "";
	String kind = "";
	Handler historyHandler =new GpsHistoryHandler(this);
	
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);

		setContentView(R.layout.listmain);

		loadingDialog =AppController.createLoadingDialog(this);
		// Opened before loadHistory, which reads the server config from it.
		settings = new DatabaseHelper(this);
		
		 AdManager.getInstance().initAds();
		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		homeId = b.getString("home");
		name = b.getString("name");
		kind = b.getString("kind");

		loadHistory();

	}

	/**
	 * Each row gets its own listener that holds its position.
	 */
	final View.OnClickListener createClickListener(int position) {
		return new HistoryItemClickListener(this,position);
	}

	public void loadHistory() {

		AppController.bindNavButtons( this);
		grid = new ItemListManager(this);
		grid.attachList((LinearLayout) findViewById(R.id.content));
		ServerConfig cm;
		// An empty home id uses the "self" entry. cm may be null when nothing is stored, and it is
		// passed to the fetch task as is.
		if (homeId.equals("")) {
			cm = settings.loadServer("self");
		} else {
			cm = settings.loadServer(homeId);
		}
		
		// The dialog is shown on the main thread before the fetch thread starts.
		loadingDialog.show();
		new Thread(new HistoryFetchTask(this, cm )).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		settings.close();
	}

	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();

	}
}
