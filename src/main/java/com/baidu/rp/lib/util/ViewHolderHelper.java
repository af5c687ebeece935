/*
 * Caches each row's child views by id so findViewById runs only once per id per row.
 */
package com.baidu.rp.lib.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's child views once: they are kept in a SparseArray in the row's tag.
 */
public final class ViewHolderHelper {

    private ViewHolderHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be free for this cache. Any other tag object makes this cast throw.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        // A lookup that finds nothing is stored as null and reads as a miss, so it is searched for
        // again on the next call.
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
