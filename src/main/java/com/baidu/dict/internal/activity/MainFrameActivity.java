/*
 * Runs the main screen: a left drawer lists the modules, and picking one hides the visible
 * fragment and shows the TabBaseFragment for that position in the container. Each fragment is
 * created by reflection from fragment_name_list on first use and then cached in fragments by
 * drawer position. currentIndex and currentFragment always name the visible tab, and menu,
 * menu-key and back handling are passed to that fragment. onCreate also starts push registration
 * when none is bound and asks the server for update info, and checkUpdate downloads the APK that
 * an update JSON describes, with a progress notification. A "query" extra, at launch or through
 * onNewIntent, switches to tab 0 and searches that word.
 */
package com.baidu.dict.internal.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.DrawerMenuAdapter;
import com.baidu.dict.internal.download.ApkDownloader;
import com.baidu.dict.internal.fragment.DictAndTransFragment;
import com.baidu.dict.internal.fragment.TabBaseFragment;
import com.baidu.dict.internal.push.PushUtils;
import com.baidu.dict.internal.util.AppSettings;
import com.baidu.dict.internal.util.FontHelper;
import com.baidu.dict.internal.util.PromptHelper;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.dict.internal.view.DrawerMenuView;
import com.baidu.dict.internal.view.UpdateDialog;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseFragmentActivity;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.util.AppInfo;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;

import org.json.JSONObject;

/**
 * @description 主界面
 */
