package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class AutomationCredentialsListener implements DialogInterface.OnClickListener {
	final AutomationActivity activity;
    private final EditText passInput;
    private final String key;
    private final EditText userInput;

    AutomationCredentialsListener(AutomationActivity activity, String key, EditText user, EditText pass) {
    	this.activity = activity;
        this.key = key;
        this.userInput = user;
        this.passInput = pass;
    }

    /**
     * Connects with key and the typed user name and password. The text is read when the button is
     * clicked, not when the listener is built.
     */
    public void onClick(DialogInterface dialog, int id) {
        this.activity.connect(this.key, this.userInput.getText().toString(), this.passInput.getText().toString());
    }
}
