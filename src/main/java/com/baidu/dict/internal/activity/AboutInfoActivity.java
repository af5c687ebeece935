/*
 * Shows the about screen: the app version name in a text view, a back image and back text that
 * both close the screen, and a Facebook image and text that both log the same statistics event and
 * open the page. Every control is wired to this activity's onClick, which picks the action from
 * the clicked view's id.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.AppInfo;

public class AboutInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView backText, versionText;
    private TextView facebookUrlText;
    private ImageView facebookUrlImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_info_layout);

        backImage = (ImageView) findViewById(R.id.about_back_image);
        backText = (TextView) findViewById(R.id.about_back_tv);

        facebookUrlText = (TextView) findViewById(R.id.facebook_url_text);
        facebookUrlImage = (ImageView) findViewById(R.id.facebook_url_image);

        versionText = (TextView) findViewById(R.id.about_version_number_tv);

        versionText.setText("ver. " + AppInfo.getVersionName());

        backImage.setOnClickListener(this);
        backText.setOnClickListener(this);
        facebookUrlImage.setOnClickListener(this);
        facebookUrlText.setOnClickListener(this);
    }

    /**
     * Fires an ACTION_VIEW intent for the page URL, so the system chooses which installed app
     * opens it; startActivity throws ActivityNotFoundException when no app can handle it.
     */
    private void openFacebookPage() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse("http://www.facebook.com/examplepage"));
        startActivity(webIntent);
    }

    @Override
    public void onClick(View v) {
        // The members of each pair do the same thing, so either back control finishes and either
        // Facebook control sends event id setting_about_facebook before opening the page.
        switch (v.getId()) {
        case R.id.about_back_image:
            finish();
            break;
        case R.id.about_back_tv:
            finish();
            break;
        case R.id.facebook_url_image:
            com.baidu.mobstat.StatService.onEvent(this, "setting_about_facebook", "【设置】点击关于中的Facebook主页链接");
            openFacebookPage();
            break;
        case R.id.facebook_url_text:
            com.baidu.mobstat.StatService.onEvent(this, "setting_about_facebook", "【设置】点击关于中的Facebook主页链接");
            openFacebookPage();
            break;
        }
    }

}
