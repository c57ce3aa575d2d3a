package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class AutomationCredentialsListener implements DialogInterface.OnClickListener {
	final AutomationActivity activity;
    private final EditText passInput;
    private final String url;
    private final EditText userInput;

    AutomationCredentialsListener(AutomationActivity activity, String url, EditText user, EditText pass) {
    	this.activity = activity;
        this.url = url;
        this.userInput = user;
        this.passInput = pass;
    }

    /**
     * Connects to url with the typed user name and password. The text is read when the button is
     * clicked, not when the listener is built.
     */
    public void onClick(DialogInterface dialog, int id) {
        this.activity.connect(this.url, this.userInput.getText().toString(), this.passInput.getText().toString());
    }
}
