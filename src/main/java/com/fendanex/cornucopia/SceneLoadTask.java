/*
 * Fills the ScenesActivity list from the SCENE config. It attaches a new list manager, opens the
 * database, splits the config into scenes and adds a clickable row for each named scene. After
 * that, it has the activity parse its settings.
 */
package com.fendanex.cornucopia;

import android.widget.LinearLayout;

import java.util.ArrayList;

class SceneLoadTask implements Runnable {
    final ScenesActivity activity;

    SceneLoadTask(ScenesActivity scenesActivity) {
        this.activity = scenesActivity;
    }

    public void run() {
        String config;
        this.activity.grid = new ItemListManager(this.activity);
        this.activity.grid.attachList((LinearLayout) this.activity.findViewById(R.id.content));
        this.activity.database = new DatabaseHelper(this.activity);
        // An empty home reads SCENE; otherwise e.g. home "h1" reads "h1_SCENE".
        if (this.activity.home.equals("")) {
            config = this.activity.database.getKind("SCENE");
        } else {
            config = this.activity.database.getKind(this.activity.home + "_SCENE");
        }
        int[] sceneIcons = new int[]{R.drawable.scene_0, R.drawable.scene_1, R.drawable.scene_2, R.drawable.scene_3};
        ArrayList arrayList = new ArrayList();
        // Scenes are separated by "/@/", and the parts of a scene by "/./", with the first part
        // being the shown name. The split result is kept in activity.lines.
        this.activity.lines = AppController.splitText(config.trim(), "/@/");
        for (int i = 0; i < this.activity.lines.length; i++) {
            String[] arr = AppController.splitText(this.activity.lines[i].trim(), "/./");
            // Scenes with an empty name are skipped. The listener and the icon use the raw index i,
            // which SceneItemClickListener reads lines with.
            if (!arr[0].equals("")) {
                // Icons cycle by the raw index, so a skipped scene still advances the cycle; e.g.
                // index 5 shows scene_1.
                ListItemData toAdd = new ListItemData(sceneIcons[i % sceneIcons.length], arr[0]);
                this.activity.grid.addItem(toAdd).rootView.setOnClickListener(this.activity.createSceneListener(i));
                arrayList.add(toAdd);
            }
        }
        // This runs only after every row has been added.
        this.activity.parseSettings();
    }
}
