package com.baidu.dict.internal.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.rp.lib.util.Logger;

import java.util.List;

/**
 * Push消息处理receiver：各回调只记录日志，绑定成功时保存绑定标记。
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Logger.log("onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
        // Only a zero error code writes the flag. A failed bind leaves any earlier value as it
        // was.
        if (errorCode == 0) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            SharedPreferences.Editor editor = settings.edit();
            // The key and value must match what PushUtils.isPushBound reads. It compares "ok"
            // without regard to case.
            editor.putString("push_bind_flag", "ok");
            // commit writes synchronously, so the flag is stored when this callback returns. Its
            // result is not checked.
            editor.commit();
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context              上下文
     * @param message              推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Pass-through messages are only logged. Neither the message nor the custom content is
        // parsed here.
        Logger.log("透传消息 message=\"" + message + "\" customContentString=" + customContentString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        // This override only logs the click and takes no action on its content.
        Logger.log("通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent="
                + customContentString);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param sucessTags   设置成功的tag
     * @param failTags     设置失败的tag
     * @param requestId    请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
                          String requestId) {
        // Tag results are logged whether they succeeded or failed. The error code is not acted on.
        Logger.log("onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param sucessTags   成功删除的tag
     * @param failTags     删除失败的tag
     * @param requestId    请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
                          String requestId) {
        Logger.log("onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId);
    }

    /**
     * Tags列举。listTags() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param tags         当前应用设置的所有tag
     * @param requestId    请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // requestId is not included in this log line.
        Logger.log("onListTags errorCode=" + errorCode + " tags=" + tags);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context      上下文
     * @param errorCode    错误码
     * @param requestId    请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Unbinding does not clear push_bind_flag here.
        Logger.log("onUnbind errorCode=" + errorCode + " requestId = " + requestId);
    }

}
