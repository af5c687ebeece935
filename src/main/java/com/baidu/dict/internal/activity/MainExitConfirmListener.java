/*
 * Handles the main screen's exit-confirm dialog. The left button closes the app by relaunching
 * SplashActivity with its exit flags and finishing this activity. While an update download is
 * running, it shows a toast instead.
 */
package com.baidu.dict.internal.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.view.ClearHistoryListener;

final class MainExitConfirmListener
    implements ClearHistoryListener {

    final MainActivity activity;
    final Context context;

    MainExitConfirmListener(MainActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onButtonClick(int viewId)
    {
        switch (viewId)
        {
            case R.id.dialog_left_btn_tv:
                // Exit is refused while an update download is running.
                if (AppSettingsFragment.isDownloading)
                {
                    Toast.makeText(context, R.string.aap_on_updating, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity, SplashActivity.class);
                // SplashActivity's onCreate finishes at once when both flags are set, and
                // CLEAR_TOP removes the activities above it, so the whole task closes.
                intent.setFlags(SplashActivity.EXIT_FLAGS);
                activity.startActivity(intent);
                activity.finish();
                break;

            // Other buttons do nothing here.
            default:
                return;
        }
    }
}
