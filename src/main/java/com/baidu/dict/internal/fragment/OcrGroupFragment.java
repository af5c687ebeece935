/*
 * Home tab with two camera translation entries. Tapping either layout logs a StatService event and
 * starts OcrMainActivity or OcrObjectActivity. onCreate binds the two clickable layouts and their
 * title and content texts, and the fragment itself listens for clicks on both. On screens with a
 * density below 2.0 it shrinks the text through applyTextSizes, or sets larger sizes when the app
 * language is "ar".
 */
package com.baidu.dict.internal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.OcrMainActivity;
import com.baidu.dict.internal.activity.OcrObjectActivity;
import com.baidu.dict.internal.util.FontHelper;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.util.Logger;

public class OcrGroupFragment extends TabBaseFragment implements OnClickListener
{

	private LinearLayout smearLayout = null;
	private LinearLayout objectLayout = null;
	private TextView smearTitleText = null;
	private TextView smearContentText = null;
	private TextView objectTitleText = null;
	private TextView objectContentText = null;

	
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);
		setContentView(R.layout.ocr_group_layout);
		smearLayout = (LinearLayout)findViewById(R.id.smear_trans_layout);
		smearTitleText = (TextView)findViewById(R.id.smear_trans_describe_title_text);
		smearContentText = (TextView)findViewById(R.id.smear_trans_describe_content_text);
		objectLayout = (LinearLayout)findViewById(R.id.object_trans_layout);
		objectTitleText = (TextView)findViewById(R.id.object_trans_describe_title_text);
		objectContentText = (TextView)findViewById(R.id.object_trans_describe_content_text);
		smearLayout.setOnClickListener(this);
		objectLayout.setOnClickListener(this);
		
		// A density of 1.5 takes the smaller sizes; 2.0 and above keeps the sizes from the layout.
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		Logger.debug("density:"+dm.density +"-"+smearTitleText.getTextSize());
		// Smaller text on low density screens
		if(dm.density<2.0)
		{
			applyTextSizes(17,12);
			// The Arabic pair is applied after the default pair, so 17/12 becomes 24/19. This
			// happens only inside the low-density branch.
			if(FontHelper.getLanguage(getActivity()).equals("ar"))
				applyTextSizes(24, 19);
		}
	}
	
	/**
	 * Gives both titles one size and both descriptions another; setTextSize(float) reads the
	 * values as scaled pixels.
	 */
	private void applyTextSizes(float titleTextSize,float contentSize){
		smearTitleText.setTextSize(titleTextSize);
		objectTitleText.setTextSize(titleTextSize);
		smearContentText.setTextSize(contentSize);
		objectContentText.setTextSize(contentSize);	
	}

	@Override
	public void onClick(View view)
	{
		Intent intent;
		// Dispatches on the id of the tapped layout; any other id does nothing.
		switch (view.getId())
		{
		case R.id.smear_trans_layout:
			StatService.onEvent(getActivity(), "camera_click_tumo", "【首页】点击涂抹翻译");
			intent = new Intent(getActivity(), OcrMainActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.object_trans_layout:
			StatService.onEvent(getActivity(), "camera_click_object", "【首页】点击实物翻译");
			intent = new Intent(getActivity(), OcrObjectActivity.class);
			getActivity().startActivity(intent);
		default:
			break;
		}
	}
}
