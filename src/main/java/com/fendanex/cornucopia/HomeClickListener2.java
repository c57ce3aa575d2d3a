package com.fendanex.cornucopia;

import android.view.View;
import android.widget.Toast;

class HomeClickListener2 implements View.OnClickListener {
	final indexGridActivity activity;
	
	HomeClickListener2(indexGridActivity indexGridActivity2) {
	  this.activity = indexGridActivity2;
	}

	public void onClick(View v) {
		Toast.makeText(activity, "You click home menu", Toast.LENGTH_SHORT).show();
	}
	
}
