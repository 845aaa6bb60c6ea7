/*
 * Wraps the cashier activity. detectPayConditions checks the game's payment_params bundle and
 * copies it into an OrderInfo, and uploadEventMsg hands the event upload to ManagePamentReceiver.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.belvitro.iqoo.payment.util.ManagePamentReceiver;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.UtilTool;

/**
 * 收银台控制器：从游戏传入的 payment_params 取得订单，并上报收银台的使用事件。
 */
public class PaymentActivityController {
    private Activity activity;

    public PaymentActivityController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 读取 payment_params；缺少 package、transNo、signature、useMode、productName、userId，或 price 不大于 0 时返回 false。
     */
    public boolean detectPayConditions(OrderInfo order) {
        Bundle bundle = activity.getIntent().getBundleExtra("payment_params");
        if (bundle == null) {
            Log.d("PaymentActivityController", "miss payment_params");
            return false;
        }
        // This is set before any check, so the log switch takes effect even when the order is
        // rejected.
        OrderInfo.logOnOff = bundle.getBoolean("logOnOff", false);
        // userId wins and uid is the fallback; for example, a bundle with only uid "42" yields
        // userId "42".
        String userId = bundle.getString("userId", bundle.getString("uid"));
        // Order matters here: indexes 0 to 4 are read back by position when the order is filled
        // below.
        String[] required = {bundle.getString("package"), bundle.getString("transNo"), bundle.getString("signature"),
                bundle.getString("useMode"), bundle.getString("productName"), userId};
        for (String value : required) {
            // One missing value rejects the whole bundle before anything is written to order.
            if (UtilTool.checkStringNull(value)) {
                Log.d("PaymentActivityController", "miss param, order=" + bundle);
                return false;
            }
        }
        // getLong returns 0 when the key is absent or holds another type, so a missing price fails
        // this check just like a zero one; a price of 600 fen passes.
        long price = bundle.getLong("price");
        if (price <= 0) {
            Log.d("PaymentActivityController", "miss param=price");
            return false;
        }
        order.setPackageN(required[0]);
        order.setTransNo(required[1]);
        order.setSignature(required[2]);
        order.setUseMode(required[3]);
        order.setProductName(required[4]);
        order.setUserId(userId);
        order.setPrice(price);
        // The remaining fields are optional and may be null, except visitor, which defaults to
        // "0".
        order.setAppId(bundle.getString("appId"));
        order.setGameBlance(bundle.getString("blance"));
        order.setVip(bundle.getString("vip"));
        order.setLevel(bundle.getString("level"));
        order.setParty(bundle.getString("party"));
        order.setRoleId(bundle.getString("roleId"));
        order.setRoleName(bundle.getString("roleName"));
        order.setServerName(bundle.getString("serverName"));
        order.setExtInfo(bundle.getString("extInfo"));
        order.setExtuserId(bundle.getString("extuid"));
        order.setVisitor(bundle.getString("visitor", "0"));
        return true;
    }

    /** 上报本地记录的事件（sdkeventinfo 表） */
    public void uploadEventMsg(Activity context) {
        // doInBackground is called directly, so it runs on the caller's thread and returns only
        // when it finishes.
        new ManagePamentReceiver().doInBackground(0, context);
    }
}
