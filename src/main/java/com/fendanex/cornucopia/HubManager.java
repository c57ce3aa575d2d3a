/*
 * Process-wide coordinator that owns the shared database, the UI-thread handler and the list of
 * sensor polling threads. startDataSync shows an updating dialog and syncs floor and setup data.
 * That sync calls connectDevice, whose task calls checkMobile and parseFloorData. parseFloorData
 * starts one SensorPollTask per non-empty floor line, or a single one for the self server when
 * there is no floor data. restart clears the running flag, interrupts the tracked threads and
 * syncs again.
 */
package com.fendanex.cornucopia;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class HubManager
{
	private static HubManager instance = null;
	static Activity activity;
	String version="1.55";
	static DatabaseHelper storage;
	boolean running=true;
	ArrayList threads=new ArrayList();
	Handler handler = new UiHandler(this);
	
	/**
	 * Only the first call creates the instance and stores the activity and database; later calls
	 * ignore their argument, so getInstance(null) works once set up.
	 */
	public static HubManager getInstance(Activity activity)
	{
		if(instance==null)
		{
			instance=new HubManager();
			HubManager.activity=activity;
			storage=new DatabaseHelper(HubManager.activity);
		}
		return instance;
	}

	public void restart()
	{
		// Polling loops test running between rounds, and interrupt wakes a thread from its sleep.
		running=false;
		for(int i=0;i<threads.size();i++)
		{
			Thread thread=(Thread)threads.get(i);
			thread.interrupt();
		}
		threads=new ArrayList();
		running=true;
		startDataSync();
	}
	
	//
	//Check this mobile with the vendor server
	//
	protected void checkMobile(GatewayInfo info)
	{
		new Thread(new MobileCheckTask(this,info)).start();
	}
	
	
	//
	//Connect to server(WebServer)
	//
	public void connectDevice(ServerConfig cfg)
	{
		new Thread(new ConnectTask(this,cfg)).start();
	}
	
	//
	//Read sensor list when connect success.
	//
	protected void startSensorPoll(String floor,String home,ServerConfig cfg,String sensorData)
	{
		Thread thread=new Thread(new SensorPollTask(this,sensorData,cfg,floor,home));
		thread.start();
		// Only poll threads are tracked, so restart interrupts these but not the connect, check or
		// sync threads.
		threads.add(thread);
	}
	
	protected void startDataSync()
	{
		Message msg=new Message();
		// what=2 makes UiHandler show the updating dialog; SyncDataTask later sends 3 to close it.
		msg.what=2;
		handler.sendMessage(msg);
		new Thread(new SyncDataTask(this)).start();
	}

	protected void parseFloorData()
	{
		String id="";
		ServerConfig cfg;
		cfg=HubManager.storage.loadServer("self");
		// Without a stored self server nothing is polled.
		if(cfg==null)
			return;
		String floorData=HubManager.storage.getKind("FLOORDATA");
		if(!floorData.trim().equals(""))
		{
			// Each line is split on "/./". "F1/./a/./b/./c/./hub2" polls floor F1 through server
			// hub2 with its hub2_SET data; lines with fewer than five parts, or an empty fifth
			// part, use the self server and SET.
			String[] lines=AppController.splitText(floorData.trim(),"\n");
			for(int i =0;i<lines.length;i++)
			{
				if(lines[i].trim().equals(""))
					continue;
				//0:Floor ID
				//4:Control device (optional)
				String[] parts=AppController.splitText(lines[i].trim(),"/./");
				if(parts.length<5)
					id="";
				else
					id=parts[4];
				if(!id.equals(""))
				{
					cfg=storage.loadServer(id);
					//Read sensor list when connect success. 
					startSensorPoll(parts[0],id,cfg,storage.getKind(id+"_SET"));
				}
				else
				{
					cfg=HubManager.storage.loadServer("self");
					//Read sensor list when connect success. 
					startSensorPoll(parts[0],"",cfg,storage.getKind("SET"));
				}
			}
		}
		else
		{
			//Read sensor list when connect success.
			startSensorPoll("","",HubManager.storage.loadServer("self"),storage.getKind("SET"));
		}
	}
}
