/*
 * Pairs one history grid entry's views with the record name that is passed to the map screen when
 * the entry is tapped.
 */
package com.fendanex.cornucopia;

/** 按鈕項目 */
class HistoryItem {
    /** 檢視容器 */
    protected ItemViewHolder view;
    /** 項目名稱 */
    protected String id;
    
    final GPSHistoryActivity activity;
    
    public HistoryItem(GPSHistoryActivity activity)
    {
        this.activity = activity;
    }
}
