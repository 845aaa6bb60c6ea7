/*
 * Shows web pages for the SDK in a WebView. The page is chosen by the "tab" extra of the launching
 * Intent. The screen has back, forward, refresh and home buttons and a title bar, and their
 * widgets are looked up by name for portrait or landscape. onCreate inflates the layout and calls
 * init. init picks the URL, writes account and device cookies for it through setCookies or
 * setGiftCookies, then loads the page. It loads a bundled offline page instead when there is no
 * connection or the URL fails isUrl. The static url field is shared with onKeyDown, and the static
 * mActivity holds the live instance until onDestroy clears it.
 */
package com.vivo.sdkplugin.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.huanju.data.HjDataClient;
import com.huanju.data.content.raw.HjRequestFrom;
import com.vivo.assist.AssistWindowManager;
import com.vivo.md5.Wave;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoWebView;
import com.vivo.sdkplugin.Utils.WebChrome;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountAssistWebViewActivity extends VivoBaseActvitiy
		implements OnGestureListener {
	public final String TAG = "AccountAssistWebViewActivity";
	public String mPkgName;
	/**
	 * Set to this instance in init, and cleared in onDestroy only if it still points here, so
	 * destroying an older instance does not wipe a newer one.
	 */
	public static AccountAssistWebViewActivity mActivity;
	public Context mContext = this;
	/**
	 * Static and overwritten by init for each known tab, then compared in onKeyDown. If the tab
	 * matches no branch, it keeps whatever value an earlier instance left.
	 */
	public static String url = "http://203.0.113.10:1200/h5/mygift.html";
	public static String activeurl = "https://hf.games.example/h5/activityList.html";
	/**
	 * Targets for tab values ending in /6 to /10. While empty they fail isUrl, so the offline page
	 * loads.
	 */
	public static String defaulturl = "";
	public static String defaulturl1 = "";
	public static String defaulturl2 = "";
	public static String defaulturl3 = "";
	public static String defaulturl4 = "";
	public static String gifturl = "https://hf.games.example/h5/mygift.html";
	public static String giftpackageurl = "https://hf.games.example/h5/gift-certificate.html";
	public static String forumurl = "https://forum.games.example/mvc/modulebbs?origin=555&packName=";
	private RelativeLayout mWebViewLayout;
	VivoWebView mWebView;
	RelativeLayout mTitleViewLayout;
	TextView mTitleTextView;
	private LinearLayout titleRightBtnLayout;
	private Button titleRightBtn;
	TextView mWebviewbackwardportraitlayout;
	TextView mWebviewforwardportraitlayout;
	TextView mWebviewrefreshportraitlayout;
	TextView mWebviewhomeportraitlayout;
	TextView mTextView;
	ClipboardManager mClipboardManager;
	float x1 = 0f;
	float x2 = 0f;
	float y1 = 0f;
	float y2 = 0f;
	RelativeLayout mLoadBar;
	ProgressBar mProgressBar;
	String mTitle = "个人中心";
	BBKAccountManager bbkAccountManager;
	private static final int MESSAGE_SUCCESS = 1;
	private static final int MESSAGE_FAILED = 2;
	private static final int MESSAGE_VOTE_SUCCESS = 3;
	/**
	 * Read from the Intent's "ID" extra for the strategy tab and returned to page script through
	 * JsInterface.
	 */
	String mStrategyId = "";

	/**
	 * 攻略内容
	 */
	String mStrategyContent = "";

	private String mApprovalCnt = "";
	private final int MSG_POSTROLE_INFO_SUCCESS = 13;
	AssistWindowManager mAssistWindowManager;
	private LinearLayout mToolBarLayout;
	Handler mHandler = new ResultHandler(this);
	/**
	 * Passed to WebChrome in init so that page loading progress reaches this activity.
	 */
	private Handler mProgressBarHandler = new ProgressHandler(this);
	OnClickListener mOnClickListener = new ToolBarClickListener(this);
	/**
	 * Guard flags so that show and hide calls start no second animation when a bar is already in
	 * that state.
	 */
	boolean isToolBarShow = true;
	private boolean isTitleShow = true;
	int height = 0;
	/**
	 * Limits setCookies to one recursive retry when the cookie store reads back nothing for the
	 * URL.
	 */
	private boolean mCookieRetried = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.e("AccountAssistWebViewActivity",
				"-----------onCreate()---------------");
		// The sync manager must exist before setCookies and setGiftCookies call
		// CookieSyncManager.getInstance().sync() during init.
		CookieSyncManager.createInstance(this);
		bbkAccountManager = new BBKAccountManager(this);

		VivoMakeDiffUtil.setOritation(this);
		setContentView(MResource.getIdByName(getApplication(), "layout","vivo_webview_layout"));

		init();
	}

	private void init() {
		mPkgName = VivoMakeDiffUtil.getPackageName(this);
		mActivity = this;

		mWebView = (VivoWebView) findViewById(MResource.getIdByName(
				getApplication(), "id", "webview"));
		mWebViewLayout = (RelativeLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "vivo_webview_layout"));
		mLoadBar = (RelativeLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "progress_bar"));
		mProgressBar = (ProgressBar) findViewById(MResource.getIdByName(
				getApplication(), "id", "loading_web_progress_bar"));
		mWebView.setWebChromeClient(new WebChrome(mProgressBarHandler,
				mContext));

		mToolBarLayout = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "tool_bar_layout"));

		// Portrait and landscape use different view IDs for the title and the buttons. The
		// landscape branch also hides the portrait title layout and the bottom tool bar. The
		// listener setup below dereferences these fields, so one of the two branches must have
		// run.
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		// 竖屏
		{
			mToolBarLayout.setVisibility(View.VISIBLE);
			mTitleViewLayout = (RelativeLayout) findViewById(MResource
					.getIdByName(getApplication(), "id", "title_view_layout"));
			mTitleTextView = (TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "title"));
			mWebviewbackwardportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_backward_portrait_layout"));
			mWebviewforwardportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_forward_portrait_layout"));
			mWebviewrefreshportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_refresh_portrait_layout"));
			mWebviewhomeportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_home_portrait_layout"));
			titleRightBtnLayout = (LinearLayout) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"titleRightBtn_layout"));
			titleRightBtn = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "titleRightBtn"));
		} else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mTitleViewLayout = (RelativeLayout) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"title_view_layout_land"));
			mTitleTextView = (TextView) findViewById(MResource.getIdByName(
					getApplication(), "id", "title_land"));
			RelativeLayout layout = (RelativeLayout) findViewById(MResource
					.getIdByName(getApplication(), "id", "title_view_layout"));
			layout.setVisibility(View.GONE);
			mToolBarLayout.setVisibility(View.GONE);
			mTitleViewLayout.setVisibility(View.VISIBLE);
			mWebviewbackwardportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_backward_land_layout"));
			mWebviewforwardportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_forward_land_layout"));
			mWebviewrefreshportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_refresh_land_layout"));
			mWebviewhomeportraitlayout = (TextView) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"webview_home_land_layout"));
			titleRightBtnLayout = (LinearLayout) findViewById(MResource
					.getIdByName(getApplication(), "id",
							"titleRightBtn_layout"));
			titleRightBtn = (Button) findViewById(MResource.getIdByName(
					getApplication(), "id", "titleRightBtn_land"));
		}
		mWebviewbackwardportraitlayout.setOnClickListener(mOnClickListener);
		mWebviewforwardportraitlayout.setOnClickListener(mOnClickListener);
		mWebviewrefreshportraitlayout.setOnClickListener(mOnClickListener);
		mWebviewhomeportraitlayout.setOnClickListener(mOnClickListener);
		titleRightBtn.setOnClickListener(new TitleRightButtonClickListener(this));
		titleRightBtnLayout.setOnClickListener(new TitleRightLayoutClickListener(this));
		// JavaScript is enabled so the page can call the JsInterface methods exposed as the
		// "vivoaccount" object.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.addJavascriptInterface(new JsInterface(), "vivoaccount");
		// With no cache and a cleared cache, each load is fetched fresh and carries the cookies
		// just written.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.clearCache(true);

		Log.i(TAG, "getIntent()" + getIntent().getStringExtra("tab"));
		Intent intent = getIntent();
		String muc = intent.getStringExtra("tab");
		// Each known tab rewrites the static url with a vercode query and sets cookies for it. The
		// forum URL already has a query, so the package name is appended and vercode follows with
		// "&".
		if (!TextUtils.isEmpty(muc)) {
			if (getIntent().getStringExtra("tab").equals("礼包")) {

				url = (new StringBuilder(String.valueOf(gifturl))).append("?vercode=").append("apk_2.0.08").toString();

				mTitle = "礼包";
				setCookies(this, url);
			} else if (getIntent().getStringExtra("tab").equals("活动")) {

				url = (new StringBuilder(String.valueOf(activeurl))).append("?vercode=").append("apk_2.0.08").toString();

				mTitle = "活动";
				setCookies(this, url);
			} else if (getIntent().getStringExtra("tab").equals("论坛")) {
				// 或取论坛url
				url = (new StringBuilder(String.valueOf(forumurl)))
						.append(mPkgName)
						.append("&vercode=")
						.append("apk_2.0.08")
						.toString();
				mTitle = "论坛";
				setCookies(this, url);
			} else if (getIntent().getStringExtra("tab").equals("礼券")) {

				url = (new StringBuilder(String.valueOf(giftpackageurl))).append("?vercode=").append("apk_2.0.08").toString();
				mTitle = "礼券";
				// The gift certificate page gets a different cookie set from setGiftCookies.
				setGiftCookies(this, url);
			} else if (getIntent().getStringExtra("tab").equals("攻略")) {
				// No cookies are set for the strategy tab. url only has to pass isUrl, and the
				// branch below requests the detail instead of loading a URL.
				url = giftpackageurl;
				mTitle = "攻略";
			} else if (getIntent().getStringExtra("tab").contains("/")) {
				// the number after the last "/" selects the default url
				switch (Integer.valueOf((getIntent().getStringExtra("tab")).substring((getIntent().getStringExtra("tab")).lastIndexOf("/") + 1))) {
				case 6:
					url = defaulturl;
					break;
				case 7:
					url = defaulturl1;
					break;
				case 8:
					url = defaulturl2;
					break;
				case 9:
					url = defaulturl3;
					break;
				case 10:
					url = defaulturl4;
					break;
				}
				// The title is taken from the leading part of the tab text, ahead of the slash.
				mTitle = getIntent().getStringExtra("tab").substring(
						0,
						(getIntent().getStringExtra("tab")).lastIndexOf("/") - 1);

			}

		}
		VivoLog.e("AccountAssistWebViewActivity", "url: " + url);

		// A connection type of 0, or a URL that fails isUrl, loads the bundled offline page
		// instead of the remote one.
		if ((NetworkUtilities.getConnectionType(this) == 0)
				|| (!isUrl(url))) {
			mWebView.loadUrl("file:///android_asset/offline.html");
		} else {
			if ("攻略".equals(getIntent().getStringExtra("tab"))) {
				mStrategyId = getIntent().getStringExtra("ID");
				// Without an ID the activity finishes and returns before the title, scroll
				// listener or WebViewClient are set.
				if (TextUtils.isEmpty(mStrategyId)) {
					finish();
					return;
				}
				requestStrategyDetail();
			} else {
				mWebView.loadUrl(url);
			}
		}
		mTitleTextView.setText(mTitle);
		mWebView.setOnCustomScroolChangeListener(new ScrollChangeListener(this));
		mWebView.setWebViewClient(new PageViewClient(this));
	}

	/**
	 * Asks HjDataClient for the item named by mStrategyId. StrategyDetailCallback holds this
	 * activity to handle the result.
	 */
	final void requestStrategyDetail() {
		Log.d(TAG, "%%%%%%%requestStrategyDetail%%%%%%%");
		StrategyDetailCallback callback = new StrategyDetailCallback(this);
		HjDataClient.getInstance(this).requestInfoDetail(callback,
				mStrategyId, HjRequestFrom.hj_gamedetial);
	}

	final boolean isUrl(String url) {
		if (url.contains("www") || url.contains("http"))
			return true;
		return false;
	}

	/**
	 * True only when the WebView is scrolled to its very top.
	 */
	boolean isWebviewInTop() {
		VivoLog.e("AccountAssistWebViewActivity",
				"scollY: " + mWebView.getScrollY());
		if (mWebView.getScrollY() == 0)
			return true;
		return false;
	}

	/**
	 * Compares the visible bottom edge with the content height scaled by zoom. For example, view
	 * height 800 with scrollY 1200 gives 2000, and content height 1000 at scale 2.0 also gives
	 * 2000, so the result is true.
	 */
	boolean isWebviewInBottom() {
		float webviewHeight = mWebView.getHeight() + mWebView.getScrollY();
		float contentHeight = mWebView.getContentHeight() * mWebView.getScale();
		VivoLog.e("AccountAssistWebViewActivity", "webviewHeight: "
				+ webviewHeight + " contentHeight: " + contentHeight);
		if (webviewHeight == contentHeight)
			return true;
		return false;
	}

	class JsInterface {

		JsInterface() {
		}

		/**
		 * Called from page script via "vivoaccount"; returns the ID that init read from the
		 * Intent.
		 */
		public String getStrategyId() {
			return mStrategyId;
		}

		public String getStrategyContent() {
			return mStrategyContent;
		}

	}// end class JsInterface

	/**
	 * Returns the version code of the context's own package, or 0 when the package manager cannot
	 * find it.
	 */
	public static int getVersionCode(Context paramContext) {
		try {
			int versionCode = paramContext.getPackageManager().getPackageInfo(
					paramContext.getPackageName(), 0).versionCode;
			return versionCode;
		} catch (NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}
		return 0;
	}

	/**
	 * Builds parameters from the SDK level, package name, model, device ID, and the account's open
	 * ID and token. It sends them to ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL with
	 * ClientRequestCallback, then returns the same map. imei stays null when no TelephonyManager
	 * is available.
	 */
	final Map getClientrequestGamedynamicInfo() {
		HashMap map = new HashMap();
		map.put("av", String.valueOf(VERSION.SDK_INT));
		map.put("content", mPkgName);
		String mImei = null;
		TelephonyManager mTelephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyManager != null) {
			mImei = mTelephonyManager.getDeviceId();
		}
		map.put("model", Build.MODEL);
		map.put("imei", mImei);
		map.put("openid", bbkAccountManager.getmainOpenId());
		map.put("token", bbkAccountManager.getMainToken());
		map.put("type", "g;a");
		HttpConnect localHttpConnect = new HttpConnect(this.mContext, null,
				null);
		// This request appends only the SDK general information, not the general information.
		localHttpConnect.setappendGreneralInfomation(false);
		localHttpConnect.setappendSDKGreneralInfomation(true);
		localHttpConnect.connect(Contants.ACCOUNT_CLIENTREQUEST_GAMEDYNAMIC_URL,
				null, map, 0, 0, null,
				new ClientRequestCallback(this));
		return map;
	}

	/**
	 * Clears every cookie in the app's store. It then writes one cookie per map entry for url2,
	 * plus a final "s" cookie from Wave.getM2 over all the entry values. Because the map is a
	 * HashMap, the order of those values follows its iteration order, not the order of the put
	 * calls, and adding a key can change it.
	 */
	public void setCookies(Context context, String url2) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);

		String mImei = null;
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyManager != null) {
			mImei = mTelephonyManager.getDeviceId();
		}
		// A missing device ID, or one equal to "0", is replaced by a fixed string so that the imei
		// cookie is never empty.
		if (TextUtils.isEmpty(mImei) || mImei.equals("0")) {
			mImei = "012345678987654";
		}
		final String mModel = Build.MODEL;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		HashMap<String, String> parseStringMap = new HashMap<String, String>();
		parseStringMap.put("status ", "1");
		parseStringMap.put("pkgName", mPkgName);

		parseStringMap.put("imei", mImei);
		try {
			// The model is URL-encoded so spaces and symbols cannot break the cookie. If encoding
			// fails, the model key is left out.
			parseStringMap.put("model", URLEncoder.encode(mModel, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		parseStringMap.put("elapsedtime", String.valueOf(elapsedRealtime));
		parseStringMap.put("app_version", String.valueOf("30"));
		parseStringMap.put("from", "1");
		parseStringMap.put("ec", bbkAccountManager.getEmmcId());
		parseStringMap.put("n", bbkAccountManager.getmainOpenId());
		parseStringMap.put("r", bbkAccountManager.getMainToken());

		// Unlike "s", the "k" value is computed over a fixed-order list: app version, open ID,
		// package name, token.
		ArrayList<String> m2 = new ArrayList<String>();
		m2.add("30");
		m2.add(bbkAccountManager.getmainOpenId());
		m2.add(mPkgName);
		m2.add(bbkAccountManager.getMainToken());
		parseStringMap.put("k", Wave.getM2(m2));

		ArrayList<String> m2Credentials = new ArrayList<String>();
		for (Map.Entry<String, String> entry : parseStringMap.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			m2Credentials.add(val);
			cookieManager.setCookie(url2, key + "=" + val);
			// The store is synced after each cookie write, not once at the end.
			CookieSyncManager.getInstance().sync();
		}

		cookieManager.setCookie(url2, "s=" + Wave.getM2(m2Credentials));
		CookieSyncManager.getInstance().sync();
		// If nothing is stored for url2, the method calls itself once. The flag blocks any deeper
		// recursion and is cleared afterwards, so a later call may retry again.
		if (cookieManager.getCookie(url2) == null && !mCookieRetried) {
			mCookieRetried = true;
			setCookies(AccountAssistWebViewActivity.this, url2);
			mCookieRetried = false;
		}
		Log.i(TAG, "mWebView" + "url" + url2);
	}

	/**
	 * Uses the same scheme as setCookies, but adds the account number, SDK level, uuid and a flag
	 * for a nonempty uuid. The model is not encoded, there is no package name or "k" value, and
	 * nothing is retried.
	 */
	public void setGiftCookies(Context context, String url2) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);

		String mImei = null;
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mTelephonyManager != null) {
			mImei = mTelephonyManager.getDeviceId();
		}
		if (TextUtils.isEmpty(mImei) || mImei.equals("0")) {
			mImei = "012345678987654";
		}
		final String mModel = Build.MODEL;
		long elapsedRealtime = SystemClock.elapsedRealtime();

		HashMap<String, String> parseStringMap = new HashMap<String, String>();
		parseStringMap.put("status ", "1");
		parseStringMap.put("imei", mImei);
		parseStringMap.put("p", bbkAccountManager.getAccountNum());
		parseStringMap.put("av", String.valueOf(VERSION.SDK_INT));
		parseStringMap.put("cs", "0");
		parseStringMap.put("model", mModel);
		parseStringMap.put("elapsedtime", String.valueOf(elapsedRealtime));
		parseStringMap.put("app_version", String.valueOf("30"));
		parseStringMap.put("n", bbkAccountManager.getmainOpenId());
		parseStringMap.put("q", bbkAccountManager.getUuid());
		String uuid = bbkAccountManager.getUuid();
		// The "has " cookie is written only when the account has a nonempty uuid.
		if (uuid != null && uuid != "" && !TextUtils.isEmpty(uuid)) {
			parseStringMap.put("has ", "1");
		}

		parseStringMap.put("r", bbkAccountManager.getMainToken());
		ArrayList<String> m2Credentials = new ArrayList<String>();
		for (Map.Entry<String, String> entry : parseStringMap.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			m2Credentials.add(val);
			cookieManager.setCookie(url2, key + "=" + val);
			CookieSyncManager.getInstance().sync();
		}

		cookieManager.setCookie(url2, "s=" + Wave.getM2(m2Credentials));
		Log.i(TAG, "mWebView" + "url" + url2);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Every gesture callback returns false and so consumes nothing; onScroll only logs.
	 */
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1,
			float FirstXMove, float FirstYMove) {
		Log.i(TAG, "onScroll" + motionEvent.getY());
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	/**
	 * Slides the tool bar up from one bar height below to its laid-out place over 200 ms.
	 * setFillAfter keeps the end position.
	 */
	void showToolBar() {
		if (!isToolBarShow) {
			VivoLog.e("-------showToolBar() enter ---------");
			int height = mToolBarLayout.getHeight();
			int screenHeight = getWindowManager().getDefaultDisplay()
					.getWidth();
			Animation translateAnimation = new TranslateAnimation(0, 0, height,
					0);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			mToolBarLayout.startAnimation(translateAnimation);
			VivoLog.e("-------showToolBar() enter ---------height: " + height
					+ " screenHeight: " + screenHeight);
			isToolBarShow = true;
		}
	}

	/**
	 * Slides the bar down by its own height and keeps it there. The view stays VISIBLE; only where
	 * it is drawn moves.
	 */
	void hideToolBar() {
		if (isToolBarShow) {
			int height = mToolBarLayout.getHeight();
			int screenHeight = getWindowManager().getDefaultDisplay()
					.getWidth();
			Animation translateAnimation = new TranslateAnimation(0, 0, 0,
					height);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			mToolBarLayout.startAnimation(translateAnimation);
			VivoLog.e("-------hideToolBar() enter ---------height: " + height
					+ " screenHeight: " + screenHeight);
			isToolBarShow = false;
		}
	}

	/**
	 * Moves the title up by its own height. TitleHideAnimationListener receives the animation
	 * callbacks.
	 */
	void hidePortTitle() {
		if (isTitleShow) {
			int height = mTitleViewLayout.getHeight();
			Animation translateAnimation = new TranslateAnimation(0, 0, 0,
					-height);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			translateAnimation
					.setAnimationListener(new TitleHideAnimationListener(this));
			mTitleViewLayout.startAnimation(translateAnimation);
			isTitleShow = false;
		}
	}

	/**
	 * Reverse of hidePortTitle: the title slides down from one height above, and
	 * TitleShowAnimationListener receives the callbacks.
	 */
	void showPortTitle() {
		if (!isTitleShow) {
			int height = mTitleViewLayout.getHeight();
			Animation translateAnimation = new TranslateAnimation(0, 0, -height,
					0);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			translateAnimation
					.setAnimationListener(new TitleShowAnimationListener(this));
			mTitleViewLayout.startAnimation(translateAnimation);
			isTitleShow = true;
		}
	}

	/**
	 * Back steps through WebView history unless the page URL is empty, equals the static url
	 * loaded at start, or there is no history. In those cases the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			String url = mWebView.getUrl();
			Log.i(TAG, "mWebView.getUrl()" + mWebView.getUrl()+"mWebView.canGoBack()"+mWebView.canGoBack());
			if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())
					&& !mWebView.getUrl().equals(AccountAssistWebViewActivity.url)
					&& mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pushes the web content down by the title's measured height so the title does not cover it.
	 * The measured height is 0 until the title has been measured.
	 */
	final void setWebviewMarginTop() {
		height = mTitleViewLayout.getMeasuredHeight();
		VivoLog.e("AccountAssistWebViewActivity", "-------------height: "
				+ height);
		LayoutParams layoutParams = (LayoutParams) mWebViewLayout
				.getLayoutParams();
		layoutParams.topMargin = height;
		mWebViewLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Puts the top margin back to 0 so the content starts at the top edge.
	 */
	final void resetWebviewMarginTop() {
		LayoutParams layoutParams = (LayoutParams) mWebViewLayout
				.getLayoutParams();
		layoutParams.topMargin = 0;
		mWebViewLayout.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mActivity == this) {
			mActivity = null;
		}
		// The WebView is detached from its parent before destroy, and the field is nulled so it is
		// not reused afterwards.
		if (mWebView != null) {
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
	}
}
