/*
 * OK button of the login dialog for one home: hands the home and the typed user and password to
 * activity.connectToServer.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class LoginDialogOkListener implements DialogInterface.OnClickListener 
{
	final FloorActivity activity;
	private final String home;
	private final EditText userField;
	private final EditText passField;
	
	LoginDialogOkListener(FloorActivity act, String home, EditText userField, EditText passField)
	{
		activity = act;
		this.home = home;
		this.userField = userField;
		this.passField = passField;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Field text is read when the button is pressed, not when the listener is built, so it
		// holds whatever the user typed last.
		activity.connectToServer(home, userField.getText().toString(), passField.getText().toString());
	}
}
