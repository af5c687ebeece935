/*
 * Click handler held by the settings fragment's share chooser: it closes the chooser dialog it was
 * given and starts ShareActivity through the fragment, with EXTA_TYPE telling that screen which
 * share target to use.
 */
package com.baidu.dict.internal.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.baidu.dict.internal.activity.ShareActivity;

/**
 * Twitter in the share chooser: closes it and opens the share screen for Twitter, with no picture.
 */
final class TwitterShareClickListener implements View.OnClickListener {

    final AppSettingsFragment fragment;
    final AlertDialog dialog;

    TwitterShareClickListener(AppSettingsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
        // EXTA_TYPE is the key as ShareActivity declares it; no picture extra is added.
        intent.putExtra(ShareActivity.EXTA_TYPE, ShareActivity.TYPE_TWITTER);
        fragment.startActivity(intent);
    }
}
