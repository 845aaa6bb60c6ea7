/*
 * Relays login, cancel, payment, single-player payment and recharge results from the plugin back
 * to game processes, through callback interfaces the games registered over the binder. A game
 * binds and calls registerCallBack through LoginAccInfoStub, which stores its callbacks keyed by
 * package name. Plugin code later starts this service with one of the action strings, and onStart
 * dispatches to a sender. Each sender reads the result fields from BBKAccountManager, not from the
 * intent. Payment and recharge senders look up the callback for the stored game package; login and
 * cancel use only the most recently registered account callback.
 */
package com.vivo.plugin.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LoginAccInfoService extends Service {

    private Context context;
    private BBKAccountManager mBBKAccountManager;

    /**
     * Account callback from the most recent registration. Login and cancel messages go only here,
     * and onUnbind clears it.
     */
    private IAccountCallBack mLoginCallBack;
    /**
     * Keyed by the package name the game passed at registration, so a second registration from the
     * same package replaces the first entry.
     */
    private HashMap<String,IAccountCallBack> loginCallBackMap = new HashMap<String, IAccountCallBack>();
    private ArrayList loginCallBackList = new ArrayList();

    /**
     * Scratch field: each pay or recharge send resets it to null and then sets it to the matched
     * game's callback.
     */
    private IPayAndRechargeCallBack payCallBack;
    private HashMap<String,IPayAndRechargeCallBack> payCallBackMap = new  HashMap<String, IPayAndRechargeCallBack>();
    /**
     * After the first registration this holds the one payCallBackMap instance, so later puts into
     * the map are seen through it. The senders walk this list, so before any registration they
     * find nothing.
     */
    private ArrayList payCallBackList = new  ArrayList();

    /** 单机支付回调  **/
    private ISinglePayCallBack singlePayCallBack;
    private HashMap<String,ISinglePayCallBack> singlePayCallBackMap = new HashMap<String, ISinglePayCallBack>();
    private ArrayList singlePayCallBackList = new ArrayList();


    /**
     * The actions that onStart dispatches on; SendGameInfoManager builds its intents with exactly
     * these strings.
     */
    public static final String SEND_MSG_TO_GAME_ACTION = "send.msg.to.game.action";
    public static final String SEND_PAY_MSG_TO_GAME_ACTION = "send.pay.msg.to.game.action";
    public static final String SEND_SINGLE_PAY_MSG_TO_GAME_ACTION = "send.singlepay.msg.to.game.action";
    public static final String SEND_RECHARGE_MSG_TO_GAME_ACTION = "send.recharge.msg.to.game.action";
    public static final String SEND_CANCEL_UPDATE_MSG_TO_GAME_ACTION = "send.cancel_update.msg.to.game.action";
    public static final String SEND_CANCEL_LOGIN_MSG_TO_GAME_ACTION = "send.cancel_login.msg.to.game.action";
	/**
	 * Built by the field initializer, so the stub holds this service before onCreate runs, and
	 * onBind hands this same object to every client.
	 */
	private ExecuteServiceAIDL.Stub binder = new LoginAccInfoStub(this);
    @Override
    public void onCreate() {
        super.onCreate();
        VivoLog.e("LoginAccInfoService", "------onCreate() enter-------");
        context = this;
        // Every sender reads its data through this manager, and onCreate runs before onStart in
        // the service lifecycle, so it is always set when dispatch happens.
        mBBKAccountManager = new BBKAccountManager(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        VivoLog.e("LoginAccInfoService", "------onStart() enter-------");
        // Intents without an action, including a null intent on a restart, are ignored.
        if(intent != null && !TextUtils.isEmpty(intent.getAction())){
            String action = intent.getAction();
            VivoLog.e("---------action: " + action);
            if(action.equals(SEND_MSG_TO_GAME_ACTION)){
                String pkgList = mBBKAccountManager.getGamePackageNameList();
                String pkgName = mBBKAccountManager.getGamePackageName();
                // The stored list is comma-terminated, so prefixing a comma makes the check match
                // whole names only. With list "a.b,c.d," and package "c", the string ",a.b,c.d,"
                // does not contain ",c,", so "c," is appended, giving "a.b,c.d,c,".
                if(!("," + pkgList).contains("," + pkgName + ",")){
                    pkgList += pkgName + ",";
                    mBBKAccountManager.setGamePackageNameList(pkgList);
                }
                // The result goes to the latest registered account callback, whatever package was
                // recorded above.
                sendLoginResult();
            }else if(action.equals(SEND_CANCEL_UPDATE_MSG_TO_GAME_ACTION)){
                sendCancelUpdate();
            }else if(action.equals(SEND_PAY_MSG_TO_GAME_ACTION)){
                sendPayInfoToGame();
            }else if(action.equals(SEND_SINGLE_PAY_MSG_TO_GAME_ACTION)){
            	sendSinglePayInfoToGame();
            }else if(action.equals(SEND_RECHARGE_MSG_TO_GAME_ACTION)){
                sendRechageInfoToGame();
            }else if(action.equals(SEND_CANCEL_LOGIN_MSG_TO_GAME_ACTION)){
                sendCancelLogin();
            }
        }
    }

    /**
     * LoginAccInfoStub hands a game's callbacks here: each list holds the map that the senders below
     * look the game's package up in.
     */
    void registerCallBack(String pkgName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payAndRechargeCallBack,
            ISinglePayCallBack singlePayCallBack) {
        // Overwritten on every call, so the last game to register is the one that receives login
        // results.
        mLoginCallBack = accountCallBack;
        loginCallBackMap.put(pkgName, accountCallBack);
        payCallBackMap.put(pkgName, payAndRechargeCallBack);
        singlePayCallBackMap.put(pkgName, singlePayCallBack);
        // The same three map objects are reused for every registration, so they are added to the
        // lists only the first time. Checking one list stands for all three, because they are
        // filled together.
        if (payCallBackList.isEmpty()) {
            loginCallBackList.add(loginCallBackMap);
            payCallBackList.add(payCallBackMap);
            singlePayCallBackList.add(singlePayCallBackMap);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        VivoLog.e("LoginAccInfoService", "------onBind() enter-------");
        return binder;
    }
    
    /*支付回调*/
    public void sendPayInfoToGame(){
        VivoLog.e("LoginAccInfoService", "-------service发出支付成功信息--------");
        String transNo,pay_msg,result_code,pay_gamePackageName;
        boolean pay_result;
        try {
            // The intent carries no data; every field sent to the game comes from
            // BBKAccountManager.
            transNo = mBBKAccountManager.getTransNo();
            result_code = mBBKAccountManager.getResult_code();
            pay_msg = mBBKAccountManager.getPay_msg();
            pay_gamePackageName = mBBKAccountManager.getPay_gamePackageName();
            pay_result = mBBKAccountManager.getPay_result();
            VivoLog.e("LoginAccInfoService", "transNo: " + transNo + " result_code: " + result_code + " pay_msg: " +
                                            pay_msg + " pay_result: " + pay_result + " pay_gamePackageName: " + pay_gamePackageName);
            HashMap<String, IPayAndRechargeCallBack> mp;
            payCallBack = null;
             // Scans the registered maps for the paying game's package. A later match would win,
             // but the list holds at most one map.
             Iterator it = payCallBackList.iterator();
             while(it.hasNext()){
            	 mp = (HashMap<String, IPayAndRechargeCallBack>)it.next();
            	 if(mp.get(pay_gamePackageName) != null){
            		 payCallBack = mp.get(pay_gamePackageName);
            	 }
             }
            // If no map held the package, payCallBack is still null here. The resulting exception
            // goes to the catch, as a RemoteException from the game process would, and nothing
            // reaches any game.
            payCallBack.payResult(transNo,pay_result, result_code, pay_msg, pay_gamePackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*SinglePay支付回调*/
    public void sendSinglePayInfoToGame(){
        VivoLog.e("LoginAccInfoService", "-------service发出单机支付成功信息--------");
        String transNo,pay_msg,result_code,pay_gamePackageName;
        boolean pay_result;
        try {
            transNo = mBBKAccountManager.getTransNo();
            result_code = mBBKAccountManager.getResult_code();
            pay_msg = mBBKAccountManager.getPay_msg();
            pay_gamePackageName = mBBKAccountManager.getPay_gamePackageName();
            pay_result = mBBKAccountManager.getPay_result();
            VivoLog.e("LoginAccInfoService", "transNo: " + transNo + " result_code: " + result_code + " pay_msg: " +
                                            pay_msg + " pay_result: " + pay_result + " pay_gamePackageName: " + pay_gamePackageName);
            HashMap<String, ISinglePayCallBack> mp;
            singlePayCallBack = null;
             // Same lookup as the pay path, but over the single-player callbacks given as the last
             // argument of registerCallBack.
             Iterator it = singlePayCallBackList.iterator();
             while(it.hasNext()){
            	 mp = (HashMap<String, ISinglePayCallBack>)it.next();
            	 if(mp.get(pay_gamePackageName) != null){
            		 singlePayCallBack = mp.get(pay_gamePackageName);
            	 }
             }
            // Calls payResult on the single-player interface with the same five fields as the
            // ordinary pay path.
            singlePayCallBack.payResult(transNo,pay_result, result_code, pay_msg, pay_gamePackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRechageInfoToGame(){
        VivoLog.e("LoginAccInfoService", "-------service发出充值成功信息--------");
        String uid;
        String result_code;
        String pay_msg;
        String recharge_gamePackageName;
        boolean pay_result;
        try {
            // Recharge sends the uid where payment sends the transaction number, and finds the
            // game by the separately stored recharge package name. The result code, message and
            // result flag are the same fields the payment path reads.
            uid = mBBKAccountManager.getUid();
            result_code = mBBKAccountManager.getResult_code();
            pay_msg = mBBKAccountManager.getPay_msg();
            recharge_gamePackageName = mBBKAccountManager.getRecharge_gamePackageName();
            pay_result = mBBKAccountManager.getPay_result();
            VivoLog.e("LoginAccInfoService", "uid: " + uid + " result_code: " + result_code + " pay_msg: " +
                                            pay_msg + " pay_result: " + pay_result + " recharge_gamePackageName: " + recharge_gamePackageName);
            
            HashMap<String, IPayAndRechargeCallBack> mp;
            payCallBack = null;
             Iterator it = payCallBackList.iterator();
             while(it.hasNext()){
            	 mp = (HashMap<String, IPayAndRechargeCallBack>)it.next();
            	 if(mp.get(recharge_gamePackageName) != null){
            		 payCallBack = mp.get(recharge_gamePackageName);
            	 }
             }
            // Goes to the same pay-and-recharge callback as payments, through its rechargeResult
            // method.
            payCallBack.rechargeResult(uid,pay_result, result_code, pay_msg, recharge_gamePackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The account the plugin's login screen kept goes to the game that registered last. */
    public void sendLoginResult(){
        // With no registered or still-bound game there is no one to tell, so the result is dropped
        // after logging.
        if (mLoginCallBack == null) {
            Log.e("LoginAccInfoService", "-------回调失败啦-----mLoginCallBack is null");
            return;
        }
        try {
            // The open id is passed twice, as first and third arguments, alongside the token, main
            // open id and account number.
            mLoginCallBack.onSuccess(mBBKAccountManager.getOpenId(), mBBKAccountManager.getToken(),
                    mBBKAccountManager.getOpenId(), mBBKAccountManager.getmainOpenId(), mBBKAccountManager.getAccountNum());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendCancelUpdate(){
        // A cancelled forced update is reported to the game the same way as a cancelled login,
        // through onDismiss.
        sendCancelLogin();
    }

    public void sendCancelLogin(){
        if (mLoginCallBack == null) {
            Log.e("LoginAccInfoService", "-------回调失败啦-----mLoginCallBack is null");
            return;
        }
        try {
            mLoginCallBack.onDismiss();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onUnbind(Intent intent){
        VivoLog.e("LoginAccInfoService", "------onUnbind() enter-------");
        // After unbinding, login and cancel messages are dropped, while the per-package pay maps
        // keep their entries.
        mLoginCallBack = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VivoLog.e("LoginAccInfoService", "------onDestroy() enter-------");
    }
}
