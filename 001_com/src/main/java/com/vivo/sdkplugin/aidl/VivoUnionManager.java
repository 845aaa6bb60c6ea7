/*
 * Routes a game's login, role reporting, floating assistant view and payments either to an
 * installed plugin APK over AIDL (VivoAIDLManager) or to the in-process SDK path (static
 * VivoAccountManager and VivoPaymentManager calls). Most decisions read flags kept in
 * BBKAccountManager: whether the plugin APK is installed, whether it was started by startLogin,
 * and whether the game login succeeded. Payment setup binds the AIDL service when the plugin is
 * installed and registers listeners, and the cancel methods unbind and unregister. The static
 * fields isSinglePay, sBundle and sPayType are shared by all instances and hold the direct-pay
 * mode and the last single-payment request.
 */
package com.vivo.sdkplugin.aidl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.evmerel.payment.payment.OnVivoSinglePayResultListener;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoCkApkInsManager;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

public class VivoUnionManager {
    private static final String TAG = "VivoUnionManager";
    
    /**
     * The account and payment managers are obtained through getInstance, while the AIDL, plugin
     * and BBK managers are new objects built for each VivoUnionManager.
     */
    private VivoAccountManager mVivoAccountManager;
    private VivoPaymentManager mVivoPaymentManager;
    
    private VivoAIDLManager mVivoAIDLManager;
    private VivoPluginManager mVivoPluginManager;
    private BBKAccountManager bbkAccountManager;
    
    private Context mContext;   
	
    /**
     * Set only by singlePayment and singlePaymentDirectly: the request bundle and its
     * "mPaymentType" int, readable without an instance.
     */
    public static Bundle sBundle = null;
    public static int sPayType= 0;
    
    /**
     * 是否为直付模式
     */
    public static boolean isSinglePay = false;
    
    /**
     * Creating any instance clears isSinglePay, so a direct-pay mode set earlier is reset.
     */
    public VivoUnionManager(Context context){
        mContext=context;
        isSinglePay = false;
        bbkAccountManager = new BBKAccountManager(mContext);
        mVivoAIDLManager = new VivoAIDLManager(mContext);
        mVivoPluginManager=new VivoPluginManager(mContext);
        mVivoAccountManager=VivoAccountManager.getInstance(mContext);
        mVivoPaymentManager=VivoPaymentManager.getInstance(mContext);
    }
    
    /**
     * 上报游戏角色信息
     * @param roleId  
     *              角色ID     ,Role's id
     * @param roleName 
     *              角色名称   ,Role's name
     * @param roleLevel
     *              角色等级   ,Role's level
     * @param serverId
     *              区服ID      ,Server's id
     * @param mContext 游戏的context
     * @param userId
     *              用户id
     */
    public static void vivoAccountreportRoleInfo(String roleId, String roleName, String roleLevel, String serverId, Context mContext, String userId){
        //-----标记为非直付模式
        VivoUnionManager.isSinglePay = false;
        // Being static, it builds its own BBKAccountManager. The started flag it reads is the one
        // startLogin sets after launching the plugin, so reports go over AIDL only after a plugin
        // login.
        BBKAccountManager bbkAccountManager=new BBKAccountManager(mContext);
        boolean apkStarted=bbkAccountManager.getApkPluginStarted();
        VivoLog.e(TAG, "------vivoAccountreportRoleInfo() enter--------apkStarted: " + apkStarted);
        //----apk已启动时通过aidl上报，否则由sdk上报
        if(apkStarted){
            VivoAIDLManager mVivoAIDLManager=new VivoAIDLManager(mContext);
            mVivoAIDLManager.vivoAccountreportRoleInfo(roleId, roleName, roleLevel, serverId, userId);
        }else{
            VivoAccountManager.vivoAccountreportRoleInfo(roleId, roleName, roleLevel, serverId, mContext, userId);
        }
    }
    
    public void registVivoPayResultListener(OnVivoPayResultListener listener) {
        mVivoPaymentManager.registeListener(listener);
    }
    
    public void registVivoSinglePayResultListener(OnVivoSinglePayResultListener listener) {
        mVivoPaymentManager.registeSinglePayListener(listener);
    }
    
    public void unRegistVivoPayResultListener(OnVivoPayResultListener listener) {
        
        mVivoPaymentManager.unRegistListener(listener);
    }
    
    public void unRegistVivoSinglePayResultListener(OnVivoSinglePayResultListener listener) {
        
        mVivoPaymentManager.unRegistSinglePayListener(listener);
    }
    
    
    public void registVivoAccountChangeListener(OnVivoAccountChangedListener listener){
        mVivoAccountManager.registeListener(listener);
    }
    
