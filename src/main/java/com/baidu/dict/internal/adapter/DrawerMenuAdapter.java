/*
 * Adapter for the drawer list that reads the app_module_list string array once. It draws one row
 * per module and highlights the row whose position equals AppSettings' current index.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppSettings;

/**
 * The drawer's rows: one per module of app_module_list, the module shown (AppSettings'
 * current index) on the selected background.
 */
public class DrawerMenuAdapter extends BaseAdapter {

    private final Context context;
    private final String[] modules;

    public DrawerMenuAdapter(Context context) {
        this.context = context;
        // Read once at construction, so positions index straight into this array and getItemId is
        // the position.
        this.modules = context.getResources().getStringArray(R.array.app_module_list);
    }

    @Override
    public int getCount() {
        return modules.length;
    }

    @Override
    public Object getItem(int position) {
        return modules[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with the parent and attachToRoot false, so the row keeps the layout params
            // from its XML.
            view = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.drawer_item_text)).setText(modules[position]);
        // The background is reset on every bind because a recycled row may still carry the
        // highlight. With current index 2, only row 2 gets the selected drawable, and others get
        // 0, which clears the background.
        view.setBackgroundResource(position == AppSettings.getInstance(context).getCurrentIndex()
                ? R.drawable.drawer_item_selected_bg : 0);
        return view;
    }
}
