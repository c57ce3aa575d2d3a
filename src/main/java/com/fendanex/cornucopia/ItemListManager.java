/*
 * Builds list rows from ListItemData and posts them to ItemListHandler, which adds them to a
 * scrolling list on the handler's thread. attachList must come before any addItem so the list
 * exists when the row message is handled. Both methods post to the same handler in order, so
 * calling them in that order from one thread is enough. Each row's holder is kept in items in
 * insertion order for lookup by index.
 */
package com.fendanex.cornucopia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListManager {
	
	Context context;
	ArrayList items=new ArrayList();
	LinearLayout listLayout=null;
	static ItemListManager instance=null;
	
	/**
	 * Created at field initialization, so it runs on the looper of the thread that constructs the
	 * manager.
	 */
	private Handler handler=new ItemListHandler(this);

	
    public ItemListManager(Context _context) {
    	context=_context;
    }

    public ItemViewHolder getItem(int i) {
    	// The index follows the order of the addItem calls.
    	return (ItemViewHolder)items.get(i);
    }
    
    public ItemViewHolder addItem(ListItemData itemData){
    	View convertView =View.inflate(context, R.layout.list_item, null);
        ImageView icon=(ImageView) convertView.findViewById(R.id.AdapterImage);
        TextView label=(TextView) convertView.findViewById(R.id.AdapterText);
        RelativeLayout layout=(RelativeLayout) convertView.findViewById(R.id.AdapterLayout);
        ItemViewHolder holder=new ItemViewHolder(this, icon,label,layout);
        convertView.setTag(holder);
        holder.rootView = convertView;

        // -1 means no icon resource, in which case neither the background nor the click listener
        // is set.
        if (itemData.iconRes!=-1){
        	holder.image.setBackgroundResource(itemData.iconRes);
	        holder.image.setOnClickListener(new ItemClickListener(this));
        }
        // The bitmap is set as the image content, on top of any background resource, so both can
        // apply at once.
        if (itemData.icon!=null){	        
	        ImageView img=(ImageView)convertView.findViewById(R.id.AdapterImage);
	        img.setImageBitmap(itemData.icon);
        }
        // An empty label keeps the title text from the inflated layout.
        if(!itemData.label.equals("")){
	        holder.titleView.setText(itemData.label);
        }
        
        // The row is posted rather than added directly, so the returned holder may exist before
        // its row is in the list.
        Message msg=new Message();
        msg.obj=convertView;
        msg.what=1;
        handler.sendMessage(msg);
        
        items.add(holder);
        
        return holder;	
    }
    
    public void attachList(LinearLayout _listLayout){
    	Message msg=new Message();
    	msg.obj=_listLayout;
    	msg.what=0;
    	handler.sendMessage(msg);
    }
}
