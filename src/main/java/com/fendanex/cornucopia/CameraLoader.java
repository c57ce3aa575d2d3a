/*
 * Builds the camera grid for SurveillanceActivity. It creates the grid and the database helper,
 * reads the stored camera text, parses each record into a CameraEntry and adds a clickable tile
 * for each entry that passes the filter. Tiles and the cameras list stay in step by index.
 */
package com.fendanex.cornucopia;

import android.widget.LinearLayout;

import java.util.Arrays;

class CameraLoader implements Runnable {
	final SurveillanceActivity activity;
	CameraLoader(SurveillanceActivity activity){this.activity = activity;}
	public void run() {
		activity.grid = new ItemListManager(activity);
		activity.grid.attachList((LinearLayout)activity.findViewById(R.id.content));
       	activity.database = new DatabaseHelper(activity);
    	// The kind key is "CAMERA", or home plus "_CAMERA" when a home is set.
    	String list = activity.database.getKind(activity.home.equals("")?"CAMERA":activity.home+"_CAMERA");

    	int[] images={
    			R.drawable.sur_1,R.drawable.scene_1,R.drawable.scene_2,R.drawable.sur_0,R.drawable.sur_2
    	};                
    	// Records are separated by CRLF and sorted as plain strings, so the tile order follows the
    	// record text. Each record is a set of LF-separated "key=value" lines.
    	String[] records=AppController.splitText(list.trim(), "\r\n");
    	Arrays.sort(records);
        for (int i=0;i<records.length;i++) {
        	String[] parts = AppController.splitText(records[i].trim(), "\n");
        	CameraEntry ce = new CameraEntry(activity);
        	try {
        		for(int j=0;j<parts.length;j++) {
        			// Keys match case-insensitively, and ip is lowercased. A value is cut at its
        			// next "=", so "password=a=b" stores "a". A matching key with no "=" throws,
        			// and the catch skips the whole record.
        			String[] ps = AppController.splitText(parts[j], "=");
        			if(ps[0].toLowerCase().equals("alias")) ce.alias = ps[1];
        			if(ps[0].toLowerCase().equals("ip")) ce.ip = ps[1].toLowerCase();
        			if(ps[0].toLowerCase().equals("port")) ce.port = ps[1];
        			if(ps[0].toLowerCase().equals("username")) ce.username = ps[1];
        			else if(ps[0].toLowerCase().equals("password")) ce.password = ps[1];
        			else if(ps[0].toLowerCase().equals("camid")) ce.camId = ps[1];
        			else if(ps[0].toLowerCase().equals("camtype")) ce.camType = ps[1];
        			else if(ps[0].toLowerCase().equals("initchannel")) ce.initChannel = ps[1];
        			else if(ps[0].toLowerCase().equals("layer")) ce.layer = ps[1];
        		}
        		
        		// A record is kept only if it has an alias, and its layer must equal the current
        		// floor unless a home is set.
        		if(!ce.alias.equals("") && (ce.layer.equals(activity.floor) || !activity.home.equals(""))) {
	            	// Icons cycle through the five images by position, so the sixth camera reuses
	            	// the first image.
	            	ListItemData rowData = new ListItemData(images[activity.cameras.size()%images.length],ce.alias);
	            	ce.item = activity.grid.addItem(rowData);
	            	ce.item.rootView.setOnClickListener(activity.createCameraListener(activity.cameras.size()));
	            	activity.cameras.add(ce);
        		}
        	} catch(Exception ex) {}
        }
	}		
}
