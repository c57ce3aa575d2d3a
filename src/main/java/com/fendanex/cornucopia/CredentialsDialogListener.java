package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class CredentialsDialogListener implements DialogInterface.OnClickListener {
	final RemoteControlActivity activity;
    private final EditText passInput;
    private final String key;
    private final EditText userInput;

    CredentialsDialogListener(RemoteControlActivity activity, String key, EditText user, EditText pass) {
    	this.activity = activity;
        this.key = key;
        this.userInput = user;
        this.passInput = pass;
    }

    /**
     * Retries the stream request for URL key with the typed credentials, read at click time.
     */
    public void onClick(DialogInterface dialog, int id) {
        this.activity.sendCommand(this.key, this.userInput.getText().toString(), this.passInput.getText().toString());
    }
}
