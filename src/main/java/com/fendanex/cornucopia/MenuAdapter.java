/*
 * Fills a grid from a list of maps, one map per cell. Each map gives the cell's click listener
 * under "listen", an enabled flag under "bl", a drawable id under "icon" and the label text under
 * "gridName". Count and item lookups treat a null list as empty.
 */
package com.fendanex.cornucopia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MenuAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;
    private LayoutInflater inflater = null;
    
    public MenuAdapter( Context context, List items ) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }
    
    public int getCount() {
        return items != null ? items.size() : 0;
    }
    
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridViewHolder holder;
        // 每次都重新建立項目檢視
        if(true) {
            holder = new GridViewHolder(this);
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.ib);
            holder.label = (TextView) convertView.findViewById(R.id.gridName);
            // The holder goes into the view's tag, so the cell's icon and label can be reached
            // from the view itself.
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.icon.setOnClickListener((View.OnClickListener)((Map) items.get(position)).get("listen"));
        // The flag is compared as text. "true" in any letter case enables the icon, other text
        // disables it, and a missing value throws when toString is called.
        if(Boolean.parseBoolean(((Map) items.get(position)).get("bl").toString())){
            holder.icon.setEnabled(true);
            
        }else{
            holder.icon.setEnabled(false);
        };
        
        // The icon value must print as a decimal integer, or NumberFormatException is thrown.
        holder.icon.setImageResource( Integer.parseInt(((Map) items.get(position)).get("icon").toString()) );
        // The label must be a CharSequence such as a String, or the cast fails.
        holder.label.setText((CharSequence) ((Map) items.get(position)).get("gridName"));
        return convertView;
    }
}
