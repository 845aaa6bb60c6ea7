/*
 * Persists account, login, payment, upgrade-prompt and display state for the SDK in one private
 * SharedPreferences file, with each value exposed as a get/set pair. Most keys are prefixed with
 * the stored current game package name, so setGamePackageName must run before per-game values are
 * read or written. Changing that name switches every prefixed getter to another game's entries.
 * Values such as the upgrade flags, SDK orientation and real-name flags are unprefixed and shared
 * by all games. One Editor is created in the constructor and reused, setters commit synchronously
 * right after their put, the login checks combine several stored values, and the question helpers
 * parse JSON arrays of objects holding num, question and answer.
 */
package com.vivo.sdkplugin.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.SimpleCrypto;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpConnectListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBKAccountManager {
    
    /**
     * Kept for verifyPassword, which passes it to HttpConnect when starting the request.
     */
    Context context;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    Handler handler;
    /**
     * A single editor shared by all setters; because it is reused, a commit also writes any put
     * left pending on it by an earlier call.
     */
    private Editor edit;
    private SharedPreferences sp;

    public BBKAccountManager(Context context,Handler handler) {
        // Delegates so the preference file and the editor are opened the same way by both
        // constructors.
        this(context);
        this.handler = handler;
    }
    
    public BBKAccountManager(Context context) {
        this.context = context;
        // Every getter and setter works on this one file in private mode, so values persist across
        // process restarts until overwritten or removed.
        sp = context.getSharedPreferences("VivoBaseAccount",Context.MODE_PRIVATE);
        edit = sp.edit();
    }
    
	/**
	 * 判断是否已登录
	 * 
	 * @return boolean
	 */

	public boolean isLogin() {
		// Login needs a non-empty account number plus any one credential (password, main token or
		// token), and the last game package must be non-empty and equal to the current one.
		// Example: account "a1", token "t", and last and current package both "g" gives true; if
		// the current package is "h" the result is false even with credentials.
		boolean result = false;
		String account = getAccountNum();
		String password = getPassword();
		String mainToken = getMainToken();
		String token = getToken();
		VivoLog.e("BBKAccountManager", "accountNum: " + account);
		if (!TextUtils.isEmpty(account)
				&& (!TextUtils.isEmpty(password) | !TextUtils.isEmpty(mainToken) | !TextUtils.isEmpty(token))) {
			String lastGamePkgName = getLastGamePackageName();
			String curGamePkgName = getGamePackageName();
			VivoLog.e("BBKAccountManager", " lastGamePkgName: " + lastGamePkgName + " curGamePkgName: " +curGamePkgName);
			if (!TextUtils.isEmpty(lastGamePkgName) && curGamePkgName.equals(lastGamePkgName))
				result = true;
		}
		return result;
	}

    /**
     * 
     * 
     * @return 如果token登录,则返回true,否则返回false
     */
    public boolean isTokenLogin() {
    	// True only for an account with no stored password but a non-empty main token, which
    	// separates a token login from a password login; all values are read under the current
    	// game's prefix.
    	boolean result = false;
    	String account = getAccountNum();
    	String password = getPassword();
    	if (account != null && !account.isEmpty() && (password == null || password.isEmpty() || password == "") && getMainToken() != null && !getMainToken().isEmpty()) {
    		result = true;
    	}
    	return result;
    }
    
    /**
     *  方法说明：已经登录过的账户，包含tempaccount
     *  用户已经登录情况下，返回true,只要是登录过，不管是什么形式的登录
     *
     */
	public boolean hasLogined() {
		// Checks only the account number, so a temporary account or a token login also counts;
		// isLogin additionally needs a credential and a matching last package.
		boolean result = false;
		String account = getAccountNum();
		if (account != null && !account.isEmpty()) {
			result = true;
		}
		return result;
	}

    
    public void removeAccount() {
		// Clears the account, temporary uuid and password of the current game; the empty password
		// removes its key rather than storing "". Tokens, openId and uuid stay as they are.
		setAccountNum("");
		setTempUuid("");
		setPassword("");
    }
    
    public void saveAccount(String account, String password, String openId) {
        // Everything is stored under the current game's prefix; the password goes through
        // setPassword, so it is saved encrypted and Base64-encoded, or removed if empty.
        Log.i("BBKAccountManager", "accountNum" + account + "openId" +openId);
        setAccountNum(account);
        setPassword(password);
        setOpenId(openId);
    }
    
    public void clearSpAccount(String accountNum) {
    	// Clears only when the given number equals the stored one, so a call for a different
    	// account leaves the current one intact; openId and tokens are kept.
    	if (!TextUtils.isEmpty(accountNum) && !TextUtils.isEmpty(getAccountNum()) && accountNum.equals(getAccountNum())){
    		VivoLog.e("-----------delete sp account-------------" + accountNum);
    		//只清除空间文件保存的游戏账号密码，不清除数据库账号
    		setAccountNum("");
    		setPassword("");
    	}
    }
    
    public boolean getHasLoginSuccHis() {
    	// Global key shared by all games, false until set.
    	return sp.getBoolean( "loginSuccHis", false);
    }
    
    public void setHasLoginSuccHis(boolean has){
    	edit.putBoolean( "loginSuccHis", has);
    	edit.commit();
    }
    
    /**
     * 方法说明：设置是否是假帐号，游客帐号
     * @param isVisitor
     *
     */
    public void setVisitor(boolean isVisitor){
    	// Per-game flag; reads as false for a game where it was never set.
    	edit.putBoolean(getGamePackageName() + "_visitor", isVisitor);
    	edit.commit();
    }
    
    public boolean getVisitor(){
		return sp.getBoolean(getGamePackageName() + "_visitor", false);
    }
    
    public void setIsForceUpgrade(String isForceUpgrade) {
    	edit.putString("isForceUpgrade", isForceUpgrade);
    	edit.commit();
    }
    
    public String getIsForceUpgrade() {
		// Stored as a string; when unset it reads "0", which isForce treats as not forced.
		return sp.getString("isForceUpgrade", "0");
    }
    
    public void setIsRemindUpgrade(String isRemindUpgrade) {
    	edit.putString("isRemindUpgrade", isRemindUpgrade);
    	edit.commit();
    }
    public String getIsRemindUpgrade() {
		return sp.getString("isRemindUpgrade", "0");
    }

    /**
	 * 第一次打开游戏检查升级的时间
	 */
    public void setGameFirstCheckNoticeTime(Long firstTime){
    	edit.putLong(getGamePackageName() + "_firstCheckTime", firstTime);
    	edit.commit();
    }
    public long getGameFirstCheckNoticeTime(){
    	// When unset, the default is the current time, so each read before the first set returns a
    	// new "now"; getGameLastTempUpNoticeTime inherits this default.
    	return sp.getLong(getGamePackageName() + "_firstCheckTime", System.currentTimeMillis());
    }
    /**
	 * 第一次打开游戏开启或关闭检查提示
	 */
    public void setGameFirstNotice(boolean isFirstNotice){
    	edit.putBoolean(getGamePackageName() + "_firstNotice", isFirstNotice);
    	edit.commit();
    }
    public boolean getGameFirstNotice(){
    	return sp.getBoolean(getGamePackageName() + "_firstNotice", true);
    }
    /**
     * 上次提示临时升级的时间
     */
    public void setGameLastTempUpNoNoticeTime(long time){
    	edit.putLong("lastTempUpNoticeTime", time);
    	edit.commit();
    }
    public long getGameLastTempUpNoticeTime(){
    	// A global key that falls back to the per-game first-check time when it was never stored.
    	return sp.getLong("lastTempUpNoticeTime", getGameFirstCheckNoticeTime());
    }
    
    /**
	 * 第一次打开游戏
	 */
    public void setGameIsFirstIn(boolean isFirstIn){
    	edit.putBoolean(getGamePackageName() + "_isFirst", isFirstIn);
    	edit.commit();
    }
    public boolean getGameIsFirstIn(){
    	// Defaults to true, so a game counts as opened for the first time until false is stored.
    	return sp.getBoolean(getGamePackageName() + "_isFirst", true);
    }
    public void setLastGamePackageName(String packageName){
    	// Global key compared with the current package in isLogin; it must equal the logged-in
    	// game for isLogin to return true.
    	edit.putString("lastGamePackageName", packageName);
    	edit.commit();
    }
    public String getLastGamePackageName(){
    	return sp.getString("lastGamePackageName", "");
    }
    /**
     * 保存游戏包名
     * @param gameName
     */
    public void setGamePackageName(String gameName) {
    	// Every key built with getGamePackageName() as prefix depends on this value. Setting it
    	// moves later reads and writes to another game's entries, and before any set the prefix is
    	// empty.
    	edit.putString("gamePackageName", gameName);
    	edit.commit();
    }
    public String getGamePackageNameList() {
		// Kept as one string under a global key; this class does not parse it.
		return sp.getString("gamePackageNamelist", "");
    }
    public void setGamePackageNameList(String pname) {
    	edit.putString("gamePackageNamelist", pname);
    	edit.commit();
    }
    public String getGamePackageName() {
		return sp.getString("gamePackageName", "");
    }
    /**
     * 保存显示的游戏悬浮窗标识
     * @param show
     */
    public void setAssitViewShow(String gameName,boolean show) {
    	// Keyed by the explicit package name, while the one-argument overload uses the current
    	// game package; both write the same key for the same game.
    	edit.putBoolean(gameName + "_assit_view_show", show);
    	edit.commit();
    }
    public void setAssitViewShow(boolean show) {
    	edit.putBoolean(getGamePackageName() + "_assit_view_show", show);
    	edit.commit();
    }
    public boolean getAssitViewShow(String gameName) {
		return sp.getBoolean(gameName + "_assit_view_show", false);
    }
    /**
     * 保存本地的手机设备名
     * @param name
     */
    public void setPhoneName(String name){
    	edit.putString(getGamePackageName() +"_phonename", name);
    	edit.commit();
    }
    /**
     * 获取本地的手机设备名
     * @return name
     */
    public String getPhoneName(){
		return sp.getString(getGamePackageName() +"_phonename", "");
    }
    public String getQuesTion() {
        // Holds the question JSON for the current game that getAnswer parses.
        return sp.getString(getGamePackageName() +"_question", "");
    }
    
    /**
     * 和服务器每次请求时更新
     * @param question
     */
    public void setQuesTion(String question) {
    	// Stores the question JSON that getAnswer later reads back for the current game.
    	edit.putString(getGamePackageName() +"_question", question);
    	edit.commit();
    }
    
    public String getLoginSk() {
    	return sp.getString(getGamePackageName() +"_sk", "");
    }
    
    public void setLoginSk(String sk) {
    	edit.putString(getGamePackageName() +"_sk", sk);
    	edit.commit();
    }
    /**
     * 自动登录
     */
    public Boolean getAutoLogin() {
        // Defaults to true; the boxed Boolean is filled from getBoolean, so it is never null here.
        return sp.getBoolean(getGamePackageName() +"_autologin", true);
    }
    
    public void setAutoLogin(Boolean sk) {
    	edit.putBoolean(getGamePackageName() +"_autologin", sk);
    	edit.commit();
    }
    
    
    /**
     * plugin 是否成功启动
     * @param started
     * true: 成功启动
     * false:未启动
     */
    public void setApkPluginStarted(boolean started){
    	edit.putBoolean("apk_plugin_started", started);
    	edit.commit();
    }
    
    public boolean getApkPluginStarted(){
		// Global flag that defaults to true when never stored.
		return sp.getBoolean("apk_plugin_started", true);
    }
    
    public String getOpenId() {
    	return sp.getString(getGamePackageName() +"_openid", "");
    }
    
    public void setOpenId(String openId) {
    	edit.putString(getGamePackageName() +"_openid", openId);
    	edit.commit();
    }
    
    public int getOrientation() {
    	// Per-game value defaulting to 1; getSDKOrientation uses a separate global key, also
    	// defaulting to 1.
    	return sp.getInt(getGamePackageName() +"_Orientation", 1);
    }
    
    public void setOrientation(int orientation) {
    	edit.putInt(getGamePackageName() +"_Orientation", orientation);
    	edit.commit();
    }
    
    public int getSDKOrientation() {
    	return sp.getInt("orientation", 1);
    }
    
    public void setSDKOrientation(int orientation) {
    	edit.putInt("orientation", orientation);
    	edit.commit();
    }
    
    /**
     * 用户UserId
     * @return
     */
    public String getmainOpenId() {
    	// Read under the current game's prefix; setLastSelectPayChannel and
    	// getLastSelectPayChannel use this value as their key prefix.
    	String mainOpenId = sp.getString(getGamePackageName() + "_mainopenid", "");
    	Log.d("BBKAccountManager", "getGamePackageName()=" +getGamePackageName() +", nickName=" +mainOpenId);
        return mainOpenId;
    }
    
    public void setmainOpenId(String mainOpenId) {
    	Log.d("BBKAccountManager", "setmainOpenId, subaccountId=" +mainOpenId + ", getGamePackageName()=" +getGamePackageName());
    	edit.putString(getGamePackageName() + "_mainopenid", mainOpenId);
    	edit.commit();
    }
    
    /**
     * 用户mainToken
     * @return
     */
    public String getMainToken() {
    	// Read by isLogin and isTokenLogin as a credential for the current game.
    	return sp.getString(getGamePackageName()+"_mainauthtoken", "");
    }
    
    public void setMainToken(String token) {
    	edit.putString(getGamePackageName()+"_mainauthtoken", token);
    	edit.commit();
    }
    
    /**
     * 用户
     * @return
     */
    public String getToken() {
    	// Read by isLogin as one of the credentials that can satisfy it.
    	return sp.getString(getGamePackageName()+"_authtoken", "");    
    }
    
    public void setToken(String token) {
    	edit.putString(getGamePackageName()+"_authtoken", token);
    	edit.commit();
    }
    
    /**
     * 昵称
     * @return
     */
    public String getGameNickName() {
        return sp.getString(getGamePackageName()+"_nickname", "");
    }
    
    public void setGameNickName(String nickname) {
    	edit.putString(getGamePackageName()+"_nickname", nickname);
    	edit.commit();
    }
    
	/** 绑定平台的关注状态
	  */
    public int getGameFollowState() {
    	// Returns 0 when no follow state was stored for the current game.
    	int state = sp.getInt(getGamePackageName()+"_followState", 0);
    	Log.d("BBKAccountManager", "getGameFollowState, state=" +state +", getGamePackageName()=" +getGamePackageName());
    	return state;
    }
    
	/** 绑定平台的关注状态
	  */
    public void setGameFollowChecked(int state) {
    	Log.d("BBKAccountManager", "setGameFollowChecked, state=" +state +", getGamePackageName()=" +getGamePackageName());
    	edit.putInt(getGamePackageName()+"_followState", state);
    	edit.commit();
    }
    
    /**是否已经上报首次登录
     * @return isReport
     */
    public boolean getreportFirstLogin() {
    	// Per-game flag defaulting to false, so a first-login report counts as pending until true
    	// is stored.
    	boolean isReport =  sp.getBoolean(getGamePackageName()+"_reportFirstLogin", false);
    	VivoLog.e("BBKAccountManager", "game: "+getGamePackageName() +" isReport:" +isReport);
        return isReport;
    }
    
    /**上报首次登陆
     * @param isReport
     */
    public void setreportFirstLogin(boolean isReport) {
    	edit.putBoolean(getGamePackageName()+"_reportFirstLogin", isReport);
    	edit.commit();
    }
    
    public boolean getReportActivate() {
        return sp.getBoolean(getGamePackageName()+"_reportActivate", false);
    }
    
    public void setReportActivate(boolean isReport) {
    	edit.putBoolean(getGamePackageName()+"_reportActivate", isReport);
    	edit.commit();
    }
    
    /**
    * 此方法描述的是：是否已经提示过feedback
    */
    public void setNoticeOutThree(Boolean flag) {
    	edit.putBoolean("notice_out_three", flag);
    	edit.commit();
    }
    
    public boolean getNoticeOutThree(){
		// Global flag defaulting to true.
		return sp.getBoolean("notice_out_three", true);
    }
    
    public void setLastNoticeTime(long time) {
    	edit.putLong("last_install_notice_time", time);
    	edit.commit();
    }
    
    public long getlastNoticeTime() {
        // The default is the current time, so an unset value reads as "just now".
        return sp.getLong("last_install_notice_time", System.currentTimeMillis());
    }

    /**
     * 
     * @return T:未登陆过账号 F:登陆过账号
     * @return T:临时账户 F:非临时账户 
     *
     */
    public boolean isDeaultAccount() {
    	// Defaults to true for a game where nothing has been stored.
    	return sp.getBoolean(getGamePackageName()+"_defaultAccount", true);
    }
    
    public void setIsDefaultAccount(boolean is){
    	edit.putBoolean(getGamePackageName()+"_defaultAccount", is);
    	edit.commit();
    }
    
    public String getAccountId() {
        return sp.getString(getGamePackageName()+"_id", "");
    }
    
    public void setAccountId(String id) {
    	edit.putString(getGamePackageName()+"_id", id);
    	edit.commit();
    }
    
    public void setGameKilled(boolean finished) {
		edit.putBoolean(getGamePackageName() + "_killed", finished);
		edit.commit();
    }
    
    public boolean getGameKilled() {
		return sp.getBoolean(getGamePackageName() + "_killed", false);
    }
    
    public void setLoginSuccess(boolean loginSuccess) {
        edit.putBoolean("gameLoginSuccess", loginSuccess);
        edit.commit();
    }
    
    public boolean getLoginSuccess() {
        return sp.getBoolean("gameLoginSuccess", false);
    }
    
    public String getAccountNum(){
		// Read by isLogin, isTokenLogin, hasLogined and clearSpAccount; an empty string means no
		// account for the current game.
		return sp.getString(getGamePackageName()+"_accountNum", "");
    }

	/**
	 * 方法说明：只存本地帐号，服务器帐号需要在接口存储
	 * 
	 */
	public void setAccountNum(String account) {
		edit.putString(getGamePackageName() + "_accountNum", account);
		edit.commit();
	}
	
    
    public int getCoordinatex(){
		// The default -1 marks no stored coordinate; this is separate from the "x,y" string kept
		// by setGamePosition.
		return sp.getInt(getGamePackageName()+"_coordinatex", -1);
    }
    
    public void setCoordinatex(int x){
    	edit.putInt(getGamePackageName()+"_coordinatex", x);
    	edit.commit();
    }

	/**
	 * 方法功能：保存位置信息
	 * <p>参数说明</p>
	 * 
	 */
	public void setGamePosition(int x, int y) {
		// Packs both values into one string, e.g. (120, 340) is stored as "120,340" for
		// getGamePosX and getGamePosY to split.
		edit.putString(getGamePackageName() + "_gamePositon", x + "," + y);
		edit.commit();
	}
	

	public String getGamePosition() {
		return  sp.getString(getGamePackageName() + "_gamePositon", "");
	}

    
    /**
     * 获取窗口点的X坐标
     * @return 
     *
     */
    public int getGamePosX(){
    	// Splits the stored "x,y" string at the comma and parses the first part, so "120,340"
    	// yields 120; an empty string yields 0.
    	int gamePosX = 0;
    	String gamePosition = getGamePosition();
    	if(!TextUtils.isEmpty(gamePosition)){
    		String[] arr = gamePosition.split(",");
    		gamePosX = Integer.parseInt(arr[0]);
    	}
		return gamePosX;
    }
    
    /**
     * 获取窗口点的Y坐标
     * @return 
     *
     */
    public int getGamePosY(){
    	// Parses the second part of the stored "x,y" string, so "120,340" yields 340; an empty
    	// string yields 0.
    	int gamePosY = 0;
    	String gamePosition = getGamePosition();
    	if(!TextUtils.isEmpty(gamePosition)){
    		String[] arr = gamePosition.split(",");
    		gamePosY = Integer.parseInt(arr[1]);
    	}
		return gamePosY;
    }
    
    public int getCoordinatey(){
		return sp.getInt(getGamePackageName()+"_coordinatey", -1);
    }
    
    public void setCoordinatey(int y){
    	edit.putInt(getGamePackageName()+"_coordinatey", y);
    	edit.commit();
    }
    
	/**
	 * 方法说明：保存使用临时帐户的uuid
	 * 
	 */
	public void setTempUuid(String tempUuid) {
		// Per-game value that removeAccount resets to "".
		edit.putString(getGamePackageName() + "_tempUuid", tempUuid);
		edit.commit();
	}

	public String getTempUuid() {
		return sp.getString(getGamePackageName() + "_tempUuid", "");
	}
    
	/**
	 * 方法说明：保存uuid
	 * 
	 */
	public void setUuid(String uuid) {
		edit.putString(getGamePackageName() + "_uuid", uuid);
		edit.commit();
	}

	public String getUuid() {
		// verifyPassword reads this first and uses the account id only when it is empty.
		return sp.getString(getGamePackageName() + "_uuid", "");
	}
	
    public String getEmmcId() {
    	// Returns the cached per-game id; when it is absent the method asks FunctionUtils and
    	// caches the result only if non-empty, so an empty lookup is retried on the next call.
    	String emmcID = sp.getString(getGamePackageName()+"_emmcId", "");
    	if(TextUtils.isEmpty(emmcID)){
    		emmcID = FunctionUtils.getEmmcId();
    		if(!TextUtils.isEmpty(emmcID)){
    			setEmmcId(emmcID);
    		}
    	}
    	return emmcID;
    }
    
    public void setEmmcId(String emmcID){
    	edit.putString(getGamePackageName()+"_emmcId", emmcID);
    	edit.commit();
    }
    
    /**
     * 方法功能：记录是否显示礼包通知
     * <p>参数说明</p>
     * 
     * @param giftShow
     */
    public void setGameGiftNotify(boolean giftShow){
    	edit.putBoolean(getGamePackageName()+"_giftShow", giftShow);
    	edit.commit();
    }
    /**
     * 方法功能：获取是否显示礼包通知
     */
    public boolean getGameGiftNotify(){
    	return sp.getBoolean(getGamePackageName()+"_giftShow", false);
    }
    
    /**
     * 方法功能：记录是否显示活动通知
     * <p>参数说明</p>
     * 
     * @param activityShow
     */
    public void setGameActivityNotify(boolean activityShow){
    	edit.putBoolean(getGamePackageName()+"_activityShow", activityShow);
    	edit.commit();
    }
    /**
     * 方法功能：获取是否显示活动通知
     */
    public boolean getGameActivityNotify(){
    	return sp.getBoolean(getGamePackageName()+"_activityShow", false);
    }
    
    /**
     * 方法功能：记录是否显示个人通知
     * <p>参数说明</p>
     * 
     * @param personShow
     */
    public void setGamePersonNotify(boolean personShow){
    	edit.putBoolean(getGamePackageName()+"_personShow", personShow);
    	edit.commit();
    }
    /**
     * 方法功能：获取是否显示个人通知
     */
    public boolean getGamePersonNotify(){
    	return sp.getBoolean(getGamePackageName()+"_personShow", false);
    }
    public void setAppId(String appId){
    	// This key has no underscore between package name and suffix, unlike most keys here.
    	edit.putString(getGamePackageName()+"appId", appId);
    	edit.commit();
    }
    public String getAppId(){
    	return sp.getString(getGamePackageName()+"appId", "");
    }
    /**
     * 保存SDK版本号的标识
     * @param version
     */
    public void setSdkVerCode(int version){
        edit.putInt(getGamePackageName()+"sdkVersionCode",version);
        edit.commit();
    }
    /**
     * 获取SDK版本号
     * @return
     */
    public int getSdkVerCode(){
        // Returns 0 when no version was stored for the current game.
        return sp.getInt(getGamePackageName()+"sdkVersionCode",0);
    }
    
	/** 获得密码
	  */
    public String getPassword() {
    	// Reverses setPassword: the stored text is Base64-decoded, then decrypted with
    	// SimpleCrypto under the same key. An empty or absent value is returned as "" without
    	// decoding; on an exception the stack trace is printed and the method returns without
    	// throwing.
    	String password = sp.getString(getGamePackageName()+"_password", "");
    	if (password != null && !password.isEmpty() && password != "") {
    		try {
    			password = new String(Base64.decode(password, Base64.DEFAULT));
    			String key = "1234567890123456";
				password = SimpleCrypto.decrypt(key, password);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return password;
    }
    
	/** 设置密码
	  */
    public void setPassword(String password) {
    	
    	// An empty or null password removes the key instead of storing it, so getPassword then
    	// returns the default "".
    	if (TextUtils.isEmpty(password)) {
    		edit.remove(getGamePackageName()+"_password");
    		edit.commit();
    		return;
    	}
    	try {
    		String key = "1234567890123456";
    		// Encrypts with SimpleCrypto, trims the result and Base64-encodes its bytes;
    		// getPassword undoes these steps in reverse order. If encryption throws, nothing is
    		// stored and the previous value stays.
    		String passwordStr = SimpleCrypto.encrypt(key, password);
        	String passwordEn = Base64.encodeToString(passwordStr.trim().getBytes(), Base64.DEFAULT);
    		edit.putString(getGamePackageName()+"_password", passwordEn);
        	edit.commit();
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * 游戏是否退出
     * @param isGameMainDestroy TRUE ：退出； FALSE： 没有退出
     */
    public void setGameMainDestroy(boolean isGameMainDestroy){
    	edit.putBoolean("gameMainDestroy", isGameMainDestroy);
    	edit.commit();
    }
    public boolean getGameMainDestroy(){
    	// Global flag defaulting to true.
    	return sp.getBoolean("gameMainDestroy", true);
    }

    
    public void cancelBgThread(){
    	Log.d("BBKAccountManager", "cancelBgThread");
    }
    
    /**
     * 获取question
     * @param question_num
     * @param questionString
     * @return
     */
	public String getQuestion(int question_num, String questionString) {
		// Scans a JSON array of objects for the first whose num equals question_num and returns
		// its question text. Example: [{"num":1,"question":"q1"},{"num":2,"question":"q2"}] with 2
		// returns "q2"; null input, no match or a parse error returns null.
		Log.d("BBKAccountManager", "question_num=" + question_num
				+ ", questionString=" + questionString);
		if (questionString == null) {
			return null;
		}
		String question = null;
		try {
			JSONArray array = new JSONArray(questionString);
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject object = array.getJSONObject(i);
				int num = object.getInt("num");
				if (num == question_num) {
					return object.getString("question");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return question;
	}
    
    /**
     * 获取question数目
     * @param questionString
     * @return
     */
    public int getQuestionNum(String questionString){
    	// Counts leading non-null entries and stops at the first null, so [a, b, null, c] gives 2;
    	// null input or unparsable text gives 0.
    	int count = 0;
    	if (questionString == null) {
    		return count;
    	}
    	try {
    		JSONArray array = new JSONArray(questionString);
    		for(int i=0; i < array.length(); i++){
    			if(array.isNull(i))
    				break;
    			count++;
			}
    		
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return count;
    }
    
    public Map verifyPassword(String password) {
        String uuid = getUuid();
        if (uuid == null | uuid == "" | TextUtils.isEmpty(uuid)) {
            uuid = getAccountId();
        }
        if (uuid == null) {
        	Log.e("BBKAccountManager", "no uuid error");
            Message msg = handler.obtainMessage();
            msg.what = 41;
            return null;
        }
		// The request body holds uuid, e fixed to "1", and the password as a 32-character MD5
		// hash; the plain password is not put in the map.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uuid", uuid);
		map.put("e", "1");
		String pwd = MD5.encode32(password);
		map.put("pwd", pwd);
		// The request is started with a PasswordVerifyListener, and the same map is returned to
		// the caller once connect has been called.
		HttpConnect httpConnect = new HttpConnect(context, null, null);
		httpConnect.connect(Contants.ACCOUNT_VARIFYASSWORD_URL, null, map, 1,
				1, null, new PasswordVerifyListener());
		return map;
    }

	private class PasswordVerifyListener implements HttpConnectListener {
		@Override
		public void OnConnectFinish(int responseCode, String responseStr) {
		}
	}
	
    /**
     * 验证答案
     * @param answer
     * @param question_num
     * @param questionString
     * @return
     */
	public boolean verifyAnswer(String answer, int question_num,
			String questionString) {
		// Only the first entry whose num matches is checked; the loop breaks there whether or not
		// the answer is equal, and the comparison is exact and case-sensitive. A parse error
		// returns false.
		boolean flag = false;
		try {
			JSONArray array = new JSONArray(questionString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				int num = object.getInt("num");
				if (num == question_num) {
					if (answer.equals(object.getString("answer"))) {
						flag = true;
					}
					break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
    
    /**
     * 获取answer
     * @param question_num
     * @return
     */
    public String getAnswer(int question_num) {
    	// Parses the question JSON stored for the current game and returns the answer of the first
    	// entry with a matching num; no match or unparsable text, including the default empty
    	// string, returns null.
    	String question = getQuesTion();
        String answer = null;
        try {
            JSONArray array = new JSONArray(question);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int num = object.getInt("num");
                if (num == question_num) {
                    answer = object.getString("answer");
                    return answer;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answer;
    }

	public String trimQuestions(JSONArray questionAr) {
		// Copies all non-null entries into a new array, so [q1, null, q2] becomes "[q1,q2]"; this
		// removes the gaps at which getQuestionNum would stop counting. Returns null if reading an
		// element throws.
		JSONArray result = null;
		String resultStr = null;
		try {
			result = new JSONArray();
			for (int i = 0; i < questionAr.length(); i++) {
				if (!questionAr.isNull(i)) {
					result.put(questionAr.get(i));
				}
			}
			resultStr = result.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultStr;
	}
	
	/**
	 * 充值流水号
	 */
	public void setTransNo(String transNo){
    	edit.putString(getGamePackageName()+"_transNo", transNo);
    	edit.commit();
	}
	public String getTransNo(){
		return sp.getString(getGamePackageName()+"_transNo", "");
	}
	
	/**
	 * 充值返回结果
	 */
	public void setResult_code(String result_code){
    	edit.putString(getGamePackageName()+"_result_code", result_code);
    	edit.commit();
	}
	public String getResult_code(){
		return sp.getString(getGamePackageName()+"_result_code", "");
	}
	
	public void setPay_msg(String pay_msg){
    	edit.putString(getGamePackageName()+"_pay_msg", pay_msg);
    	edit.commit();
	}
	public String getPay_msg(){
		return sp.getString(getGamePackageName()+"_pay_msg", "");
	}
	
	/**
	 *保存支付游戏的包名
	 */
	public void setPay_gamePackageName(String pay_gamePackageName){
    	edit.putString(getGamePackageName()+"_pay_gamePackageName", pay_gamePackageName);
    	edit.commit();
	}
	/**
	 *支付游戏的包名
	 */
	public String getPay_gamePackageName(){
		return sp.getString(getGamePackageName()+"_pay_gamePackageName", "");
	}
	
	/**
	 * 充值返回结果
	 * @param
	 */
	public void setPay_result(boolean pay_result){
    	edit.putBoolean(getGamePackageName()+"_pay_result", pay_result);
    	edit.commit();
	}
	public boolean getPay_result(){
		return sp.getBoolean(getGamePackageName()+"_pay_result", false);
	}
	
	/**
	 * uid 识别游戏
	 */
	public void setUid(String uid){
    	edit.putString(getGamePackageName()+"_uid", uid);
    	edit.commit();
	}
	public String getUid(){
        return sp.getString(getGamePackageName()+"_uid", "");
	}
	
	/**
	 *保存充值游戏的包名
	 */
	public void setRecharge_gamePackageName(String recharge_gamePackageName){
    	edit.putString(getGamePackageName()+"_recharge_gamePackageName", recharge_gamePackageName);
    	edit.commit();
	}
	/**
	 *充值游戏的包名
	 */
	public String getRecharge_gamePackageName(){
		return sp.getString(getGamePackageName()+"_recharge_gamePackageName", "");
	}
	
	/**
	 * 快速充值保存的上次的选择支付方式
	 * @param payChannel
	 */
	public void setLastSelectPayChannel(int payChannel){
    	// Keyed by the main openId rather than the game package, so the last pay channel follows
    	// the user across games; the default is 0.
    	edit.putInt(getmainOpenId()+"_key_lastselect_paychannel", payChannel);
    	edit.commit();
	}
	public int getLastSelectPayChannel(){
		return sp.getInt(getmainOpenId()+"_key_lastselect_paychannel", 0);
	}
	
	/**
	 * 支付安全提示tips上次关闭的时间
	 * @param time
	 */
	public void setPaytipsLastCloseTime(long time){
    	edit.putLong(getGamePackageName()+"_paytips_last_closetime", time);
    	edit.commit();
	}
	public long getPaytipsLastCloseTime(){
		// Returns 0 when the tips were never closed for the current game.
		return sp.getLong(getGamePackageName()+"_paytips_last_closetime", 0);
	}

	/**
	 * 是否使用单机支付接口
	 * @param isSinglePay
	 */
	public void setIsSinglePay(boolean isSinglePay){
		// Global key, so the choice applies to every game.
		edit.putBoolean("isSinglePay", isSinglePay);
		edit.commit();
	}
	public boolean getIsSinglePay(){
		return sp.getBoolean("isSinglePay", false);
	}

    /** 头像地址, followed by the openid */
    public static final String PORTRAIT_URL = "https://usrsys.example/portrait/";

    public void setVcardUrl(String vcardUrl) {
        edit.putString("vcardUrl", vcardUrl);
        edit.commit();
    }

    public void setVcardType(String vcardType) {
        edit.putString("vcardType", vcardType);
        edit.commit();
    }

    public boolean isForceLogout() {
        return sp.getBoolean("isForceLogout", false);
    }

    public boolean isForce() {
        // True only when the stored upgrade flag is exactly "1"; the default "0" and any other
        // value give false.
        return "1".equals(getIsForceUpgrade());
    }

    /** 实名认证: until when the server's decision for single payments holds */
    public long getRealNameAuthTime() {
        // Global value that reads as 0 when never stored.
        return sp.getLong("realNameAuthTime", 0);
    }

    public void setRealNameAuthTime(long time) {
        edit.putLong("realNameAuthTime", time);
        edit.commit();
    }

    public boolean getIsRealNameAuthForSingle() {
        return sp.getBoolean("isRealNameAuthForSingle", false);
    }

    public void setIsRealNameAuthForSingle(boolean isRealNameAuth) {
        edit.putBoolean("isRealNameAuthForSingle", isRealNameAuth);
        edit.commit();
    }

    public boolean getIsAlreadyAuthForSingle() {
        return sp.getBoolean("isAlreadyAuthForSingle", false);
    }

    public void setIsAlreadyAuthForSingle(boolean isAlreadyAuth) {
        edit.putBoolean("isAlreadyAuthForSingle", isAlreadyAuth);
        edit.commit();
    }

    public void setIsRealNameAuth(boolean isRealNameAuth) {
        edit.putBoolean("isRealNameAuth", isRealNameAuth);
        edit.commit();
    }

    /** When the real-name screen was last shown for a game package; 0 if never */
    public long getSingleDlgShowTime(String gamePackageName) {
        // Keyed by the package name passed in rather than by the current game prefix.
        return sp.getLong(gamePackageName + "_singleDlgShowTime", 0);
    }

    public void setSingleDlgShowTime(String gamePackageName, long time) {
        edit.putLong(gamePackageName + "_singleDlgShowTime", time);
        edit.commit();
    }

    /** The real name and ID card stored for an account, as "name_idcard" */
    public String getUserRealNameInfo(String openId) {
        return sp.getString(openId + "_realNameInfo", "");
    }

    public void setUserRealNameInfo(String openId, String realName, String idCard) {
        // Joins the two values with one underscore under a key built from openId, so realName "N"
        // and idCard "123" are stored as "N_123"; the entry is shared by every game for that
        // openId.
        edit.putString(openId + "_realNameInfo", realName + "_" + idCard);
        edit.commit();
    }
}
