/*
 * Only position 0 acts. It casts the host to MainActivity and asks it to show the exit
 * confirmation, passing the activity as the argument.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.view.ListItemListener;

/**
 * The quit menu's one item, quit: the main screen asks to confirm the exit.
 */
final class QuitMenuListener implements ListItemListener {

    final AppSettingsFragment fragment;

    QuitMenuListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        if (position == 0) {
            ((MainActivity) fragment.getActivity()).showExitConfirm(fragment.getActivity());
        }
    }
}
