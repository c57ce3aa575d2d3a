/*
 * Runs one scene from the scenes screen when its item is clicked, sending the command for each
 * device part of the scene line at that index in turn.
 */
package com.fendanex.cornucopia;

import android.util.Log;
import android.view.View;

class SceneItemClickListener implements View.OnClickListener
{
	private final int index;
	final ScenesActivity activity;
	SceneItemClickListener(ScenesActivity activity,int it)
	{
		this.activity=activity;
		this.index=it;
	}

	
	@Override
	public void onClick(View v)
	{
		Log.e("sssss", this.index+"---");
		// The commands go 2.5 s apart, so they are sent from a thread of their own.
		new Thread(new Runnable() {
			public void run()
			{
				//Scene line: parts separated by "/./", each device part is "id=value"
				String[] lines=AppController.splitText(activity.lines[index],"/./");
				// Part 0 is skipped, so device parts start at index 1; devices are looked up by
				// home id plus device id, and unknown ids are skipped without the delay.
				for(int i=1;i<lines.length;i++)
				{
					String[] sub=AppController.splitText(lines[i],"=");
					if(sub[0].trim().equals(""))
						continue;
					// A value like "open_50" sets status true and leaves "50" as the value sent;
					// "close_50" gives false and "50".
					boolean status=sub[1].indexOf("open_")>-1;
					sub[1]=sub[1].replace("open_","").replace("close_","");
					DeviceEntry entry=(DeviceEntry)activity.devicesById.get(activity.homeId+sub[0]);
					if(entry!=null)
					{
						//Binary Switch
						if(entry.type.equals("binaryswitch"))
							activity.deviceHelper.sendSwitchOp(entry.deviceId, sub[1]);
						//Multi-level Switch
						if(entry.type.equals("multilevelswitch"))
						{
							// Multi-level switches flagged "1" also get op 7 set to 255 or 0 from
							// the open/close prefix, before the level value is sent.
							if(entry.multiLevel.equals("1"))
								activity.deviceHelper.setSwitchOpValue(entry.deviceId, "7",status?"255":"0");
							activity.deviceHelper.setSwitchValue(entry.deviceId, sub[1]);
						}
						//Remote Control
						if(entry.type.equals("avcontrolpoint"))
							activity.deviceHelper.setAvValue(entry.deviceId, sub[1], "39");
				
						if(entry.type.equals("thermostat"))
						{
							activity.deviceHelper.setThermostatMode(entry.deviceId, "5");
						}
						try
						{
							Thread.sleep(2500);
						}
						catch (InterruptedException e){}
					}
				}
			}
		}).start();
	}
}
