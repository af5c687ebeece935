/*
 * Lists text-size choices through TextSizeAdapter and closes through a back image; callers open it
 * for a result with request code 1234.
 */
package com.baidu.dict.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.TextSizeAdapter;
import com.baidu.rp.lib.base.BaseActivity;

public class ChooseTextSizeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private ListView textSizeList;
    private TextSizeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_textsize_layout);
        backImage = (ImageView) findViewById(R.id.back_image);
        textSizeList = (ListView) findViewById(R.id.list);

        // The adapter gets this activity as its context; the rows, and what a tap on one does,
        // come from TextSizeAdapter.
        adapter = new TextSizeAdapter(this);

        textSizeList.setAdapter(adapter);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_image:
            onBackPressed();
            break;
        }
    }

    /**
     * startActivityForResult makes the caller's onActivityResult receive request code 1234 when
     * this screen closes.
     */
    public static void start(Activity faActivity) {
        Intent intent = new Intent(faActivity, ChooseTextSizeActivity.class);
        faActivity.startActivityForResult(intent, 1234);
    }
}