    public void unRegistVivoAccountChangeListener(OnVivoAccountChangedListener listener){
        mVivoAccountManager.unRegistListener(listener);
    }
    
    
    /**
     * 显示悬浮窗：apk已启动时关闭sdk的悬浮窗，否则启动sdk的悬浮窗并关闭apk的悬浮窗
     * 
     * @param activity
     */
   
    public void showVivoAssitView(Context activity){
        // Clears the destroyed flag that hideVivoAssitView sets, marking the game main as live
        // again.
        bbkAccountManager.setGameMainDestroy(false);
        boolean isAPKExits=VivoPluginManager.checkIfAPKExits(mContext);
        VivoLog.e(TAG, "-----isAPKExits: " + isAPKExits);
        // If the plugin was uninstalled, a stale started flag is cleared so the SDK view is chosen
        // below.
        if(!isAPKExits)bbkAccountManager.setApkPluginStarted(false);
        boolean apkStarted=bbkAccountManager.getApkPluginStarted();
        boolean gameLoginSuccess=bbkAccountManager.getLoginSuccess();
        boolean versionSmall=false;
     
        // versionSmall is only logged; the branch below calls getVersion again.
        versionSmall=(getVersion()<5?true:false);
        VivoLog.e(TAG, "----ShowVivoAssitView() enter------apkStarted: " + apkStarted+" gameLoginSuccess:"+gameLoginSuccess+" curVersion:"+versionSmall);
        // ---------游戏登陆成功之后才显示悬浮窗
        if (gameLoginSuccess) {
            // Nothing is shown until login succeeds. When the plugin was started, the SDK view is
            // always stopped, and the plugin is asked to show its own view only when its
            // versionCode is below 5. Example: started, version 4 gives showAssit and then the SDK
            // view stopped. When the plugin was not started, the SDK view is started and the
            // plugin view is hidden.
            if (apkStarted) {
                if(getVersion()<5){
                    VivoLog.e(TAG, "-----version<5,启动apk的悬浮窗--------");
                    showAssit();
                }
                vivoAccountStopAssistView(activity);
                VivoLog.e(TAG, "-----关闭sdk的悬浮窗---------");
            } else {
                vivoAccountStartAssistView(activity);
                hideAssit();
                VivoLog.e(TAG, "-----启动sdk的悬浮窗，关闭apk的悬浮窗---------");
            }
        }else{
            VivoLog.e(TAG, "-----游戏还未登陆成功，不能显示悬浮窗--------");
        }
        
    }
    /**
     * Reads the versionCode of package "com.vivo.sdkplugin". Any exception, including the package
     * not being installed, returns 1, which counts as below 5 in showVivoAssitView.
     */
    public int getVersion() {   
        try {   
             PackageManager manager = this.mContext.getPackageManager();
             PackageInfo info = manager.getPackageInfo("com.vivo.sdkplugin", 0);   
             int version = info.versionCode; 
             VivoLog.i(TAG, "version"+version);
             return version;
        } catch (Exception e) {   
            e.printStackTrace();
            return 1;   
        } 
    }
    /**
     * 关闭悬浮窗并重置登录状态
     */
    public void hideVivoAssitView(Context activity){
        // Marks the game main destroyed before tearing down. The SDK view is stopped only when the
        // plugin is not in charge. Login success is cleared, so showVivoAssitView shows nothing
        // until the next successful login.
        bbkAccountManager.setGameMainDestroy(true);
        boolean apkStarted=bbkAccountManager.getApkPluginStarted();
        VivoAccountManager.vivoAccountonDestroy(activity);
        VivoAccountManager.stopAssistService(activity);
        if (!apkStarted) {
            vivoAccountStopAssistView(activity);
        }
        
        bbkAccountManager.setLoginSuccess(false);
        
        System.gc();
    }
    /**
     * 显示sdk自己的悬浮窗
     * 
     * @param context
     */
    
    private void vivoAccountStartAssistView(Context context){
        VivoAccountManager.vivoAccountStartAssistView(context);
    }
    
    /**
     * 隐藏sdk自己的悬浮窗
     * 
     * @param context
     */
    private void vivoAccountStopAssistView(Context context){
        VivoAccountManager.vivoAccountStopAssistView(context);
    }
    
    
    private void showAssit() {
        mVivoAIDLManager.show();
    }
    
    private void hideAssit() {
        mVivoAIDLManager.hide();
    }
    
    private void login(){
        mVivoPluginManager.login();
    }

    /**
     * Binding happens only if the plugin is installed, because bindUnionService checks this; the
     * listener is registered either way.
     */
    public void initVivoPaymentAndRecharge(Context context,OnVivoPayResultListener listener){
        //-------绑定服务
        bindUnionService();
        //------注册监听
        registVivoPayResultListener(listener);
        
    }
    
     public void initVivoSinglePayment(Context context,OnVivoSinglePayResultListener listener){
         bindUnionService();
        registVivoSinglePayResultListener(listener);
    }
     
