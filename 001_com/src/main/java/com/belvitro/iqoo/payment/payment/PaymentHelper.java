/*
 * Builds form parameter arrays from an OrderInfo and device details and posts them through
 * NetworkRequestAgent to server endpoints that submit an order, void it, or report a card
 * payment's status. detectPayParameter must fill the OrderInfo from the launching Intent's
 * "payment_params" bundle before the request methods run, since they read package, signature,
 * transaction number, price and user id from it. The class also copies a plugin package out of
 * assets and installs it, posting to mHandler when silent install fails. Subclasses supply the
 * asset name, app package name, update check and dialog, whose base versions throw
 * RuntimeException.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvitro.iqoo.payment.model.DeviceInfo;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.InstallHelper;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * **************************** Description ******************************
 *服务端通信接口<br>
 * 根据具体的url将相应的需要提交的参数提交，并获取返回值<br>
 * **************************** Description *****************************
 */
public class PaymentHelper {

    /**
     * The launching Activity; used for the Intent, assets, package manager and every network
     * agent.
     */
    protected Activity context;
    protected ProgressDialog installDialog;
    
    /**
     * Receives the game package name during detectPayParameter.
     */
    private BBKAccountManager accountManager;

    public PaymentHelper(Activity context) {
        this.context = context;
        this.accountManager = new BBKAccountManager(context);
    }

