package com.baidu.dict.internal.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.view.ClearHistoryListener;

final class MainRestartDialogListener
    implements ClearHistoryListener {

    final MainActivity activity;
    final Context context;

    MainRestartDialogListener(MainActivity activity, Context context) {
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
                // Restart is refused while an update download is running.
                if (AppSettingsFragment.isDownloading)
                {
                    Toast.makeText(context, com.baidu.dict.arabic.R.string.aap_on_updating, 0).show();
                    return;
                }
                Context context1 = activity;
                Intent intent = new Intent(context1, SplashActivity.class);
                // 0x24000000 is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP, so activities
                // above an existing splash are cleared.
                intent.setFlags(0x24000000);
                context1.startActivity(intent);
                activity.finish();
                break;

            default:
                return;
        }
    }
}
