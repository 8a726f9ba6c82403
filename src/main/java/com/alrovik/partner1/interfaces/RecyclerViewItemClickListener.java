/*
 * One callback for a row click: it gets the row's position and its item as an Object, which the
 * receiver must cast.
 */
package com.alrovik.partner1.interfaces;

public interface RecyclerViewItemClickListener {
    void onItemClick(int position, Object object);
}
