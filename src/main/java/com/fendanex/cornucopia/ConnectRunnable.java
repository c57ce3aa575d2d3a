/*
 * Calls startWorker on the activity reached through the dialog listener, on the thread that
 * listener starts.
 */
package com.fendanex.cornucopia;

class ConnectRunnable implements Runnable {
    
    final ConnectDialogListener listener;
    
    ConnectRunnable( final ConnectDialogListener _listener ) {
        this.listener = _listener;
    }
    
    public void run() {
        listener.activity.startWorker();
    }
}
