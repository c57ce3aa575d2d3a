/*
 * Calls the activity's startWorker on whatever thread runs this task.
 */
package com.fendanex.cornucopia;

class CameraStartTask implements Runnable {
    
    final IPCamActivity activity;
    
    CameraStartTask( final IPCamActivity _activity ) {
        activity = _activity;
    }
    
    public void run() {
        activity.startWorker();
    }
}
