package com.fendanex.cornucopia;

class ScenesInitTask implements Runnable {
    final ScenesActivity activity;

    ScenesInitTask(ScenesActivity scenesActivity) {
        this.activity = scenesActivity;
    }

    public void run() {
        this.activity.homeId = this.activity.fetchHomeId();
        // The list refresh starts 100 ms later, after homeId has been set.
        this.activity.handler.postDelayed(this.activity.refreshRunnable, 100);
    }
}
