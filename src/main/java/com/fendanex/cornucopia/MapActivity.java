/*
 * Shows a device's current position or its track on a MapView. onCreate reads the "id", "name",
 * "home" and "kind" extras. initView shows the loading dialog, adds the zoom controls, and starts
 * a poller thread: CurrentDataPoller for kind "position" and DataPoller for any other kind.
 * MapLocationHandler receives the updates. onDestroy sets the destroyed flag.
 */
package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.List;

public class MapActivity extends com.google.android.maps.MapActivity {
	private Handler handler = new Handler();
	AlertDialog progressDialog;
	MapView mapView;
	MarkerOverlay mapOverlay;
	List markers;
	String pointLatText="" ;
	String pointLonText="" ;
	String pointTimeText  = "";

	Message message =new Message();
	String speedText  = "";
	String headingText  = "";
	String id = "";
	String name = "";
	String home = "";
	String kind = "";
	GeoPoint geoPoint = null; 
	boolean destroyed = false;
	boolean loaded =false;
	Handler dataHandler =new MapLocationHandler(this);
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		setContentView(R.layout.map);
		AdManager.getInstance().applyAdLayoutCompact(this);
		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		name = b.getString("name");
		home = b.getString("home");
		kind = b.getString("kind");

		initView();
	}

	// Converts a ddmm.mmmm coordinate into decimal degrees, cut to six decimals
	public static String toDecimalDegrees(String degreesMinutes) {
		if (degreesMinutes.equals(""))return "";
		
		// Non-numeric input throws NumberFormatException. An empty string returns "" above.
		double value = Double.parseDouble(degreesMinutes);
		double sign = value < 0 ? -1 : 1;
		if (value < 0) {
			sign = -1;
			value = -value;
		}

		// Example: "12130.5000" gives roundDown 121 and minutes 30.5, and 121 + 30.5 / 60 gives
		// 121.508333…. "-3015.0" is made positive, gives 30.25, and becomes -30.25 again.
		double roundDown = Math.floor(value / 100);
		double minutes = value - (100 * roundDown);
		double decimalDegrees = roundDown + (minutes / 60) ;
				
		decimalDegrees = sign * decimalDegrees;
		
		String result =decimalDegrees+"";
		int index = result.indexOf(".");
		// The string is cut only if more than six digits follow the point, so "121.50833333333334"
		// becomes "121.508333" and "-30.25" is left unchanged.
		if (index + 7 <  result.length()  ){
			result =result.substring(0, index + 7);
		}
		return result;
	}
	 
	public void initView() {
		progressDialog =AppController.createLoadingDialog(this);
		progressDialog.show();
		AppController.bindNavButtons( this );
		mapView = (MapView) findViewById(R.id.map);
		final ZoomControls zoom = (ZoomControls) mapView.getZoomControls();
		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.content);
		// The zoom controls from mapView are added to the content layout so they appear on screen.
		rl.addView(zoom);
		 

		// Any kind other than "position" loads the history track.
		if(kind.equals("position")){
			loadPosition();
		}else{
			loadHistory();
		}

		
	}

	
	public void loadPosition() {
		new Thread(new CurrentDataPoller(this)).start();
	}

	public void loadHistory() {
		new Thread(new DataPoller(this)).start();
	}
	


	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so that code holding this activity can see it has been
		// destroyed.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		super.onResume();
	}
}
