package com.fendanex.cornucopia;

import android.content.DialogInterface;
import android.widget.EditText;

class ConnectDialogListener implements DialogInterface.OnClickListener {
    
    final IPCamActivity activity;
    private final EditText hostInput;
    private final EditText passwordInput;
    
    ConnectDialogListener( final IPCamActivity _activity, final EditText hostInput, final EditText passwordInput ) {
        activity = _activity;
        this.hostInput = hostInput;
        this.passwordInput = passwordInput;
    }
    
    public void onClick(DialogInterface dialog, int whichButton) {
        
        new Thread(new ConnectRunnable(this)).start();
        
        activity.user = hostInput.getText().toString();
        activity.pass = passwordInput.getText().toString();
    }
}
