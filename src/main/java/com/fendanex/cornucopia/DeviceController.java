/*
 * Sends commands to a gateway whose address, port and credentials are loaded from the database.
 * Each public method builds a CGI URL, varying only the script and its query parameters, and
 * starts a new CommandSender thread for it. No method waits for or returns the device's reply.
 * Failures come back through the ControlResultHandler created with the controller, which shows
 * toasts.
 */
package com.fendanex.cornucopia;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class DeviceController {
	
	ServerConfig settings;
	/**
	 * Created during field initialization, so it binds to the looper of the thread that constructs
	 * the controller; that thread must have a looper, such as the UI thread.
	 */
	Handler handler=new ControlResultHandler(this);
	private DatabaseHelper dbHelper;
	Context context;

	public DeviceController(Context _context) {
		dbHelper = new DatabaseHelper(_context);
		context=_context;
		// The one-argument constructor loads the server entry named "self"; the two-argument
		// constructor loads the named entry instead.
		settings=dbHelper.loadServer("self");
	
	}
	
	public DeviceController(Context _context,String server) {
		dbHelper = new DatabaseHelper(_context);
        settings=dbHelper.loadServer(server);
        context=_context;
	}

	private void sendRequest(final String url) {
		Log.e("command",url+"==");
		// Each request gets its own thread with no queue, so two commands sent in quick succession
		// may reach the device in either order.
		new Thread (new CommandSender(this, url)).start();
	}
	
	public void toggleSwitch(final String zid)
	{
		// Arguments are concatenated into the query as given, with no encoding. Here OP is fixed
		// at 2, while sendSwitchOp lets the caller choose the operation.
		final String url = "http://"+settings.ip+":"+settings.port+"/cgi-bin/Switch.cgi?ZID=" + zid + "&OP=2";
		sendRequest(url);
	}
	
	public void setConfigValue(final String zid,final int val)
	{
		// PARAMETER is fixed at 33 and SIZE at 1; only the value varies.
		String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/command_class_configuration.cgi?ZID="+zid+"&COMMAND=CONFIGURATION_SET&PARAMETER=33&SIZE=1&VALUE="+val;
		sendRequest(url);
	}
	public void setThermostatSetpoint(final String zid,final int t,final int val){
	    // SCALE is fixed at 0, and t is sent as the setpoint TYPE.
	    String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/command_class_thermostat_setpoint.cgi?ZID="+zid+"&COMMAND=THERMOSTAT_SETPOINT_SET&TYPE="+t+"&SCALE=0&VALUE="+val;
		sendRequest(url);	
	}
	
	public void sendSwitchOp(final String zid, final String op){
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/Switch.cgi?ZID="+zid+"&OP="+op;
		sendRequest(url);
	}
	
	public void sendSwitchOpInst(final String zid, final String op,final String inst){
		String inst2="";
		// Instance "1" is sent as an empty Inst parameter: inst "1" gives "&Inst=", while inst "2"
		// gives "&Inst=2".
		if (!inst.equals("1")){
			inst2=inst;
		}
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/Switch.cgi?ZID="+zid+"&OP="+op+"&Inst="+inst2;
		sendRequest(url);
	}

	public void setSwitchValue(final String zid, final String value) {
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/Switch.cgi?ZID="+zid+"&VALUE="+value;
		sendRequest(url);
	}
	
	public void setSwitchOpValue(final String zid,final String op, final String value) {
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/Switch.cgi?ZID="+zid+"&OP="+op+"&VALUE="+value;
		sendRequest(url);
	};

	public void setThermostatMode(final String zid, final String type) {
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/command_class_thermostat_mode.cgi?ZID="+zid+"&COMMAND=THERMOSTAT_MODE_SET&MODE="+type;
		sendRequest(url);
	}

	public void setAvValue(final String zid,final String ch, final String av) {
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/command_class_AV.cgi?ZID="+zid+"&CH="+ch+"&COMMAND=AV_SET&Value="+av;
		sendRequest(url);
	}

	public void setFanMode(final String zid, final String type) {
		final String url="http://"+settings.ip+":"+settings.port+"/cgi-bin/command_class_thermostat_fan_mode.cgi?ZID="+zid+"&COMMAND=THERMOSTAT_FAN_MODE_SET&MODE="+type;
		sendRequest(url);
	}
	
	
}
