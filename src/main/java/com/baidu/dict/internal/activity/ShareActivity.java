/*
 * Lets the user edit a message and share it to Facebook or Twitter through the SocialShare SDK,
 * with an optional image taken from a file path. The share type and image path come from intent
 * extras read in onCreate. The confirm button builds a ShareContent and hands it to the SDK, with
 * a ShareAuthListener as the callback.
 */
package com.baidu.dict.internal.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.BitmapLoader;
import com.baidu.mobstat.StatService;

public class ShareActivity extends Activity implements View.OnClickListener {
	/**
	 * intent extra 分享类型
	 */
	public static final String EXTA_TYPE = "type";

	/**
	 * intent extra 图片路径
	 */
	public static final String EXTA_PIC_PATH = "path";

	public static final int TYPE_FACEBOOK = 1;
	public static final int TYPE_TWITTER = 2;

	private EditText contentEdit;

	/**
	 * Callback passed to every share call, created once in onCreate.
	 */
	private ShareAuthListener shareCallback;

	private int shareType;
	private String imagePath;
	private ImageView shareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// A missing type extra falls back to TYPE_FACEBOOK.
		shareType = getIntent().getIntExtra(EXTA_TYPE, TYPE_FACEBOOK);
		imagePath = getIntent().getStringExtra(EXTA_PIC_PATH);
		shareCallback = new ShareAuthListener(this);
		findViewById(R.id.share_back_image).setOnClickListener(this);
		findViewById(R.id.share_confirm_btn).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.share_content_edit);
		shareImage = (ImageView) findViewById(R.id.share_img);


		// Without an image path, the image view is hidden and the app-share hint is used.
		// Otherwise the image hint is shown and the bitmap is loaded from the path. Each hint is
		// set as real text, with the cursor placed after its last character.
		if (TextUtils.isEmpty(imagePath)) {
			shareImage.setVisibility(View.GONE);
			contentEdit.setText(getString(R.string.share_app_input_hint));
			contentEdit.setSelection(getString(R.string.share_app_input_hint).length());
		} else {
			contentEdit.setText(getString(R.string.share_input_hint));
			contentEdit.setSelection(getString(R.string.share_input_hint).length());
			Bitmap bmp = BitmapLoader.loadBitmap(imagePath);
			shareImage.setImageBitmap(bmp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_back_image:
				finish();
				break;
			case R.id.share_confirm_btn:
				// Both branches build the same content and differ only in media type; any other
				// type value does nothing.
				if (shareType == TYPE_FACEBOOK) {
					StatService.onEvent(this, "object_send_facebook", "【实物】发送Facebook分享");
					// facebook share
					ShareContent shareContent = new ShareContent();
					shareContent.setContent(contentEdit.getText().toString());
					shareContent.setLinkUrl("https://play.google.com/store/apps/details?id=com.baidu.dict.arabic");
					// The image is attached as a URI parsed from the raw path, and only when a
					// path was given.
					if (!TextUtils.isEmpty(imagePath)) {
						shareContent.setImageUri(Uri.parse(imagePath));
					}
					SocialShare.getInstance(ShareActivity.this).share(
							shareContent, MediaType.FACEBOOK.toString(),
							shareCallback, true);
				} else if (shareType == TYPE_TWITTER) {
					StatService.onEvent(this, "object_send_twitter", "【实物】发送twitter分享");
					// twitter share
					ShareContent shareContent = new ShareContent();
					shareContent.setContent(contentEdit.getText().toString());
					shareContent.setLinkUrl("https://play.google.com/store/apps/details?id=com.baidu.dict.arabic");
					if (!TextUtils.isEmpty(imagePath)) {
						shareContent.setImageUri(Uri.parse(imagePath));
					}
					SocialShare.getInstance(this).share(
							shareContent, MediaType.TWITTER.toString(),
							shareCallback, true);
				}

				break;
		}
	}

}
