/*
 * Handles results from the settings screen's background tasks on the UI thread. Every message
 * first closes the progress and finding dialogs. Then 1 opens indexGridActivity, 2 finishes the
 * screen, 3 lists scan results for selection and 4 shows a string resource as a toast.
 */
package com.fendanex.cornucopia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

class SettingHandler  extends  Handler
{
	final SettingActivity activity;
	SettingHandler(SettingActivity activity)
	{
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		this.activity.progressDialog.cancel();
		this.activity.findingDialog.cancel();
		if(msg.what ==1)
		{
			Intent intent=new Intent();
			intent.setClass(this.activity,indexGridActivity.class);
			this.activity.startActivity(intent);
		}
		if(msg.what ==2)
		{
			this.activity.finish();
		}
		if(msg.what ==3)
		{
			// msg.obj must be an ArrayList of ScanEntry; each entry is shown as alias(ip:port).
			ArrayList<ScanEntry> scanDevices=(ArrayList<ScanEntry>)msg.obj;
			String[] items=new String[scanDevices.size()];
			for(int i=0;i<scanDevices.size();i++)
			{
				ScanEntry device=scanDevices.get(i);
				items[i]=device.alias+"("+device.ip+":"+device.port+")";
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(this.activity);
			ListView mList= new ListView(this.activity);
			mList.setAdapter(new ArrayAdapter<String>(this.activity,android.R.layout.simple_list_item_1,items));
			builder.setView(mList);
			builder.setTitle(R.string.selinfairylist);
			final AlertDialog dialog=builder.create();
			dialog.show();
			// The activity supplies the list's click listener, which receives the dialog and the
			// entries so it can act on the chosen item.
			mList.setOnItemClickListener(activity.createItemClickListener(dialog,scanDevices));
		}
		if(msg.what ==4)
		{
			// msg.obj must be an Integer string resource id.
			Toast.makeText(this.activity, (String)this.activity.getResources().getText(((Integer)msg.obj).intValue()), Toast.LENGTH_SHORT).show();
		}
	}

}
