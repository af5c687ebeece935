/*
 * Sends the home tab's options menu choices onward. Deleting the history goes to the fragment,
 * while settings and quit go to the host, which must be a MainFrameActivity.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.activity.MainFrameActivity;
import com.baidu.dict.internal.view.ListItemListener;

/**
 * The home tab's options menu: 0 asks to delete the history, 1 shows the settings module, 2 asks
 * to quit.
 */
final class OptionMenuItemListener implements ListItemListener {

    final DictAndTransFragment fragment;

    OptionMenuItemListener(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // The cast runs for every position, including 0, which does not use the activity, so any
        // choice requires a MainFrameActivity host.
        MainFrameActivity activity = (MainFrameActivity) fragment.getActivity();
        switch (position) {
            case 0:
                fragment.showConfirmDialog();
                break;
            case 1:
                activity.showSettingsPage();
                break;
            case 2:
                // The activity passes itself as the argument.
                activity.showExitDialog(activity);
                break;
            default:
                break;
        }
    }
}
