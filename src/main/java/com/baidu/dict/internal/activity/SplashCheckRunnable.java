package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.util.DbStateManager;

final class SplashCheckRunnable implements Runnable
{
    final SplashActivity activity;

    SplashCheckRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // Once the guide has been shown, the language pair is reset to "auto" to "ara" before the
        // main screen opens. Otherwise the guide is shown instead.
        if (DbStateManager.getInstance(activity).isGuideShown())
        {
            DbStateManager.getInstance(activity).setTransFromLang("auto");
            DbStateManager.getInstance(activity).setTransToLang("ara");
            SplashActivity.openMain(activity);
            // The manager is released only after the main screen has been started.
            DbStateManager.getInstance(activity).release();
        }
        else
        {
            SplashActivity.openGuide(activity);
        }
    }
}
