/*
 * Lists the floors of a home and opens the section activity named by the "activity" extra. The
 * DatabaseHelper is created or reopened in onResume and closed in onPause and onDestroy. Network
 * calls are blocking Apache HttpClient GETs with Basic authorization. fetchCd reads an arm state,
 * checkServer probes a host, and connectToServer starts FloorLoginTask on a thread. Failures are
 * reported through checkHandler with what = 2.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class FloorActivity extends Activity {
	/**
	 * Valid only between onResume and onPause, because onPause closes it and onResume reopens it.
	 */
	DatabaseHelper settings =null;
	Handler handler = new Handler();
	String section;
	AlertDialog progressDialog;
	String[] floors =null;
	ArrayList itemList = null;
	ArrayList<FloorItem> entryList = null;
	ItemListManager grid = null;
	private Runnable refreshTask =new FloorLoadTask(this);

	Handler statusHandler =new FloorArmHandler(this);
	Handler checkHandler =new FloorMessageHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AppController.getInstance().registerActivity(this);
		setContentView(R.layout.listmain );
		 AdManager.getInstance().initAds();
		progressDialog =AppController.createLoadingDialog(this);
		
		// The posted task runs after onCreate returns, so section has been read by then even
		// though it is assigned afterwards.
		scheduleRefresh();
		Bundle b = getIntent().getExtras() ;
		section =  b.getString("activity");								
	}

	View.OnClickListener createClickListener (  int position ) {
		return new FloorItemClickListener(this,position);
	}

	public void scheduleRefresh() {
		AppController.bindNavButtons( this);
		handler.postDelayed(refreshTask, 100);
	}

	
	/**
	 * The checks are separate ifs. An unmatched section leaves the intent with no target class.
	 * The bundle is passed through as extras.
	 */
	public void openTarget(Bundle bundle) {
		Intent intent = new Intent(); 
		if(section.equals("automation"))
		    intent.setClass(this, AutomationActivity.class); 
		if(section.equals("meter"))
		    intent.setClass(this, MeterActivity.class); 
		if(section.equals("remote"))
		    intent.setClass(this, RemoteActivity.class); 
		if(section.equals("scenes"))
		    intent.setClass(this, ScenesActivity.class); 
		if(section.equals("surveillance"))
		    intent.setClass(this, SurveillanceActivity.class); 
		
		if(section.equals("gps"))
		    intent.setClass(this, GPSSelActivity.class); 
		
		intent.putExtras(bundle); 
		startActivity(intent); 
	}

	/**
	 * Blocking call, so it must run off the main thread. An empty home uses the "self" config. The
	 * trimmed body becomes armState unless it contains "fail" in any letter case. Any exception,
	 * including a missing config when config.ip is read, is swallowed, and armState is left
	 * unchanged.
	 */
	public void fetchCd(FloorItem item,String home ){

		ServerConfig config =settings.loadServer( home.equals("")?"self":home) ;
		final HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpParams httpParams = httpclient.getParams();
			// Both the connection and the socket timeout are 15 s.
			httpParams.setParameter("http.connection.timeout", 15000);
			httpParams.setParameter("http.socket.timeout", 15000);

			String url ="http://" + config.ip + ":"
					+ config.port + "/cgi-bin/Get.cgi"+ "?get=CD";
			final HttpGet get = new HttpGet(url);
			Log.e("url", url);
			// Sent as an HTTP Basic header, the base64 of "user:pass".
			String creds = config.user + ":" + config.pass;
			
			get.setHeader("Authorization", "Basic "
					+ AppController.base64Encode(creds));

			// Execute the HTTP GET request
			final HttpResponse response = httpclient.execute(get);
			HttpEntity responseEntity = response.getEntity();

			if (responseEntity != null) {
				final String cd =EntityUtils.toString(responseEntity, "utf-8");
				if (!(cd.toLowerCase().indexOf("fail") > -1)) {
					item.armState =cd.trim();

				}

			}

		} catch (Exception e) {

		} 

	}

	

	/**
	 * Example: alias "h:8080" gives host arr[0] = "h" and port arr[1] = "8080". An alias with no
	 * colon, or with a colon at index 0, is used whole as the host with port 80. The progress
	 * dialog is shown before the login thread starts.
	 */
	public void connectToServer(String alias,String user,String pass){
		progressDialog.show();
		String host="";
		String port = "80";
		if (alias.indexOf(":") > 0){
			 String[] arr= AppController.splitText(alias, ":");
			 host = arr[0];
			 port = arr[1];
		}else{
			 host= alias;
		}

		
		new Thread(new FloorLoginTask(this,host, port, user, pass,alias )).start();
	}
	
	
  
  /**
   * Blocking probe with 5 s timeouts. It returns false for status 401 and for any exception, while
   * any other status, such as 404 or 500, counts as success. On an exception it also posts the
   * link-timeout text to checkHandler with what = 2.
   */
  public boolean checkServer(String host,String port,String user, String pass) {
		boolean result = true;
		try {

			final HttpClient httpclient = new DefaultHttpClient();
			HttpParams httpParams = httpclient.getParams();
			httpParams.setParameter("http.connection.timeout", 5000);
			httpParams.setParameter("http.socket.timeout", 5000);
			String url ="http://" + host + ":" + port
					+ "/cgi-bin/getMAC.cgi";

			if (port.equals("80")||host.indexOf(":")>0){
				 url ="http://" + host 
						+ "/cgi-bin/getMAC.cgi";
			}
			Log.e("checkServer",url);
			final HttpGet get = new HttpGet(url);

			String creds = user + ":" + pass;
			get.setHeader("Authorization", "Basic "
					+ AppController.base64Encode(creds));

			// Execute the HTTP GET request
			final HttpResponse httpResponse = httpclient.execute(get);

			int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (statusCode == 401) {
				result = false;
			}

		} catch (Exception e) {
			Message m = new Message();
			m.obj = (String) getResources().getText(R.string.linktimeout);

			m.what = 2;
			checkHandler.sendMessage(m);

			result = false;
		}

		return result;
	}
 
  

  

  public void startLoading(){
	  // Each call starts a separate FloorRefreshTask thread, so calls are not serialized.
	  new Thread(new FloorRefreshTask(this)).start();
  }
  
  public  View.OnClickListener createRefreshClickListener(String home) {
	   return new  FloorRefreshClickListener(this,home) ;
  }
  
  public View.OnClickListener createArmClickListener(FloorItem item) {
	   return new ArmClickListener(this,item) ;
  }
  
 
	public void showLoginDialog(String home) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.login_alert, null);
        builder.setView(layout);
        final EditText userEdit = (EditText) layout.findViewById(R.id.userEdit);
        final EditText passEdit = (EditText) layout.findViewById(R.id.passEdit);
        
		// The home id goes to the confirm listener, which receives the two edit fields to read
		// when the button is pressed.
		builder.setPositiveButton(R.string.confirm,new LoginDialogOkListener(this,home,userEdit,passEdit));
		builder.setNegativeButton(R.string.cancel,new DialogCancelListener(this));
		builder.setTitle(R.string.logintitle);
		AlertDialog ad = builder.create(); 
	    ad.show();
		
	}
	
  protected void onPause(){
		
	// After this close, settings cannot be used until onResume replaces it.
	settings.close();
	super.onPause();

}
	@Override
	protected void onDestroy() {
		settings.close();
		 super.onDestroy();
		
	}
	
	
	@Override
	protected void onResume() {
		AppController.getInstance().resumeActivity(this);
		// Creates a new helper if none exists yet or if the existing one's database is closed, as
		// it is after onPause.
		if (settings == null) {
			settings =new  DatabaseHelper(this);
		}else{
			if (!settings.isDatabaseOpen()){
				settings =new DatabaseHelper(this);
			}
		}
		
		
		super.onResume();
	}
	
}
