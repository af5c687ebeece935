/*
 * Settings tab that shows three stored on/off switches, the interface language and text size, and
 * entry points to tutorials, feedback, rating, sharing, clearing history and app updates. onCreate
 * reads the switch values from SettingsPrefs, binds the views, registers this fragment as the one
 * click handler and starts an update check. onResume refreshes the language flag and text size
 * label each time the tab returns. onClick dispatches on view id: it either flips a switch field,
 * repaints it and writes it back, or opens another screen or dialog. Update checks go through one
 * shared static HttpRequester, and downloadUpdate either opens the store page or hands the APK URL
 * to ApkDownloader, which reports progress through the handler field.
 */
package com.baidu.dict.internal.fragment;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.ChooseTextSizeActivity;
import com.baidu.dict.internal.activity.AboutInfoActivity;
import com.baidu.dict.internal.activity.FeedbackDetailsActivity;
import com.baidu.dict.internal.activity.MultiLanguageActivity;
import com.baidu.dict.internal.activity.ObjectTeachActivity;
import com.baidu.dict.internal.download.ApkDownloader;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.dict.internal.view.ClearHistoryListener;
import com.baidu.dict.internal.view.DialogListener;
import com.baidu.dict.internal.view.DialogView;
import com.baidu.dict.internal.view.ListDialog;
import com.baidu.dict.internal.view.ListItemListener;
import com.baidu.dict.internal.view.UpdateDialog;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestCallback;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.AppInfo;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;
import com.baidu.rp.lib.util.SettingsPrefs;

import java.util.Locale;

import org.json.JSONObject;

public class AppSettingsFragment extends TabBaseFragment implements View.OnClickListener {

    /**
     * Cached switch states. Each is loaded once in onCreate, and onClick keeps the field, the
     * button background and the stored preference in step.
     */
    private boolean automaticNetwork;
    private boolean onlinePronunciation;
    private boolean saveHistory;
    /**
     * Target file name and directory for the downloaded APK. Both are static and shared by all
     * instances; downloadPath is assigned only in downloadUpdate, just before the download starts.
     */
    static String apkFileName = "SampleApp.apk";
    static String downloadPath;
    /**
     * Thread count passed to ApkDownloader.download.
     */
    private static int downloadThreads = 1;

    /**
     * Raised when a download is handed to ApkDownloader. Because it is static, it outlives this
     * fragment instance, and nothing in this class lowers it again.
     */
    public static boolean isDownloading = false;
    /**
     * One requester shared by all instances for update checks. The manual check from the updates
     * row calls AppHelper.setupRequester on it before requesting; the check started from onCreate
     * does not.
     */
    private static HttpRequester httpClient = new HttpRequester();

    private TextView automaticNetworkButton;
    private TextView onlinePronunciationButton;
    private TextView historySaveButton;
    private View updatesLayout;
    private LinearLayout aboutLayout;
    private LinearLayout guideLayout;
    private LinearLayout guideObjectLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout evaluateLayout;
    private LinearLayout deleteHistoryLayout;
    private View shareLayout;
    private View multiLanguageLayout;
    private TextView multiLanguageText;
    private ImageView multiLanguageImage;
    private View setTextSizeLayout;
    private TextView setTextSizeText;