    /**
     * Unbinding is unconditional, unlike binding, which needs the plugin to be installed.
     */
    public void cancelVivoPaymentAndRecharge(OnVivoPayResultListener listener){
        
        unBindUnionServie();
        unRegistVivoPayResultListener(listener);
    }
    
    public void cancelVivoSinglePayment(OnVivoSinglePayResultListener listener){
       unBindUnionServie();
        unRegistVivoSinglePayResultListener(listener);
    }
    
    public void paymentInitial(Context context, String appId, String cpId) {
        VivoPaymentManager.paymentInitial(context, appId, cpId);
    }
    
    public void paymentInitial(Context context, String appId, String cpId, boolean isCloseGzip) {
        VivoPaymentManager.paymentInitial(context, appId, cpId, isCloseGzip);
    }
    
    public void recharge(Context context){
        VivoPaymentManager.recharge(context);
    }
    
    public void payment(Context context, Bundle bundle){
        VivoPaymentManager.payment(context, bundle);
    }
    
    public void singlePayment(Context context, Bundle bundle){
        // Sets direct-pay mode and tries to bind before storing the request. The bundle must be
        // non-null because getInt is called on it. A missing "mPaymentType" key gives 0.
        isSinglePay = true;
        bindUnionService();
        VivoUnionManager.sBundle=bundle;
        VivoUnionManager.sPayType=bundle.getInt("mPaymentType");
        VivoPaymentManager.singlePayment(context,bundle);
    } 
    
    public void singlePaymentDirectly(Context context,Bundle bundle){
        isSinglePay = true;
        bindUnionService();
        VivoUnionManager.sBundle=bundle;
        VivoUnionManager.sPayType=bundle.getInt("mPaymentType");

        VivoPaymentManager.singlePaymentDirectly(context,bundle);
    }
    
    /**
     * These two calls bracket a single-payment session: save start event values on entry, end
     * values on exit.
     */
    public void singlePaymentInit(Context context){
        UtilTool.saveEventValuesStart(context);
    }
    public void singlePaymentExit(Context context){ 
        UtilTool.saveEventValuesEnd(context);  
    }
    
    
    /**
     * 联运的登陆入口：已安装联运apk时启动apk登录页面，否则检测安装联运apk
     */
    public void startLogin(String appId){
        VivoLog.e(TAG, "-----startLogin()----------appId="+appId);
        // Stores the game's current screen orientation so later screens can match it.
        int orientation=mContext.getResources().getConfiguration().orientation;
        VivoLog.e(TAG, "---111-游戏的方向是-orientation: " + orientation);
        bbkAccountManager.setSDKOrientation(orientation);
        // A login always clears the single-pay flag kept in BBKAccountManager. The static
        // isSinglePay is left unchanged.
        bbkAccountManager.setIsSinglePay(false);
        boolean isAPKExits=VivoPluginManager.checkIfAPKExits(mContext);
        VivoLog.e(TAG, "-----isAPKExits: " + isAPKExits);
        bbkAccountManager.setGamePackageName(mContext.getPackageName());
        bbkAccountManager.setAppId(appId);
        // Binding is attempted on every login before branching, and bindUnionService rechecks
        // installation itself.
        bindUnionService();
        // When the plugin is installed, its login page is launched with appId and the started flag
        // is set; that flag then routes role reports and assistant-view choices to the plugin.
        // Otherwise an install check runs and this game's package name plus a comma is appended to
        // the stored list, for example "a.b," becomes "a.b,com.game,". Repeated logins append the
        // same name again.
        if(isAPKExits){
            VivoLog.e(TAG, "------启动联运apk登陆页面--------");
            mVivoAIDLManager.startPluginApk(appId);
            bbkAccountManager.setApkPluginStarted(true);
        }else{
            VivoLog.e(TAG, "-----检测安装联运apk--------");
            VivoCkApkInsManager mVivoCkApkInsManager=new VivoCkApkInsManager(mContext);
            mVivoCkApkInsManager.checkUnionApk();
            bbkAccountManager.setGamePackageNameList(bbkAccountManager.getGamePackageNameList()
            +mContext.getPackageName()+",");
        }
        
    
    }
    /**
     * 联运apk存在时绑定服务
     */
    public void bindUnionService(){
        // Without the plugin APK this does nothing, so login and payment setup then rely only on
        // the SDK path.
        boolean isAPKExits=VivoPluginManager.checkIfAPKExits(mContext);
        VivoLog.e(TAG, "------bindUnionService() enter------isAPKExits: "+isAPKExits);
        if(isAPKExits)mVivoAIDLManager.bindAidlService();
    }
    /**
     * 解绑服务
     */
    public void unBindUnionServie(){
            VivoLog.e(TAG, "------unBindUnionServie() enter--------");
            mVivoAIDLManager.unBindServie();
    }
}
