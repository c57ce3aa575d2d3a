package com.fendanex.cornucopia;

import android.view.View;

class ExitClickListener2 implements View.OnClickListener {
	final indexGridActivity activity;
	
	ExitClickListener2(indexGridActivity indexGridActivity2) {
	  this.activity = indexGridActivity2;
	}

	public void onClick(View v) {
		AppController.getInstance().exitApp();
	}
	
}
