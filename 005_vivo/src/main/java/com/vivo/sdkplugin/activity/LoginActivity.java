/*
 * Runs the account login screen that a game launches. onCreate first drops a relaunch that comes
 * within one second of the last one. It then copies the launch extras (package, appId, SDK
 * version, orientation, switch-account flag) into the shared BBKAccountManager, builds the views
 * and hands each listener object a reference to this activity. A login either goes straight to
 * LoginCenter with an MD5-hashed password or is queued to a background HandlerThread through
 * sendLoginMessage, and results come back through the LoginUIHandler made on the main thread.
 * curDlgId records the one managed dialog on screen so showDialogId and dismissDialogById stay
 * paired, and the static flags record how the latest login began.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.util.UtilTool;
import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.LoginCenter;
import com.vivo.sdkplugin.PopupMenu;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoLoginParentLayout;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.data.DBHelper;
import com.vivo.sdkplugin.model.MAccountInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.NetworkUtilities;
import com.vivo.upgrade.CheckUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing DialogInterface.OnKeyListener lets the progress dialog (id 0) pass back and home
 * presses to onKey, so a running load can be cancelled.
 */
public class LoginActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {
	// 登录是从UI界面发起的
	public static boolean loginFromUI = false;
	// 登录信息来自本地保存的游戏账号
	public static boolean loginFromSp = false;
	// 是否进行了游客登录
	public static boolean tempLogin = false;

	/**
	 * Both actions are registered together in onCreate and delivered to loginReceiver. They are
	 * public constants so other screens can broadcast them.
	 */
	public static final String ACTION_LOGIN_OUT = "RegisterActivity_action";
	public static final String ACTION_TEMP_LOGIN_UPDATE = "action_temp_login_update";

	EditText accountInput, passwordInput;
	ImageView userImage, pwdImage;
	ImageView cleanAccountBtn, cleanSecretBtn;
	private ImageView showTotalAccountBtn;
	View dividerLine;
	LinearLayout showTotalAccountLayout;
	private Button loginBtn;

	private TextView registerText;;
	private Activity activity;
	Context context;
	/**
	 * Holds -1 when no managed dialog is tracked. The ids used here are 0 (progress), 2 (login
	 * tip) and 100 (no network).
	 */
	int curDlgId = -1;
	// 在子线程中处理登录相关的请求
	private HandlerThread handlerThread = null;
	/**
	 * Created lazily, together with handlerThread, on the first sendLoginMessage call, so it stays
	 * null until a message is queued.
	 */
	private AccountInfoHandler messageHandler = null;
	/**
	 * Main-thread handler passed to LoginCenter; sendLoginMessage rebuilds it if it is null.
	 */
	Handler handler;
	BBKAccountManager bbkAccountManager;
	private VivoAccountManager vivoAccountManager;
	LoginCenter loginCenter;
	/**
	 * The codes 14 and 15 match the sub-account cases that logUIHandlerMsg names.
	 */
	public static final int MSG_GET_SUB_ACCOUNT_INFO = 13;
	public static final int MSG_GET_SUB_ACCOUNT_SUCCESS = 14;
	public static final int MSG_GET_SUB_ACCOUNT_FAILD = 15;
	LinearLayout accountLoginLayout;
	// 最外层的布局，监听布局的大小变化
	private VivoLoginParentLayout loginParentLayout;
	/**
	 * Taken from the "switchAccount" extra and forced to true when the game-killed flag is set.
	 * While it is true, doFirstLogin2 shows the form with the saved account instead of logging in
	 * automatically.
	 */
	private boolean isSwitchAccount = false;
	private DBHelper dbHelper;

	public LayoutInflater mInflater;
	// 本地账号数据是否有改动
	boolean dbChanged = false;
	// 历史账号下拉列表是否显示
	boolean isDropdownShown = false;
	// 找回问题弹窗是否显示
	boolean isFindQuePopupShown = false;
	// 历史帐号
	List historyAccounts = null;
	// 查询游戏账号的字段
	String[] accountQueryFields = { "name", "openid", "vivoToken", "id", "pacakgefrom", "visitor", "uuid", "time",
			"pwd" };
	// 查询vivo账号信息的字段
	private String[] accountInfoFields = { "name", "vivoToken", "id", "openid" };
	/**
	 * Filled from the account-info content URI in doFirstLogin2: index 0 is the name, 1 the token,
	 * 2 the id, and an optional index 3 the openid.
	 */
	private ArrayList accountInfoList;
	// 找回问题的弹窗
	PopupWindow findQuePopup;
	// 找回问题的入口按钮
	public ImageView mFindQueBtn;
	// 游戏名称
	String gameName;
	// 是否是游戏第一次进入,如果是第一次进去，则true，否则为false
	boolean isGameFirstIn = true;
	/**
	 * isLoading is set when sendLoginMessage shows the progress dialog. isLoadingCancelled is set
	 * when back or home is pressed during that load and is cleared again by sendLoginMessage.
	 */
	boolean isLoading = false;
	boolean isLoadingCancelled = false;
	String lastAccountName = "";
	/**
	 * Static so the value outlives each instance; onCreate compares it with the current time to
	 * reject launches less than 1000 ms apart.
	 */
	public static long lastTime = 0;
	// 上报首次登录
	ReportFirstLoginManager reportFirstLoginManager;
	private VivoCkApkUpdateManager.OnCheckUpdateListener updateListener = new LoginCheckUpdateListener(this);
	PopupMenu accountPopupMenu;
	/**
	 * fillAccountFields sets this to true whenever it fills in a non-empty password.
	 */
	boolean hasPassword = false;

	/**
	 * Like the listener fields below, the receiver holds this activity and calls back into its
	 * package-private methods.
	 */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	private Dialog loadingDialog;
	private TurnToGameTimer gameTimer = null;
	TempNoticeDialog.PositiveClickListener positiveClickListener = new TempNoticePositiveListener(this);
	TempNoticeDialog.CancelClickListener cancelClickListener = new TempNoticeCancelListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.i("PLUGIN_LoginActivity", "**********onCreate*************");

