/*
 * Base for the main screen's tabs. It inflates each tab's layout once, before view creation, and
 * returns that same view whenever a view is requested again. Subclasses call setContentLayout (or
 * setContentView) in onCreate, and findView works from then on; onCreateView comes later and
 * returns the stored view. The back, menu and reselect hooks do nothing or return false by
 * default. A second set of names used by the drawer screen forwards to them, so a subclass
 * overrides one set.
 */
package com.baidu.dict.internal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab of the main screen. Its view is inflated in onCreate by setContentLayout, so the tab can
 * look its views up with findView before onCreateView, which hands that view to the pager. The
 * main screen passes back, menu and MENU-key events to the tab shown.
 */
public class TabBaseFragment extends Fragment {

    /**
     * Created once per fragment instance and kept across onCreateView calls, so the tab's views
     * and their state survive the pager detaching them.
     */
    private View contentView;

    protected final void setContentLayout(int layoutId) {
        // Inflated with a null root, so the root element's layout params wait until it is added to
        // a parent. getActivity is needed, so call this only once the fragment is attached.
        contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    protected final View findView(int id) {
        // Throws if setContentLayout has not run yet, since contentView is still null.
        return contentView.findViewById(id);
    }

    protected final View findViewById(int id) {
        return findView(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view may still be inside its old container. It is removed first because a view
        // that has a parent cannot be added to another.
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Null when no layout was set, which leaves the tab without a UI.
        return contentView;
    }

    /** True when the tab handled the back key itself. */
    public boolean consumeBackPress() {
        return false;
    }

    public void onCreateTabMenu(Menu menu, MenuInflater inflater) {
    }

    public void onTabReselected() {
    }

    public void onTabMenuItemSelected(MenuItem item) {
    }

    /** The MENU key: the tab's menu, by default the quit menu. */
    public void showMoreMenu() {
        // By default delegates to showQuitDialog, which does nothing here, so a tab that overrides
        // neither method shows nothing.
        showQuitDialog();
    }

    public void showQuitDialog() {
    }

    /** The drawer screens' name for setContentLayout. */
    protected final void setContentView(int layoutId) {
        setContentLayout(layoutId);
    }

    // ---- the drawer screen's names (MainFrameActivity)

    /** True when the tab handled the back key itself: consumeBackPress. */
    public boolean onBackPressed() {
        return consumeBackPress();
    }

    /** The tab is shown again: onTabReselected. */
    public void onRefresh() {
        onTabReselected();
    }

    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        onCreateTabMenu(menu, inflater);
    }

    /**
     * Does nothing and has no tab-side hook to forward to.
     */
    public void prepareOptionsMenu() {
    }

    public void handleOptionsItem(MenuItem item) {
        onTabMenuItemSelected(item);
    }

    /** The MENU key on the drawer screen: the tab's own options menu, if it has one. */
    public void onMenuKeyPressed() {
        showOptionsMenu();
    }

    public void showOptionsMenu() {
    }

    protected final int getColorValue(int colorResId) {
        // Resolves the color through getResources, so the fragment must be attached.
        return getResources().getColor(colorResId);
    }
}