    /**
     * Factory that stores the tab position under the key "position" in the arguments bundle, so
     * the value survives when the system recreates the fragment.
     */
    public static AppSettingsFragment newInstance(int mPosition) {
        AppSettingsFragment fragment = new AppSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("position", mPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * History DAO used by clearHistory, taken from DaoMaster's session in the field initializer.
     */
    DictAndTransHistoryDao historyDao = DaoMaster.getSessionInstance(getActivity()).getDictAndTransHistoryDao();
    String tag = "";
    private ScrollView scrollView;
    private FragmentHelper helper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findView call below, since every view is looked up
        // inside it.
        setContentLayout(R.layout.appsettings_layout);
        // The pronunciation flag is read through getSwitch, while the other two use getBoolean.
        // Each key string must match the one onClick writes back, spelling included.
        automaticNetwork = SettingsPrefs.getBoolean(getActivity(), "automaticNetwork");
        onlinePronunciation = SettingsPrefs.getSwitch(getActivity(), "onlinePronuciation");
        saveHistory = SettingsPrefs.getBoolean(getActivity(), "saveHistory");

        automaticNetworkButton = (TextView) findView(R.id.automactic_network_button);

        onlinePronunciationButton = (TextView) findView(R.id.online_pronunciation_button);
        historySaveButton = (TextView) findView(R.id.history_save_button);
        updatesLayout = findView(R.id.updates);
        aboutLayout = (LinearLayout) findView(R.id.about);
        guideLayout = (LinearLayout) findView(R.id.guide);
        guideObjectLayout = (LinearLayout) findView(R.id.guide_object);
        shareLayout = findView(R.id.share_ly);
        feedbackLayout = (LinearLayout) findView(R.id.feedbak);
        evaluateLayout = (LinearLayout) findView(R.id.evaluate);
        deleteHistoryLayout = (LinearLayout) findView(R.id.delete_history);
        updateReminder = (ImageView)findView(R.id.update_reminder);
        multiLanguageLayout = findView(R.id.multi_language_ly);
        multiLanguageText = (TextView)findView(R.id.multi_language_text);
        multiLanguageImage = (ImageView) findView(R.id.multi_language_image);
        setTextSizeLayout = findView(R.id.set_textsize_ly);
        setTextSizeText = (TextView) findView(R.id.set_textsize_text);
        scrollView = (ScrollView) findView(R.id.scrollview);

        // Paint each switch from its loaded value before the listeners are attached, so the first
        // click toggles away from the state the user sees.
        updateAutomaticNetworkSwitch(automaticNetwork);
        updateOnlinePronunciationSwitch(onlinePronunciation);
        updateSaveHistorySwitch(saveHistory);

        automaticNetworkButton.setOnClickListener(this);
        onlinePronunciationButton.setOnClickListener(this);
        historySaveButton.setOnClickListener(this);
        updatesLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        guideObjectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);

        deleteHistoryLayout.setOnClickListener(this);
        multiLanguageLayout.setOnClickListener(this);
        setTextSizeLayout.setOnClickListener(this);
        helper = new FragmentHelper(this);
        // The first update request goes out as soon as the fragment is created, without the
        // network check that the manual path does.
        checkApkUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in MultiLanguageActivity or ChooseTextSizeActivity
        // show up when the user comes back.
        String lang = DbStateManager.getInstance(getActivity()).getLanguageName();
        multiLanguageText.setText(lang);
        String localeLang = DbStateManager.getInstance(getActivity()).getLanguage();
        // In auto mode the flag follows the device locale string, matched by substring, so a
        // locale such as en_US picks the English flag and zh_CN the Chinese one. Otherwise the
        // stored code is matched exactly, with Arabic stored as "ara". Any other value leaves the
        // previous image in place.
        if(DbStateManager.getInstance(getActivity()).isAutoLanguage()){
            localeLang = Locale.getDefault().toString();
            if(localeLang.contains("en")){
                multiLanguageImage.setImageResource(R.drawable.flag_english);
            }else if(localeLang.contains("zh")){
                multiLanguageImage.setImageResource(R.drawable.flag_chinese);
            }else if(localeLang.contains("ar")){
                multiLanguageImage.setImageResource(R.drawable.flag_arabic);
            }
        }else{
            if(localeLang.equals("en")){
                multiLanguageImage.setImageResource(R.drawable.flag_english);
            }else if(localeLang.equals("zh")){
                multiLanguageImage.setImageResource(R.drawable.flag_chinese);
            }else if(localeLang.equals("ara")){
                multiLanguageImage.setImageResource(R.drawable.flag_arabic);
            }
        }
        Logger.debug("localeLang:" + localeLang + ";default lang:" + Locale.getDefault());
        // The stored index selects a label from the choose_textsize_list array. It must be within
        // that array's bounds, or the lookup throws.
        int index = DbStateManager.getInstance(getActivity()).getTextSizeIndex();
        String[] arry = getResources().getStringArray(R.array.choose_textsize_list);
        setTextSizeText.setText(arry[index]);
    }

