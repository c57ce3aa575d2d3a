/*
 * Builds MeterActivity's meter list from a stored configuration text. Records are separated by
 * CRLF, and each is a set of key=value lines whose keys are matched in any case. A record becomes
 * a row only if it is a meter and lies on the activity's floor, or on any floor when a home is
 * set.
 */
package com.fendanex.cornucopia;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

class MeterListLoader implements Runnable {
	final MeterActivity activity;

	MeterListLoader(MeterActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.grid = new ItemListManager(activity);
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.content);
		activity.grid.attachList(list);
		activity.settings=new DatabaseHelper(activity);
		// The config key is SET when no home is given, otherwise the home followed by _SET.
		String config = activity.settings.getKind(activity.home.equals("")?"SET":(activity.home+"_SET"));
		int[] icons = { R.drawable.scene_0, R.drawable.scene_1, R.drawable.scene_2, R.drawable.scene_3 };
		
	    List<String> zids=new ArrayList<String>();
		
		String [] recs=AppController.splitText(config.trim(), "\r\n");
		for(int i=0;i<recs.length;i++) {
			String [] m=AppController.splitText(recs[i].trim(), "\n");
			DeviceItem item=new DeviceItem(activity);
			try {
				for(int j=0;j<m.length;j++) {
					String [] kv=AppController.splitText(m[j], "=");
					if(kv[0].toLowerCase().equals("zid")) 
						item.zid=kv[1];
					
					if(kv[0].toLowerCase().equals("kind")) 
						item.kind=kv[1].toLowerCase();
					
					if(kv[0].toLowerCase().equals("alias")) 
						item.alias=kv[1];
					
					if(kv[0].toLowerCase().equals("cmdclass")) 
						item.cmdClass=kv[1].toLowerCase();
	
					if(kv[0].toLowerCase().equals("sensorid")) 
						item.sensorId=kv[1];
					if(kv[0].toLowerCase().equals("layer")) 
						item.layer=kv[1];
					}
		
				if((item.layer.equals(activity.floor)||!activity.home.equals(""))&&(item.cmdClass.indexOf("meter")>=0||item.kind.equals("meter"))) {
					// Icons cycle by row index, so the fifth meter row uses scene_0 again.
					ListItemData md = new ListItemData(icons[activity.itemList.size() % icons.length], item.alias);
					item.holder = activity.grid.addItem(md);
					// itemList.size() is read before the add, so it equals the new item's index.
					item.holder.rootView.setOnClickListener(activity.createClickListener(activity.itemList.size()));
					activity.itemList.add(item);
				}
			} catch(Exception e) {
			
			}
		}
	}
}
