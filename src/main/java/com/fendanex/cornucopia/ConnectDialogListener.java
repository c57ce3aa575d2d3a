/*
 * Handles the login dialog's confirm button. It starts the stream worker on a new thread, then
 * copies the typed user name and password into the activity fields. The stream and control
 * requests build their Basic authentication from those fields.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class ConnectDialogListener implements DialogInterface.OnClickListener {
    
    final IPCamActivity activity;
    private final EditText userInput;
    private final EditText passwordInput;
    
    ConnectDialogListener( final IPCamActivity _activity, final EditText userInput, final EditText passwordInput ) {
        activity = _activity;
        this.userInput = userInput;
        this.passwordInput = passwordInput;
    }
    
    public void onClick(DialogInterface dialog, int whichButton) {
        
        new Thread(new ConnectRunnable(this)).start();
        
        activity.user = userInput.getText().toString();
        activity.pass = passwordInput.getText().toString();
    }
}
