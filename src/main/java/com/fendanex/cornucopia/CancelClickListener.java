/*
 * Closes the settings screen on click by finishing the activity it was given.
 */
package com.fendanex.cornucopia;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final SettingActivity activity;
	CancelClickListener(SettingActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}

}
