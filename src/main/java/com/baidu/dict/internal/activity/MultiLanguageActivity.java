/*
 * Shows the language choices from LanguageListAdapter in a list with back and commit buttons, and
 * callers open it through start so they receive a result.
 */
package com.baidu.dict.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.LanguageListAdapter;
import com.baidu.rp.lib.base.BaseActivity;

public class MultiLanguageActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private LanguageListAdapter languageAdapter;
    private View backButton;
    private View commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_language_layout);
        listView = (ListView) findViewById(R.id.multi_language_list);
        backButton=findViewById(R.id.back_image_lv);
        commitButton=findViewById(R.id.commit_btn);
        languageAdapter = new LanguageListAdapter(this);
        listView.setAdapter(languageAdapter);
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    public static void start(Activity activity) {
        // Request code 1231 lets the caller's onActivityResult identify this screen.
        activity.startActivityForResult(new Intent(activity, MultiLanguageActivity.class), 1231);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button behaves exactly like the system back key.
            case R.id.back_image_lv:
                onBackPressed();
                break;
        }
    }
}
