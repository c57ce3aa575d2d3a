/*
 * Dialog button handler for RemoteControlActivity. It keeps the stream URL and the two input
 * fields, so that the user name and password typed into the dialog can be passed to connect for
 * that same URL.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class CredentialsDialogListener implements DialogInterface.OnClickListener {
	final RemoteControlActivity activity;
    private final EditText passInput;
    private final String url;
    private final EditText userInput;

    CredentialsDialogListener(RemoteControlActivity activity, String url, EditText user, EditText pass) {
    	this.activity = activity;
        this.url = url;
        this.userInput = user;
        this.passInput = pass;
    }

    /**
     * Retries the stream request for url with the typed credentials, read at click time.
     */
    public void onClick(DialogInterface dialog, int id) {
        this.activity.connect(this.url, this.userInput.getText().toString(), this.passInput.getText().toString());
    }
}
