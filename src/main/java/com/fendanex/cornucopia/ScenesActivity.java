/*
 * Loads the scene list for one floor of a home. onCreate opens the database, loads the server
 * record for the home (or "self" when none is given), creates a DeviceController and then starts
 * ScenesInitTask on a new thread. parseSettings turns the stored "SET" record into DeviceEntry
 * objects keyed by id in devicesById. fetchHomeId asks the server's getMAC.cgi for its homeid over
 * HTTP. Network errors are handed to messageHandler as text messages with what set to 1.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ScenesActivity extends Activity {
    ServerConfig serverInfo;
    String[] lines;
    DeviceController deviceHelper;
    DatabaseHelper database;
    Handler handler = new Handler();
    HashMap devicesById = new HashMap();
    String homeId = "";
    String floor = "";
    String home = "";
    ItemListManager grid = null;
    Runnable refreshRunnable;
    private Handler messageHandler;

    final View.OnClickListener createSceneListener(int sceneIndex) {
        return new SceneItemClickListener(this, sceneIndex);
    }

    public void startRefresh() {
        AppController.bindNavButtons(this);
        new Thread(new ScenesInitTask(this)).start();
    }

    public ScenesActivity() {
        this.refreshRunnable = new SceneLoadTask(this);
        this.messageHandler = new ScenesHandler(this);
    }

    /**
     * Records in "SET" are separated by CRLF, and each record's key=value lines by LF. Keys are
     * matched case-insensitively: zid sets deviceId, kind sets type, sensorid sets multiLevel and
     * cmd sets label, with the last three lowercased. A later record with the same zid replaces
     * the earlier one in devicesById.
     */
    public void parseSettings() {
        String text = this.database.getKind("SET").trim();
        String[] deviceRows = AppController.splitText(text, "\r\n");
        for (int j = 0; j < deviceRows.length; j++) {
            String entry = deviceRows[j].trim();
            String[] fields = AppController.splitText(entry, "\n");
            DeviceEntry device = new DeviceEntry(this);
            try {
                for (int m = 0; m < fields.length; m++) {
                    String line = fields[m];
                    String[] parts = AppController.splitText(line, "=");
                    if (parts[0].toLowerCase().equals("zid")) {
                        device.deviceId = parts[1];
                    }
                    if (parts[0].toLowerCase().equals("kind")) {
                        device.type = parts[1].toLowerCase();
                    }
                    if (parts[0].toLowerCase().equals("sensorid")) {
                        device.multiLevel = parts[1].toLowerCase();
                    }
                    if (parts[0].toLowerCase().equals("cmd")) {
                        device.label = parts[1].toLowerCase();
                    }
                }
                this.devicesById.put(device.deviceId, device);
            } catch (Exception e) {
                Log.e("to get data====", e.toString());
            }
        }
    }

    /**
     * Returns the value of the first homeid line in the server's reply. It returns an empty string
     * if the request throws, if the reply starts with "fail" in any letter case, or if no homeid
     * line exists. Both timeouts are 15 seconds, and the request carries Basic authentication
     * built from the stored user and password.
     */
    public String fetchHomeId() {
        String queryUrl = "http://" + this.serverInfo.ip + ":" + this.serverInfo.port + "/cgi-bin/getMAC.cgi";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            httpclient.getParams().setParameter("http.connection.timeout", 15000);
            httpclient.getParams().setParameter("http.socket.timeout", 15000);
            HttpGet httpget = new HttpGet(queryUrl);
            httpget.setHeader("Authorization", "Basic " + AppController.base64Encode(this.serverInfo.user + ":" + this.serverInfo.pass));
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                String result = EntityUtils.toString(entity, "utf-8");
                if (!result.substring(0, 4).toLowerCase().equals("fail")) {
                    String[] chunks = AppController.splitText(result.trim(), "\r\n");
                    int i = 0;
                    while (true) {
                        if (i < chunks.length) {
                            String segment = chunks[i];
                            String[] pair = AppController.splitText(segment, "=");
                            if (!pair[0].toLowerCase().equals("homeid")) {
                                i++;
                            } else {
                                return pair[1];
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception whose text contains "Timeout" is reported as the link-timeout text, and
            // any other as the general network error. Both go through messageHandler, so no view
            // is touched here.
            if (e.toString().indexOf("Timeout") > -1) {
                Message msg = new Message();
                msg.obj = (String) getResources().getText(R.string.linktimeout);
                msg.what = 1;
                this.messageHandler.sendMessage(msg);
            } else {
                Message msg2 = new Message();
                msg2.obj = (String) getResources().getText(R.string.network_err);
                msg2.what = 1;
                this.messageHandler.sendMessage(msg2);
            }
        }
        return "";
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppController.getInstance().registerActivity(this);
        setContentView(R.layout.listmain);
        AdManager.getInstance().initAds();
        this.database = new DatabaseHelper(this);
        Bundle extras = getIntent().getExtras();
        this.floor = extras.getString("floor");
        this.home = extras.getString("home");
        // An empty home means the local server, stored as "self". serverInfo and deviceHelper are
        // both set before startRefresh starts the background task.
        this.serverInfo = this.database.loadServer(this.home.equals("") ? "self" : this.home);
        if (this.home.equals("")) {
            this.deviceHelper = new DeviceController(this);
        } else {
            this.deviceHelper = new DeviceController(this, this.home);
        }
        startRefresh();
    }

    @Override // android.app.Activity
    protected void onResume() {
        AppController.getInstance().resumeActivity(this);
        super.onResume();
    }
}
