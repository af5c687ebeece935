package com.baidu.dict.internal.activity;

import com.a.a.b.f.a_2;
import com.baidu.rp.lib.util.Logger;

/**
 * Only logs the loader events; the tag is appended to the completion message.
 */
final class SplashImageLoadListener implements a_2
{
    final SplashActivity activity;
    final String tag;

    SplashImageLoadListener(SplashActivity activity, String tag)
    {
        this.activity = activity;
        this.tag = tag;
    }

    public final void a()
    {
        Logger.debug("imagerloader started");
    }

    public final void b()
    {
        Logger.debug("imagerloader failed");
    }

    public final void c()
    {
        Logger.debug((new StringBuilder("imagerloader complete")).append(tag).toString());
    }

    public final void d()
    {
        Logger.debug("imagerloader cancelled");
    }
}
