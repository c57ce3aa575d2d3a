/*
 * Builds the device list for RemoteActivity. It attaches a fresh list manager to the content
 * layout, opens the database and reads the SET config. Each record is parsed into a DeviceItem,
 * and a clickable row is added for each AV control point, thermostat or AV command class device.
 * Rows and items stay aligned because each row's listener gets the index the item is about to
 * take.
 */
package com.fendanex.cornucopia;

import android.widget.LinearLayout;

class RemoteSetupTask implements Runnable {
    final RemoteActivity activity;

    RemoteSetupTask(RemoteActivity remoteActivity) {
        this.activity = remoteActivity;
    }

    public void run() {
        String config;
        this.activity.grid = new ItemListManager(this.activity);
        this.activity.grid.attachList((LinearLayout) this.activity.findViewById(R.id.content));
        this.activity.database = new DatabaseHelper(this.activity);
        // An empty home reads SET; otherwise e.g. home "h1" reads "h1_SET".
        if (this.activity.home.equals("")) {
            config = this.activity.database.getKind("SET");
        } else {
            config = this.activity.database.getKind(this.activity.home + "_SET");
        }
        int[] sceneIcons = new int[]{R.drawable.scene_0, R.drawable.scene_1, R.drawable.scene_2, R.drawable.scene_3};
        // A blank config leaves the list empty.
        if (!config.trim().equals("")) {
            // This uses the same layout as the camera records: CRLF between devices, and LF
            // between key=value fields within a device.
            String[] strArr = AppController.splitText(config.trim(), "\r\n");
            for (int i = 0; i < strArr.length; i++) {
                String[] arr = AppController.splitText(strArr[i].trim(), "\n");
                DeviceItem deviceInfo = new DeviceItem(this.activity);
                // Any exception while parsing or filtering a device skips that device only.
                try {
                    for (int j = 0; j < arr.length; j++) {
                        String[] arr2 = AppController.splitText(arr[j], "=");
                        if (arr2[0].toLowerCase().equals("zid")) {
                            deviceInfo.zid = arr2[1];
                        }
                        if (arr2[0].toLowerCase().equals("kind")) {
                            deviceInfo.kind = arr2[1].toLowerCase();
                        }
                        if (arr2[0].toLowerCase().equals("alias")) {
                            deviceInfo.alias = arr2[1];
                        }
                        if (arr2[0].toLowerCase().equals("cmdclass")) {
                            deviceInfo.cmdClass = arr2[1].toLowerCase();
                        }
                        if (arr2[0].toLowerCase().equals("sensorid")) {
                            deviceInfo.sensorId = arr2[1];
                        }
                    }
                    // Kind checks are exact after lowercasing. cmdClass matches any value that
                    // contains "av", e.g. "av_ir".
                    if (deviceInfo.kind.toLowerCase().equals("avcontrolpoint") || deviceInfo.kind.toLowerCase().equals("thermostat") || deviceInfo.cmdClass.toLowerCase().indexOf("av") > -1) {
                        // Icons cycle through the four scene images by row count, so the fifth
                        // listed device (items.size() is 4) gets scene_0 again.
                        ListItemData toAdd = new ListItemData(sceneIcons[this.activity.items.size() % sceneIcons.length], deviceInfo.alias);
                        deviceInfo.holder = this.activity.grid.addItem(toAdd);
                        // items.size() is read before the add, so it equals this item's index;
                        // e.g. the first device gets 0. Adding to items after this line keeps that
                        // true.
                        deviceInfo.holder.rootView.setOnClickListener(this.activity.createButtonListener(this.activity.items.size()));
                        this.activity.items.add(deviceInfo);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
