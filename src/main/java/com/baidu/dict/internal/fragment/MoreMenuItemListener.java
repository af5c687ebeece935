/*
 * Sends the translate tab's more-menu choices to the fragment, the tab strip or the host activity,
 * depending on the position.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.view.ListItemListener;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;

/**
 * The MENU key's menu on the translate tab: 0 clears the translate history, 1 goes to the
 * settings tab (first in the right-to-left tab order, last otherwise), 2 asks to quit.
 */
final class MoreMenuItemListener implements ListItemListener {

    final TranslateFragment fragment;

    MoreMenuItemListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        switch (position) {
            case 0:
                fragment.showClearHistoryDialog();
                break;
            case 1:
                // The settings tab's index depends on the interface direction: 0 when AppHelper
                // reports an Arabic interface, and 3, the last tab, otherwise. The page is changed
                // through a static call on PagerSlidingTabStrip.
                PagerSlidingTabStrip.setCurrentPage(
                        AppHelper.isArabicInterface(fragment.getActivity()) ? 0 : 3);
                break;
            case 2:
                ((MainActivity) fragment.getActivity()).showExitConfirm(fragment.getActivity());
                break;
            default:
                break;
        }
    }
}