		// 防止短时间内重复启动
		long interval = System.currentTimeMillis() - lastTime;
		Log.d("PLUGIN_LoginActivity", "interval=" + interval);
		if (interval < 1000) {
			Log.d("PLUGIN_LoginActivity", "interval not long enough, finish");
			lastTime = System.currentTimeMillis();
			finish();
			return;
		}
		lastTime = System.currentTimeMillis();

		bbkAccountManager = new BBKAccountManager(LoginActivity.this);

		String appId = getIntent().getStringExtra("appId");
		Log.d("PLUGIN_LoginActivity", "appId=" + appId + ", bbkAccountManager.getIsSinglePay()="
				+ bbkAccountManager.getIsSinglePay());

		// The single-pay flag is cleared straight away, so only the launch that reads it is
		// affected. That launch closes when it carries no appId.
		if (bbkAccountManager.getIsSinglePay()) {
			bbkAccountManager.setIsSinglePay(false);
			if (TextUtils.isEmpty(appId)) {
				Log.d("PLUGIN_LoginActivity", "pkgname=" + this.getPackageName() + ", is singlepay, appId is null, finish");
				finish();
				return;
			}
		}

		// Every layout, view and resource id in this class is looked up by name at run time
		// through MResource rather than through a generated R class.
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_login"));
		context = this;
		FunctionUtils.saveEventValues("001", "——", context);

		// 先建立数据库，再导入数据
		dbHelper = new DBHelper(LoginActivity.this);
		dbHelper.onbuid();
		// The import runs only when the backup directory exists on external storage. It runs on
		// its own thread, so it can overlap with the rest of onCreate.
		if (FunctionUtils.exist(
				Environment.getExternalStorageDirectory() + FunctionUtils.mFilePathRoot + File.separator, context)) {
			new Thread(new ImportRunnable(LoginActivity.this)).start();
		}
		Intent intent = getIntent();
		String pkgName = intent.getStringExtra("package");
		if (!UtilTool.checkStringNull(pkgName)) {
			// 保存游戏的包名
			bbkAccountManager.setGamePackageName(pkgName);
		}

		// Defaults to false when the extra is missing. The game-killed check just below can still
		// turn it to true.
		isSwitchAccount = intent.getBooleanExtra("switchAccount", false);
		VivoLog.e("PLUGIN_LoginActivity",
				"-----------getGameKilled()---: " + String.valueOf(bbkAccountManager.getGameKilled()));

		if (bbkAccountManager.getGameKilled()) {
			isSwitchAccount = bbkAccountManager.getGameKilled();
		}
		gameName = intent.getStringExtra("name");
		// 每次进来的时候获取一下标志
		isGameFirstIn = bbkAccountManager.getGameIsFirstIn();
		VivoLog.e("PLUGIN_LoginActivity", "--------是否是第一次进入游戏--------:" + isGameFirstIn
				+ " oritation: " + bbkAccountManager.getOrientation() + " gamePackageName: "
				+ bbkAccountManager.getGamePackageName());
		// The orientation extra is read only on the first entry and defaults to 1. The first-in
		// flag is then cleared, so later launches keep the stored value.
		if (isGameFirstIn) {
			int orientation = intent.getIntExtra("oritation", 1);
			VivoLog.e("PLUGIN_LoginActivity", "---------获取到游戏的传的---oritation-----:" + orientation);
			bbkAccountManager.setOrientation(orientation);
		}
		bbkAccountManager.setGameIsFirstIn(false);
		// Reads the same "appId" extra again and stores it only when it is non-empty.
		appId = getIntent().getStringExtra("appId");
		if (!TextUtils.isEmpty(appId)) {
			// 保存appId
			VivoMakeDiffUtil.setAppIdFromLoginActivity(LoginActivity.this.context, appId);
		}
		// A value of 0 means the extra was absent, and nothing is stored in that case.
		int sdkVersion = intent.getIntExtra("sdkVersionCode", 0);
		if(sdkVersion!=0){
			// 记录sdk版本
			VivoMakeDiffUtil.setSdkverFromLoginActivity(LoginActivity.this.context, sdkVersion);
		}

