/*
 * Builds the automation device list from the locally cached SET record and wires a button row for
 * each controllable device. It reads the table for the current home (plain "SET" or homeId +
 * "_SET"), splits it into device records, and parses each record's key=value lines into a
 * DeviceItem. Devices that pass the floor and kind filter are expanded into one row per channel,
 * given kind-specific command buttons through activity.createClickListener, and registered in
 * statusMap and itemList. Once every record is processed it calls activity.refreshStatus.
 */
package com.fendanex.cornucopia;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class AutomationSetupTask implements Runnable
{
	final AutomationActivity activity;
	
	AutomationSetupTask(AutomationActivity act)
	{
		activity = act;
	}
	
	public void run() 
	{
		// grid and settings are created here rather than read, so the list is always built on a
		// fresh ItemListManager attached to R.id.content.
		activity.grid = new ItemListManager(activity);
		activity.grid.attachList((LinearLayout) activity.findViewById(R.id.content));
		activity.settings = new DatabaseHelper(activity);
		
		String setData = "";
		if (activity.homeId.equals("")) {
			setData = activity.settings.getKind("SET"); 
		} else {
			setData = activity.settings.getKind(activity.homeId + "_SET");
		}
		int[] icons = new int[]{
            R.drawable.control_0, R.drawable.control_1, R.drawable.scene_1, R.drawable.scene_2, R.drawable.scene_3
		};
		ArrayList<ListItemData> list = new ArrayList<ListItemData>();
		// Records are separated by CRLF and fields by LF, with keys matched in any case; e.g.
		// "ZID=5\nKind=BinarySwitch" gives zid "5" and kind "binaryswitch".
		String[] setList = AppController.splitText(setData.trim(), "\r\n"); 
		for (int i = 0; i < setList.length; i++)
		{
			String[] devSet = AppController.splitText(setList[i].trim(), "\n");
			DeviceItem item = new DeviceItem(activity);
			// An exception in one record is swallowed: rows already added for it stay, the rest of
			// that record is skipped, and the loop moves on to the next record.
			try 
			{
				for (int j = 0; j < devSet.length; j++)
				{
					String[] kv = AppController.splitText(devSet[j], "=");
					if (kv[0].toLowerCase().equals("zid")) item.zid = kv[1];
					if (kv[0].toLowerCase().equals("kind")) item.kind = kv[1].toLowerCase(); 
					if (kv[0].toLowerCase().equals("alias")) item.alias = kv[1];
					if (kv[0].toLowerCase().equals("cmdclass")) item.cmdClass = kv[1].toLowerCase();
					if (kv[0].toLowerCase().equals("sensorid")) item.sensorId = kv[1];
					if (kv[0].toLowerCase().equals("layer")) item.layer = kv[1];
					if (kv[0].toLowerCase().equals("mid")) item.mid = kv[1];
				}
				item.state = "0";
				// A device is kept when its layer is the current floor, or when a homeId is set,
				// in which case every layer is accepted; sensor kinds, avcontrolpoint and
				// thermostat are always dropped.
				if ((item.layer.equals(activity.floorName) || !activity.homeId.equals("")) && item.kind.indexOf("sensor") == -1 && !item.kind.equals("avcontrolpoint") && !item.kind.equals("thermostat"))
				{
					// zid gathers one entry per kept record, comma-terminated, e.g. "5,7,".
					activity.zid += item.zid + ",";
					// mid gives the channel count; empty, "0" and "70" mean one channel, other
					// values are parsed, e.g. "3" yields rows "alias 1" to "alias 3" with mid set
					// to "1" to "3".
					int mx = 1;
					if (!item.mid.equals("") && !item.mid.equals("0") && !item.mid.equals("70")){
						mx = Integer.parseInt(item.mid);
					}
					for (int t = 0; t < mx; t++){
						// Each channel works on its own clone, so its holder and mid are not
						// shared with the other channels.
						DeviceItem dev = (DeviceItem) item.clone();
						ListItemData data;
						if (mx == 1){ 
							data = new ListItemData(activity.getIconResource(dev), dev.alias);
						} else {
							data = new ListItemData(activity.getIconResource(dev), dev.alias + " " + (t + 1));
							dev.mid = "" + (t + 1);
						}
						dev.holder = activity.grid.addItem(data);
						// A binary switch loses its default row content and gets open and close
						// icons that send "1" and "0".
						if (dev.kind.equals("binaryswitch")){
							dev.holder.layout.removeAllViews();
							LinearLayout bt = new LinearLayout(activity);
							bt.setPadding(0, 0, 0, 0);
							ImageView img = new ImageView(activity);
							img.setBackgroundResource(R.drawable.icon_open);
							img.setOnClickListener(activity.createClickListener(dev, "1", img));
							bt.addView(img);
							img = new ImageView(activity);
							img.setBackgroundResource(R.drawable.icon_close);
							img.setOnClickListener(activity.createClickListener(dev, "0", img));
							bt.addView(img);
							dev.holder.layout.addView(bt);
						}
						// For a multilevel switch with sensorId "1" the row gets on and off
						// buttons sending "9" and "0"; the margin scales with displayUnit, e.g. 25
						// * 1600 / 800 = 50.
						if (dev.kind.equals("multilevelswitch") && dev.sensorId.equals("1")){
							dev.holder.layout.removeAllViews();
							LinearLayout bt = new LinearLayout(activity);
							bt.setPadding(0, 0, 0, 0);
							int scaleWidth = 25;
							scaleWidth = (int)(scaleWidth * (activity.displayUnit / 800d));
							LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				            p.setMargins(scaleWidth, 0, scaleWidth, 0);
							TextView text = new TextView(activity);
							text.setText(R.string.on);
							text.setPadding(10, 10, 10, 10);
							text.setLayoutParams(p);
							text.setTextColor(android.graphics.Color.BLACK);
							text.setBackgroundResource(R.drawable.button_close_bk);
							text.setOnClickListener(activity.createClickListener(dev, "9", text));
							bt.addView(text);
							text = new TextView(activity);
							text.setText(R.string.off);
							text.setTextColor(android.graphics.Color.BLACK);
							text.setPadding(10, 10, 10, 10);
							text.setLayoutParams(p);
							text.setBackgroundResource(R.drawable.button_close_bk);
							text.setOnClickListener(activity.createClickListener(dev, "0", text));
							bt.addView(text);
							dev.holder.layout.addView(bt);
						}
						// With sensorId "2" the four buttons send on, add, low and off; this
						// branch does not clear the row, so they are added after its existing
						// views.
						if (dev.kind.equals("multilevelswitch") && dev.sensorId.equals("2")){
							String[] tList = new String[]{(String)activity.getResources().getText(R.string.on), "＋", "－", (String)activity.getResources().getText(R.string.off)};
							String[] cList = new String[]{"on", "add", "low", "off"};
							LinearLayout bt = new LinearLayout(activity);
							bt.setPadding(0, 0, 0, 0);
							int scaleWidth = 5;
							scaleWidth = (int)(scaleWidth * (activity.displayUnit / 800d));
							LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				            p.setMargins(scaleWidth, 0, scaleWidth, 0);
				            for (int m = 0; m < tList.length; m++){
								TextView text = new TextView(activity);
								text.setText(tList[m]);
								text.setPadding(10, 10, 10, 10);
								text.setLayoutParams(p);
								text.setTextColor(android.graphics.Color.BLACK);
								text.setBackgroundResource(R.drawable.button_close_bk);
								text.setOnClickListener(activity.createClickListener(dev, cList[m], text));
								bt.addView(text);
				            }
							dev.holder.layout.addView(bt);
						}
						// Keys are zid plus the 1-based channel, e.g. "5_1" and "5_2"; a
						// single-channel device is keyed "zid_1".
						activity.statusMap.put(dev.zid + "_" + (t + 1), dev);
						activity.itemList.add(dev);
					}
				}
			} catch (Exception e) {}
		}
		activity.refreshStatus();
	}
}
