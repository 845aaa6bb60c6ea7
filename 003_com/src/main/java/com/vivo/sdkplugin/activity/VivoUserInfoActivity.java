/*
 * Real-name registration screen. With stored "name_idcard" info for the main openid, it shows the
 * name and ID masked and read-only; otherwise it offers empty editable fields and a commit button.
 * commitInBackground starts a worker HandlerThread the first time, shows progress dialog 0 and
 * posts message 23 to UserInfoHandler. commitUserInfo builds openid, token, name and ID parameters
 * and sends them with UserInfoCommitResponder as callback. currentDialogId tracks the one dialog
 * on screen for showDialogSafely and dismissDialogSafely.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class VivoUserInfoActivity extends VivoBaseActvitiy{
	private Button titleLeftButton;
    Context context;
    
    EditText userNameEdit;
    EditText userIdEdit;
    String userName;
	String userIdCard;
	private Button commitButton;
	
	private LinearLayout titleLeftLayout;
	private LinearLayout loginTotalLayout;
	private LinearLayout userInfoTipsLayout;
    BBKAccountManager accountManager;
    
    /**
     * Both stay null until the first commitInBackground call, which creates them together;
     * onDestroy quits the thread if one exists.
     */
    UserInfoHandler accountHandler = null;
    HandlerThread accountThread = null;
    Handler uiHandler;
    
    /**
     * -1 means no dialog is tracked; otherwise it is the id last shown or created, 0 or 100.
     */
    int currentDialogId = -1;
    
    private static final String TAG = "VivoUserInfoActivity";
    public static final String IS_SINGLE_PAY = "isSinglePay";
    /**
     * When true, stored real-name info is not looked up and openid and token are left out of the
     * request.
     */
    boolean isSinglePay = false;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_user_info_layout"));
        
        context = this;
        accountManager = new BBKAccountManager(context);
        
        uiHandler = new UserInfoResultHandler(this);
        loginTotalLayout = (LinearLayout)findViewById(MResource.getIdByName(this, "id", "vivo_login_total_layout"));
        loginTotalLayout.setOnTouchListener(hideKeyboradListener);
        userInfoTipsLayout = (LinearLayout)findViewById(MResource.getIdByName(this, "id", "user_info_tips_layout"));
        
        titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(this, "id", "titleLeftBtn_layout"));
        titleLeftButton = (Button)findViewById(MResource.getIdByName(this, "id", "titleLeftBtn"));
        
        userNameEdit = (EditText)findViewById(MResource.getIdByName(this, "id", "user_name_editview"));
        userNameEdit.addTextChangedListener(new UserNameTextWatcher(this));
        userIdEdit = (EditText)findViewById(MResource.getIdByName(this, "id", "user_id_editview"));
        userIdEdit.addTextChangedListener(new UserIdTextWatcher(this));
        commitButton = (Button)findViewById(MResource.getIdByName(this, "id", "user_info_commit_btn"));
        commitButton.setOnClickListener(new UserInfoCommitClickListener(this));
        
        titleLeftLayout.setOnClickListener(new UserInfoFinishClickListener(this));
        titleLeftButton.setOnClickListener(new UserInfoCancelClickListener(this));
        
        TextView userInfoNoticeText = (TextView)findViewById(MResource.getIdByName(this, "id", "user_info_notice"));
        userInfoNoticeText.setText(Html.fromHtml("<html><body>"
				+ "<font color=\"#5b5b5b\">尊敬的游戏用户：</font><br />"
				+ "<nobr>"
				+ "<font color=\"#5b5b5b\">您好，根据中华人民共和国文化部</font><font  color=\"#fd5051\">《互联网文化管理暂行规定》</font>"
				+ "<font  color=\"#5b5b5b\">和</font><font color=\"#fd5051\">《网络游戏管理暂行办法》</font>"
				+ "<font  color=\"#5b5b5b\">对于移动网络游戏市场的相关规定及要求，游戏用户需要登记如下个人信息：</font>"
				+ "</body></html>"));
        
        Intent intent = getIntent();
        if (intent != null) {
    		// An intent without the extra leaves the flag false.
    		isSinglePay = intent.getBooleanExtra(IS_SINGLE_PAY, false);
        }
        Log.d(TAG, "mIsSinglePayFlag = "+isSinglePay);
        
        // Stored real-name info has the form "name_idcard"
        String userIdAndNameFromServer = null;
        // In single-pay mode the lookup is skipped, so the screen always starts in editable mode.
        if (!isSinglePay) {
        	userIdAndNameFromServer = accountManager.getUserRealNameInfo(accountManager.getmainOpenId());
        }
        if (!TextUtils.isEmpty(userIdAndNameFromServer)) {
    		// For "AB_123456789012345678" this gives name "AB" and ID "123456789012345678"; the
    		// value must contain an underscore, since index 1 is read unconditionally.
    		String[] nameAndId = userIdAndNameFromServer.split("_");
    		userName = nameAndId[0];
    		userIdCard = nameAndId[1];
    	}
		VivoLog.d(TAG, "id present: " + !TextUtils.isEmpty(userIdCard) + " name present: " + !TextUtils.isEmpty(userName));
    	// If either part is missing, both fields are cleared and made editable, so a half-known
    	// record is entered again in full.
    	if (TextUtils.isEmpty(userIdCard) || TextUtils.isEmpty(userName)) {
    		userNameEdit.setText("");
    		userIdEdit.setText("");
    		userIdEdit.setEnabled(true);
	        userNameEdit.setEnabled(true);
	        commitButton.setVisibility(View.VISIBLE);
	        userInfoTipsLayout.setVisibility(View.VISIBLE);
    	} else {
    		// Masking runs only in this branch, where both parts are non-empty, as the two mask
    		// helpers require.
    		String secretName = getSecretName();
        	String secretIDCard = getSecretIDCard();
        	userNameEdit.setText(secretName);
    		userIdEdit.setText(secretIDCard);
    		userIdEdit.setEnabled(false);
	        userNameEdit.setEnabled(false);
	        commitButton.setVisibility(View.INVISIBLE);
	        userInfoTipsLayout.setVisibility(View.INVISIBLE);
    	}
    }
    
	protected void onDestroy() {
		if (accountThread != null) {
			accountThread.quit();
		}
		super.onDestroy();
	}
	
	public String getSecretName() {
		// Keeps the first character and puts one '*' for each remaining one, so "ABC" becomes
		// "A**" and the length is unchanged.
		String secretName = userName.substring(0, 1);
		int length = userName.length();
		VivoLog.e(TAG, "----before" + "----length: " + length);
		for (int i = 0; i < length-1; i++) {
			secretName += "*";
		}
		VivoLog.e(TAG, "----after" + "----length: " + secretName.length() + " secretName: " + secretName);
		return secretName;
	}
	
	public String getSecretIDCard() {
		int length = userIdCard.length();
		VivoLog.e(TAG, "----before" + "----length: " + length);
		String temp = "";
		// Stars replace everything except the first 3 and last 4 characters: 18 characters give 3
		// + 11 stars + 4. At least 7 characters are needed for the parts not to overlap.
		for (int i = 0; i < length-7; i++) {
			temp += "*";
		}
		String secretIDCard = userIdCard.substring(0, 3) + temp + userIdCard.substring(length-4);
		VivoLog.e(TAG, "----after" + "----length: " + secretIDCard.length() + " secretIDCard: " + secretIDCard);
		return secretIDCard;
	}
	
	protected Dialog onCreateDialog(int id, Bundle args){
		DialogUtil dialogUtil;
		Dialog dialog;
		Log.d(TAG,"curDlgId="+currentDialogId);
		// Recorded on creation as well, so a dialog the system recreates is still tracked as
		// current.
		currentDialogId=id;
		switch(id)
		{
		case 0:
		{
			VivoProgressDialog vivoProgressDialog=new VivoProgressDialog(this,"正在初始化，请稍后");
			// The key listener lets the back key be handled while the progress dialog is up.
			vivoProgressDialog.setOnKeyListener(new UserInfoKeyListener(this));
			return vivoProgressDialog;
		}
		case 100:
			dialogUtil=new DialogUtil((Activity)context,this);
			// Dialog 100 is the network-error dialog that commitInBackground opens when there is
			// no connection.
			dialog=dialogUtil.createDialog(100);
			dialog.setOnDismissListener(new UserInfoDismissListener(this));
			return dialog;
		default:
			Log.d(TAG,"Unsupport type");
			break;
		}
		// Unknown ids fall back to the framework's default creation.
		return super.onCreateDialog(id, args);
	}
	final void showDialogSafely(final int id){
		VivoLog.d(TAG, "----curDlgId: "+currentDialogId+" id: "+id);
		
		// Showing a dialog on a finishing activity would fail, so the request is dropped.
		if(isFinishing()){
			return;
		}
		
		// A repeated request for the current id is ignored, so two showDialogSafely(0) calls show
		// the dialog once; a different id replaces the tracked one.
		if(currentDialogId!=id){
			currentDialogId=id;
			showDialog(id);
		}
	}
	
	final void dismissDialogSafely(final int id){
		try{
		// Only the tracked dialog is dismissed; dismissing 0 while 100 is current does nothing.
		if(currentDialogId==-1){
			return;
		}
		if(currentDialogId==id){
			dismissDialog(id);
			currentDialogId=-1;
		}
		}catch(IllegalArgumentException localIllegaArgumentException)
		{
			// dismissDialog throws IllegalArgumentException for an id that was never shown through
			// showDialog; this is caught, and the id is then left unchanged.
			localIllegaArgumentException.printStackTrace();
		}
	}
	
	
	public String findStringByName(String name) {
    	// Looks up a string resource by name through MResource, using the stored context.
    	return context.getString(MResource.getIdByName(context, "string", name));
    }
    
	// Sends the entered real name and ID card number to the server
	static Map<String, String> commitUserInfo(VivoUserInfoActivity activity) {
		VivoLog.d(TAG, "------------getTokenInfo() enter------------");
		HashMap<String, String> params = new HashMap<String, String>();
		// In single-pay mode no account identity is sent; otherwise openid and token are added
		// only when non-empty.
		if (!activity.isSinglePay) {
			if (!TextUtils.isEmpty(activity.accountManager.getmainOpenId())) {
				params.put("openid", activity.accountManager.getmainOpenId());
			}
			if (!TextUtils.isEmpty(activity.accountManager.getMainToken())) {
				params.put("tk", activity.accountManager.getMainToken());
			}
		}
		// Name and ID are always sent, taken from the activity fields as they stand when this
		// runs.
		params.put("realName", activity.userName);
		params.put("idCard", activity.userIdCard);
		HttpConnect connect = new HttpConnect(activity, null, null);
		connect.setappendGreneralInfomation(false);
		// This request carries the SDK general information, not the general one.
		connect.setappendSDKGreneralInfomation(true);
		// The reply is handled by UserInfoCommitResponder; the returned map holds the parameters
		// that were sent.
		connect.connect(Contants.COMMIT_USER_INFO_URL, null, params, 1, 0, null, new UserInfoCommitResponder(activity));
		return params;
	}
	
	static void logCommitResult(VivoUserInfoActivity activity, int status, String msg) {
		// Writes the status and message to the log only.
		VivoLog.d(TAG, "status: " + status + ", msg: " + msg);
	}
	
	static void dismissProgressDialog(VivoUserInfoActivity activity, int id) {
		// Always dismisses progress dialog 0.
		activity.dismissDialogSafely(0);
	}
	
	// Starts the worker thread if needed and posts the commit request, or shows the network error dialog
	static void commitInBackground(VivoUserInfoActivity activity, int msg) {
		// The worker handler always receives code 23.
		int what = 23;
		Log.d(TAG, "doInBackground,msg=" + what);
		// The worker thread is created on the first call and reused after that; its looper exists
		// only after start, so the handler is built after it.
		if (activity.accountThread == null) {
			activity.accountThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
			activity.accountThread.start();
			activity.accountHandler = new UserInfoHandler(activity, activity.accountThread.getLooper());
		}
		// With connection type 0 nothing is posted; the user sees dialog 100 instead of the
		// progress dialog.
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.dismissDialogSafely(0);
			activity.showDialogSafely(100);
			return;
		}
		// The progress dialog is shown before posting, so the dialog is up for the whole
		// background request.
		activity.showDialogSafely(0);
		activity.accountHandler.sendEmptyMessage(what);
	}
	
	static void resetDialogId(VivoUserInfoActivity activity, int id) {
		// After this reset, the next showDialogSafely call shows its dialog even if the id matches
		// the old one.
		activity.currentDialogId = -1;
	}
}
