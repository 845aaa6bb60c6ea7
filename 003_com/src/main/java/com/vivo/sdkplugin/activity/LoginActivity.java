/*
 * Runs the account login screen that a game opens through this plugin. onCreate refuses launches
 * that come less than a second apart. It copies intent extras (package, appId, orientation, SDK
 * version) into the shared account manager and wires views to small listener classes that each
 * hold this activity. It then either runs LoginDbUpgradeTask on a thread or posts message 0 to
 * msgHandler. checkLogin picks between silent login from stored accounts and the manual form.
 * Network work runs through sendWorkMessage, which feeds a lazily created background LoginHandler,
 * or through LoginCenter, which reports to uiHandler. curDlgId, loading and
 * backPressedWhileLoading tie dialog state to these requests.
 */
package com.vivo.sdkplugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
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

import com.evmerel.payment.PaymentActivity;
import com.evmerel.payment.util.UtilTool;
import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.LoginCenter;
import com.vivo.sdkplugin.PopupMenu;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.TempNoticeDialog.CancelClickListener;
import com.vivo.sdkplugin.TempNoticeDialog.PositiveClickListener;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager.OnCheckUpdateListener;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoLoginParentLayout;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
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

public class LoginActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener{

	Context context;
	
	private Activity activity;

	EditText accountInput;
	EditText passwordInput;

	ImageView userImage;
	ImageView pwdImage;

	ImageView cleanAccountBtn;
	ImageView cleanSecretBtn;

	private ImageView showTotalAccountBtn;
	LinearLayout showTotalAccountLayout;

	View dividerLine;

	private Button loginButton;

	private TextView registerText;

	/**
	 * Built in initViews and passed to LoginCenter, so login results arrive on this main-thread
	 * handler; sendWorkMessage recreates it if it is still null.
	 */
	Handler uiHandler;
	/**
	 * Id of the managed dialog last shown, or -1 when none is tracked. showDialogId skips an id
	 * equal to this, and dismissDialogById acts only on a matching id.
	 */
	int curDlgId = -1;
	/**
	 * These values also appear as cases in logUIHandlerMsg, which logs a name for each.
	 */
	public static final int MSG_GET_SUB_ACCOUNT_INFO = 13;
	public static final int MSG_GET_SUB_ACCOUNT_SUCCESS = 14;
	public static final int MSG_GET_SUB_ACCOUNT_FAILD = 15;
	
	/**
	 * Started by the first sendWorkMessage call and quit in onDestroy; it stays null if no work
	 * message was ever sent.
	 */
	private HandlerThread handlerThread = null;
	
	LinearLayout accountLoginLayout;
	
	BBKAccountManager bbkAccountManager;
	private VivoAccountManager vivoAccountManager;
		
	LoginCenter loginCenter;
	
	public LayoutInflater mInflater;

	/*
	 * 标志数据库是否有改变 用于返回的时候导出数据库
	 */
	boolean dbChanged = false;

	/**
	 * Visibility flags for the two popups; onPause dismisses only the popups whose flag is set.
	 */
	boolean historyShowing = false;
	boolean findQueShowing = false;

	/**
	 * Accounts shown in the history drop-down; updateHistoryButton does nothing while this is null
	 * or empty.
	 */
	List historyList = null;
	// 查询条件
	String[] queryFields = { "name", "openid","vivoToken", "id", "pacakgefrom","visitor",
			"uuid","time", "pwd" };

	/**
	 * Order matters: doFirstLogin reads the result by index as 0 name, 1 token, 2 id and an
	 * optional 3 openid.
	 */
	private String[] accountQueryFields = { "name" ,"vivoToken","id","openid"};

	private ArrayList accountInfoList;

	PopupWindow findQuePopup;
	public ImageView mFindQueBtn;
	// 游戏名字
	String gameName;

	/**
	 * Replaced in onCreate by the stored first-in flag, which is then stored as false, so only a
	 * launch that finds it true takes the full doFirstLogin path from checkLogin.
	 */
	boolean isFirstIn = true;

	// 是否处于等待状态
	boolean loading = false;

	// 用于依然在进度框提示的状态下用户按下不需要再进行任务
	boolean backPressedWhileLoading = false;

	/**
	 * Set when the account provider branch of doFirstLogin fills in an account name.
	 */
	String lastAccountName = "";

	private VivoLoginParentLayout totalLayout;

	/**
	 * Taken from the intent, or forced true when the account manager reports the game was killed;
	 * when true, every branch of doFirstLogin shows the form instead of logging in silently.
	 */
	private boolean switchAccount = false;
	/**
	 * Static, so the values outlive this instance; each login path sets them just before it issues
	 * its request.
	 */
	public static boolean loginFromUI = false;
	public static boolean loginFromSp = false;

	// 用来控制游戏启动后重复打开登录界面的时间间隔
	public static long lastTime = 0;
	
	/**
	 * Both actions are registered for loginReceiver in onCreate.
	 */
	public static final String ACTION_LOGIN_OUT = "RegisterActivity_action";
	public static final String ACTION_TEMP_LOGIN_UPDATE = "action_temp_login_update";
	
	/**
	 * onCreate can finish before it registers the receiver, so onDestroy checks this before
	 * unregistering.
	 */
	private boolean receiverRegistered = false;
	
	ReportFirstLoginManager reportFirstLoginManager;
	
