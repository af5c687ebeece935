package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The drawer's panel (left_drawer_layout): its header, module list and link.
 */
public class DrawerMenuView extends LinearLayout {

    public DrawerMenuView(Context context) {
        super(context);
    }

    public DrawerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
