package com.baidu.dict.internal.view;

import android.text.TextUtils;

import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONObject;

/**
 * An answer carrying the word's image (data.image_grp): the image is loaded into the detail.
 */
final class DetailCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    DetailCallback(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        String image = DictionaryParser.parseDictImage(response);
        if (!TextUtils.isEmpty(image)) {
            layout.loadOnlineImage(image, layout.online_image);
        }
    }
}
