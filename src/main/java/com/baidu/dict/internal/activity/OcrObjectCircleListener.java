/*
 * Tracks circling on the object-recognition scrawl view. The start of a stroke logs a statistics
 * event, and its finish enables the redo and confirm buttons.
 */
package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.widget.DrawListener;

final class OcrObjectCircleListener
    implements DrawListener {

    final OcrObjectActivity activity;

    OcrObjectCircleListener(OcrObjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrawlFinish() {
        activity.reSmearButton.setEnabled(true);
        activity.confirmButton.setEnabled(true);
    }

    @Override
    public final void onScrawlStart() {
        // Each stroke start sends one object_circle event through the mobstat StatService.
        com.baidu.mobstat.StatService.onEvent(activity, "object_circle", "\u3010\u5B9E\u7269\u3011\u5708\u9009\u7269\u54C1");
    }
}
