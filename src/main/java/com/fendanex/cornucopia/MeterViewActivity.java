/*
 * Shows the readings of one meter. initView builds four fixed rows on the content layout, then
 * loadStatus polls the server's Status.cgi for the meter's ZID on a background thread.
 * MeterViewHandler receives the results. The meter id and home come from the "zid" and "home"
 * extras.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MeterViewActivity extends Activity {
	private DatabaseHelper settings;
	private Handler handler = new Handler();
	ArrayList itemList = new ArrayList();
	ItemListManager grid = null;

	String zid = "";
	String home = "";

	Handler dataHandler =new MeterViewHandler(this);
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);

		setContentView(R.layout.listmain );
   
		 AdManager.getInstance().initAds();
		initView();

	}

	public void initView() {
		AppController.bindNavButtons( this);
		grid = new ItemListManager(this);
		grid.attachList((LinearLayout) findViewById(R.id.content));
		// The rows are always added in this order: kWh, W, V, A. Each uses the same b2 icon.
		ListItemData[] list = new ListItemData[] {
				new ListItemData(R.drawable.b2, (String) getResources().getText(
						R.string.meter_kwh)), 
				new ListItemData(R.drawable.b2, (String) getResources().getText(
						R.string.meter_w)),
				new ListItemData(R.drawable.b2, (String) getResources().getText(
						R.string.meter_v)),
						new ListItemData(R.drawable.b2, (String) getResources().getText(
								R.string.meter_a)) };
		for (int i = 0; i < list.length; i++) {
			grid.addItem(list[i]);
		}
		// Called after the rows exist, so the poll starts only once the four rows are shown.
		loadStatus();
	}
	
	private void loadStatus(){
		  Bundle b = getIntent().getExtras();
			zid = b.getString("zid");
			home = b.getString("home");
			settings = new DatabaseHelper(this);
			ServerConfig cm ;
			// An empty home uses the "self" config. A stored config is needed because cm.ip is
			// read below without a null check.
			if (home.equals("")) {
				cm = settings.loadServer("self");
			} else {
				cm = settings.loadServer(home);

			}
			String cmd = "http://" + cm.ip + ":"
			+ cm.port
			+ "/cgi-bin/Status.cgi?ZID=" + zid + "&MeterScale=0,2,4,5" ;
	String[] cmds = { cmd};
	// MeterPollTask makes the request on its own thread, so the main thread is not blocked.
	new Thread(new MeterPollTask(this,cmds,cm )).start();
	}
	
	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();
	}
}
