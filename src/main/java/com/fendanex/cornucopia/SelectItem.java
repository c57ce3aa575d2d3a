/*
 * Pairs one selection grid entry's views with the kind string that is sent on when the entry is
 * tapped.
 */
package com.fendanex.cornucopia;

/** 按鈕項目 */
class SelectItem {
    /** 檢視容器 */
    protected ItemViewHolder view;
    /** 項目名稱 */
    protected String kind;
    
    final GPSSelActivity activity;
    
    public SelectItem(GPSSelActivity activity){
        this.activity = activity;
    }
}
