/*
 * Turns poller messages into map markers on the map activity's thread. Codes 0 and 2 close the
 * progress dialog, show a reason and finish the activity. Code 1 carries comma-separated records,
 * one per line, and each record sets activity.geoPoint either from its own latitude and longitude
 * fields or, when those are empty, from a cell-tower lookup over HTTP. The first point found
 * centers the map, and each record then adds a MarkerOverlay at the current geoPoint, labelled
 * with the name, the time and either the speed or the accuracy.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 定义一个Handler类更新界面
 */
class MapLocationHandler extends Handler {
	final MapActivity activity;
	
	MapLocationHandler(MapActivity activity) {
		this.activity=activity;
	}
	
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// A code other than 0, 1 or 2 reaches the final else but skips parsing, so it only cancels
		// the dialog.
		if(msg.what==0) {
			activity.progressDialog.cancel();
			Toast.makeText(activity, (String)activity.getResources().getText(R.string.nolocation), Toast.LENGTH_SHORT).show();				
			try {
				Thread.sleep(1000);
			} catch(Exception noe) {
			}
			activity.finish();
		} else if(msg.what==2) {
			activity.progressDialog.cancel();
			Toast.makeText(activity, (String)activity.getResources().getText(R.string.network_err), Toast.LENGTH_SHORT).show();				
			try {
				Thread.sleep(1000);
			} catch(Exception noe) {
			}
			activity.finish();
		} else {
			if(msg.what==1) {
				Bitmap imgx=null;
				String ac="";
				String content=(String)msg.obj;
				content=content.trim();
				String [] recs=AppController.splitText(content, "\n");
				for(int i=0;i<recs.length;i++) {
					String varRec=recs[i];
					String [] vr=AppController.splitText(varRec, ",");
					// Each record starts with the position icon and switches to the cell icon when
					// there is no speed or when the point comes from a cell lookup.
					imgx=BitmapFactory.decodeResource(activity.getResources(), R.drawable.position);
					// Fields 6 and 8 hold latitude and longitude, and 7 and 9 their hemisphere
					// letters; anything but N or E (or empty) prefixes a minus, so S gives a
					// negative latitude. Decimal degrees are scaled by 1E6 to the microdegree
					// integers GeoPoint takes.
					if(!vr[6].equals("")&&!vr[8].equals("")) {
						String lat=vr[6];
						String lng=vr[8];
						activity.geoPoint = new GeoPoint((int) (Double.parseDouble(MapActivity.toDecimalDegrees((vr[7].equals("N")||vr[7].equals("")?"":"-")+lat)) * 1E6), (int) (Double
								.parseDouble(MapActivity.toDecimalDegrees((vr[9].equals("E")||vr[9].equals("")?"":"-")+lng)) * 1E6));
						// A non-empty field 10 is shown as km/h; otherwise field 17 is shown as
						// the accuracy in metres.
						if(!vr[10].equals("")) {
							ac=Double.parseDouble(vr[10])+"km/h";
						} else {
							imgx=BitmapFactory.decodeResource(activity.getResources(), R.drawable.cell);
							ac=(String)activity.getResources().getText(R.string.accuracy)+":"+vr[17]+" m";
						}
					} else {
						try {
							imgx=BitmapFactory.decodeResource(activity.getResources(), R.drawable.cell);
							// Fields 12 and 13 go into the query as given, while the hex area code
							// and cell id in fields 14 and 15 are sent as decimal, e.g. 1A2B
							// becomes 6699; the host comes from the cornucopia.cell system
							// property or a built-in default.
							final String urlstr="http://"+System.getProperty("cornucopia.cell", "gcell.infairy.com")+"/gsmcell.html?mcc="+vr[12]+"&mnc="+vr[13]+"&lac="+Integer.parseInt(vr[14],16)+"&cell_id="+Integer.parseInt(vr[15],16);
							// Android refuses network calls on the main thread, so the lookup runs on
							// a thread of its own and this one waits for its answer.
							FutureTask<String> lookup = new FutureTask<String>(new Callable<String>() {
								public String call() throws Exception {
									HttpClient httpClient = new DefaultHttpClient();
									httpClient.getParams().setParameter("http.connection.timeout", 20000);
									httpClient.getParams().setParameter("http.socket.timeout", 20000);
									HttpGet get = new HttpGet(urlstr);
									HttpResponse response=httpClient.execute(get);
									HttpEntity entity = response.getEntity();
									return entity == null ? null : EntityUtils.toString(entity, "utf-8");
								}
							});
							new Thread(lookup).start();
							// get blocks until the request ends; a failure inside call surfaces
							// here as an ExecutionException and is handled by the catch below.
							String result = lookup.get();
							// A reply with no body leaves geoPoint unchanged, so it can still hold
							// the previous record's point or be null.
							if (result != null) {
								JSONObject jo=new JSONObject(result);
								jo=jo.getJSONObject("location");
								Double latitude=jo.getDouble("latitude");
								Double longitude=jo.getDouble("longitude");
								ac=(String)activity.getResources().getText(R.string.accuracy)+":"+jo.getString("horizontal_accuracy")+" m";
								activity.geoPoint = new GeoPoint((int)(latitude*1000000),(int)(longitude*1000000));
								
							}
						} catch(Exception e) {
							// Any lookup, number or JSON error ends the whole message: the dialog
							// closes, the activity finishes and later records are not drawn.
							activity.progressDialog.cancel();
							Toast.makeText(activity, (String)activity.getResources().getText(R.string.linktimeout), Toast.LENGTH_SHORT).show();				
							activity.finish();
							return;
						}
					}
					if(activity.geoPoint!=null) {
						// loaded stays set on the activity, so later records and later poll
						// messages never re-center or re-zoom the map.
						if(!activity.loaded) {
							activity.mapView.getController().setCenter(activity.geoPoint);
							activity.mapView.getController().setZoom(18);
							activity.mapView.setBuiltInZoomControls(true);
							activity.mapView.setTraffic(true);
							activity.loaded=true;
						}
						String tm="";
						
						try {
							// Field 2 is ddmmyy and field 1 is hhmmss, e.g. 250312 and 143005 give
							// 2012/03/25 14:30:05; if this fails, tm keeps whatever was built so
							// far.
							tm="20"+vr[2].substring(4,6)+"/"+vr[2].substring(2,4)+"/"+vr[2].substring(0,2)+" "+vr[1].substring(0,2)+":"+vr[1].substring(2,4)+":"+vr[1].substring(4,6);
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
							Date lastDate = dateFormat.parse(tm);
							// Records with a speed are shifted by the default zone's raw offset,
							// which excludes daylight saving; cell records are shown unshifted.
							if(!vr[10].equals(""))
								tm=DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(lastDate.getTime()+TimeZone.getDefault().getRawOffset())).toString();
							else
								tm=DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(lastDate.getTime())).toString();
						}catch(Exception e){
						}
						// With several records the labels are numbered from [1]; a single record
						// shows just the name.
						String [] desc={activity.name+(recs.length>1?"["+(i+1)+"]":""),tm,ac};
						int [] clrs={Color.BLACK,Color.BLUE,Color.rgb(5, 154, 13)};
						activity.mapOverlay = new MarkerOverlay(imgx,activity.geoPoint,desc,clrs);
						// This handler only adds to the map's overlay list and removes no earlier
						// markers.
						activity.markers = activity.mapView.getOverlays();
						activity.markers.add(activity.mapOverlay);
					}
				}
			}
			activity.progressDialog.cancel();
		}
	}
}