    /**
     * 通知服务端发起请求
     * @param calorder  订单信息
     * @return
     * @throws Exception
     */
    public JSONObject initialPay(OrderInfo calorder, int type) throws Exception {
        // Any failure, including a non-JSON response, is logged and rethrown, so callers always
        // get either a parsed reply or an exception.
        try {
            DeviceInfo devInfo = new DeviceInfo(context);
            DecimalFormat df = new DecimalFormat("#0.00");
            NameValuePair nvps[];
            int index = 0;
            //如果是点卡支付，增加点卡相应的参数
            if(4 == type)
            {
            	// Card payment (type 4) needs 17 slots: the four card fields fill indexes 0 to 3,
            	// then the 13 common fields follow; adding a common field means enlarging both
            	// array sizes or index will overrun.
            	nvps = new NameValuePair[17];
            	nvps[index++] = new BasicNameValuePair("cardAmt", calorder.getCard_amount());
            	nvps[index++] = new BasicNameValuePair("cardNo", calorder.getCard_num());
            	nvps[index++] = new BasicNameValuePair("cardPwd", calorder.getCard_pwd());
            	nvps[index++] = new BasicNameValuePair("frpid", String.valueOf(calorder.getCard_type()));
            }else
            {
            	// Exactly 13 common fields are written below, so this array is full with no null
            	// slots.
            	nvps = new NameValuePair[13];
            }

            nvps[index++] = new BasicNameValuePair("version", "1.0.0");
            // A fixed fallback id is sent whenever the device reports no id.
            String imei = devInfo.getDeviceId() == null ? "865409018526878" : devInfo.getDeviceId();
            nvps[index++] = new BasicNameValuePair("imei", imei);
            nvps[index++] = new BasicNameValuePair("model", devInfo.getDeviceModel());
            nvps[index++] = new BasicNameValuePair("orderFrom", String.valueOf(type));
            nvps[index++] = new BasicNameValuePair("packageName", calorder.getPackageN());
            nvps[index++] = new BasicNameValuePair("signature", calorder.getSignature());
            nvps[index++] = new BasicNameValuePair("signMethod", "MD5");
            nvps[index++] = new BasicNameValuePair("vivoOrder", calorder.getTransNo());
            // Formats with two decimals, for example a price of 6 becomes "6.00" and 0.5 becomes
            // "0.50".
            nvps[index++] = new BasicNameValuePair("orderAmount", (new StringBuilder()).append(df.format(calorder.getPrice())).toString());
            Log.d("PaymentHelper", "price=" + df.format(calorder.getPrice()));
            // Any non-zero sPayType sends "1"; only zero selects the background mode "0".
            if(VivoUnionManager.sPayType != 0)
            {
                nvps[index++] = new BasicNameValuePair("payTypeFront", "1");
                Log.d("PaymentHelper", "initialPay, paymentType = " +type+" paymentFront = "+"1");
            }else   // 以后台支付的方式进行
            {
                nvps[index++] = new BasicNameValuePair("payTypeFront", "0");//0-后台支付，1-前台支付
                Log.d("PaymentHelper", "initialPay, paymentType = " +type + " paymentFront = "+"0");
            }
            nvps[index++] = new BasicNameValuePair("uid", calorder.getUserId());
            nvps[index++] = new BasicNameValuePair("sdkver", devInfo.getVersionNeme());
            nvps[index++] = new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(context));
            
            NetworkRequestAgent webAgent = new NetworkRequestAgent(context);
            String url;
            // Type 3 and type 4 each have their own submit endpoint; every other type uses the
            // general one.
            if(type == 3)
            {
            	url = "https://pay.example/pay/tenpay/submitOrder";
            }
            else if(type == 4)
            {
            	url = "https://pay.example/pay/card/submitOrder";
            }else
            {
            	url = "https://pay.example/pay/submitOrder";
            }
            if(Constants.TEST_FLAG)
            {
	            for (int i = 0; i < nvps.length; i++)
	            {
	            	// 点卡密码不写入日志
	            	String pairText = "cardPwd".equals(nvps[i].getName()) ? "cardPwd=***" : String.valueOf(nvps[i]);
	            	Log.e("PaymentHelper", "initialPay, nameValuePairs" + i + "=" + pairText);
	            }
            }
            String response = webAgent.sendRequest(url, nvps);
            Log.d("PaymentHelper", "send initial payment done,response message=" + response);
            return new JSONObject(response);
        } catch (Exception e) {
            Log.e("PaymentHelper","send initial payment failed,error=" + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 通知服务端取消该订单，失败时最多尝试3次
     * @param calorder  订单信息
     * @return
     */
    public boolean updatePayForFail(OrderInfo calorder, int type) {
        // Tries up to three times with no pause between attempts and returns true only once a
        // reply carries respCode "200".
        boolean bUpdate = false;
        int count = 0;
        DeviceInfo devInfo = new DeviceInfo(context);
        NameValuePair nvps[] = new NameValuePair[9];

        nvps[0] = new BasicNameValuePair("version", "1.0.0");
        String imei = devInfo.getDeviceId() == null ? "865409018526878" : devInfo.getDeviceId();
        nvps[1] = new BasicNameValuePair("imei", imei);
        nvps[2] = new BasicNameValuePair("model", devInfo.getDeviceModel());
        nvps[3] = new BasicNameValuePair("orderFrom", String.valueOf(type));
        nvps[4] = new BasicNameValuePair("packageName", calorder.getPackageN());
        nvps[5] = new BasicNameValuePair("signature", calorder.getSignature());
        nvps[6] = new BasicNameValuePair("signMethod", "MD5");
        nvps[7] = new BasicNameValuePair("vivoOrder", calorder.getTransNo());
        // Unlike initialPay, the amount is the plain double text, so 6 is sent as "6.0" rather
        // than "6.00".
        nvps[8] = new BasicNameValuePair("orderAmount", (new StringBuilder()).append(calorder.getPrice()).toString());
        do {
            try {
            	NetworkRequestAgent webAgent = new NetworkRequestAgent(context);
            	String url = "https://pay.example/pay/voidOrder";
                String response = webAgent.sendRequest(url, nvps);
                Log.d("PaymentHelper", "notify cancel payment done,response message=" + response);
                JSONObject jsonObjRsp = new JSONObject(response);
                if ("200".equals(jsonObjRsp.getString("respCode"))) {
                    bUpdate = true;
                }
            } catch (Exception e) {
                Log.e("PaymentHelper","notify fail payment to server failed,error=" + e.getMessage());
                e.printStackTrace();
            }
            count++;
        } while (!bUpdate && count < 3);
        return bUpdate;
    }

    /**
     * 检查点卡订单是否支付成功（该方法耗时比较长）
     * @param calorder  订单信息
     * @return  服务端返回的结果
     */
    public String detectCardPayResult(OrderInfo calorder, int type) {
        // Polls the card status endpoint: at most six requests with a 20-second sleep between
        // them, so the calling thread can block for about 100 seconds plus request time. Returns
        // the last reply whose respCode was "200", or null if none was.
        String sResp = null;
        int count = 0;
        DecimalFormat df = new DecimalFormat("#0.00");
        DeviceInfo devInfo = new DeviceInfo(context);
        NameValuePair nvps[] = new NameValuePair[9];

        nvps[0] = new BasicNameValuePair("version", "1.0.0");
        String imei = devInfo.getDeviceId() == null ? "865409018526878" : devInfo.getDeviceId();
        nvps[1] = new BasicNameValuePair("imei", imei);
        nvps[2] = new BasicNameValuePair("model", devInfo.getDeviceModel());
        nvps[3] = new BasicNameValuePair("sdkver", devInfo.getVersionNeme());
        nvps[4] = new BasicNameValuePair("packageName", calorder.getPackageN());
        nvps[5] = new BasicNameValuePair("signature", calorder.getSignature());
        nvps[6] = new BasicNameValuePair("signMethod", "MD5");
        nvps[7] = new BasicNameValuePair("vivoOrder", calorder.getTransNo());
        nvps[8] = new BasicNameValuePair("orderAmount", (new StringBuilder()).append(df.format(calorder.getPrice())).toString());
        // Starts at "1" so that an exception on the first request still leads to another attempt.
        String payResult = "1";
        do {
            try {
            	NetworkRequestAgent webAgent = new NetworkRequestAgent(context);
            	String url = "https://pay.example/pay/card/queryStatus";
                String response = webAgent.sendRequest(url, nvps);
                Log.d("PaymentHelper", "detect cardPay result done,response message=" + response);
                JSONObject jsonObjRsp = new JSONObject(response);
                payResult = jsonObjRsp.getString("respCode");
                // A non-200 respCode stops polling at once; sResp keeps any earlier 200 reply.
                if (!"200".equals(payResult)) {
                    break;
                }
                payResult = jsonObjRsp.getString("payResult");
                sResp = response;
                // payResult "1" keeps polling; any other value ends the loop with this reply
                // returned. If six replies all say "1", the last of them is returned.
                if (!"1".equals(payResult)) {
                    break;
                }
            } catch (Exception e) {
                Log.e("PaymentHelper", (new StringBuilder()).append("detect cardPay result failed,error=").append(e.getMessage()).toString(), e);
            }
            ++count;
            // After the sixth request count is 6, so no sleep follows and the loop ends; an
            // interrupted sleep is only logged and polling goes on.
            if ("1".equals(payResult) && count < 6) {
                try {
                    Thread.sleep(20000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            break;
        } while (true);
        return sResp;
    }

    /**
     * 从游戏传入的payment_params中取得sdk发起支付请求时所需要的参数
     * @param calorder  订单信息
     * @return
     */
    public boolean detectPayParameter(OrderInfo calorder) {
        // Fields are checked in a fixed order and the first missing one returns false; values set
        // before that point stay on calorder.
        Intent intent = context.getIntent();
        Bundle bundle = intent.getBundleExtra("payment_params");
        if (null != bundle) 
        {
            String pk = bundle.getString("package");
            if (UtilTool.checkStringNull(pk))
            {
                Log.d("PaymentHelper", "miss param=package");
                return false;
            }
            // The package name is also handed to the account manager so later account calls use
            // the game's package.
            calorder.setPackageN(pk);
            accountManager.setGamePackageName(pk);
            
            // A static flag, so it affects every OrderInfo, not just this one.
            OrderInfo.logOnOff = bundle.getBoolean("logOnOff", false);

            String tr = bundle.getString("transNo");
            if (UtilTool.checkStringNull(tr)) 
            {
                Log.d("PaymentHelper", "miss param=transNo");
                return false;
            }
            calorder.setTransNo(tr);

            String sg = bundle.getString("signature");
            if (UtilTool.checkStringNull(sg)) 
            {
                Log.d("PaymentHelper", "miss param=signature");
                return false;
            }
            calorder.setSignature(sg);

            String gu = bundle.getString("useMode");
            if (UtilTool.checkStringNull(gu)) 
            {
                Log.d("PaymentHelper", "miss param=usemode");
                return false;
            }
            calorder.setUseMode(gu);

            String na = bundle.getString("productName");
            if (UtilTool.checkStringNull(na)) 
            {
                Log.d("PaymentHelper", "miss param=name");
                return false;
            }
            calorder.setProductName(na);

            String de = bundle.getString("productDes");
            if (UtilTool.checkStringNull(de)) 
            {
                Log.d("PaymentHelper", "miss param=desc");
                return false;
            }
            calorder.setProductDes(de);

            // A user id saved in shared preferences takes priority; the bundle's userId is used
            // only when that is empty.
            String tmpUuid = PaymentHelper.getShprefsUserId(context);
            if (UtilTool.checkStringNull(tmpUuid)) {
            	tmpUuid = bundle.getString("userId");
            }
            
            if (UtilTool.checkStringNull(tmpUuid)) 
            {
                Log.d("PaymentHelper", "miss param=userId");
                return false;
            }
            calorder.setUserId(tmpUuid);

            // A missing price reads as 0.0 and is rejected; the negated test also rejects NaN.
            double pr = bundle.getDouble("price");
            if (!(pr > 0))
            {
                Log.d("PaymentHelper", "miss param=price");
                return false;
            }
            calorder.setPrice(pr);
            Log.d("PaymentHelper", (new StringBuilder()).append("order info=").append(calorder.toString()).toString());
            return true;
        } else 
        {
            return false;
        }
    }
    
    public int installPayPlugin()
    {
    	// Returns the installer's status, with 3 meaning silent install failed or was refused and
    	// a message was posted.
    	int status = 0;
    	try {
			String pluginPath = UtilTool.generatePluginCachePath(context);
			//从assets文件夹将支付插件拷贝到默认的url
			retrieveFromAssets(pluginPath);
         
			// Permission 755 makes the copied file readable by the installer.
			UtilTool.chmod("755", pluginPath);

			//根据设备提供的静默安装能力进行安装
			try {
				status = InstallHelper.installSlient(pluginPath);
				// On a non-zero result mHandler gets a message with what 2 and the plugin path as
				// obj.
				if(status != 0) {
					status = 3;
					Message updateCheckMsg = new Message();
					updateCheckMsg.what = 2;
					updateCheckMsg.obj = pluginPath;
					mHandler.sendMessage(updateCheckMsg);
				}
			} catch (SecurityException e) {
				status = 3;
				Message updateCheckMsg1 = new Message();
            	updateCheckMsg1.what = 2;
            	updateCheckMsg1.obj = pluginPath;
            	mHandler.sendMessage(updateCheckMsg1);
			}
			Log.d("PaymentHelper", "install payment plugin result=" + status);
		} catch (Exception e) {
			Log.e("PaymentHelper", "occur in install payment plugin,error="+e.getMessage());
			e.printStackTrace();
		}
		return status;
    }
    
    protected boolean isMobileInstallApp(Context context)
    {
    	String alipayPackageName = getAppPackageName();
    	PackageManager pm = context.getPackageManager();
		List apps = pm.getInstalledPackages(0);
		Iterator i = apps.iterator();
		boolean flag = false;
		PackageInfo info;
		// Walks the installed packages and returns true at the first case-insensitive name match
		// with getAppPackageName, false when the list runs out.
		do
		{
			if (!i.hasNext()) return false;
			info = (PackageInfo) i.next();
		}while(!info.packageName.equalsIgnoreCase(alipayPackageName));
		flag = true;
    	return flag;
    }
    
    /**
	 * 从assets文件将支付插件拷贝到系统指定url
	 * @param path -指定的安装url
	 * @throws IOException 拷贝失败时抛出
	 */
	protected void retrieveFromAssets(String path) throws IOException {
            String assetsName = getAssetsName();
            Log.d("PaymentHelper", "assetsName=" + assetsName);
            // Requires a subclass override of getAssetsName; the base version throws.
            InputStream localInputStream = context.getAssets().open(assetsName);
            
            File file = null;
            FileOutputStream fos = null;
            byte[] buffer;
            try{
            	file = new File(path);
            	fos = new FileOutputStream(file);
            	buffer = new byte[1024];
	            int count = 0;
	            // Copies in 1024-byte chunks until read returns -1; any existing file at path is
	            // overwritten.
	            while ((count = localInputStream.read(buffer)) > 0) {
	                fos.write(buffer, 0, count);
	            }
	            fos.flush();
            }finally{
            	if (fos != null) {
            		fos.close();
            	}
            	localInputStream.close();
            }
	}
    
    /**
     * 读取升级包的版本号，并交由detectForUpdate判断
     * @param url -app升级包url
     * @return
     */
    protected String checkForUpdate(String url) {
        PackageManager localPackageManager = context.getPackageManager();
        // Flag 128 is PackageManager.GET_META_DATA; the archive's versionName is passed to
        // detectForUpdate.
        PackageInfo localPackageInfo = localPackageManager.getPackageArchiveInfo(url, 128);
        String result = detectForUpdate(localPackageInfo.versionName);
        return result;
    }
    
    /**
     * Base hooks: each throws RuntimeException, so any method that reaches one needs a subclass
     * that overrides it.
     */
    protected String getAssetsName(){
        throw new RuntimeException();
    }
    
    protected String getAppPackageName(){
        throw new RuntimeException();
    }
    
    protected String detectForUpdate(String versionName){
    	throw new RuntimeException();
    }

    protected void showInstallAppDialog(String path){
        throw new RuntimeException();
    }

    /**
     * Created during field initialization, before the constructor body has assigned context and
     * accountManager.
     */
    protected Handler mHandler = new PaymentHandler(this);
    
    /**
     * Reads the temporary user id from a private preferences file, giving "" when it is absent so
     * callers can test it with checkStringNull.
     */
    public static String getShprefsUserId(Context c) {
        SharedPreferences sp = c.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        String userId = sp.getString("tempUuid", "");
        if(userId == null || userId.isEmpty())
        	userId = "";
        return userId;
   }
}