		context = LoginActivity.this;
		activity = LoginActivity.this;
		loginParentLayout = (VivoLoginParentLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
		// 点击空白处隐藏软键盘
		loginParentLayout.setOnTouchListener(hideKeyboradListener);
		loginParentLayout.setOnSizeChangeListener(new ParentSizeChangeListener(this));
		accountLoginLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "account_login_layout"));
		// INVISIBLE keeps the form's layout space while doFirstLogin2 or doNotFirstLogin decides
		// whether the form is shown at all.
		accountLoginLayout.setVisibility(View.INVISIBLE);
		accountInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_num_input"));
		passwordInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_password_input"));
		passwordInput.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
		userImage = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_user_image"));
		pwdImage = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_pwd_image"));
		findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_layout"));
		TextView tempLogin = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "temp_account_login"));
		// 找回问题入口
		mFindQueBtn = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_find_ques_btn"));
		LinearLayout findQueLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_find_ques_btn_layout"));
		findQueLayout.setOnClickListener(new FindQueClickListener(this));
		tempLogin.setOnClickListener(new TempLoginClickListener(this));
		// 监听帐号输入框的内容变化
		accountInput.addTextChangedListener(new AccountTextWatcher(this));
		// 监听密码输入框的内容变化
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

		// 监听忘记密码入口
		TextView forPwdBtn = (TextView) findViewById(MResource.getIdByName(this, "id", "vivo_for_pwd_btn"));
		forPwdBtn.setOnClickListener(new ForgetPwdClickListener(this));

		cleanAccountBtn = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "clean_account_btn"));
		cleanSecretBtn = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "clean_secret_btn"));
		// 下拉切换账号
		showTotalAccountBtn = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "show_total_account_btn"));
		showTotalAccountLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "show_total_account_layout"));
		dividerLine = findViewById(MResource.getIdByName(getApplication(), "id", "devider_line"));
		loginBtn = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "account_login"));
		registerText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_registe"));
		// Built before LoginCenter so that LoginCenter is given a non-null handler for its
		// results.
		handler = new LoginUIHandler(this);

		vivoAccountManager = VivoAccountManager.getInstance(LoginActivity.this.getApplicationContext());

		loginCenter = new LoginCenter(this, handler);

		reportFirstLoginManager = new ReportFirstLoginManager(context);

		showTotalAccountLayout.setOnClickListener(new ShowTotalAccountClickListener(this));
		cleanSecretBtn.setOnClickListener(new CleanSecretClickListener(this));

		cleanAccountBtn.setOnClickListener(new CleanAccountClickListener(this));

		// 监听登录按钮的点击事件
		loginBtn.setOnClickListener(new LoginClickListener(this));

		registerText.setOnClickListener(new RegisterClickListener(this));

		// Registered only on this path. onDestroy unregisters the receiver only when loginCenter
		// is non-null, which is true exactly for instances that got this far.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_LOGIN_OUT);
		filter.addAction(ACTION_TEMP_LOGIN_UPDATE);
		registerReceiver(loginReceiver, filter);

		// Starts the update check; the outcome is reported to updateListener.
		VivoMakeDiffUtil.checkUpdate(this, updateListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		VivoLog.d("PLUGIN_LoginActivity", "**********onResume*************");
		// 激活
		if (!bbkAccountManager.getReportActivate()) {
			// Message 19 is the activation report. sendLoginMessage shows no progress dialog for
			// this message type.
			sendLoginMessage(19);
		}
		refreshMoreButton();
	}

	/**
	 * 刷新历史帐号的下拉按钮
	 */
	final void refreshMoreButton() {
		VivoLog.e("------------refreshMoreBtn()---------");
		// The Handler binds to the calling thread's looper and runs RefreshMoreButtonRunnable 50
		// ms later.
		Handler handler = new Handler();
		handler.postDelayed(new RefreshMoreButtonRunnable(this), 50);
	}

	/**
	 * 第一次启动时的登录处理
	 */
	final void doFirstLogin2() {
		VivoLog.e("PLUGIN_LoginActivity", "-------doFirstLogin() enter ---------");

		// 1、判断游戏是否登录过
		MAccountInfo info = FunctionUtils.queryGameAccount(context, accountQueryFields, bbkAccountManager.getGamePackageName());
		// The checks run in a fixed priority: a saved game account for this package wins, then a
		// logged-in vivo account, and only then the history count in value.
		boolean isBbkLogin = false;
		if (info != null) {
			isBbkLogin = true;
		}
		// 2、判断vivo帐号是否登录过
		boolean isVivoAccountLogin = FunctionUtils.isVivoAccountLogin(context);

		// 3、查询历史账号
		int value = FunctionUtils.queryValue(context);

		Log.i("PLUGIN_LoginActivity", "--------isBBkAccoutLogin: " + isBbkLogin);
		Log.i("PLUGIN_LoginActivity", "--------isVivoAccountLogin: " + isVivoAccountLogin);
		Log.i("PLUGIN_LoginActivity", "--------value: " + value);

		// 游戏登录过
		if (isBbkLogin) {
			bbkAccountManager.setAccountNum(info.getName());
			bbkAccountManager.setPassword(info.getPwd());
			bbkAccountManager.setmainOpenId(info.getOpenid());
			bbkAccountManager.setMainToken(info.getVivoToken());
			bbkAccountManager.setAccountId(info.getId());
			// Boolean.valueOf gives true only for the text "true" in any letter case; null or any
			// other text counts as a non-visitor.
			boolean isVisitor = Boolean.valueOf(info.getVisitor());
			bbkAccountManager.setVisitor(isVisitor);
			if (isVisitor) {
				bbkAccountManager.setTempUuid(info.getUuid());
			}

			if (!isSwitchAccount) {
				VivoLog.e("PLUGIN_LoginActivity", "-------------------------");
				VivoLog.e("PLUGIN_LoginActivity", "account:" + bbkAccountManager.getAccountNum());
				VivoLog.e("PLUGIN_LoginActivity", "visitor: " + bbkAccountManager.getVisitor());
				// 非游客帐号，填充输入框
				if (!bbkAccountManager.getVisitor()) {
					fillAccountFields(bbkAccountManager.getAccountNum(), bbkAccountManager.getPassword());
				}
				// With the theme transparent and the form GONE, only the progress dialog is
				// visible while the automatic login runs.
				activity.setTheme(MResource.getIdByName(getApplication(), "style", "Transparent"));
				accountLoginLayout.setVisibility(View.GONE);
				if (NetworkUtilities.getConnectionType(context) != 0) {
					String curPwd = bbkAccountManager.getPassword();
					// With no saved password the token path (message 23) is taken, even for a
					// visitor. With a password, visitors go through startTempLogin, and others
					// send the account and the 32-character MD5 of the password with e=1.
					if (TextUtils.isEmpty(curPwd)) {
						// 本地没保存密码时用token登录
						sendLoginMessage(23);
					} else {
						if (bbkAccountManager.getVisitor()) {
							// 游客登录
							startTempLogin();
						} else {
							HashMap<String, String> userDataMap = new HashMap<String, String>();
							userDataMap.put("account", bbkAccountManager.getAccountNum());

							String plainPwd = bbkAccountManager.getPassword();
							String encodePwd = MD5.encode32(plainPwd);
							userDataMap.put("pwd", encodePwd);
							userDataMap.put("e", "1");
							loginCenter.doVivoLogin(userDataMap);
						}
					}
					// startTempLogin has already shown dialog 0, and showDialogId skips an id that
					// is already current, so the dialog is not shown twice.
					showDialogId(0);
					loginFromUI = true;
					loginFromSp = true;
					// 记录登录的开始时间
					FunctionUtils.setStartTime(this.context);
					return;
				}

				// 没有网络则显示登录界面
				accountLoginLayout.setVisibility(View.VISIBLE);
				showDialogId(100);

			} else {
				Log.i("PLUGIN_LoginActivity", "AccountLogin1");
				// 切换帐号时显示登录界面
				accountLoginLayout.setVisibility(View.VISIBLE);
				if (!bbkAccountManager.getVisitor()) {
					fillAccountFields(bbkAccountManager.getAccountNum(), bbkAccountManager.getPassword());
				}
			}

		} else if (isVivoAccountLogin) {
			VivoLog.i("PLUGIN_LoginActivity", "content://com.evmerel.account.accountinfo/accountinfo");
			loginFromUI = false;
			if (!isSwitchAccount) {
				try {
					// A failed query is only printed, and accountInfoList keeps its earlier value
					// (null on the first call). The size check below then sends the user to the
					// form.
					accountInfoList = FunctionUtils.queryValues(accountInfoFields, context,
							FunctionUtils.ACCOUNTINFO_CONTENT_URI);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Name, token and id (three entries) are the minimum needed; the openid is read
				// only when a fourth entry is present.
				if (accountInfoList != null && accountInfoList.size() >= 3) {
					accountLoginLayout.setVisibility(View.GONE);

					lastAccountName = (String) accountInfoList.get(0);
					bbkAccountManager.setAccountNum((String) accountInfoList.get(0));

					bbkAccountManager.setMainToken((String) accountInfoList.get(1));
					// Only the account name is filled in; the password field is set empty because
					// this source provides no password.
					this.fillAccountFields((String) accountInfoList.get(0), "");
					bbkAccountManager.setAccountId((String) accountInfoList.get(2));
					if (accountInfoList.size() == 4) {
						bbkAccountManager.setmainOpenId((String) accountInfoList.get(3));
					}
					bbkAccountManager.setVisitor(false);
					sendLoginMessage(23);
				} else {
					accountLoginLayout.setVisibility(View.VISIBLE);
				}

			} else {
				// 切换帐号时显示登录界面
				Log.i("PLUGIN_LoginActivity", "AccountLogin2");
				accountLoginLayout.setVisibility(View.VISIBLE);
				if (!bbkAccountManager.getVisitor()) {
					fillAccountFields(bbkAccountManager.getAccountNum(), bbkAccountManager.getPassword());
				}
			}

		} else {// vivo帐号和游戏帐号都没有登录过，只根据历史账号判断
			// A value of 0 from queryValue leads, outside switch mode, to the one-key register
			// screen, and in switch mode to the empty form.
			if (value == 0) {
				if (isSwitchAccount) {
					accountLoginLayout.setVisibility(View.VISIBLE);
				} else {
					turnToRegisterActivity();
				}
			} else {
				loginFromUI = false;
				accountLoginLayout.setVisibility(View.GONE);

				if (!isSwitchAccount) {
					// Only the first row returned is used as the account to restore.
					List<MAccountInfo> list = FunctionUtils.queryValues(accountQueryFields, context);
					if (list != null && list.size() > 0) {
						MAccountInfo accountInfo = list.get(0);
						bbkAccountManager.setAccountNum(accountInfo.getName());
						bbkAccountManager.setmainOpenId(accountInfo.getOpenid());
						bbkAccountManager.setMainToken(accountInfo.getVivoToken());
						bbkAccountManager.setAccountId(accountInfo.getId());
						boolean isVisitor = Boolean.valueOf(accountInfo.getVisitor());
						bbkAccountManager.setVisitor(isVisitor);
						if (isVisitor) {
							bbkAccountManager.setTempUuid(accountInfo.getUuid());
						}

						VivoLog.e("name:" + accountInfo.getName());
						VivoLog.e("packageNameInDB:" + accountInfo.getPackageName());
						VivoLog.e("gamePackageName:" + bbkAccountManager.getGamePackageName());
						// Token auto-login happens only when the history row came from this same
						// game package; a row from another package just prefills the form.
						if (accountInfo.getPackageName().equals(bbkAccountManager.getGamePackageName())) {
							sendLoginMessage(23);
						} else {
							if (!bbkAccountManager.getVisitor()) {
								fillAccountFields(accountInfo.getName(), accountInfo.getPwd());
							}
							accountLoginLayout.setVisibility(View.VISIBLE);
						}
					} else {// 没有历史账号
						accountLoginLayout.setVisibility(View.VISIBLE);
					}

				} else {
					accountLoginLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 检查登录状态
	 */
	void checkLogin() {
		VivoLog.e("PLUGIN_LoginActivity", "-------checkLogin() enter ---------");
		VivoLog.e("PLUGIN_LoginActivity", "-------isFirstIn------" + isGameFirstIn);
		// doFirstLogin2 runs on the first entry, and again later whenever auto-login is enabled
		// (see doNotFirstLogin).
		if (isGameFirstIn) {
			doFirstLogin2();
			return;
		}
		doNotFirstLogin();
	}

	/**
	 * 非第一次进入游戏时的登录处理
	 */
	private void doNotFirstLogin() {
		Log.i("PLUGIN_LoginActivity", "-----------doNotFirstLogin() enter ----------- ");
		Log.i("PLUGIN_LoginActivity", "--------bbkAccountManager.getAutoLogin(): " + bbkAccountManager.getAutoLogin()
				+ " isVisiter:" + bbkAccountManager.getVisitor());
		if (!bbkAccountManager.getAutoLogin()) {
			accountLoginLayout.setVisibility(View.VISIBLE);
			if (!bbkAccountManager.getVisitor()) {
				fillAccountFields(bbkAccountManager.getAccountNum(), bbkAccountManager.getPassword());
			}
		} else {
			doFirstLogin2();
		}
	}

	/**
	 * 跳转到一键注册页面，没有可用SIM卡时显示登录界面
	 */
	private void turnToRegisterActivity() {
		VivoLog.e("PLUGIN_LoginActivity", "-------turnToRegisterActivity() enter--------");
		accountLoginLayout.setVisibility(View.INVISIBLE);
		// Without a usable SIM card the form is shown and this activity stays open; otherwise it
		// is replaced by the one-key register screen.
		if (!FunctionUtils.hasSimAndEnable(context)) {
			accountLoginLayout.setVisibility(View.VISIBLE);
			return;
		}
		startActivity(new Intent(this, RegisterOneKeyActivity.class));
		finish();
	}

	/**
	 * 跳转到手机注册页面
	 */
	void turnToPhoneRegisterActivity() {
		VivoLog.e("PLUGIN_LoginActivity", "-------turnToPhoneRegisterActivity() enter--------");
		accountLoginLayout.setVisibility(View.INVISIBLE);
		// Request code 9: onActivityResult treats RESULT_OK for it as a finished registration.
		// Event "009" is recorded after the launch, with "1" when a usable SIM is present and "0"
		// when not.
		startActivityForResult(new Intent(this, RegisterActivity.class), 9);
		if (!FunctionUtils.hasSimAndEnable(context)) {
			FunctionUtils.saveEventValues("009", "0", context);
			return;
		}
		FunctionUtils.saveEventValues("009", "1", context);
	}

	/**
	 * 隐藏找回问题的弹窗
	 */
	final void dismissFindQuePopup() {
		if (findQuePopup != null) {
			findQuePopup.dismiss();
		}
		isFindQuePopupShown = false;
	}

	/**
	 * 设置历史账号下拉按钮上的箭头
	 */
	final void updateHistoryButton() {
		// Nothing changes while there are no history accounts. With the dropdown open the arrow
		// points up and the clear button hides; when closed the arrow points down, and the clear
		// button reappears only if the account field has text.
		if (historyAccounts != null && historyAccounts.size() > 0) {
			if (isDropdownShown) {
				showTotalAccountBtn.setBackgroundResource(MResource.getIdByName(this, "drawable", "vivo_his_up_btn"));
				cleanAccountBtn.setVisibility(View.GONE);
			} else {
				showTotalAccountBtn.setBackgroundResource(getDrawableIdByName("vivo_his_down_btn"));
				if (!TextUtils.isEmpty(accountInput.getText().toString())) {
					cleanAccountBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 隐藏历史账号的下拉列表
	 */
	final void dismissAccountPopupMenu() {
		// When no menu exists, isDropdownShown is left unchanged.
		if (accountPopupMenu != null) {
			accountPopupMenu.dismiss();
			isDropdownShown = false;
		}
	}

	/**
	 * 显示历史账号的下拉列表
	 */
	void showAccountPopupMenu() {
		// Does nothing while accountPopupMenu is null. Otherwise it reloads the items from
		// historyAccounts before each show.
		if (accountPopupMenu != null) {
			accountPopupMenu.setItems(historyAccounts);
			accountPopupMenu.showAsDropDown();
			isDropdownShown = true;
			updateHistoryButton();
		}
	}

	/**
	 * 显示找回问题的弹窗
	 */
	void showFindQuePopup() {
		// The popup and its view are built anew on every call; the old instance is simply
		// replaced.
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(MResource.getIdByName(this, "layout", "vivo_find_que_layout"), null);
		TextView feedbackBtn = (TextView) view.findViewById(MResource.getIdByName(this, "id", "vivo_feedback_btn"));
		feedbackBtn.setOnClickListener(new FeedbackClickListener(this));
		findQuePopup = new PopupWindow(this);
		findQuePopup.setContentView(view);
		// popWidth (126 dp in pixels) is used only to position the popup; the popup's own size
		// stays WRAP_CONTENT.
		int popWidth = FunctionUtils.dipToPix(this, 126);
		findQuePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		findQuePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		findQuePopup.setTouchable(true);
		findQuePopup.setFocusable(true);
		findQuePopup.setOutsideTouchable(true);
		findQuePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(MResource.getIdByName(this, "color",
				"translucent_background2"))));
		int[] location = new int[2];
		mFindQueBtn.getLocationOnScreen(location);
		int x;
		int y;
		// Lines the popup up under the button, shifting it left by popWidth. Example on a 480-wide
		// screen with the button at x=300, width 40 and popWidth 189: x = 300 − 189 + 40 + 40 =
		// 191, and y is the button's bottom plus 10. Other widths drop the extra 40 and use an
		// offset of 20.
		if (FunctionUtils.getScreenWidth(context) == 480) {
			x = location[0] - popWidth + mFindQueBtn.getWidth() + 40;
			y = location[1] + mFindQueBtn.getHeight() + 10;
		} else {
			x = location[0] - popWidth + mFindQueBtn.getWidth();
			y = location[1] + mFindQueBtn.getHeight() + 20;
		}
		VivoLog.e("location: " + location[0] + "   " + location[1] + " popWidth: " + popWidth);
		findQuePopup.setOnDismissListener(new FindQuePopupDismissListener(this));
		findQuePopup.showAtLocation(mFindQueBtn, Gravity.NO_GRAVITY, x, y);
		isFindQuePopupShown = true;
	}

	/**
	 * 按返回键或Home键时，若正在加载则取消加载并关闭进度框
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.d("PLUGIN_LoginActivity",
				"DialogInterface,keyCode=" + keyCode + ", curDlgId=" + curDlgId);
		// Only back or home pressed while the progress dialog is current and a load is running is
		// consumed. The cancel flag is set, the dialog is dismissed and the form is shown. All
		// other keys return false and get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d("PLUGIN_LoginActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + curDlgId
					+ " isOnLoading: " + isLoading);

			if (this.curDlgId == 0 && isLoading) {
				isLoadingCancelled = true;
				dismissDialogById(0);
				accountLoginLayout.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示指定的对话框，当前已显示同一对话框时不再显示
	 * 
	 * @param id
	 */
	private void showDialogId(int id) {
		VivoLog.d("PLUGIN_LoginActivity", "----curDlgId: " + curDlgId + " id: " + id);
		// Skips the call while finishing or when the same id is already tracked. onCreateDialog
		// also writes curDlgId, so both paths agree on the id.
		if (!this.isFinishing() && curDlgId != id) {
			curDlgId = id;
			showDialog(id);
		}
	}

	/*
	 * 跳转activity后的回传方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		VivoLog.d("PLUGIN_LoginActivity", "----------onActivityResult-----------requestCode: " + requestCode
				+ ", resultCode=" + resultCode + " intent:" + data);
		// 从帐号注册页回来后直接登录
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			showLoggingInDialog();
			return;
		}

		// Request code 1 with RESULT_OK returns the account and its new password. These fill the
		// form, update the local table and trigger an export. Any other result, including a
		// cancelled registration (code 9), just shows the form.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 获得帐号和新密码
			String account = data.getStringExtra("account");
			String pwd = data.getStringExtra("pwd");
			VivoLog.e("PLUGIN_LoginActivity", "--更新密码后，账号是：" + account);
			this.fillAccountFields(account, pwd);
			new VivoInsertAndExportDBUtil(this).update(account, pwd);
			exportDb();
		} else {
			accountLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 导出账号数据
	 */
	final void exportDb() {
		VivoLog.e("PLUGIN_LoginActivity", "---------------exportDB() enter------------------");
		// Each call starts a new thread, so two calls in a row can run exports at the same time.
		Thread thread = new Thread(new ExportDbRunnable(LoginActivity.this));
		thread.start();
	}

	/**
	 * Queues msgType to the background handler. With no connection it dismisses the progress
	 * dialog, shows the form and dialog 100, and sends nothing.
	 */
	private void sendLoginMessage(int msgType) {
		Log.d("PLUGIN_LoginActivity", "doInBackground,msg=" + msgType);

		// The thread is created once per activity and quit in onDestroy; later calls reuse its
		// looper.
		if (handlerThread == null) {
			handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
			handlerThread.start();
			messageHandler = new AccountInfoHandler(this, handlerThread.getLooper());
		}

		if (handler == null) {
			handler = new LoginUIHandler(this);
		}

		// 发送之前要判断网络情况，没网络则显示登录界面
		int connectType = NetworkUtilities.getConnectionType(this);
		if (connectType == 0) {
			Log.d("PLUGIN_LoginActivity", "NetworkUtilities.getConnectionType(this)=" + NetworkUtilities.getConnectionType(this));
			dismissDialogById(0);

			accountLoginLayout.setVisibility(View.VISIBLE);
			showDialogId(100);
			return;
		}

		// Every type except 19 resets isLoadingCancelled to false, so the skip branch below can
		// only be reached by 19. Example: the user cancels a load, then onResume sends 19; it is
		// dropped and the flag is cleared.
		if (msgType != 19) {
			// 上报激活时不显示进度框
			showDialogId(0);
			isLoading = true;
			isLoadingCancelled = false;
		}

		if (!isLoadingCancelled) {
			messageHandler.sendEmptyMessage(msgType);
		} else {
			isLoadingCancelled = false;
			VivoLog.e("-----进度框还在进行，按了返回键，不能往下执行-----");
		}
	}

	/**
	 * 填充帐号框和密码框
	 */
	final void fillAccountFields(String username, String secret) {

		// The clear buttons follow the given strings: each is visible only for non-empty text.
		if (!TextUtils.isEmpty(username)) {
			cleanAccountBtn.setVisibility(View.VISIBLE);
		} else {
			cleanAccountBtn.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(secret)) {
			hasPassword = true;
			cleanSecretBtn.setVisibility(View.VISIBLE);
		} else {
			cleanSecretBtn.setVisibility(View.GONE);
		}

		passwordInput.setText(secret);
		accountInput.setText(username);
		// 光标移到帐号末尾
		if(!TextUtils.isEmpty(username)){

			// Moves the cursor to the end of the account name so further typing appends to it.
			Selection.setSelection(accountInput.getEditableText(), username.length());
		}

		// Asks for the soft keyboard on the password field after filling it in.
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(passwordInput, 0);

	}

	/**
	 * 帐号密码登录
	 */
	void accountLogin() {
		String account = accountInput.getEditableText().toString();
		String pwd = passwordInput.getEditableText().toString();
		// Both fields must be non-empty; otherwise the toast below is shown and nothing is sent.
		if (account != null && account.length() != 0 && pwd != null && pwd.length() != 0) {
			// The network check comes before any hashing or dialog, so an offline attempt only
			// shows the form and the no-network dialog.
			if (NetworkUtilities.getConnectionType(context) == 0) {
				accountLoginLayout.setVisibility(View.VISIBLE);
				showDialogId(100);
				return;
			}
			HashMap<String, String> userDataMap = new HashMap<String, String>();
			userDataMap.put("account", account);
			String encodePwd = MD5.encode32(pwd);
			userDataMap.put("e", "1");
			userDataMap.put("pwd", encodePwd);
			showDialogId(0);
			loginFromUI = true;
			loginFromSp = false;
			FunctionUtils.setStartTime(context);
			loginCenter.doVivoLogin(userDataMap);
			return;
		}
		Toast.makeText(context, context.getString(MResource.getIdByName(getApplication(), "string",
				"vivo_account_loginempty_wrong")), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 创建对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Log.d("PLUGIN_LoginActivity", "curDlgId=" + curDlgId);
		// Records the id being created, matching what showDialogId recorded before calling
		// showDialog.
		curDlgId = id;
		switch (id) {
		// 初始化进度框
		case 0:
			// Only this case returns its own dialog; it registers this activity as its key
			// listener so onKey can cancel the load.
			VivoProgressDialog progress = new VivoProgressDialog(this, "正在初始化，请稍后");;
			progress.setOnKeyListener(this);
			return progress;
		// Builds and shows its AlertDialog directly; the method then returns the superclass result
		// for this id.
		case 2: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getText(MResource.getIdByName(getApplication(), "string", "vivo_cue")));
			builder.setMessage(getText(MResource.getIdByName(getApplication(), "string", "vivo_account_login_tip")));
			builder.setPositiveButton(getText(MResource.getIdByName(getApplication(), "string", "vivo_ok_label")),
					new LoginTipOkListener(this));
			// 创建，并展示对话框
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
			break;

		// 没有网络的提示框
		case 100: {
			// The form is made visible before the no-network dialog is built, so the user can
			// still type while offline.
			accountLoginLayout.setVisibility(View.VISIBLE);
			DialogUtil dl = new DialogUtil(activity, this);
			AlertDialog dialog = dl.createDialog(100);
			dialog.setOnDismissListener(new NoNetDialogDismissListener(this));
		}
			break;

		default:
			Log.d("PLUGIN_LoginActivity", "Unsupport type");
			break;
		}
		return super.onCreateDialog(id, args);
	}

	/**
	 * 关闭指定的对话框
	 * 
	 */
	final void dismissDialogById(int dialogID) {
		try {
			// Dismisses only when the tracked id matches the one asked for, then resets the id to
			// -1. An IllegalArgumentException from dismissDialog is printed and swallowed.
			if (curDlgId != -1 && curDlgId == dialogID) {
				dismissDialog(dialogID);
				curDlgId = -1;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动游客登录
	 */
	final void startTempLogin() {

		// Offline, only dialog 100 is requested and the form's visibility is left as it is.
		if (NetworkUtilities.getConnectionType(context) == 0) {
			showDialogId(100);
			return;
		}
		showDialogId(0);
		// Sets the flags after starting the temporary login, marking it as a UI-started visitor
		// login not taken from saved data.
		loginCenter.doTempLogin(null);
		loginFromUI = true;
		tempLogin = true;
		loginFromSp = false;
		// 记录游客登录的开始时间
		FunctionUtils.setStartTime(this.context);

	}

	private int getDrawableIdByName(String name) {
		int id = MResource.getIdByName(this, "drawable", name);
		return id;
	}

	@Override
	protected void onPause() {
		super.onPause();
		VivoLog.e("PLUGIN_LoginActivity", "------onPause()----------");
		// Closes the history dropdown and the find-question popup whenever the activity pauses.
		if (isDropdownShown) {
			dismissAccountPopupMenu();
		}
		// 隐藏找回问题的弹窗
		if (isFindQuePopupShown) {
			dismissFindQuePopup();
		}

	}

	/**
	 * 判断最前台的应用是否为本应用或者游戏
	 * 
	 * @return
	 */
	public boolean isUnionAppOnForeground() {

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Of up to five running tasks, only the first entry's top activity is inspected.
		List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(5);
		if (!runningTaskInfos.isEmpty()) {
			// 顶部应用包名
			ComponentName tomtopActivity = runningTaskInfos.get(0).topActivity;
			String topPackageName = tomtopActivity.getPackageName();
			String gamePackageName = bbkAccountManager.getGamePackageName();
			VivoLog.e("PLUGIN_LoginActivity", "---topActivity-------:" + tomtopActivity + " topPackageName:"
					+ topPackageName + "\u3000gamePackageName:" + gamePackageName);
			// True when that top package is either this app or the game package stored in
			// BBKAccountManager; false for an empty task list.
			if (topPackageName.equals(this.getPackageName()) || topPackageName.equals(gamePackageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示游客登录的提示
	 */
	final void showTempLoginTips() {

		Resources r = getResources();
		String msg = r.getString(MResource.getIdByName(this, "string", "vivo_temp_login_tips"));
		showLoginDialog(msg);
	}

	/**
	 * 需要时显示游客升级提示框，否则显示游客登录提示
	 */
	void showTempUpdateDialog() {
		VivoLog.e("PLUGIN_LoginActivity", "--------showTempUpdateDialog()------------");
		// When the upgrade notice is due, it is shown and its time is stored through
		// setGameLastTempUpNoNoticeTime. Otherwise the plain visitor-login tip is shown.
		if (FunctionUtils.ifShowTempUpdateDialog(context)) {
			TempNoticeDialog dialog = new TempNoticeDialog(context, 1, positiveClickListener, cancelClickListener);
			dialog.show();
			bbkAccountManager.setGameLastTempUpNoNoticeTime(System.currentTimeMillis());
			return;
		}
		showTempLoginTips();
	}

	/**
	 * 显示正在登录的对话框
	 */
	final void showLoggingInDialog() {
		// The message reads "正在登录:" followed by the masked account from getSecretAccount, "/" and
		// the game nickname.
		String account = FunctionUtils.getSecretAccount(bbkAccountManager.getAccountNum());
		String nickName = bbkAccountManager.getGameNickName();
		String info = account + "/" + nickName;
		String tips = "正在登录:" + info;
		showLoginDialog(tips);
	}

	/**
	 * 隐藏登录界面并显示登录提示框
	 */
	private void showLoginDialog(String msg) {
		// Hides the whole parent layout, so only the loading dialog stays visible, then starts the
		// game timer.
		loginParentLayout.setVisibility(View.INVISIBLE);
		loadingDialog = DialogUtil.createNormalLoginDialog(this, msg);
		loadingDialog.show();
		// 开启进入游戏的计时
		turnToGameTime();
	}

	public void turnToGameTime() {
		// Each call creates a new timer with 2000 and 1000 ms. onStop pauses it, onRestart starts
		// it again and onDestroy cancels it.
		gameTimer = new TurnToGameTimer(LoginActivity.this, 1000 * 2,1000);
		gameTimer.start();

	}

	/**
	 * 游戏在前台时跳转到登录提示页面，并关闭本页面
	 */
	void turnToLoginDialog() {
		// The activity finishes in every case; LoginDialogActivity is started only when this app
		// or the game is in front.
		boolean unionAppOnForeground = isUnionAppOnForeground();
		VivoLog.e("PLUGIN_LoginActivity", "---当前游戏是否在前台： " + unionAppOnForeground);
		if (unionAppOnForeground) {
			startActivity(new Intent(context, LoginDialogActivity.class));
		}
		finish();
	}

	/**
	 * 游戏在前台时发送游戏信息并关闭本页面
	 */
	void turnToGame() {
		VivoLog.i("PLUGIN_LoginActivity", "------turnToGame------");
		// Unlike turnToLoginDialog, nothing happens when neither app is in front: the game info is
		// not sent and the activity stays open.
		if (isUnionAppOnForeground()) {
			VivoMakeDiffUtil.startServiceSendGameInfo(context);
			finish();
		}
	}

	/**
	 * 发出绑定安全邮箱的通知
	 */
	void showBindEmailNotification() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The intent is empty apart from FLAG_ACTIVITY_CLEAR_TOP. Request code 1 with
		// FLAG_CANCEL_CURRENT replaces an earlier pending intent of the same code.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		String msg = getResources().getString(
				MResource.getIdByName(getApplication(), "string", "vivo_msg_bind_security_email"));
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = MResource.getIdByName(getApplication(), "drawable", "vivo_notify_icon");
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = msg;
		notification.setLatestEventInfo(this, getResources().getString(
				MResource.getIdByName(getApplication(), "string", "vivo_title_bind_security_email")), msg, pendingIntent);
		// Notification id 0 is fixed, so a repeated call replaces the previous notification
		// instead of adding one.
		notificationManager.notify(0, notification);
	}

	void logStatus(int status, String msg) {
		VivoLog.d("PLUGIN_LoginActivity", "status: " + status + ", msg: " + msg);
	}

	/**
	 * 请求token信息
	 */
	Map<String, String> getTokenInfo() {
		VivoLog.d("PLUGIN_LoginActivity", "------------getTokenInfo() enter------------");
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the stored main token as access_token. The reply goes to TokenInfoCallback, and
		// the returned map is just the parameters that were sent.
		params.put("access_token", bbkAccountManager.getMainToken());
		HttpConnect connect = new HttpConnect(this, null, null);
		connect.setappendGreneralInfomation(false);
		connect.connect(Contants.ACCOUNT_GETTOKEN_URL, null, params, 0, 0, null, new TokenInfoCallback(this));
		return params;
	}

	/**
	 * 上报激活
	 */
	Map<String, String> getReportActivate() {
		VivoLog.d("PLUGIN_LoginActivity", "-----------getReportActivate() enter------------");
		String imei = null;
		// imei stays null when the telephony service is unavailable. The map also carries the
		// model, the current time in ms, the package name and a fixed verCode of "5.0".
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			imei = telephonyManager.getDeviceId();
		}
		String model = Build.MODEL;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("model", model);
		params.put("imei", imei);
		params.put("e_t", String.valueOf(System.currentTimeMillis()));
		params.put("p_n", VivoMakeDiffUtil.getPackageName(this));
		params.put("verCode", "5.0");
		HttpConnectSDK connect = new HttpConnectSDK(this, null, null);
		connect.connect(Contants.ACCOUNT_REPORTACTIVATE_URL, params, 0, 0, null, new ReportActivateCallback(this));
		return params;
	}

	/**
	 * 请求子帐号信息，没有密码时使用token
	 */
	Map<String, String> getSubAccountInfo() {
		VivoLog.d("PLUGIN_LoginActivity", "-------getSubAccountInfo() enter---------");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", bbkAccountManager.getAccountId());
		String curPwd = bbkAccountManager.getPassword();
		// Uses the stored token when no password is saved; otherwise it sends the 32-character MD5
		// of the password with e=1, as in the other password logins.
		if (TextUtils.isEmpty(curPwd)) {
			params.put("tk", bbkAccountManager.getMainToken());
		} else {
			String plainPwd = bbkAccountManager.getPassword();
			String encodePwd = MD5.encode32(plainPwd);
			params.put("pwd", encodePwd);
			params.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(this, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params, 0, 0, null, new SubAccountInfoCallback(this));
		return params;
	}

	/**
	 * 打印UI线程收到的消息
	 */
	void logUIHandlerMsg(Message msg) {
		VivoLog.d("PLUGIN_LoginActivity", "--------logUIHandlerMsg---------");
		// Only logs: it names the known what codes, then prints msg.obj cast to String.
		switch (msg.what) {
		case 2:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_LOGIN_SUCCESS---------");
			break;
		case 3:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_LOGIN_FAILED---------");
			break;
		case 13:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_NETWORK_CONNECT_FAILED---------");
			break;
		case 14:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_SUB_ACCOUNT_SUCCESS---------");
			break;
		case 15:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_SUB_ACCOUNT_FAILD---------");
			break;
		case 21:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_TOKEN_INFO_SUCCESS---------");
			break;
		case 22:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_TOKEN_INFO_FAILD---------");
			break;
		case 50:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_TEMP_LOGIN_SUCCESS---------");
			break;
		case 51:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_NETWORK_GET_MSGSTSTE_CONNECT_FAILED---------");
			break;
		case 52:
			VivoLog.i("PLUGIN_LoginActivity", "----------MSG_SERVER_LOGIN_PWDERROR---------");
			break;
		case 404:
			VivoLog.i("PLUGIN_LoginActivity", "----------SERVER_STAT_SMS_ERROR---------");
			break;
		case 512:
			VivoLog.i("PLUGIN_LoginActivity", "----------SERVER_USERNAME_EXIST---------");
			break;
		default:
			break;
		}
		String obj = (String) msg.obj;
		Log.d("PLUGIN_LoginActivity", "msg.object: " + obj);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		VivoLog.e("PLUGIN_LoginActivity", "-------onRestart() --------");
 
		// 重新开始进入游戏的计时
		if (gameTimer != null) {
			gameTimer.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Exports the account data when it has changed, then pauses the game timer while the
		// activity is not visible.
		if (dbChanged) {
			exportDb();
		}
		// 暂停进入游戏的计时
		if (gameTimer != null) {
			gameTimer.pause();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("PLUGIN_LoginActivity", "***********onBackPressed");
		VivoLog.d("PLUGIN_LoginActivity", "mDBhasChange:" + dbChanged);
		// On back the account data is exported if changed and event "003" is recorded. The cancel
		// is reported to both the account manager and the game service before the default back
		// handling closes the screen.
		if (dbChanged) {
			exportDb();
		}
		FunctionUtils.saveEventValues("003", "——", context);
		// 通知登录已取消
		vivoAccountManager.vivoAccountLoginCancled();
		SendGameInfoManager.startServiceCancelLogin(context);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VivoLog.e("PLUGIN_LoginActivity", "**********onDestroy*************");
		// 关闭计时器
		if (gameTimer != null) {
			// The cleanup covers the timer, the keyboard, the loading dialog and the background
			// thread.
			gameTimer.cancel();
		}
		InputMethodManager mImmManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (mImmManager != null && getCurrentFocus() != null) {
			mImmManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		if (handlerThread != null) {
			handlerThread.quit();
		}
		// loginCenter is null for instances that finished early in onCreate (debounce or single
		// pay) before registering loginReceiver, so the unregister is skipped for them.
		if (loginCenter != null) {
			unregisterReceiver(loginReceiver);
			loginCenter.cancelLogin();
			reportFirstLoginManager.cancelReportFirstLogin();
		}
		// Closes any dialog the update manager still has open.
		CheckUpdateManager.getInstance().dismissDialog();

	}
}
