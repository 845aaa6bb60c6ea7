/*
 * Passes a payment request through: it reads the caller's bundle, looks up that client's app id,
 * orientation and SDK version from CommandServer, registers the client and tells SettingsManager
 * it launched. It then copies the payment fields into a string map, hands them to JumpUtils and
 * closes itself. It shows no UI of its own, and every path through onCreate ends in finish().
 */
package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.settings.SettingsManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("CompatPaymentActivity", "onCreate");
        
        // Without the payment_params bundle there is nothing to forward, so the activity logs and
        // finishes at once.
        Bundle params = getIntent().getBundleExtra("payment_params");
        
        if (params == null) {
            LogUtil.e("CompatPaymentActivity", "Compat PaymentActivity finish for extras is null!");
            finish();
            return;
        }
        
        // 查询第三方应用的配置参数
        String clientPkg = params.getString("package");
        String appId = CommandServer.getInstance(this).getAppId(clientPkg);
        int orientation = CommandServer.getInstance(this).getClientOrientationCompat(clientPkg);
        int sdkMode = CommandServer.getInstance(this).getClientSdkVersion(clientPkg);
        LogUtil.i("CompatPaymentActivity", "Compat PaymentActivity onCreate, clientPkg = " + clientPkg 
                + ", appId = " + appId + ", oritation = " + orientation + ", sdkVersion = " + sdkMode);
        
        CommandServer.getInstance(this).registerClientCompat(clientPkg, 
                appId, 0, sdkMode, orientation);
        
        SettingsManager.getInstance(this).onClientLaunch(clientPkg);
        
        // 保存支付参数
        HashMap<String, String> url_param = new HashMap<String, String>();
        url_param.put("appId", appId);
        url_param.put("productDes", params.getString("productDes"));
        url_param.put("productName", params.getString("productName"));
        // US symbols keep the decimal separator a dot whatever the device locale. The 0.00 pattern
        // always gives two decimals, so a price of 12.5 becomes "12.50", and a missing price reads
        // as 0.0 and becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        url_param.put("productPrice", String.valueOf(df.format(params.getDouble("price"))));
        url_param.put("transNo", params.getString("transNo"));
        url_param.put("signature", params.getString("signature"));
        url_param.put("frontPayType", String.valueOf(params.getInt("mPaymentType")));
        
        // 跳转到支付界面
        JumpUtils.jumpForCompat(this, 27, 
                clientPkg, orientation, sdkMode, url_param);
        
        finish();
    }
    
}
