/*
 * Holds the views of one list row built by ItemListManager (icon, title, inner layout and root
 * view) together with the manager that made it. The manager sets rootView after construction.
 */
package com.fendanex.cornucopia;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemViewHolder{
	ImageView image;
	TextView titleView;
	RelativeLayout layout;
	final ItemListManager owner;
	View rootView;
	
	public ItemViewHolder(ItemListManager itemListManager, ImageView img,TextView text,RelativeLayout _layout){
		owner = itemListManager;
		image=img;
		titleView=text;

		layout=_layout;
	}

}
