/*
 * Refreshes a device row on the handler's thread for the DeviceItem in obj. For a multilevel
 * switch whose state is "0", it replaces the row layout's content with a seek bar. The bar is set
 * from the item's value and wired to the activity's seek listener. For every item it then sets the
 * icon from getIconResource, unless that returns -1.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

class SwitchUiHandler extends Handler{
	final AutomationActivity activity;

	SwitchUiHandler(AutomationActivity automationActivity) {
		activity = automationActivity;
	}

	public void handleMessage(Message msg) 
	{	 
        DeviceItem item=(DeviceItem)msg.obj;
        if (item.kind.equals("multilevelswitch") && item.state.equals("0")){
    		try{
    			View view=LayoutInflater.from(activity).inflate(R.layout.seekbar, null);
    			SeekBar bar=(SeekBar) view.findViewById(R.id.seekbar);

    		    // The range is 0 to 10. A stored value is parsed as an integer; a non-numeric
    		    // value is caught below before the old row content is removed.
    		    bar.setMax(10);

    		    if (!item.value.equals("")){
    		        bar.setProgress(Integer.parseInt(item.value));
    		    }
    	        	
    	        bar.setOnSeekBarChangeListener(activity.seekListener);	                	        
    	        item.holder.layout.removeAllViews();
    	        item.holder.layout.addView(bar);

    	        // Layout params exist only after addView, so the sizing must come after it.
    	        bar.getLayoutParams().width=activity.displayWidth/3;

    	  	  	float scale =(float) activity.getResources().getDisplayMetrics().density;
    	  	  	// The height is (45/density + 0.5) scaled by displayUnit/800; for example, density
    	  	  	// 2 and displayUnit 800 give 23 pixels.
    	  	  	float h=45/scale+0.5f;
    		    bar.getLayoutParams().height=(int)(h*activity.displayUnit/800f);
        	}
        	catch(Exception e){
        		Log.e("ui update",e.toString());
        	}
		}
        
        int drawableId=activity.getIconResource(item);
        if (drawableId!=-1)
        	item.holder.image.setImageResource(drawableId);


	}
}