    /**
     * State that the update callbacks can reach through the fragment they are given;
     * updateReminder is bound in onCreate.
     */
    DialogView updateDialogView;
    JSONObject updateInfo;
    private RequestCallback updateCallback = new UpdateRequestCallback(this);
    ImageView updateReminder;

    /**
     * Automatic check issued from onCreate. Its response goes to a new UpdateCheckCallback, while
     * a manual check from the updates row is answered by updateCallback instead.
     */
    private void checkApkUpdate() {
        httpClient.request("https://app.dictionary.example/nationaltrans/getupdate", createUpdateParams(),
                new UpdateCheckCallback(this));
    }

    /**
     * Builds the update prompt from the server JSON: "title" is formatted into update_info_title
     * and "update_msg" becomes the body. optString yields an empty string for a missing key.
     * UpdateNowListener receives the same JSON object. If setting the text fails, the error is
     * only printed and the dialog still shows.
     */
    final void showUpdateDialog(JSONObject updateInfo) {
        UpdateDialog dialog = new UpdateDialog(getActivity());
        dialog.setListener(new UpdateNowListener(this, updateInfo));
        try {
            dialog.setTitleText(getString(R.string.update_info_title, updateInfo.optString("title")));
            dialog.setMessageText(updateInfo.optString("update_msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Compares the server version code with the installed one. Only a strictly greater code counts
     * as newer, so 13 against an installed 12 returns true, while 12 against 12 returns false.
     */
    static boolean isNewerVersion(int versionCode) {
        Logger.debug("BuildUtil.getAppVersionCode:" + AppInfo.getAppVersionCode());
        return versionCode > AppInfo.getAppVersionCode();
    }

    /**
     * Starts from AppHelper's common request parameters and adds type=app. The manual path calls
     * this twice, once for the request and once for the log line.
     */
    private RequestParams createUpdateParams() {
        RequestParams params = AppHelper.createRequestParams(getActivity());
        params.put("type", "app");

        Logger.debug(params.toString());
        return params;
    }

    /**
     * Takes one of two routes. Builds from the googleplay or 91zhuzhou channel open the store
     * listing for this package; any other channel downloads the APK from the JSON's "url" field.
     */
    public final void downloadUpdate(JSONObject updateInfo) {
        String channle = AppHelper.getChannel(getActivity());
        if ("googleplay".equals(channle) || "91zhuzhou".equals(channle)) {// 如果是发布在googleplay， 则调到googleplay下载
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            getActivity().startActivity(it);
        } else {
            try {
                String url = updateInfo.optString("url");
                ApkDownloader apkDownloader = new ApkDownloader(getActivity(), handler);
                // The checks run in order: storage mounted, enough free space, network available.
                // Each failure shows its own toast and stops the method.
                if (isSdCardMounted()) {
                    // The "size" field is a string such as "8.5M"; removing M leaves 8.5, and the
                    // download goes ahead only when the available size is strictly above that. A
                    // missing or non-numeric size throws and ends in the catch below.
                    if (!(AppHelper.getAvailableStorageSize() > Float
                            .parseFloat(updateInfo.getString("size").replace("M", "")))) {
                        Toast.makeText(getActivity(), R.string.sdcard_not_enough, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        if (isSdCardMounted()) {
                            // The APK is saved into a SampleApp folder under the external storage
                            // root, under the name apkFileName.
                            downloadPath = Environment.getExternalStorageDirectory().getPath()
                                    + "/SampleApp";
                            // The notification objects are kept in fields rather than locals, so
                            // they stay reachable after this method returns.
                            notificationManager = (NotificationManager) getActivity()
                                    .getSystemService(
                                            android.content.Context.NOTIFICATION_SERVICE);
                            notification = new Notification();
                            notification.icon = R.drawable.ic_launcher;
                            notification.tickerText = getString(R.string.downloading) + "...";
                            notification.when = System.currentTimeMillis();
                            /*
                             * 通知状态 FLAG_ONGOING_EVENT 通知放置在正在运行 FLAG_AUTO_CANCEL 点击后清除;
                             * FLAG_NO_CLEAR 点击后不清除
                             */
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notification.contentView = new RemoteViews(
                                    getActivity().getPackageName(), R.layout.update_notice_layout);
                            Intent notificationIntent = new Intent();
                            PendingIntent contentItent = PendingIntent.getActivity(getActivity(),
                                    0, notificationIntent, 0);
                            notification.contentIntent = contentItent;
                            notificationManager.notify(1110, notification);
                            notificationManager.cancel(1110);
                            // The flag is raised just before the download call. ApkDownloader was
                            // built with handler, a DownloadHandler tied to this fragment, so its
                            // messages come back here.
                            isDownloading = true;
                            Logger.debug(downloadPath);
                            apkDownloader.download(url, downloadPath, apkFileName, downloadThreads);
                        } else {
                            Toast.makeText(getActivity(), R.string.no_sdcard_message, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_sdcard_message, Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.download_exception, Toast.LENGTH_SHORT).show();

            }
        }

    }

    Notification notification;
    NotificationManager notificationManager;
    int fileLength;
    /**
     * Created together with the fragment and passed to every ApkDownloader this instance builds.
     */
    Handler handler = new DownloadHandler(this);

    /**
     * True only when external storage reports MEDIA_MOUNTED. A read-only mount and every other
     * state count as not mounted.
     */
    private static boolean isSdCardMounted() {
        boolean isMount = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isMount = true;
        } else {
            isMount = false;
        }
        return isMount;
    }

    /**
     * The three switch painters differ only in their target view: true shows switch_on, false
     * shows switch_off.
     */
    private void updateAutomaticNetworkSwitch(boolean status) {
        if (status) {
            automaticNetworkButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            automaticNetworkButton.setBackgroundResource(R.drawable.switch_off);
        }
    }

    private void updateOnlinePronunciationSwitch(boolean status) {
        if (status) {
            onlinePronunciationButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            onlinePronunciationButton.setBackgroundResource(R.drawable.switch_off);
        }
    }

    private void updateSaveHistorySwitch(boolean status) {
        if (status) {
            historySaveButton.setBackgroundResource(R.drawable.switch_on);
        } else {
            historySaveButton.setBackgroundResource(R.drawable.switch_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Every row registered in onCreate lands here. An id without a case is ignored.
        switch (v.getId()) {
            case R.id.multi_language_ly:
                MultiLanguageActivity.start(getActivity());
                break;
            case R.id.set_textsize_ly:
                ChooseTextSizeActivity.start(getActivity());
                break;
            case R.id.automactic_network_button:
                // Each toggle logs a statistics event named for the change about to happen, then
                // flips the field, repaints it and stores it. The event therefore describes the
                // new state.
                if (automaticNetwork) {
                    com.baidu.mobstat.StatService.onEvent(getActivity(), "set_close_online_explanation", "【设置】关闭联网自动查询");
                } else {
                    com.baidu.mobstat.StatService.onEvent(getActivity(), "set_open_online_explanation", "【设置】打开联网自动查询");
                }
                automaticNetwork = !automaticNetwork;
                updateAutomaticNetworkSwitch(automaticNetwork);
                SettingsPrefs.putBoolean(getActivity(), "automaticNetwork", automaticNetwork);
                break;
            case R.id.online_pronunciation_button:
                if (onlinePronunciation) {
                    com.baidu.mobstat.StatService.onEvent(getActivity(), "set_close_auto_speak", "【设置】关闭联网自动发音");
                } else {
                    com.baidu.mobstat.StatService.onEvent(getActivity(), "set_open_auto_speak", "【设置】打开联网自动发音");
                }
                onlinePronunciation = !onlinePronunciation;
                updateOnlinePronunciationSwitch(onlinePronunciation);
                SettingsPrefs.putBoolean(getActivity(), "onlinePronuciation", onlinePronunciation);
                break;
            case R.id.history_save_button:
                if (saveHistory) {
                    com.baidu.mobstat.StatService.onEvent(getActivity(), "set_not_save_history", "【设置】关闭自动保存历史");
                } else {
                    com.baidu.mobstat.StatService.onEvent(getActivity(), "set_save_history", "【设置】打开自动保存历史");
                }
                saveHistory = !saveHistory;
                updateSaveHistorySwitch(saveHistory);
                SettingsPrefs.putBoolean(getActivity(), "saveHistory", saveHistory);
                break;
            case R.id.delete_history:
                // Nothing is deleted here. What happens when the user confirms is decided by
                // clearHistoryListener.
                ClearHistoryDialog clearHistoryDialog = new ClearHistoryDialog(getActivity());
                clearHistoryDialog.setListener(clearHistoryListener);
                clearHistoryDialog.show();
                break;
            /**
             * 检查更新
             *
             */
            case R.id.updates:
                // Manual check. It refuses to run without a network; otherwise it configures the
                // shared requester and posts the same request as checkApkUpdate, with the response
                // going to updateCallback.
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    String channel = AppHelper.getChannel(getActivity());
                    Logger.debug("channel:" + channel);
                    AppHelper.setupRequester(httpClient);
                    httpClient.request("https://app.dictionary.example/nationaltrans/getupdate", createUpdateParams(),
                            updateCallback);
                    Logger.info("update url--->https://app.dictionary.example/nationaltrans/getupdate" + createUpdateParams());
                } else {
                    Toast.makeText(getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.feedbak:
                startActivity(new Intent(getActivity(), FeedbackDetailsActivity.class));
                break;
            case R.id.evaluate:
                // Opens the store listing for this package, using the same URL form that
                // downloadUpdate uses for store-channel builds.
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        + getActivity().getPackageName()));
                Logger.debug(getActivity().getPackageName());
                startActivity(it);
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutInfoActivity.class));
                break;
            case R.id.share_ly:
                Logger.info("share");
                com.baidu.mobstat.StatService.onEvent(getActivity(), "setting_click_share ", "【设置】点击分享APP给好友");
                // The share dialog uses a custom layout. Each button listener is given both this
                // fragment and the dialog.
                AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();
                View mCustomView = LayoutInflater.from(getActivity()).inflate(R.layout.chose_share_dialog_layout,
                        null);
                View facebookBtn = mCustomView
                        .findViewById(R.id.dialog_chose_share_facebook_btn_tv);
                View twitterBtn = mCustomView
                        .findViewById(R.id.dialog_chose_share_twitter_btn_tv);
                mDialog.setView(mCustomView);

                facebookBtn.setOnClickListener(new FacebookShareClickListener(this, mDialog));
                twitterBtn.setOnClickListener(new TwitterShareClickListener(this, mDialog));
                mDialog.show();
                break;
            // Both tutorial rows open ObjectTeachActivity and differ only in the "type" extra: 1
            // for the guide row, 2 for the guide_object row.
            case R.id.guide:
                com.baidu.mobstat.StatService.onEvent(getActivity(), "setting_tutorials_object ", "【设置】点击涂抹翻译教程");
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.setClass(getActivity(), ObjectTeachActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.guide_object:
                com.baidu.mobstat.StatService.onEvent(getActivity(), "setting_tutorials_tumo", "【设置】点击实物翻译教程");
                Intent it1 = new Intent();
                it1.putExtra("type", 2);
                it1.setClass(getActivity(), ObjectTeachActivity.class);
                getActivity().startActivity(it1);
                break;
        }
    }

    /**
     * The listener objects are created with the fragment and reused for every dialog they serve.
     */
    private DialogListener dialogListener = new UpdateDialogButtonListener(this);

    private ClearHistoryListener clearHistoryListener = new ClearAllHistoryListener(this);

    // Removes both dictionary and translation entries from the history
    final void clearHistory() {
        // Deletion is keyed on the two type strings "dictionary" and "translate"; entries stored
        // under any other type remain.
        historyDao.deleteAllByDictType("dictionary");
        historyDao.deleteAllByDictType("translate");
    }

    @Override
    public final void showQuitDialog() {
        // A one-item menu holding only the quit entry. The listener is set right after show on the
        // same thread, so it is in place before any tap can be handled.
        String menu[] = new String[]{getString(R.string.menu_quit)};
        ListDialog dialog = new ListDialog(getActivity(), 1, menu);
        dialog.show();
        dialog.setListItemListener(listListener);
    }

    private ListItemListener listListener = new QuitMenuListener(this);

}
