/*
 * Callback that receives the zero-based index of the row tapped in ListDialog.
 */
package com.baidu.dict.internal.view;

/** Told which row of a ListDialog was picked. */
public interface ListItemListener {

    void onItemClick(int position);
}
