/*
 * Process-wide controller, reached through getInstance, that holds the registered activities, the
 * activity used as context in a static field, and the alarm state. Activities call
 * registerActivity or resumeActivity so that later dialogs, notifications and resource loads use
 * the newest activity. exitApp and finishAll finish every registered activity. notifyAlarm shows a
 * confirm dialog, posts a notification and starts the looping alarm sound; ConfirmClickListener
 * later clears alarming, which ends AlarmLoop. Static helpers split text and encode Base64, and
 * the URL builders read camera entries from the bundled cam_command.xml resource.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppController {
	/**
	 * Grows with each registerActivity call; exitApp and finishAll finish each entry.
	 */
	private List activities = new LinkedList();
	private static AppController instance;
	/**
	 * Context for dialogs, notifications and resource loading, set by registerActivity and
	 * resumeActivity; it is null until one of them runs, so the methods that use it need that call
	 * first.
	 */
	static Activity activity = null;
	
	protected MediaPlayer player;
	
	Activity currentActivity;
	AlertDialog messageDialog;
	
    AlertDialog.Builder confirmBuilder = null;
    
    /**
     * Volatile because AlarmLoop polls it on its own thread while ConfirmClickListener sets it
     * false on the UI thread.
     */
    volatile boolean alarming = false;
    /**
     * Set once the alarm is confirmed, so that resumeActivity stops re-showing the confirm dialog.
     */
    boolean dismissed = false;
    
    AlertDialog confirmDialog = null;
	
	public static AlertDialog createLoadingDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(R.string.loading);
		return builder.create();
	}
	
	public static AlertDialog createMessageDialog(Context context, int resId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(resId);
		return builder.create();
	}
	
	
	/**
	 * Creates the shared instance on the first call and returns that same object on later calls.
	 */
	public static AppController getInstance() {
		if(instance == null) {
			instance = new AppController();
		}
		return instance;
		
	}
	// Splits on the literal separator, keeping empty parts
	static String[] splitText(String s, String separator) {
		// The first pass counts separators to size the array; count separators give count+1 parts.
		int count = 0;
		int loc = -1; 
		loc = s.indexOf(separator, loc+1); 
		while (loc != -1) { 
			count++; 
			loc = s.indexOf(separator, loc+1); 
		} 	
		String[] result = new String[count+1];
		loc = 0;
		// The second pass cuts off the text before each separator and continues on the rest. For
		// example, "a,,b" split on "," gives "a", "" and "b", and "a," gives "a" and "".
		for(;;) {
			int pos = s.indexOf(separator);
			if(pos == -1) {
				result[loc] = s;
				break;
			}
			result[loc] = s.substring(0, pos);
			loc++;
			s = s.substring(pos+separator.length());
		}
		return result;
	}
	/**
	 * Standard Base64 alphabet; every lookup masks with 0x3F, so only the first 64 characters are
	 * indexed.
	 */
	static private final char[] base64Alphabet =
	    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
	    .toCharArray();
	public static String base64Encode(String s) {
		// getBytes uses the platform default charset, so non-ASCII text encodes to whatever bytes
		// that charset produces.
		byte[] buf = s.getBytes();
		final int pLen = buf.length;
		StringBuffer base64 = new StringBuffer(buf.length * 3 / 2);
		int pEnd = pLen - 3;
		int i = 0;
		int n;
		// Each full 3-byte group packs into the 24-bit n and yields four 6-bit indexes. For
		// example, "Man" gives n = 0x4D616E, indexes 19, 22, 5 and 46, and the output "TWFu".
		while (i <= pEnd) {
			n = (buf[i] & 0xFF) << 16
					| (buf[i + 1] & 0xFF) << 8
					| buf[i + 2] & 0xFF;
			base64.append(base64Alphabet[(n >> 18) & 0x3F]);
			base64.append(base64Alphabet[(n >> 12) & 0x3F]);
			base64.append(base64Alphabet[(n >> 6) & 0x3F]);
			base64.append(base64Alphabet[n & 0x3F]);
			i += 3;
		}
		// Two leftover bytes give three characters plus "=" ("Ma" gives "TWE="), and one leftover
		// byte gives two characters plus "==" ("M" gives "TQ==").
		if (i == pLen - 2) {
			n = (buf[i] & 0xFF) << 16
					| (buf[i + 1] & 0xFF) << 8;
			base64.append(base64Alphabet[(n >> 18) & 0x3F]);
			base64.append(base64Alphabet[(n >> 12) & 0x3F]);
			base64.append(base64Alphabet[(n >> 6) & 0x3F]);
			base64.append("=");
		} else if (i == pLen - 1) {
			n = (buf[i] & 0xFF) << 16;
			base64.append(base64Alphabet[(n >> 18) & 0x3F]);
			base64.append(base64Alphabet[(n >> 12) & 0x3F]);
			base64.append("==");
		}
		return base64.toString();
	}
	/**
	 * The activity's layout must contain ImageViews with the ids back, home and exit; otherwise
	 * the cast or the setOnClickListener call fails.
	 */
	public static void bindNavButtons(Activity activity) {
		((ImageView)activity.findViewById(R.id.back)).setOnClickListener(
				new BackClickListener(activity)
		);
		((ImageView)activity.findViewById(R.id.home)).setOnClickListener(
				new HomeClickListener()
		);
		((ImageView)activity.findViewById(R.id.exit)).setOnClickListener(
				new ExitButtonListener()
		);
	}
	/**
	 * Creates a new player from the static activity on each call, then leaves the repeating to
	 * AlarmLoop, which keeps calling start until alarming is false.
	 */
	private void startAlarm() {
	    player = MediaPlayer.create(activity, R.raw.alarm);
	    player.setOnCompletionListener(new AlarmCompletionListener(this));
		new Thread(new AlarmLoop(this)).start();
	}
	/**
	 * Builds a snapshot URL from the camera's XML element; any failure, such as a missing
	 * resource, no matching element or a non-numeric channel, is logged and leaves the result "".
	 */
	public String buildImageUrl(String ip,String port,String camId,String camType,String channel) {
		String ans = "";
    	try {
    		InputStream is = activity.getClassLoader().getResourceAsStream("cam_command.xml");
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();

            // The element name is "i" plus camId, plus "-" and the lowercased type when a type is
            // given; camId "3" with type "PT" looks up "i3-pt". Only the first match is used.
            NodeList items = root.getElementsByTagName("i"+camId+(camType.equals("")?"":"-"+camType.toLowerCase()));
            Element camera = (Element)items.item(0);
            String image = camera.getAttribute("link");
            String str = camera.getAttribute("camera");
            String init = camera.getAttribute("init");
            String others = camera.getAttribute("other").replace("#", "&");
            String channelId = channel;
            
            // With no init, channel "1" maps to an empty id and other channels pass through
            // unchanged. With an init, the id is init plus channel, so init "10" and channel "2"
            // give "12".
            if(init.equals("")) {
            	if(channel.equals("1")) channelId = "";
            } else {
            	int pos = Integer.parseInt(channel);
            	channelId = (Integer.parseInt(init)+pos)+"";
            }
            if(image.indexOf("$")>-1) image = image.replace("$", channelId+"");
            
            ans = "http://"+ip+":"+port+image+"?"+(str.equals("")?"":"&"+str+"="+channelId)+(others.equals("")?"":"&"+others);
    	} catch (Exception ex) {
    		Log.e("get img url",ex.toString());
    	}
    	return ans;
	}
	
	/**
	 * Adds the activity to the exit list and makes it the context for later dialogs and
	 * notifications.
	 */
	public void registerActivity(Activity activity) {
		activities.add(activity);
		AppController.activity =activity;
	}
	/**
	 * The dialog can't be cancelled, so its only button, which leads to exitApp, is the way out.
	 */
	public void showMessageAndExit(String s) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setCancelable(false);
    	builder.setMessage(s);
		builder.setPositiveButton(R.string.exit, new ExitClickListener(this));
    	builder.create().show();
	}
	/**
	 * Does nothing while an alarm is already sounding. Otherwise it shows the confirm dialog if
	 * none is pending, then posts the notification and starts the sound.
	 */
	public void notifyAlarm(String title,String zid,String home) {
		if(!alarming) {
			if(confirmBuilder==null) {
				confirmBuilder = new AlertDialog.Builder(activity);
				confirmBuilder.setCancelable(false);
				confirmBuilder.setMessage(title);
				alarming = true;
				dismissed = false;
				confirmBuilder.setPositiveButton(R.string.confirm, new ConfirmClickListener(this,home,zid));
				
				confirmDialog = confirmBuilder.create();
				confirmDialog.show();
			}
	    	NotificationManager manager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
	    	Intent intent = new Intent(activity,activity.getClass());
	        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        intent.setAction(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, updating it
	        // for each alarm. The intent brings the current activity's class back as single top.
	        PendingIntent pending = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notify = new Notification();
			notify.icon = R.drawable.ic_launcher;
			notify.tickerText = title;
			notify.defaults = Notification.DEFAULT_ALL;
			notify.flags|=Notification.FLAG_AUTO_CANCEL;
			notify.contentIntent = pending;
			notify.extras.putString(Notification.EXTRA_TITLE, "Trigger");
			notify.extras.putString(Notification.EXTRA_TEXT, title);
			// Notification id 0 means each alarm replaces the previous one.
			manager.notify(0, notify);
			startAlarm();
		}
	}
	public Activity getCurrentActivity() {
		return currentActivity;
	}
	/**
	 * Reads the first control element's url children in order as up, down, left and right. If the
	 * lookup fails part way, for example with fewer than four url entries, the URLs already set
	 * are kept and the rest stay "".
	 */
	public  CameraUrls buildCameraUrls(String ip,String port,String camId,String camType,String channel) {
		CameraUrls ans = new CameraUrls(this);
		
		try {
    		InputStream is = activity.getClassLoader().getResourceAsStream("cam_command.xml");
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element root = doc.getDocumentElement();

            NodeList items = root.getElementsByTagName("i"+camId+(camType.equals("")?"":"-"+camType.toLowerCase()));
            Element camera = (Element)items.item(0);
            String init = camera.getAttribute("init");
            
            NodeList controls = camera.getElementsByTagName("control");
            if(controls.getLength() > 0) {
	            Element control = (Element)controls.item(0);
	            NodeList urls = control.getElementsByTagName("url");
	            ans.upUrl = this.buildUrl(ip, port, ((Element)urls.item(0)).getAttribute("link"), init, channel);
	            ans.downUrl = this.buildUrl(ip, port, ((Element)urls.item(1)).getAttribute("link"), init, channel);
	            ans.leftUrl = this.buildUrl(ip, port, ((Element)urls.item(2)).getAttribute("link"), init, channel);
	            ans.rightUrl = this.buildUrl(ip, port, ((Element)urls.item(3)).getAttribute("link"), init, channel);
            }
            
    	} catch(Exception ex) {}
    	return ans;
		
	}
	

	/**
	 * Re-shows a confirm dialog that is still unconfirmed on the resumed activity; errors from
	 * cancel or show are ignored.
	 */
	public void resumeActivity(Activity activity) {
		AppController.activity = activity;
		if(confirmDialog!=null && !dismissed) {
			try {confirmDialog.cancel();confirmDialog.show();} catch(Exception ex){}
		}
	}
	/**
	 * Keeps the dialog in messageDialog so that cancelDialog can close it; a second call replaces
	 * the reference.
	 */
	public void showDialog(String s) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setCancelable(false);
    	builder.setMessage(s);
    	messageDialog = builder.create();
    	messageDialog.show();
	}
	public String buildUrl(String ip,String port,String link,String init,String channel) {
		String channelId = channel;
		if(init.equals("")) {
        	if(channel.equals("1")) channelId = "";
        } else {
        	int pos = Integer.parseInt(channel);
        	channelId = (Integer.parseInt(init)+pos)+"";
        }
		if(link.indexOf("$")>-1) link = link.replace("$", channelId+"");
		return "http://"+ip+":"+port+link.replace("#", "&");
	}
	
	public void cancelDialog() {
		// Any exception, including the one raised when no dialog has been shown yet, is ignored.
		try {messageDialog.cancel();} catch(Exception ex) {}
	}
	public void setCurrentActivity(Activity a) {
		currentActivity = a;
	}
	/**
	 * Finishes each registered activity and the current activity, then ends the process with
	 * System.exit.
	 */
	public void exitApp() {
		for(Iterator iterator = activities.iterator();iterator.hasNext();) {
			Activity act = (Activity)iterator.next(); 
			act.finish();
		}
		if(currentActivity!=null) {
			currentActivity.finish();
		}
        System.exit(0);
	}
	/**
	 * Finishes the registered activities but keeps the process running; the home button uses this.
	 */
	public void finishAll() {
		for(Iterator iterator = activities.iterator();iterator.hasNext();) {
			Activity act = (Activity)iterator.next(); 
			act.finish();
		}
	}
}
