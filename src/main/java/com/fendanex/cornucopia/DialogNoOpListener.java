/*
 * Dialog click listener that ignores every click; it keeps its automation activity but never reads
 * it.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener
{
	final AutomationActivity activity;
	DialogNoOpListener(AutomationActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}
}
