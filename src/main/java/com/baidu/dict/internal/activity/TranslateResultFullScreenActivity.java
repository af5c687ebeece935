/*
 * Full-screen view of one translation: the text comes from the launching intent's "result" extra,
 * and the close button's listener handles closing.
 */
package com.baidu.dict.internal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.base.BaseActivity;

/**
 * A translation result in large type over the whole screen; the close button finishes it.
 */
public class TranslateResultFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "result" extra gives null, which TextView shows as empty text.
        setContentView(R.layout.translate_result_full_screen_layout);
        ((TextView) findViewById(R.id.full_screen_result_text))
                .setText(getIntent().getStringExtra("result"));
        findViewById(R.id.full_screen_close_btn)
                .setOnClickListener(new TranslateResultCloseListener(this));
    }
}
