/*
 * Input for one list row: an icon resource id (where -1 means none), an optional bitmap and a
 * label.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ListItemData{
	int iconRes=-1;
	Bitmap icon=null;
	String label="";
	ArrayList items=new ArrayList();
	ArrayList children=new ArrayList();

	
	public ListItemData(int res,String label){
		this.iconRes=res;
		this.label=label;		
	}

}
