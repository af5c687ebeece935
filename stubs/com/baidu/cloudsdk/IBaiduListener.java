// Stand-in for the share SDK's result listener: told how a share ended.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {

    void onComplete();

    void onComplete(JSONObject data);

    void onComplete(JSONArray data);

    void onError(BaiduException exception);

    void onCancel();
}