	/**
	 * Checks the throttle and the single-pay flag, stores the launch extras, builds the views,
	 * registers the receiver and starts the login check. Each early finish returns before any view
	 * or receiver exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.i("PLUGIN_LoginActivity","**********onCreate*************");
		// Example: lastTime 10,000 and now 10,600 gives an interval of 600 ms, so the activity
		// finishes. lastTime is updated on that path too, so a stream of launches keeps being
		// refused until a gap of 1000 ms.
		long intervalTime = System.currentTimeMillis() - lastTime;
		Log.d("PLUGIN_LoginActivity", "interval="+intervalTime);
		
		if(intervalTime < 1000){
			
			Log.d("PLUGIN_LoginActivity", "interval not long enough, finish");
			lastTime = System.currentTimeMillis();
			finish();
			return;
		}
		lastTime = System.currentTimeMillis();
		
		bbkAccountManager = new BBKAccountManager(this);
		
		String appId = getIntent().getStringExtra("appId");
		
		Log.d("PLUGIN_LoginActivity", "appId="+appId+", bbkAccountManager.getIsSinglePay()="+bbkAccountManager.getIsSinglePay());
		// The single-pay flag is reset as soon as it is read. Only the launch that finds it set is
		// checked for a missing appId, and that launch finishes before any layout is inflated.
		if(bbkAccountManager.getIsSinglePay()){
			bbkAccountManager.setIsSinglePay(false);
			
			if(TextUtils.isEmpty(appId)){
				Log.d("PLUGIN_LoginActivity", "pkgname="+getPackageName()+", is singlepay, appId is null, finish");
				this.finish();
				return;
			} 
		}
		
		// Every resource in this class is found by type and name through MResource rather than
		// through generated ids.
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"vivo_account_login"));
		
		context  =  this;
		
		// 存入Log ，记录游戏从什么时候进入
		FunctionUtils.saveEventValues("001", "——", context);
		
		// 获取游戏包名
		String packageName = getIntent().getStringExtra("package");
		if(!UtilTool.checkStringNull(packageName)){
			bbkAccountManager.setGamePackageName(packageName);
		}
		switchAccount = getIntent().getBooleanExtra("switchAccount", false);
		VivoLog.e("PLUGIN_LoginActivity","-----------getGameKilled()---: "+bbkAccountManager.getGameKilled());
		// A killed game forces switch-account mode, so the next login shows the form.
		if(bbkAccountManager.getGameKilled()){
			switchAccount = bbkAccountManager.getGameKilled();
		}
		    		
		gameName = getIntent().getStringExtra("name");
		
		isFirstIn = bbkAccountManager.getGameIsFirstIn();
		
		VivoLog.e("PLUGIN_LoginActivity","--------是否是第一次进入游戏--------:"+isFirstIn
				+" oritation: "+bbkAccountManager.getOrientation()+" gamePackageName: "+bbkAccountManager.getGamePackageName());
		
		// Orientation is taken from the intent only on a first entry, defaulting to 1; later
		// launches keep the stored value.
		if(isFirstIn){
			int orientation = getIntent().getIntExtra("oritation", 1);
			VivoLog.e("PLUGIN_LoginActivity","---------获取到游戏的传的---oritation-----:"+orientation);
			bbkAccountManager.setOrientation(orientation);
		}
		// Cleared right after reading so that the next launch goes through doNotFirstLogin.
		bbkAccountManager.setGameIsFirstIn(false);
		//获取AppID
		if(!TextUtils.isEmpty(appId)){
			VivoMakeDiffUtil.setAppIdFromLoginActivity(context, appId);
		}		
		int sdkVersionCode = getIntent().getIntExtra("sdkVersionCode", 0);
		if(sdkVersionCode != 0){
			VivoMakeDiffUtil.setSdkverFromLoginActivity(context,sdkVersionCode);
		}
		
		// initEvent attaches listeners to views that initViews looks up, so this order is
		// required.
		initViews();
		initEvent();
		
		IntentFilter updateFilter = new IntentFilter();
		updateFilter.addAction(ACTION_LOGIN_OUT);
		updateFilter.addAction(ACTION_TEMP_LOGIN_UPDATE);

		// Registered before the login check starts so that broadcasts sent during login reach this
		// activity.
		registerReceiver(loginReceiver, updateFilter);
		receiverRegistered = true;
		
		// When the directory exists, the database upgrade runs on a background thread. Otherwise
		// message 0 goes straight to msgHandler.
		if(FunctionUtils.exist(Environment.getExternalStorageDirectory()+FunctionUtils.mFilePathRoot+File.separator, context)){
			new Thread(new LoginDbUpgradeTask(this)).start();
		}else{
			msgHandler.sendEmptyMessage(0);
		}
		PaymentActivity.sParams.put(bbkAccountManager.getGamePackageName() ,false);
	}

	/**
	 * Looks up every view, attaches the helper listeners and creates uiHandler, LoginCenter and
	 * the first-login reporter. The login form starts invisible until a login branch decides to
	 * show it.
	 */
	private void initViews() {

		activity = this;

		totalLayout = (VivoLoginParentLayout) findViewById(MResource
				.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
		totalLayout.setOnTouchListener(hideKeyboradListener);
		
		totalLayout.setOnSizeChangeListener(new LoginSoftInputListener(this));

        accountLoginLayout = (LinearLayout)findViewById(MResource
				.getIdByName(getApplication(), "id", "account_login_layout"));
        accountLoginLayout.setVisibility(View.INVISIBLE);
        
		accountInput = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "account_num_input"));
		passwordInput = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "account_password_input"));
        
	    passwordInput.setOnFocusChangeListener(new LoginFocusListener(this));
		
		userImage = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "vivo_user_image"));
		pwdImage = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "vivo_pwd_image"));

		findViewById(MResource.getIdByName(getApplication(), "id",
				"vivo_login_layout"));
		TextView tempAccountLoginBtn = (TextView) findViewById(MResource
				.getIdByName(getApplication(), "id", "temp_account_login"));
		mFindQueBtn = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "vivo_find_ques_btn"));
		LinearLayout findQueLayout = (LinearLayout) findViewById(MResource
				.getIdByName(getApplication(), "id",
						"vivo_find_ques_btn_layout"));
		findQueLayout.setOnClickListener(new LoginClickListener(this));

		tempAccountLoginBtn.setOnClickListener(new  HideAccountLayoutClickListener(this));
        
        accountInput.addTextChangedListener(new AccountNameTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher2(this));

        TextView forgetPassWordText = (TextView) findViewById(MResource.getIdByName(this, "id", "vivo_for_pwd_btn"));
        forgetPassWordText.setOnClickListener(new FindPasswordClickListener(this));
 		
	    cleanAccountBtn = (ImageView)findViewById(MResource.getIdByName(getApplication(),"id","clean_account_btn"));
	    cleanSecretBtn = (ImageView)findViewById(MResource.getIdByName(getApplication(),"id","clean_secret_btn"));
	    showTotalAccountBtn = (ImageView)findViewById(MResource.getIdByName(getApplication(),"id","show_total_account_btn"));
	    showTotalAccountLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(),"id","show_total_account_layout"));
	    dividerLine = findViewById(MResource.getIdByName(getApplication(),"id","devider_line"));
	    
	    
		loginButton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "account_login"));
		registerText = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "account_registe"));
        
		// Must exist before LoginCenter is constructed on the next lines, because LoginCenter
		// receives this handler.
		uiHandler = new LoginHandler2(this);
        
        vivoAccountManager = VivoAccountManager.getInstance(getApplicationContext());
        
        loginCenter = new LoginCenter(this, uiHandler);
        
        reportFirstLoginManager = new ReportFirstLoginManager(context);
        
        
	}

	/**
	 * Attaches click handlers for the history toggle, the two clear buttons, login and register.
	 * Each handler receives this activity.
	 */
	private void initEvent() {
	    	     
		showTotalAccountLayout.setOnClickListener(new AccountMenuClickListener(this));
		cleanSecretBtn.setOnClickListener(new ClearAccountClickListener(this));
		cleanAccountBtn.setOnClickListener(new LogoutClickListener(this));
		
		/* 登录点击事件 */
		loginButton.setOnClickListener(new LoginActionClickListener(this));

		/* 注册点击事件 */
		registerText.setOnClickListener(new LoginSecondaryClickListener(this));

	}

	/**
	 * Work message 19 is sent on every resume until the account manager reports activation;
	 * sendWorkMessage shows no progress dialog for 19.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		VivoLog.d("PLUGIN_LoginActivity","**********onResume*************");
		if(!bbkAccountManager.getReportActivate()){
			sendWorkMessage(19);
		}
		refreshMoreButton();	
	}

	/**
	 * The query task runs 50 ms later on the looper of the calling thread, which is the main
	 * thread when called from onResume.
	 */
	final  void refreshMoreButton(){
		VivoLog.e("------------refreshMoreBtn()---------");
		new Handler().postDelayed(new  LoginAccountQueryTask(this),
				50);
	}
	
	/**
	 * Tries four account sources in order: a stored account for this game package, the system
	 * account provider, any other stored account (queryValue not 0), and finally one-key
	 * registration. When switchAccount is set, each branch shows the form instead of logging in,
	 * prefilled for non-visitors.
	 */
	final  void doFirstLogin(){
		VivoLog.e("PLUGIN_LoginActivity","-------doFirstLogin() enter ---------");
		boolean isBBkAccoutLogin = false;
		MAccountInfo account2bLog = null;

		account2bLog = FunctionUtils.queryGameAccount(context, queryFields, bbkAccountManager.getGamePackageName());
		isBBkAccoutLogin = account2bLog != null ? true:false;
		boolean isVivoAccountLogin = FunctionUtils.isVivoAccountLogin(context);
		int value = FunctionUtils.queryValue(context);
		
		Log.i("PLUGIN_LoginActivity","--------isBBkAccoutLogin: "+isBBkAccoutLogin);
		Log.i("PLUGIN_LoginActivity","--------isVivoAccountLogin: "+isVivoAccountLogin);
		Log.i("PLUGIN_LoginActivity","--------value: "+value);

		if(isBBkAccoutLogin){
			/* used to auto login */
			bbkAccountManager.setAccountNum(account2bLog.getName());
			bbkAccountManager.setPassword(account2bLog.getPwd());
			bbkAccountManager.setmainOpenId(account2bLog.getOpenid());
			bbkAccountManager.setMainToken(account2bLog.getVivoToken());
			bbkAccountManager.setAccountId(account2bLog.getId());
			// The flag is stored as text. Boolean.valueOf gives true only for "true" in any case,
			// and false for anything else, including null.
			boolean isVisitor = Boolean.valueOf(account2bLog.getVisitor());
			bbkAccountManager.setVisitor(isVisitor);
			if(isVisitor){
				bbkAccountManager.setTempUuid(account2bLog.getUuid());
			}		
			
			if(!switchAccount){
				VivoLog.e("PLUGIN_LoginActivity","-------------------------");
				VivoLog.e("PLUGIN_LoginActivity","account:"+bbkAccountManager.getAccountNum());
				VivoLog.e("PLUGIN_LoginActivity","visitor: "+bbkAccountManager.getVisitor());
				
				// 先赋值再登录
				if (!bbkAccountManager.getVisitor()){
					fillAccount(bbkAccountManager.getAccountNum(),bbkAccountManager.getPassword());
				}
				
				activity.setTheme(MResource.getIdByName(getApplication(),"style", "Transparent"));
				accountLoginLayout.setVisibility(View.GONE);
				// A connection type of 0 shows the form and dialog 100, and no request is made.
				if (NetworkUtilities.getConnectionType(context) == 0){
					accountLoginLayout.setVisibility(View.VISIBLE);
					showDialogId(100);
						
				}else{
					// With no stored password, work message 23 is used instead of a password
					// login. Visitors go through doTempLogin, and other accounts send a
					// 32-character MD5 of the password with e=1.
					if (TextUtils.isEmpty(bbkAccountManager.getPassword())){
						sendWorkMessage(23);
					}else{
						if (bbkAccountManager.getVisitor()){
							doTempLogin();						
						}else{
							Map<String, String> params = new HashMap<String, String>();
							params.put("account",bbkAccountManager.getAccountNum());
							String pwd = bbkAccountManager.getPassword();
							String md5Pwd = MD5.encode32(pwd);  
							params.put("pwd",md5Pwd );
							params.put("e", "1");
							loginCenter.doVivoLogin(params);
						}
					}
					// doTempLogin and sendWorkMessage may already have shown dialog 0;
					// showDialogId ignores a repeat of the current id, so no second dialog
					// appears.
					showDialogId(0); // 显示进度条
					loginFromUI = true;
					loginFromSp = true;
					FunctionUtils.setStartTime(context);
				}
				
			}else{
				Log.i("PLUGIN_LoginActivity","AccountLogin1");
				accountLoginLayout.setVisibility(View.VISIBLE);
				if (!bbkAccountManager.getVisitor()){
					fillAccount(bbkAccountManager.getAccountNum(),bbkAccountManager.getPassword());
				}	
			}
		}else if (isVivoAccountLogin){
			VivoLog.i("PLUGIN_LoginActivity", "content://com.evmerel.account.accountinfo/accountinfo");
			loginFromUI = false;
			if(!switchAccount){
				try {
					// Any exception is only printed, and the list then fails the size check below,
					// so the form is shown.
					accountInfoList = FunctionUtils.queryValues(accountQueryFields,context, FunctionUtils.ACCOUNTINFO_CONTENT_URI);
				} catch (Exception e) {
					e.printStackTrace();				
				}
				// At least name, token and id are needed; openid is optional. The password is left
				// empty, so fillAccount hides the clear-password button, and work message 23
				// carries the login.
				if(accountInfoList!=null && accountInfoList.size() >= 3){
					accountLoginLayout.setVisibility(View.GONE);
					lastAccountName = (String) accountInfoList.get(0);
					bbkAccountManager.setAccountNum((String) accountInfoList.get(0));
					bbkAccountManager.setMainToken((String) accountInfoList.get(1));
					fillAccount((String) accountInfoList.get(0),"");
					bbkAccountManager.setAccountId((String) accountInfoList.get(2));
					if(accountInfoList.size() == 4){
						bbkAccountManager.setmainOpenId((String) accountInfoList.get(3));
					}
					bbkAccountManager.setVisitor(false);
					sendWorkMessage(23);
				}else{
					accountLoginLayout.setVisibility(View.VISIBLE);
					
				}
			}else{
				Log.i("PLUGIN_LoginActivity","AccountLogin2");
				accountLoginLayout.setVisibility(View.VISIBLE);
				if (!bbkAccountManager.getVisitor()){
					fillAccount(bbkAccountManager.getAccountNum(),bbkAccountManager.getPassword());
				}				
			}
		}else if(value!=0){
			loginFromUI = false;
			accountLoginLayout.setVisibility(View.GONE);
			if(!switchAccount){
				// 从数据库中获取记录的账户信息  查询数据库
				List accounts = FunctionUtils.queryValues(queryFields,context);
				// Only the first stored record is used. If it belongs to this game, message 23
				// runs and the form stays hidden; otherwise its data is prefilled and the form is
				// shown.
				if (accounts != null && accounts.size() > 0) { // 有记录，则选择第一个
					MAccountInfo accountInfo = (MAccountInfo) accounts.get(0);
					bbkAccountManager.setAccountNum(accountInfo.getName());// 用户名
					bbkAccountManager.setmainOpenId(accountInfo.getOpenid());
					bbkAccountManager.setMainToken(accountInfo.getVivoToken());
					bbkAccountManager.setAccountId(accountInfo.getId());
					boolean isVisitor = Boolean.valueOf(accountInfo.getVisitor()).booleanValue();
					bbkAccountManager.setVisitor(isVisitor);
					if(isVisitor){
						bbkAccountManager.setTempUuid(accountInfo.getUuid());
					}
					VivoLog.e("name:"+accountInfo.getName());
					VivoLog.e("packageNameInDB:"+accountInfo.getPackageName());
					VivoLog.e("gamePackageName:"+bbkAccountManager.getGamePackageName());
					if(accountInfo.getPackageName().equals(bbkAccountManager.getGamePackageName())){
						sendWorkMessage(23);
						return;
					}
					if (!bbkAccountManager.getVisitor()){
						fillAccount(accountInfo.getName(),accountInfo.getPwd());
					}
					accountLoginLayout.setVisibility(View.VISIBLE);
				}else{
					accountLoginLayout.setVisibility(View.VISIBLE);
				}
			}else{
				accountLoginLayout.setVisibility(View.VISIBLE);
			}
		}else {	
			// With no account found anywhere, switch mode shows the form. Otherwise a device with
			// a usable SIM moves to one-key registration and finishes this activity, and any other
			// device gets the form.
			if(switchAccount){
				accountLoginLayout.setVisibility(View.VISIBLE);
			}else{	
				VivoLog.e("PLUGIN_LoginActivity","-------turnToRegisterActivity() enter--------");
				accountLoginLayout.setVisibility(View.INVISIBLE);
				boolean hasSimAndEnable = FunctionUtils.hasSimAndEnable(context);
				if(!hasSimAndEnable){
					accountLoginLayout.setVisibility(View.VISIBLE);
				}else{
					Intent registerIntent = new Intent(this,
							RegisterOneKeyActivity.class);
					startActivity(registerIntent);
					this.finish();
				}
			}
		}
		
	}
	
		
	/**
	 *  dismiss pop-up of find question buttons
	 */
	final  void dismissFindQuePopup(){
		// The flag is cleared even when no popup was ever created.
		if(findQuePopup!=null){
			findQuePopup.dismiss();		
		}
		findQueShowing = false;
	}
		

	/**
	 * update histroy button,
	 * if history list is null or size is 0, do nothing
	 */
	final void updateHistoryButton(){
		// While the history is open, the arrow points up and the clear-account button is hidden.
		// When it is closed, the arrow points down and the button reappears only for non-empty
		// input; this method never hides it on that path.
		if(historyList != null && historyList.size() >0 ){
			if(historyShowing){
				showTotalAccountBtn.setBackgroundResource(MResource.getIdByName(this,"drawable", "vivo_his_up_btn"));
				cleanAccountBtn.setVisibility(View.GONE);
			}else{
				showTotalAccountBtn.setBackgroundResource(getDrawableId("vivo_his_down_btn"));
				String curInput = accountInput.getText().toString();
				if(!TextUtils.isEmpty(curInput)){
					cleanAccountBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	final void dismissHistoryPopup(){
		// historyShowing stays unchanged when no popup exists.
		if(historyPopup != null){
			historyPopup.dismiss();
			historyShowing = false;
		}
	}

	/**
	 * Receives message 0 from onCreate when no database upgrade is started.
	 */
	@SuppressLint("HandlerLeak") Handler msgHandler = new MsgHandler(this);

	PopupMenu historyPopup;
	
    boolean passwordFilled = false;

    private BroadcastReceiver loginReceiver = new LoginReceiver(this);


    
	/**
	 * Created by turnToGameTime, paused in onStop, started again in onRestart and cancelled in
	 * onDestroy.
	 */
	LoginCountdownTimer turnToGameTimer = null;

	/**
	 * Set on progress dialog 0. Back or Home while that dialog is up and loading is true closes
	 * it, shows the form and consumes the key. The next sendWorkMessage call then drops its
	 * message. Any other key returns false and is handled normally.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.d("PLUGIN_LoginActivity", "DialogInterface,keyCode="+keyCode+", curDlgId="+curDlgId);
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
		    Log.d("PLUGIN_LoginActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + curDlgId + " isOnLoading: " + loading);
			if(curDlgId == 0 && loading){
				backPressedWhileLoading = true;
				dismissDialogById(0);
				accountLoginLayout.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Does nothing while finishing or when the id is already current. Example: with curDlgId 0,
	 * showDialogId(0) is ignored, while showDialogId(100) sets curDlgId to 100 and shows it.
	 */
	void showDialogId(int dialogId){
		
		VivoLog.d("PLUGIN_LoginActivity", "----curDlgId: "+curDlgId+" id: "+dialogId);
		if(!isFinishing() && curDlgId != dialogId){
			curDlgId = dialogId;
			showDialog(dialogId);
		}
	
	}
	
	/**
	 * Created by showLoginProgress and dismissed in onDestroy.
	 */
	private Dialog loginDialog;
	
	
	/**
	 * Request 9 is the registration screen from turnToPhoneRegisterActivity; an OK result there
	 * goes straight to the logging-in display. An OK result for request 1 carries account and pwd
	 * extras, which are prefilled, written to the stored record and exported. Any other result,
	 * including a cancelled request 9, shows the form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		VivoLog.d("PLUGIN_LoginActivity","----------onActivityResult-----------requestCode: "+requestCode
				+", resultCode="+resultCode+" intent:"+data);
		
		// 从注册页面返回
		if(requestCode == 9 && resultCode == Activity.RESULT_OK){
			showLoggingIn();
			return;
		}
		
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			String account = data.getStringExtra("account");
			String newPwd = data.getStringExtra("pwd");
			VivoLog.e("PLUGIN_LoginActivity","--更新密码后，账号是："+account);

			fillAccount(account,newPwd);
			new VivoInsertAndExportDBUtil(this).update(account,newPwd);
			exportDB();
		}else{
			accountLoginLayout.setVisibility(View.VISIBLE);
		}
	}
	
	 /**
	  * Each call starts a new thread running ExportDbRunnable.
	  */
	 final  void exportDB(){
		VivoLog.e("PLUGIN_LoginActivity","---------------exportDB() enter------------------");
		new Thread(new ExportDbRunnable(this)).start();
	}
	
	/**
	 * Bound to handlerThread's looper, so its messages are handled off the main thread.
	 */
	private LoginHandler workHandler = null;
	
	/**
	 * Creates the worker thread and handler on first use. A connection type of 0 closes the
	 * progress dialog, shows the form and dialog 100, and drops the message. Otherwise every
	 * message except 19 shows the progress dialog and sets loading. If Back was pressed while
	 * loading, this one message is dropped and the flag is cleared, so one press cancels one
	 * message.
	 */
	void sendWorkMessage(int what){
		Log.d("PLUGIN_LoginActivity", "doInBackground,msg="+what);
		if ( handlerThread == null ){
			handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
			handlerThread.start();
			
			workHandler = new LoginHandler(this, handlerThread.getLooper());
        }
		
		if ( uiHandler == null ){
			uiHandler = new LoginHandler2(this);
        }
        
		if (NetworkUtilities.getConnectionType(this) == 0){
			Log.d("PLUGIN_LoginActivity", "NetworkUtilities.getConnectionType(this)="+NetworkUtilities.getConnectionType(this));
			dismissDialogById(0);
			accountLoginLayout.setVisibility(View.VISIBLE);
			showDialogId(100);	
			return;
		}
        
        if (what != 19 && ! backPressedWhileLoading){
			showDialogId(0);
			loading = true;
        }
		
		if ( ! backPressedWhileLoading ){
		    workHandler.sendEmptyMessage(what);
		}else {
		    backPressedWhileLoading = false;
            VivoLog.e("-----进度框还在进行，按了返回键，不能往下执行-----");
		}
	}
	
	/* 填充信息 */
	 final void fillAccount(String accountNum, String password) {
		// Each clear button is shown only for a non-empty value. passwordFilled is set here but
		// never cleared.
		if(!TextUtils.isEmpty(accountNum)){
			cleanAccountBtn.setVisibility(View.VISIBLE);
		}else{
			cleanAccountBtn.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(password)){
			passwordFilled = true;
			cleanSecretBtn.setVisibility(View.VISIBLE);
		}else{
			cleanSecretBtn.setVisibility(View.GONE);
		}
		passwordInput.setText(password);	
		accountInput.setText(accountNum);
		if(!TextUtils.isEmpty(accountNum)){
           // Puts the cursor after the last character of the filled account name.
           Selection.setSelection(accountInput.getEditableText(), accountNum.length());
		}
        
		InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the soft keyboard on the password field after filling.
		mInputMethodManager.showSoftInput(passwordInput, 0);
	}

	/**
	 * Records the requested id as current. Id 0 is a progress dialog that uses this activity's
	 * onKey. Id 2 is an alert that is shown during creation. Id 100 comes from DialogUtil and also
	 * reveals the form. Other ids fall back to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Log.d("PLUGIN_LoginActivity", "curDlgId="+curDlgId);
		
		curDlgId = id;
		Dialog dialog = null;
		switch (id) {
		case 0:
			VivoProgressDialog progressDialog = new VivoProgressDialog(this,"正在初始化，请稍后");
			progressDialog.setOnKeyListener(this);
            return progressDialog;
			
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle(getText(MResource.getIdByName(getApplication(),
					"string", "vivo_cue")));
			builder.setMessage(getText(MResource.getIdByName(getApplication(),
					"string", "vivo_account_login_tip")));

			builder.setPositiveButton(
					getText(MResource.getIdByName(getApplication(), "string",
							"vivo_ok_label")),new LoginDialogClickListener(this));
			dialog = builder.create();
			dialog.show();
			break;
		case 100:
			accountLoginLayout.setVisibility(View.VISIBLE);
			DialogUtil dialogUtil = new DialogUtil(activity,this);
			dialog = dialogUtil.createDialog(100);	
			dialog.setOnDismissListener(new LoginDismissListener(this));		
			break;
		default:
		    Log.d("PLUGIN_LoginActivity", "Unsupport type");
			break;
		}
		if (dialog == null) dialog = super.onCreateDialog(id, args);
		return dialog;
	}

	/**
	 * Acts only when the tracked id matches. If dismissDialog throws IllegalArgumentException, the
	 * exception is printed and curDlgId keeps its old value.
	 */
	final void dismissDialogById(int id){
		try{
			if (curDlgId != -1 && curDlgId == id){
				dismissDialog(id);
				curDlgId = -1;
			}
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}
		
	}
	
	
	
	 /**
	  * Visitor login is sent with null parameters; tempLogin marks it as a visitor login and
	  * loginFromSp is cleared. A connection type of 0 shows only dialog 100.
	  */
	 final void doTempLogin(){
		if(!(NetworkUtilities.getConnectionType(context) == 0)){
			showDialogId(0);
			loginCenter.doTempLogin(null);
			loginFromUI = true;
			tempLogin = true;
			loginFromSp = false;
			FunctionUtils.setStartTime(context);
		}else{
			showDialogId(100);
		}
	}
	
	int getDrawableId(String resName){
		return MResource.getIdByName(this,"drawable", resName);
	}
	

	/**
	 * Both popups are closed whenever the activity pauses; each helper also clears its showing
	 * flag.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		VivoLog.e("PLUGIN_LoginActivity","------onPause()----------");
		if(historyShowing){
			dismissHistoryPopup();
		}
		if(findQueShowing){
			dismissFindQuePopup();
		}
	}

	/**
	 * Looks at the top activity of the first of up to five running tasks. It returns true when
	 * that activity belongs to this package or to the stored game package, and false for an empty
	 * list.
	 */
	public boolean isUnionAppOnForeground() {
		ActivityManager activityM = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityM.getRunningTasks(5);
		if (!runningTaskInfoList.isEmpty()) {
			ActivityManager.RunningTaskInfo task;
			task = runningTaskInfoList.get(0);
			ComponentName runningTopActivity = task.topActivity;
			String topPackageName = runningTopActivity.getPackageName();
			String gamePackageName = bbkAccountManager.getGamePackageName();
			VivoLog.e("PLUGIN_LoginActivity", "---topActivity-------:"+runningTopActivity+" topPackageName:"+topPackageName+"\u3000gamePackageName:"+gamePackageName);
			if (topPackageName.equals(this.getPackageName()) || topPackageName.equals(gamePackageName)){
				return true;
			}
		}
		return false;
	}
	
	// 展示正在登录
	 final void showTempLoginTips(){
		
		String message = getResources().getString(MResource.getIdByName(this,"string", "vivo_temp_login_tips"));
		showLoginProgress(message);
		
	}
	
	// 展示正在登录
	 final void showLoggingIn(){
		
		// The account name is masked by getSecretAccount and joined with the game nickname as
		// "account/nickname" after a fixed "logging in" prefix.
		String account = FunctionUtils.getSecretAccount(bbkAccountManager.getAccountNum());
		String gameNickName = bbkAccountManager.getGameNickName();
		String message = account +"/" + gameNickName;
		String loginMsg ="正在登录:"+message;
		showLoginProgress(loginMsg);
		
	}

	/**
	 * Hides the whole login layout behind the dialog, then starts a new countdown timer.
	 */
	private void showLoginProgress(String message) {
		totalLayout.setVisibility(View.INVISIBLE);
		loginDialog = DialogUtil.createNormalLoginDialog(this,message);
		loginDialog.show();
		turnToGameTime();		
	}
	
	public void turnToGameTime(){
		// Each call builds a new timer with the values 2000 and 1000 and replaces the stored
		// reference.
		turnToGameTimer = new LoginCountdownTimer(this,2000, 1000);  
		turnToGameTimer.start();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		VivoLog.e("PLUGIN_LoginActivity","-------onRestart() --------");
		// Restarts the timer that onStop paused.
		if(turnToGameTimer != null){
			turnToGameTimer.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Changes flagged by dbChanged are exported whenever the activity stops, and the countdown
		// is paused until onRestart.
		if(dbChanged){
			exportDB();
		}
		if (turnToGameTimer != null){
			turnToGameTimer.pause();
		}
	}
	
	/**
	 * Exports pending database changes, logs event "003", tells the account manager and the
	 * game-info service that login was cancelled, then lets the superclass handle Back.
	 */
	@Override
	public void onBackPressed() {
		Log.d("PLUGIN_LoginActivity", "***********onBackPressed");
		VivoLog.d("PLUGIN_LoginActivity","mDBhasChange:"+dbChanged);
		if(dbChanged){
			exportDB();
		}
			
		FunctionUtils.saveEventValues("003", "——",context);
		vivoAccountManager.vivoAccountLoginCancled();
		SendGameInfoManager.startServiceCancelLogin(context);
		super.onBackPressed();
	}

	/**
	 * Releases resources in order: timer, keyboard, login dialog, receiver, pending login,
	 * first-login report, worker thread and update dialog. The receiver is unregistered only after
	 * a successful register, and the thread is quit only if it was created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VivoLog.e("PLUGIN_LoginActivity","**********onDestroy*************");
		if(turnToGameTimer != null){
			turnToGameTimer.cancel();
		}
		
		InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(mInputMethodManager != null && getCurrentFocus() != null)
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 
		
		if(loginDialog!=null){
			loginDialog.dismiss();
		}

		if(receiverRegistered){
			unregisterReceiver(loginReceiver);
		}
		
		if(loginCenter!=null){
			loginCenter.cancelLogin();
		}
		
		if(reportFirstLoginManager!=null){
			reportFirstLoginManager.cancelReportFirstLogin();
		}
		
		if(handlerThread != null){
			handlerThread.quit();
		}
		
		CheckUpdateManager.getInstance().dismissDialog();
		
	}

	// 首次进入走完整登录流程，否则按自动登录设置处理
	void checkLogin(){
		VivoLog.e("PLUGIN_LoginActivity","-------checkLogin() enter ---------");
		VivoLog.e("PLUGIN_LoginActivity","-------isFirstIn------"+isFirstIn);
		// isFirstIn was read from storage in onCreate before being stored as false.
		if(isFirstIn){
			doFirstLogin();
		}else{
			doNotFirstLogin();
		}
	}

	private void doNotFirstLogin(){
		Log.i("PLUGIN_LoginActivity","-----------doNotFirstLogin() enter ----------- ");
		Log.i("PLUGIN_LoginActivity","--------bbkAccountManager.getAutoLogin(): "+bbkAccountManager.getAutoLogin()
				+" isVisiter:"+bbkAccountManager.getVisitor());
		// When auto-login is off, the form is shown, and non-visitor credentials are prefilled.
		// When it is on, the full first-entry flow runs.
		if(!bbkAccountManager.getAutoLogin()){
			accountLoginLayout.setVisibility(View.VISIBLE);
			if (!bbkAccountManager.getVisitor()){
				fillAccount(bbkAccountManager.getAccountNum(),bbkAccountManager.getPassword());
			}
		}else{
			doFirstLogin();
		}
	}

	void logStatus(int status, String msg){
		VivoLog.d("PLUGIN_LoginActivity","status: "+status+", msg: "+msg);
	}

	/**
	 * Sends the stored access_token to the token URL without general information appended, and the
	 * response goes to LoginTokenResponse. The returned map holds only the request parameters.
	 */
	Map<String, String> getTokenInfo(){
		VivoLog.d("PLUGIN_LoginActivity","------------getTokenInfo() enter------------");
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", bbkAccountManager.getMainToken());
		HttpConnect httpConnect = new HttpConnect(this, null, null);
		httpConnect.setappendGreneralInfomation(false);
		httpConnect.connect(Contants.ACCOUNT_GETTOKEN_URL, null, params, 0, 0, null, new LoginTokenResponse(this));
		return params;
	}

	/**
	 * Sends the device model, the device id (null when no telephony service exists), the current
	 * time in milliseconds, the package name and a fixed version string to the activation URL.
	 * LoginActivateResponse handles the reply.
	 */
	Map<String, String> getReportActivate(){
		VivoLog.d("PLUGIN_LoginActivity","-----------getReportActivate() enter------------");
		String imei = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null){
			imei = telephonyManager.getDeviceId();
		}
		String model = Build.MODEL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("model", model);
		params.put("imei", imei);
		params.put("e_t", String.valueOf(System.currentTimeMillis()));
		params.put("p_n", VivoMakeDiffUtil.getPackageName(this));
		params.put("verCode", "apk_2.0.08");
		HttpConnectSDK httpConnectSDK = new HttpConnectSDK(this, null, null);
		httpConnectSDK.connect(Contants.ACCOUNT_REPORTACTIVATE_URL, params, 0, 0, null, new LoginActivateResponse(this));
		return params;
	}

	/**
	 * Without a stored password the main token is sent as "tk". Otherwise the password goes as a
	 * 32-character MD5 with e=1, the same encoding used by the login paths.
	 */
	Map<String, String> getSubAccountInfo(){
		VivoLog.d("PLUGIN_LoginActivity","-------getSubAccountInfo() enter---------");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", bbkAccountManager.getAccountId());
		if(TextUtils.isEmpty(bbkAccountManager.getPassword())){
			params.put("tk", bbkAccountManager.getMainToken());
		}else{
			String pwd = bbkAccountManager.getPassword();
			String md5Pwd = MD5.encode32(pwd);
			params.put("pwd", md5Pwd);
			params.put("e", "1");
		}
		HttpConnect httpConnect = new HttpConnect(this, null, null);
		httpConnect.setappendSDKGreneralInfomation(true);
		httpConnect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params, 0, 0, null, new LoginSubAccountResponse(this));
		return params;
	}

	/**
	 * Logs a name for each known code and only the object for other codes. msg.obj is cast to
	 * String, so it must be a String or null.
	 */
	void logUIHandlerMsg(Message msg){
		VivoLog.d("PLUGIN_LoginActivity","--------logUIHandlerMsg---------");
		switch (msg.what) {
		case 2:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_LOGIN_SUCCESS---------");
			break;
		case 3:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_LOGIN_FAILED---------");
			break;
		case 13:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_NETWORK_CONNECT_FAILED---------");
			break;
		case 14:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_GET_SUB_ACCOUNT_SUCCESS---------");
			break;
		case 15:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_GET_SUB_ACCOUNT_FAILD---------");
			break;
		case 21:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_GET_TOKEN_INFO_SUCCESS---------");
			break;
		case 22:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_GET_TOKEN_INFO_FAILD---------");
			break;
		case 50:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_TEMP_LOGIN_SUCCESS---------");
			break;
		case 51:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_NETWORK_GET_MSGSTSTE_CONNECT_FAILED---------");
			break;
		case 52:
			VivoLog.i("PLUGIN_LoginActivity","----------MSG_SERVER_LOGIN_PWDERROR---------");
			break;
		case 404:
			VivoLog.i("PLUGIN_LoginActivity","----------SERVER_STAT_SMS_ERROR---------");
			break;
		case 512:
			VivoLog.i("PLUGIN_LoginActivity","----------SERVER_USERNAME_EXIST---------");
			break;
		default:
			break;
		}
		String msgObject = (String) msg.obj;
		Log.d("PLUGIN_LoginActivity", "msg.object: "+msgObject);
	}

	void showTempUpdateDialog(){
		VivoLog.e("PLUGIN_LoginActivity","--------showTempUpdateDialog()------------");
		// When FunctionUtils allows it, the notice dialog is shown with the two listeners below
		// and the current time is stored; otherwise the visitor login tips appear. Only one of the
		// two happens per call.
		if(FunctionUtils.ifShowTempUpdateDialog(context)){
			TempNoticeDialog tempNoticeDialog = new TempNoticeDialog(context, 1, positiveListener, cancelListener);
			tempNoticeDialog.show();
			bbkAccountManager.setGameLastTempUpNoNoticeTime(System.currentTimeMillis());
			return;
		}
		showTempLoginTips();
	}

	/**
	 * The dialog-style login screen opens only while this app or the game is on top, but this
	 * activity finishes in either case.
	 */
	void turnToLoginDialog(){
		boolean unionAppOnForeground = isUnionAppOnForeground();
		VivoLog.e("PLUGIN_LoginActivity","---当前游戏是否在前台： "+unionAppOnForeground);
		if(unionAppOnForeground){
			startActivity(new Intent(context, LoginDialogActivity.class));
		}
		finish();
	}

	/**
	 * The intent has no target; FLAG_CANCEL_CURRENT replaces any earlier pending intent with
	 * request code 1. The notice is posted under id 0, so a later call replaces it, and it clears
	 * itself when tapped.
	 */
	void showBindEmailNotification(){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		String message = getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_msg_bind_security_email"));
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = MResource.getIdByName(getApplication(), "drawable", "vivo_notify_icon");
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = message;
		notification.setLatestEventInfo(this,
				getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_title_bind_security_email")),
				message, pendingIntent);
		notificationManager.notify(0, notification);
	}

	/**
	 * When neither this app nor the game is on top, nothing happens and the activity stays open.
	 */
	void turnToGame(){
		VivoLog.i("PLUGIN_LoginActivity","------turnToGame------");
		if(isUnionAppOnForeground()){
			VivoMakeDiffUtil.startServiceSendGameInfo(context);
			finish();
		}
	}

	/**
	 * Does nothing until historyPopup exists; otherwise it reloads the items from historyList on
	 * every show.
	 */
	void showHistoryPopup(){
		if(historyPopup != null){
			historyPopup.setItems(historyList);
			historyPopup.showAsDropDown();
			historyShowing = true;
			updateHistoryButton();
		}
	}

	/**
	 * Builds a new popup on every call. Because it is focusable and touchable outside its bounds,
	 * a touch outside closes it and runs LoginPopupDismissListener.
	 */
	void showFindQuePopup(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(MResource.getIdByName(this, "layout", "vivo_find_que_layout"), null);
		TextView feedbackBtn = (TextView) popupView.findViewById(MResource.getIdByName(this, "id", "vivo_feedback_btn"));
		feedbackBtn.setOnClickListener(new FeedbackClickListener(this));
		findQuePopup = new PopupWindow(this);
		findQuePopup.setContentView(popupView);
		// 126 dp in pixels is used only for placement; the popup itself wraps its content.
		int popWidth = FunctionUtils.dipToPix(this, 126);
		findQuePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		findQuePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		findQuePopup.setTouchable(true);
		findQuePopup.setFocusable(true);
		findQuePopup.setOutsideTouchable(true);
		findQuePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(MResource.getIdByName(this, "color", "translucent_background2"))));
		int[] location = new int[2];
		mFindQueBtn.getLocationOnScreen(location);
		int x;
		int y;
		// 480 宽的屏幕单独调整弹窗位置
		if(FunctionUtils.getScreenWidth(context) == 480){
			// Aligns the right edge of a popWidth-wide box with the button's right edge. Example:
			// button at x 600, width 48, popWidth 252 gives 600 - 252 + 48 = 396. Screens 480
			// pixels wide shift it 40 to the right and use a 10 pixel gap below instead of 20.
			x = location[0] - popWidth + mFindQueBtn.getWidth() + 40;
			y = location[1] + mFindQueBtn.getHeight() + 10;
		}else{
			x = location[0] - popWidth + mFindQueBtn.getWidth();
			y = location[1] + mFindQueBtn.getHeight() + 20;
		}
		VivoLog.e("location: "+location[0]+"   "+location[1]+" popWidth: "+popWidth);
		findQuePopup.setOnDismissListener(new LoginPopupDismissListener(this));
		findQuePopup.showAtLocation(mFindQueBtn, Gravity.NO_GRAVITY, x, y);
		findQueShowing = true;
	}

	void doAccountLogin(){
		String accountNum = accountInput.getEditableText().toString();
		String password = passwordInput.getEditableText().toString();
		// Both fields must be non-empty; otherwise only a toast is shown. A connection type of 0
		// shows the form and dialog 100. Otherwise the password is sent as a 32-character MD5 with
		// e=1 after the progress dialog appears.
		if(accountNum != null && accountNum.length() != 0 && password != null && password.length() != 0){
			if(NetworkUtilities.getConnectionType(context) == 0){
				accountLoginLayout.setVisibility(View.VISIBLE);
				showDialogId(100);
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("account", accountNum);
			String md5Pwd = MD5.encode32(password);
			params.put("e", "1");
			params.put("pwd", md5Pwd);
			showDialogId(0);
			loginFromUI = true;
			loginFromSp = false;
			FunctionUtils.setStartTime(context);
			loginCenter.doVivoLogin(params);
			return;
		}
		Toast.makeText(context, context.getString(MResource.getIdByName(getApplication(), "string",
				"vivo_account_loginempty_wrong")), Toast.LENGTH_SHORT).show();
	}

	void turnToPhoneRegisterActivity(){
		VivoLog.e("PLUGIN_LoginActivity","-------turnToPhoneRegisterActivity() enter--------");
		accountLoginLayout.setVisibility(View.INVISIBLE);
		// Request code 9 makes onActivityResult show the logging-in display on success. Event
		// "009" is then saved with "1" when a usable SIM exists and "0" otherwise.
		startActivityForResult(new Intent(this, RegisterActivity.class), 9);
		if(!FunctionUtils.hasSimAndEnable(context)){
			FunctionUtils.saveEventValues("009", "0", context);
			return;
		}
		FunctionUtils.saveEventValues("009", "1", context);
	}
	
	/**
	 * Listener objects that are created once per activity and hold a reference back to it.
	 */
	OnCheckUpdateListener updateListener = new LoginUpdateDialogListener(this);
	
	/**
	 * Static, set by doTempLogin; no code in this class clears it.
	 */
	public static boolean tempLogin = false;
	
	/**
	 * Both listeners are passed to the notice dialog in showTempUpdateDialog.
	 */
	PositiveClickListener positiveListener = new  LoginTempNoticeListener(this);
	
	CancelClickListener cancelListener = new TempCancelListener(this);
	
}
