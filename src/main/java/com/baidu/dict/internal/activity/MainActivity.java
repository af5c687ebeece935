/*
 * Hosts the app's four main tabs, each a fragment in a ViewPager driven by a PagerSlidingTabStrip,
 * and forwards the back key, the options menu and the menu key to whichever tab fragment is
 * current. On creation it starts the push service if it is not yet bound and sends an update-check
 * request whose reply goes to MainUpdateCallback. When an update is acted on, handleUpdate either
 * opens the store page or checks storage and network, posts a download notification and starts
 * ApkDownloader, which reports through DownloadProgressHandler. The static download fields are
 * shared by every instance of the activity.
 */
package com.baidu.dict.internal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.download.ApkDownloader;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.dict.internal.fragment.TabBaseFragment;
import com.baidu.dict.internal.fragment.TranslateFragment;
import com.baidu.dict.internal.fragment.WordsnoteFragment;
import com.baidu.dict.internal.push.PushUtils;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.dict.internal.view.DialogListener;
import com.baidu.dict.internal.view.DialogView;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;
import com.baidu.dict.internal.view.UpdateDialog;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.base.BaseFragmentActivity;
import com.baidu.rp.lib.util.AppInfo;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {

    /**
     * One static requester is shared by all instances and is used for the update check sent from
     * onCreate.
     */
    private static HttpRequester httpRequester = new HttpRequester();

    /**
     * Set to true in handleUpdate just before the download starts. Because it is static, it stays
     * visible after the activity is recreated.
     */
    public static boolean downloading = false;

    /**
     * The file name and the directory are both passed to ApkDownloader.download. downloadDir is
     * assigned only in handleUpdate, so it stays null until a download has been attempted.
     */
    static String apkFileName = "BaiduDictionary.apk";
    static String downloadDir;
    private static int downloadMode = 1;

    /**
     * Both of these are created by showDownloadNotification and stay null until it runs.
     */
    NotificationManager notificationManager;
    Notification downloadNotification;
    int downloadTotal;

    JSONObject updateInfo;

    final Handler mainHandler = new Handler();

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Holds the last layer built by applyActionBarColor so that the next call can fade from it.
     * Null marks the first call.
     */
    private Drawable actionBarBackground = null;
    /**
     * ARGB value: fully opaque mid grey.
     */
    private int actionBarColor = 0xff666666;

    DialogView updateDialog;

    private List<Fragment> fragments = null;

    String downloadPercent = "";

    // 服务端版本号是否高于当前安装版本
    static boolean isNewerVersion(int versionCode) {
        Logger.log("BuildUtil.getAppVersionCode:" + AppInfo.getAppVersionCode());
        // The comparison is strict, so an equal version is not an update. For example, server 12
        // against installed 12 gives false, and 13 against 12 gives true.
        return versionCode > AppInfo.getAppVersionCode();
    }

    /**
     * optString returns an empty string for a missing key, so missing fields give empty title or
     * message text. Any exception while setting the text is printed, and the dialog is still
     * shown.
     */
    static void showUpdateDialog(MainActivity activity, JSONObject update) {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setListener(new MainUpdateNowListener(activity, update));
        try {
            dialog.setTitleText(activity.getString(R.string.update_info_title, update.optString("title")));
            dialog.setMessageText(update.optString("update_msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the AppHelper calls later in this method, isArabicInterface and
        // createRequestParams.
        AppHelper.init(this);
        setContentView(R.layout.activity_main);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The pager is bound to the strip before setTabData supplies the fragments and titles.
        tabStrip.setViewPager(viewPager, getSupportFragmentManager());

        fragments = new ArrayList<Fragment>();
        // In the Arabic interface the tab order is reversed, so the dictionary sits at index 3 and
        // is the start page. Otherwise it sits at index 0. Each fragment receives its own
        // position.
        if (AppHelper.isArabicInterface(this)) {
            fragments.add(AppSettingsFragment.newInstance(0));
            fragments.add(WordsnoteFragment.newInstance(1));
            fragments.add(TranslateFragment.newInstance(2));
            fragments.add(DictionaryFragment.newInstance(3));
            tabStrip.setTabData(fragments, getResources().getStringArray(R.array.app_module));
            applyActionBarColor(actionBarColor);

            // setCurrentPage is static, and in both branches it selects the dictionary tab.
            PagerSlidingTabStrip.setCurrentPage(3);

        } else {
            fragments.add(DictionaryFragment.newInstance(0));
            fragments.add(TranslateFragment.newInstance(1));
            fragments.add(WordsnoteFragment.newInstance(2));
            fragments.add(AppSettingsFragment.newInstance(3));
            tabStrip.setTabData(fragments, getResources().getStringArray(R.array.app_module));
            applyActionBarColor(actionBarColor);

            PagerSlidingTabStrip.setCurrentPage(0);
        }

        Logger.log("startWork:" + PushUtils.isPushBound(this));

        // startWork is called only when PushUtils reports no binding, so an app that is already
        // bound does not call it again on each launch. The key is read by PushUtils under the name
        // api_key.
        if (!PushUtils.isPushBound(this)) {
            // push Start
            String apikey = PushUtils.getMetaDataString(this, "api_key");
            Logger.log(apikey);

            // Push服务开启
            PushManager.startWork(getApplicationContext(), 0, apikey);
        }

        // checkUpdate

        RequestParams requestParams = AppHelper.createRequestParams(this);
        // Adds type=app to the common parameters built by AppHelper. The reply arrives
        // asynchronously in MainUpdateCallback, which holds this activity.
        requestParams.put("type", "app");
        Logger.log(requestParams.toString());
        httpRequester.get("https://update.example/nationaltrans/getupdate", requestParams,
                new MainUpdateCallback(this));

    }

    /**
     * Attached to the background drawables only when the SDK is below 17.
     */
    private Drawable.Callback drawableCallback = new MainDrawableCallback(this);

    /**
     * Always sets the tab indicator color. On SDK 11 and above it builds a solid color layer under
     * the actionbar_bottom drawable. The first call only stores that layer, and later calls start
     * a 200 ms TransitionDrawable from the previous layer to the new one.
     */
    private void applyActionBarColor(int color) {
        tabStrip.setIndicatorColor(color);
        if (Build.VERSION.SDK_INT >= 11) {

            ColorDrawable colorDrawable = new ColorDrawable(color);
            Drawable shadow = getResources().getDrawable(R.drawable.actionbar_bottom);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, shadow});

            if (actionBarBackground == null) {
                if (Build.VERSION.SDK_INT < 17) {
                    layerDrawable.setCallback(drawableCallback);
                }
            } else {
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{actionBarBackground,
                        layerDrawable});
                if (Build.VERSION.SDK_INT < 17) {
                    transitionDrawable.setCallback(drawableCallback);
                }
                transitionDrawable.startTransition(200);
            }
            // Below SDK 11 this field stays null, while actionBarColor is still updated.
            actionBarBackground = layerDrawable;
        }
        actionBarColor = color;
    }

    private DialogListener updateDialogListener = new MainDialogListener(this);

    public final void openAbout() {
        startActivity(new Intent(this, AboutInfoActivity.class));
    }

    @Override
    public void onBackPressed() {
        TabBaseFragment currentFragment = (TabBaseFragment) tabStrip.getCurrentFragment();
        // The current tab gets the back press first. The exit dialog appears only when there is no
        // current fragment or when consumeBackPress returns false.
        if (currentFragment == null || !currentFragment.consumeBackPress()) {

            showExitConfirm(this);
        }
    }

    public final void showExitConfirm(Context mContext) {
        ClearHistoryDialog mDialog = new ClearHistoryDialog(MainActivity.this);
        // The texts and colors arrays match by position: title, message, confirm button, cancel
        // button.
        mDialog.setTexts(new String[]{getString(R.string.hint), getString(R.string.exit_sure),
                getString(R.string.confirm), getString(R.string.cancel)});
        mDialog.setColors(new int[]{R.color.black, R.color.black, R.color.keywords_red, R.color.blue});
        mDialog.setListener(new MainExitConfirmListener(this, mContext));
        mDialog.show();
    }

    public final void openOcr() {
        startActivity(new Intent(this, OcrMainActivity.class));
    }

    public final void openFeedback() {
        startActivity(new Intent(this, FeedbackDetailsActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.log("aa");
        // The menu is cleared first so it only ever holds the items of the currently selected tab.
        menu.clear();

        TabBaseFragment currentFragment = (TabBaseFragment) tabStrip.getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onCreateTabMenu(menu, getMenuInflater());
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logger.log("aa");

        TabBaseFragment currentFragment = (TabBaseFragment) tabStrip.getCurrentFragment();
        if (currentFragment != null) {
            // Runs each time the menu is prepared, not only when a tab is reselected.
            currentFragment.onTabReselected();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.log("aa");

        TabBaseFragment currentFragment = (TabBaseFragment) tabStrip.getCurrentFragment();
        if (currentFragment != null) {
            // The fragment's handling does not change the return value, which always comes from
            // super.
            currentFragment.onTabMenuItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A menu key release opens the current tab's more menu and returns false without reaching
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            TabBaseFragment currentFragment = (TabBaseFragment) tabStrip.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.showMoreMenu();
            }
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Always starts a fresh MainActivity. Only when the context is an Activity is that activity
     * finished and the slide animation applied.
     */
    public static void restart(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Passed to each ApkDownloader created in handleUpdate, so download progress is reported
     * through DownloadProgressHandler bound to this activity.
     */
    @SuppressLint("HandlerLeak")
    Handler downloadHandler = new DownloadProgressHandler(this);

    public final void handleUpdate(JSONObject update) {
        String channel = AppHelper.getChannel(MainActivity.this);
        // For these two channels no file is downloaded. The store details page for this package is
        // opened instead.
        if ("googleplay".equals(channel) || "91zhuzhou".equals(channel)) {
            // 打开商店
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } else {
            try {
                String downloadUrl = update.optString("url");
                ApkDownloader downloader = new ApkDownloader(this, downloadHandler);

                if (isSdcardMounted()) {
                    // The size string has its M removed before parsing. For example, "5.2M"
                    // becomes 5.2, and the download continues only if the available storage is
                    // strictly larger. A missing size key or a number that cannot be parsed
                    // throws, and the catch below shows the download_exception toast.
                    if (!(AppHelper.getAvailableStorageSize() > Float.parseFloat(update.getString("size").replace("M", "")))) {
                        Toast.makeText(MainActivity.this, R.string.sdcard_not_enough, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 检查网络
                    if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                        // The mounted state is checked a second time after the network check, just
                        // before downloadDir is set.
                        if (isSdcardMounted()) {
                            downloadDir = Environment.getExternalStorageDirectory().getPath() + "/BaiduDictionary";

                            // The notification is posted and the flag is set before download is
                            // called.
                            showDownloadNotification();

                            downloading = true;

                            Logger.log(downloadDir);
                            downloader.download(downloadUrl, downloadDir, apkFileName, downloadMode);

                        } else {
                            Toast.makeText(MainActivity.this, R.string.no_sdcard_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, R.string.no_sdcard_message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.download_exception, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the notification through its public fields, with a custom RemoteViews layout and
     * auto-cancel. Its content intent wraps an empty Intent. Id 0 is reused, so each call replaces
     * the previous notification.
     */
    final void showDownloadNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // 定义Notification的各种属性
        downloadNotification = new Notification();
        downloadNotification.icon = R.drawable.ic_launcher;

        downloadNotification.tickerText = getString(R.string.downloading) + "...";
        downloadNotification.when = System.currentTimeMillis();
        downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;

        downloadNotification.contentView = new RemoteViews(getPackageName(), R.layout.update_notice_layout);

        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, 0);
        downloadNotification.contentIntent = contentIntent;

        notificationManager.notify(0, downloadNotification);
    }

    private static boolean isSdcardMounted() {
        // Only MEDIA_MOUNTED counts, so a card mounted read-only is treated as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
