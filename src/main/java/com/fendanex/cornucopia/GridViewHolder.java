/*
 * Holds one grid cell's icon and label views, which MenuAdapter fills after inflating the cell.
 */
package com.fendanex.cornucopia;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {
    public ImageView icon;
    public TextView label;
    
    final MenuAdapter adapter;
    
    public GridViewHolder(MenuAdapter adapter){
        this.adapter = adapter;
    }
}
