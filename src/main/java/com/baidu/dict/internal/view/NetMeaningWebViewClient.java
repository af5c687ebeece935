/*
 * Once a page finishes loading, calls that page's showSentences function with the stored JSON as
 * its argument.
 */
package com.baidu.dict.internal.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Fills the example-sentence page (html/fanyi_liju_content.html) with the sentences once it has
 * loaded. The content is the JSON array of {src, dst} pairs that getsentence answered.
 */
final class NetMeaningWebViewClient extends WebViewClient {

    final DictWordDetailLayout layout;
    final String content;

    NetMeaningWebViewClient(DictWordDetailLayout layout, String content) {
        this.layout = layout;
        this.content = content;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only file: URLs trigger the call, so the script runs for the local page and not for
        // other pages the view loads. The content string goes into the script unchanged.
        if (url.startsWith("file:")) {
            view.loadUrl("javascript:showSentences(" + content + ")");
        }
    }
}
