/*
 * A dialog button listener whose click handler is empty, so the button runs no code of its own.
 */
package com.fendanex.cornucopia;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    
    final IPCamActivity activity;
    
    NoOpDialogListener( final IPCamActivity _activity ) {
        activity = _activity;
    }
    
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
