/*
 * Receives a payment request as a nested bundle of extras, registers the calling package with
 * CommandServer, turns the extras into a string map and forwards it through JumpUtils. The
 * activity shows nothing of its own. Every path through onCreate ends in finish(), either early
 * when the bundle is missing or right after the jump.
 */
package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.Log2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class PaymentActivity extends Activity {
    static String TAG = "CompatPaymentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log2.info(TAG, "onCreate");
        
        Intent intent = getIntent();
        // All request data arrives in this one nested bundle, so without it nothing can be built
        // and the activity closes at once.
        Bundle extras = intent.getBundleExtra("payment_params");
        
        if (extras == null) {
            Log2.error(TAG, "Compat PaymentActivity finish for extras is null!");
            finish();
            return;
        }
        
        String pkgName = extras.getString("package");
        // The package name read from the extras keys all three lookups and the registration below.
        String appId = CommandServer.getInstance(this).getAppId(pkgName);
        int orientation = CommandServer.getInstance(this).getClientOrientationCompat(pkgName);
        int sdkVersion = CommandServer.getInstance(this).getClientSdkVersion(pkgName);
        Log2.info(TAG, "Compat LoginActivity onCreate, clientPkg = " + pkgName + ", appId = " + appId + ", oritation = " + orientation + ", sdkVersion = " + sdkVersion);
        
        // Registration comes before the jump, with 0 as the third argument.
        CommandServer.getInstance(this).registerClientCompat(pkgName, appId, 0, sdkVersion, orientation);

        HashMap paymentParams = new HashMap(); 
        paymentParams.put("appId", appId);
        paymentParams.put("productDes", extras.getString("productDes"));
        paymentParams.put("productName", extras.getString("productName"));
        
        // Locale.US fixes the decimal separator to a dot, so a price of 6.5 becomes "6.50" on any
        // device locale; a missing "price" reads as 0.0 and becomes "0.00".
        DecimalFormat priceFormater = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        double amount = extras.getDouble("price");
        paymentParams.put("productPrice", String.valueOf(priceFormater.format(amount)));
        paymentParams.put("transNo", extras.getString("transNo"));
        paymentParams.put("signature", extras.getString("signature"));
        // The payment type is stored as an int but sent as its decimal string, e.g. 2 becomes "2".
        paymentParams.put("frontPayType", String.valueOf(extras.getInt("mPaymentType")));
        
        // Request code 27 is passed together with the orientation and SDK version looked up above.
        JumpUtils.jumpForCompat(this, 27, pkgName, orientation, sdkVersion ,paymentParams);
        finish();
    }
}
