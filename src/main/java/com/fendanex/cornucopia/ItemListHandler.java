/*
 * Applies list changes for ItemListManager on the handler's thread. Message 0 builds a vertical
 * list inside a scroll view and adds it to the LinearLayout in obj. Message 1 appends the row view
 * in obj, and message 2 removes every row.
 */
package com.fendanex.cornucopia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ItemListHandler extends Handler {
	final ItemListManager owner;

	ItemListHandler(ItemListManager itemListManager) {
		owner = itemListManager;
	}

    @Override
    public void handleMessage(Message msg) {
  	  if (msg.what==0){
  		ScrollView sv=new ScrollView(owner.context);
  		
  		owner.listLayout=new LinearLayout(owner.context);
  		owner.listLayout.setOrientation(LinearLayout.VERTICAL);
  		
  		sv.addView(owner.listLayout);
  		
  		((LinearLayout)msg.obj).addView(sv);
  		  		
  		Log.e("--------","init");
  	  }
  	  // Needs a message 0 to have been handled first, because listLayout starts as null.
  	  if (msg.what==1){
  		  Log.e("new List @@","@@@=="+owner.listLayout.getChildCount()+"==@@@");
  		  
  		  // A one-pixel black separator goes before every row except the first, so n rows get n-1
  		  // separators.
  		  if (owner.listLayout.getChildCount()!=0){
	  		  View separator=new View(owner.context);
	  		  separator.setBackgroundColor(0xFF000000);
	  		  owner.listLayout.addView(separator, LinearLayout.LayoutParams.MATCH_PARENT, 1);
  		  }
  		  owner.listLayout.addView((View)msg.obj);
  	  }
  	  if (msg.what==2){
  		owner.listLayout.removeAllViews();
  	  }
    }
}
