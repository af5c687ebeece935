/*
 * Shows one Koran verse in large Arabic and English text views, taking both strings from the
 * "koranAra" and "koranEn" extras that KoranContentActivity puts in the launching intent.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.base.BaseActivity;

public class KoranEnlargeActivity extends BaseActivity {
	
	private TextView enTextView;
	private TextView araTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.koran_content_enlarge_layout);
		araTextView = (TextView) findViewById(R.id.koran_ara_text);
		enTextView = (TextView) findViewById(R.id.koran_en_text);
		Intent intent = getIntent();
		// With no extras, both views keep the text from the layout.
		if (intent.getExtras() == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		String en = bundle.getString("koranEn");
		String ara = bundle.getString("koranAra");
		araTextView.setText(ara);
		enTextView.setText(en);
	}
}
