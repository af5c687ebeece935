/*
 * Wraps DialogView with the loading layout. The constructor is private, so instances come only
 * from create(context).
 */
package com.baidu.dict.internal.view;

import android.content.Context;

import com.baidu.dict.arabic.R;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends DialogView {

    private LoadingDialog(Context context) {
        super(context, R.layout.dialog_loading_layout);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
