/*
 * Receives a payment request as a nested bundle of extras, registers the calling package with
 * CommandServer and forwards a string map of the extras through JumpUtils. Besides the product
 * fields, the map carries balance, VIP, level, party, role and server details copied from the
 * extras. The activity has no screen of its own. Every path through onCreate ends in finish(),
 * either when the bundle is missing or right after the jump.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.Log2;

import java.util.HashMap;

public class PaymentActivity extends Activity{
    private static final String TAG = "CompatPaymentActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log2.info(TAG, "onCreate");
        
        Intent intent = getIntent();
        // All request data arrives in this nested bundle; without it the activity closes at once.
        Bundle extras = intent.getBundleExtra("payment_params");
        
        if (extras == null) {
            Log2.error(TAG, "Compat PaymentActivity finish for extras is null!");
            finish();
            return;
        }
        
        String pkgName = extras.getString("package");
        String appId = CommandServer.getInstance(this).getAppId(pkgName);
        int orientation = CommandServer.getInstance(this).getClientOrientationCompat(pkgName);
        int sdkVersion = CommandServer.getInstance(this).getClientSdkVersion(pkgName);
        Log2.info(TAG, "Compat LoginActivity onCreate, clientPkg = " + pkgName + ", appId = " + appId + ", oritation = " + orientation + ", sdkVersion = " + sdkVersion);
        // The appId looked up here is used only for logging and this registration, which passes 1
        // as the third argument.
        CommandServer.getInstance(this).registerClientCompat(pkgName, appId, 1, sdkVersion, orientation);

        HashMap paymentParams = new HashMap(); 
        // The map's appId comes from the extras, not from the CommandServer lookup above.
        paymentParams.put("appId", extras.getString("appId"));
        paymentParams.put("productDes", extras.getString("productDes"));
        paymentParams.put("productName", extras.getString("productName"));
        
        // The price is read as a long and sent as its plain decimal string, e.g. 600 becomes
        // "600"; a missing entry reads as 0 and becomes "0".
        long amount = extras.getLong("price");
        paymentParams.put("productPrice", String.valueOf(amount));
        paymentParams.put("transNo", extras.getString("transNo"));
        // The "signature" entry is filled from the extras' "accessKey" value.
        paymentParams.put("signature", extras.getString("accessKey"));
        
        // These entries keep their extras keys as they stand; a missing extra puts a null value
        // into the map.
        paymentParams.put("blance", extras.getString("blance"));
        paymentParams.put("vip", extras.getString("vip"));
        paymentParams.put("level", extras.getString("level"));
        paymentParams.put("party", extras.getString("party"));
        paymentParams.put("roleId", extras.getString("roleId"));
        paymentParams.put("roleName", extras.getString("roleName"));
        paymentParams.put("serverName", extras.getString("serverName"));
        paymentParams.put("extInfo", extras.getString("extInfo"));
        
        // Request code 3 is passed with the orientation and SDK version looked up above.
        JumpUtils.jumpForCompat(this, 3, pkgName, orientation, sdkVersion ,paymentParams);
        finish();
    }
}