public class MainFrameActivity extends BaseFragmentActivity implements DrawerLayout.DrawerListener, View.OnClickListener,
		AdapterView.OnItemClickListener{

	private LinearLayout loginLayout;
	private DrawerLayout drawerLayout;
	private LinearLayout contentLayout;
	private FrameLayout fragmentContainer;
	private TextView titleText;
	private LinearLayout titleLayout;
	private ImageView showListImage;
	private ImageView titleRightButton;
	private LinearLayout leftDrawerLayout;
	private DrawerMenuAdapter drawerAdapter;
	private ListView leftDrawerList;
	private TextView facebookText;
	private String[] drawerNames;
	
	/* 当前fragment的id */
	private int currentIndex;

	private AppSettings appSettings;

	 int pendingTabIndex;

	private FragmentManager fragmentManager;

	/* 存放各个tab的fragment */
	private SparseArray<TabBaseFragment> fragments = null;

	private Fragment currentFragment;

	private String[] moduleNames;
	
	private String[] fragmentNames;
	
	String pendingQuery = "";
	
	DrawerMenuView drawerMenuView;
	
	final Handler mainHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and before any of the AppHelper font or request calls below.
		AppHelper.init(this);
		setContentView(R.layout.main_frame_layout);
		Logger.debug("oncreate");
		Logger.debug("locale main:" + FontHelper.getLocale(this));
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		fragmentContainer = (FrameLayout) findViewById(R.id.container);
		titleText = (TextView) findViewById(R.id.title_text);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		showListImage = (ImageView) findViewById(R.id.show_list_image);
		titleRightButton = (ImageView) findViewById(R.id.title_right_btn);
		leftDrawerLayout = (LinearLayout) findViewById(R.id.left_drawer_layout);
		leftDrawerList = (ListView) findViewById(R.id.left_drawer_list);
		facebookText = (TextView) findViewById(R.id.facebook_text);
		// Uses the custom typeface and larger sizes for the title and link text only when
		// AppHelper says the locale needs them.
		if (AppHelper.needsLargeText(this)) {
			AppHelper.applyTypeface(titleText);
			titleText.setTextSize(26);
			AppHelper.applyTypeface(facebookText);
			facebookText.setTextSize(18);
		}
		showListImage.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
		facebookText.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		leftDrawerList.setOnItemClickListener(this);
		leftDrawerLayout.setClickable(true);
		drawerLayout.setDrawerListener(this);
		setupViews();
		Logger.debug("startWork:" + PushUtils.isPushBound(this));
		// Push registration starts only when PushUtils reports no binding yet, using the api_key
		// value that PushUtils reads.
		if (!PushUtils.isPushBound(this)) {
			String apiKey = PushUtils.getMetaDataString(this, "api_key");
			PushManager.startWork(getApplicationContext(), 0, apiKey);
		}
		RequestParams params = AppHelper.createRequestParams(this);
		params.put("type", "app");
		Logger.debug(params.toString());
		// httpClient is static, so all instances share one requester. The callback is given this
		// activity so it can act on the reply.
		httpClient.request("https://app.api.example/nationaltrans/getupdate", params, new MainFrameUpdateCallback(this));
	}

	/* 服务器版本号是否高于当前版本 */
	static boolean isNewerVersion(int versionCode) {
		Logger.debug("BuildUtil.getAppVersionCode:" + AppInfo.getAppVersionCode());
		// The check is strictly greater: a server code of 57 against an installed 57 means no
		// update.
		return versionCode > AppInfo.getAppVersionCode();
	}

	/**
	 * Static so a holder of the activity can call it. The title and message come from the "title"
	 * and "update_msg" fields, and optString returns a value instead of throwing when a field is
	 * absent.
	 */
	static void showUpdateDialog(MainFrameActivity activity, JSONObject updateInfo) {
		UpdateDialog dialog = new UpdateDialog(activity);
		dialog.setListener(new MainFrameUpdateNowListener(activity, updateInfo));
		// If setting the texts fails, the error is printed and the dialog is still shown.
		try {
			dialog.setTitleText(activity.getString(R.string.update_info_title, updateInfo.optString("title")));
			dialog.setMessageText(updateInfo.optString("update_msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.show();
	}

	private void setupViews() {
		drawerNames = getResources().getStringArray(R.array.drawer_name);
		appSettings = AppSettings.getInstance(this);
		// Every creation resets the stored tab index to 0 and turns notify off, which matches
		// showFragment(0) below.
		appSettings.setCurrentIndex(0);
		appSettings.setNotifyEnabled(false);
		fragments = new SparseArray<TabBaseFragment>();
		if (drawerAdapter == null) {
			drawerAdapter = new DrawerMenuAdapter(this);
		}
		leftDrawerList.setAdapter(drawerAdapter);
		fragmentManager = getSupportFragmentManager();
		// The fragments cache starts empty, so any fragments the manager restored from an earlier
		// instance are removed. Otherwise, showFragment would add new copies alongside them.
		if (fragmentManager.getFragments() != null) {
			for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
				currentFragment = fragmentManager.getFragments().get(i);
				if (currentFragment != null) {
					fragmentManager.beginTransaction().remove(currentFragment).commit();
				}
			}
		}
		moduleNames = getResources().getStringArray(R.array.app_module_list);
		fragmentNames = getResources().getStringArray(R.array.fragment_name_list);
		// showFragment(0) sets currentFragment, so the query arguments below go to the tab-0
		// fragment just queued for adding. Because commit is asynchronous, that fragment is not
		// yet attached.
		showFragment(0);
		setTitleText(moduleNames[0]);
		Bundle bundle;
		if ((bundle = getIntent().getExtras()) != null && bundle.containsKey("query") && currentIndex == 0) {
			try {
				Logger.debug("bundle:" + bundle.getString("query"));
				currentFragment.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		Logger.debug("bundle=" + bundle);
		if (bundle != null && bundle.containsKey("query")) {
			// On tab 0 the search runs straight away in the visible fragment. On any other tab,
			// the drawer highlight moves from currentIndex to row 0 and tab 0 is shown first. Both
			// paths cast the fragment to DictAndTransFragment, and any failure is only printed.
			if (currentIndex == 0) {
				try {
					Logger.debug("bundle:" + bundle.getString("query"));
					((DictAndTransFragment) currentFragment).searchWord(bundle.getString("query"), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					this.hideCurrentFragment();
					leftDrawerList.getChildAt(currentIndex).setBackgroundResource(0);
					showFragment(0);
					((DictAndTransFragment) currentFragment).searchWord(bundle.getString("query"), true);
					setTitleText(moduleNames[0]);
					leftDrawerList.getChildAt(0).setBackgroundResource(R.drawable.drawer_item_selected_bg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_list_image:
			drawerLayout.openDrawer(Gravity.LEFT);
			showListImage.refreshDrawableState();
			break;
		case R.id.title_right_btn:
			break;
		case R.id.facebook_text:
			StatService.onEvent(this, "drawer_click_facebook", "【抽屉】点击facebook关注");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.facebook.com/examplepage"));
			startActivity(intent);
			break;
		case R.id.login_layout:
			openAboutPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The statistics event name is "drawer_click_" followed by the clicked row's entry in
		// drawerNames.
		StatService.onEvent(this, "drawer_click_" + drawerNames[position], "");
		Logger.debug("drawer_click_" + drawerNames[position]);
		// Picking the current tab again does nothing, except on tab 0. There the tab is hidden and
		// shown again, so showFragment calls its onRefresh.
		if (position != currentIndex || position == 0) {
			this.hideCurrentFragment();
			showFragment(position);
		}
		// Both bars first take the status-bar colour. Tab 0 then gets main_bg_color for the
		// content area only.
		contentLayout.setBackgroundColor(this.getColorCompat(R.color.main_status_bar_color));
		titleLayout.setBackgroundColor(this.getColorCompat(R.color.main_status_bar_color));	
		if (currentIndex == 0) {		
			contentLayout.setBackgroundColor(this.getColorCompat(R.color.main_bg_color));
			titleLayout.setBackgroundColor(this.getColorCompat(R.color.main_status_bar_color));
		}
		view.setBackgroundResource(R.drawable.drawer_item_selected_bg);
		appSettings.setCurrentIndex(position);
		drawerAdapter.notifyDataSetChanged();
		drawerLayout.closeDrawers();
		setTitleText(moduleNames[position]);
	}
	
	/**
	 * Each position's fragment is built once from the no-argument constructor of the class named
	 * fragmentNames[position] in the fragment package, then reused. A cached fragment that is
	 * already added gets onRefresh instead of being added again. Reflection errors are only
	 * printed, which leaves currentFragment and currentIndex unchanged.
	 */
	private void showFragment(int position) {
		Logger.debug("locale addfragment:" + FontHelper.getLocale(this));
		try {
			TabBaseFragment destFragment;
			if (fragments.get(position) == null) {
				destFragment = (TabBaseFragment) (Class.forName("com.baidu.dict.internal.fragment." +  fragmentNames[position])).newInstance();
				fragments.put(position, destFragment);
			} else {
				destFragment = fragments.get(position);
			}
			Logger.debug(fragmentNames[position]);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (!destFragment.isAdded()) {
				// The fragment is tagged with its simple class name when it is first added to the
				// container.
				transaction.add(R.id.container, destFragment, destFragment.getClass().getSimpleName());
			} else {
				destFragment.onRefresh();
			}
			transaction.show(destFragment);
			transaction.commit();
			// These two fields are updated only once the transaction is queued. Every other
			// handler reads the visible tab from them.
			currentFragment = destFragment;
			currentIndex = position;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides rather than removes the fragment, so it keeps its state and can be shown again from
	 * the cache.
	 */
	private void hideCurrentFragment() {
		if (currentFragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.hide(currentFragment);
			transaction.commit();
		}
	}
	
	private void setTitleText(String titleStr) {
		titleText.setText(titleStr);
	}

	public final void openAboutPage() {
		StatService.onEvent(this, "drawer_click_about", "【首页】点击关于");
		startActivity(new Intent(this,AboutInfoActivity.class));
	}

	/**
	 * Opens the module at position 5 of moduleNames and fragmentNames. Unlike onItemClick, it
	 * neither stores the index in AppSettings nor highlights drawer row 5.
	 */
	public final void showSettingsPage() {
		leftDrawerList.getChildAt(currentIndex).setBackgroundResource(0);
		hideCurrentFragment();
		showFragment(5);
		setTitleText(moduleNames[5]);
	}
	
	@Override
	public void onBackPressed() {
		Logger.debug("locale onback:" + FontHelper.getLocale(this));
		// Back closes an open drawer first. Next the visible fragment may consume it, then any
		// other tab returns to tab 0, and only on tab 0 does back ask whether to exit.
		if (drawerLayout.isDrawerOpen(leftDrawerLayout)) {
			drawerLayout.closeDrawers();
		} else {
			TabBaseFragment fragment = (TabBaseFragment) currentFragment;
			// This branch is empty because the fragment returned true, meaning it handled back
			// itself.
			if (fragment != null && fragment.onBackPressed()) {
			} else {
				if (currentIndex == 0) {
					showExitDialog(this);
				} else {
					leftDrawerList.getChildAt(currentIndex).setBackgroundResource(0);
					leftDrawerList.getChildAt(0).setBackgroundResource(R.drawable.drawer_item_selected_bg);
					this.hideCurrentFragment();
					showFragment(0);
					setTitleText(moduleNames[0]);
				}
			}
		}
	}
	
	public final void showExitDialog(Context context) {
		Logger.debug("locale exit:" + FontHelper.getLocale(context));
		ClearHistoryDialog dialog = new ClearHistoryDialog(this);
		// Four texts and four colours are passed in matching order: hint, exit question, confirm
		// and cancel.
		dialog.setTexts(new String[] { getString(R.string.hint),getString(R.string.exit_sure), getString(R.string.confirm),
				getString(R.string.cancel) });
		dialog.setColors(new int[] { R.color.black, R.color.black, R.color.keywords_red, R.color.blue });
		dialog.setListener(new ExitListener(this, context));
		dialog.show();
	}
	
	public final void openFeedbackPage() {
		startActivity(new Intent(this, FeedbackDetailsActivity.class));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt by whichever fragment is visible, so it always belongs
		// to the current tab.
		menu.clear();
		TabBaseFragment fragment = (TabBaseFragment) currentFragment;
		if (fragment != null) {
			fragment.createOptionsMenu(menu, getMenuInflater());
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logger.debug("aa");
		TabBaseFragment fragment = (TabBaseFragment) currentFragment;
		if (fragment != null) {
			fragment.prepareOptionsMenu();
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logger.debug("aa");
		TabBaseFragment fragment = (TabBaseFragment) currentFragment;
		if (fragment != null) {
			fragment.handleOptionsItem(item);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key is passed to the visible fragment, and the method returns false instead of
		// calling the base handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			TabBaseFragment fragment = (TabBaseFragment) currentFragment;
			if (fragment != null) {
				fragment.onMenuKeyPressed();
			}
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	static String downloadPath;
	private static HttpRequester httpClient = new HttpRequester();
	/**
	 * Public static flag that is set to true when a download starts; nothing in this class sets it
	 * back.
	 */
	public static boolean downloading = false;
	
	Notification notification;
	NotificationManager notificationManager;

	public final void checkUpdate(JSONObject updateInfo) {
		String channel = AppHelper.getChannel(this);
		// These two channels open the Play Store listing for this package instead of downloading
		// the APK.
		if ("googleplay".equals(channel) || "91zhuzhou".equals(channel)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			startActivity(intent);
			return;
		}
		try {
			String url = updateInfo.optString("url");
			ApkDownloader downloadTask = new ApkDownloader(this, downloadHandler);
			if (!isSdcardMounted()) {
				Toast.makeText(this, R.string.no_sdcard_message, Toast.LENGTH_SHORT).show();
			} else {
				// The "size" field is read as megabytes, for example "12.5M" becomes 12.5. The
				// download goes ahead only if AppHelper.getAvailableStorageSize() is strictly
				// greater. A missing or unparsable size throws and ends in the download_exception
				// toast.
				if (!(AppHelper.getAvailableStorageSize() > Float.parseFloat((updateInfo.getString("size").replace("M", ""))))) {
					Toast.makeText(this, R.string.sdcard_not_enough, Toast.LENGTH_SHORT).show();
					return;
				}
				if (NetworkUtil.isNetworkAvailable(this)) {
					if (!isSdcardMounted()) {
						Toast.makeText(this, R.string.no_sdcard_message, Toast.LENGTH_SHORT).show();
					} else {
						// The APK is saved under a SampleLexicon folder on external storage. The
						// downloader gets apkName and threadCount (1) and reports back through
						// downloadHandler.
						downloadPath = Environment.getExternalStorageDirectory().getPath() + "/SampleLexicon";
						showDownloadNotification();
						downloading = true;
						Logger.debug(downloadPath);
						downloadTask.download(url, downloadPath, apkName, threadCount);
					}
				} else {
					Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.download_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	JSONObject updateInfo;
	static String apkName = "SampleLexicon.apk";
	private static int threadCount = 1;

	/**
	 * This field initializer builds the handler when the activity object is created, before any
	 * download can start.
	 */
	@SuppressLint("HandlerLeak")
	Handler downloadHandler = new DownloadHandler(this);
	
	final void showDownloadNotification() {
		// Builds a legacy Notification with a custom RemoteViews layout under id 0, so a later
		// notify with id 0 replaces it. Its content intent wraps an empty Intent.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = this.getString(R.string.downloading) + "...";
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.update_notice_layout);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
	}
	
	private static boolean isSdcardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Called during a state change on the DrawerLayout.
	 * 
	 * @param state The new drawer motion state.
	 */
	@Override
	public void onDrawerStateChanged(int state) {
		Logger.debug("arg0:" + state);
	}
	
	/**
	 * Called when a drawer has settled in a completely closed state.
	 * 
	 * @param drawerView Drawer view that is now closed
	 */
	@Override
	public void onDrawerClosed(View drawerView) {
		Logger.debug("drawer close");
		Logger.debug("currentId:" + currentIndex);
	}
	
	/**
	 * Called when a drawer has settled in a completely open state.
	 * The drawer is interactive at this point.
	 * 
	 * @param drawerView
	 *            Drawer view that is now open
	 */
	@Override
	public void onDrawerOpened(View drawerView) {
		Logger.debug("drawer open");
		StatService.onEvent(this, "drawer_click_button", "【抽屉】打开抽屉");
		showListImage.refreshDrawableState();
		// The drawer tip is offered only on tabs 0 and 1.
		if (currentIndex == 0 || currentIndex == 1) {
			PromptHelper.showDrawerTip();
		}
	}
	
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}
}
