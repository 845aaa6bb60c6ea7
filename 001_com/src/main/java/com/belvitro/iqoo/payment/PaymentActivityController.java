/*
 * Supplies PaymentActivity with its payment channels and their icons, the last-used channel kept
 * in the payment_pref preferences, order validation, and a server-provided minimum amount per
 * channel. The channel names and the reorderable display list are static and reset by each
 * constructor, so updateSelectItem has to run after construction and before the rows read
 * getPayType. detectForMinPayAmount stores the server reply in a static JSON object that
 * detectMinPayAmount reads later; while that object is null, every amount is allowed.
 */
package com.belvitro.iqoo.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.Log;

import com.belvitro.iqoo.payment.model.DeviceInfo;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.payment.PaymentHelper;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.text.DecimalFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivityController
{
    /**
     * Channel labels in their fixed order; the icons and findChannelIndex depend on this order.
     */
    private static String[] channelNames;
    /**
     * Display order of the channels. It starts as the same array as channelNames; updateSelectItem
     * replaces it with a new array, so channelNames keeps the fixed order.
     */
    private static String[] payTypeNames;
    /**
     * Icon resources parallel to channelNames, indexed by each channel's position there.
     */
    private TypedArray channelIcons;
    /**
     * Last valid minimum-amount reply, or null. It is shared by all instances and survives new
     * constructors.
     */
    private static JSONObject minPayConfig;
    private PaymentActivity activity;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    public PaymentActivityController(final PaymentActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("payment_pref", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        // Both static name fields are reset here, which drops any earlier reordering.
        PaymentActivityController.channelNames = UtilTool.getPaymentChannalByType(this.activity, 1);
        PaymentActivityController.payTypeNames = PaymentActivityController.channelNames;
        this.channelIcons = UtilTool.getPaymentChannalIconsByType(this.activity, 1);
    }
    
    /**
     * Any exception from PaymentHelper is logged and treated as invalid, so the method returns
     * false.
     */
    public boolean detectPayConditions(final OrderInfo orderInfo) {
        boolean detectPayParameter = false;
        try {
            detectPayParameter = new PaymentHelper(this.activity).detectPayParameter(orderInfo);
        }
        catch (Exception ex) {
            Log.e("PaymentActivityController", "occur exception in detect pay condition,error=" + ex.getMessage());
        }
        return detectPayParameter;
    }
    
    public void savePaymentType(final String s) {
        try {
            Log.d("PaymentActivityController", "save,last_payment_type=" + s);
            this.prefsEditor.putString("last_payment_type", s);
            // commit() writes synchronously; a failure is only logged.
            this.prefsEditor.commit();
        }
        catch (Exception ex) {
            Log.e("PaymentActivityController", "occur exception in save this payment type,error=" + ex.getMessage());
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns null when nothing is stored or reading throws; PaymentActivity then falls back to
     * the first channel.
     */
    public String loadPaymentType() {
        String string = null;
        try {
            string = this.prefs.getString("last_payment_type", (String)null);
            Log.d("PaymentActivityController", "load,last_payment_type=" + string);
        }
        catch (Exception ex) {
            Log.e("PaymentActivityController", "occur exception in load this payment type,error=" + ex.getMessage());
            ex.printStackTrace();
        }
        return string;
    }
    
    /**
     * Blocking network call that sends the version, a device id and the model. A JSON parse error
     * goes to the caller, and a null reply leaves the previous minPayConfig unchanged.
     */
    public void detectForMinPayAmount() throws JSONException {
        final NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(this.activity);
        final DeviceInfo deviceInfo = new DeviceInfo(this.activity);
        final NameValuePair[] pairs = new NameValuePair[3];
        pairs[0] = new BasicNameValuePair("version", "1.0.0");
        String deviceId;
        // Without a device id, a fixed literal is sent in its place.
        if (deviceInfo.getDeviceId() == null) {
            deviceId = "865409018526878";
        }
        else {
            deviceId = deviceInfo.getDeviceId();
        }
        pairs[1] = new BasicNameValuePair("imei", deviceId);
        pairs[2] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
        final String sendRequest = networkRequestAgent.sendRequest("https://pay.service.example/payApi/queryMinFee", pairs);
        if (sendRequest != null) {
            PaymentActivityController.minPayConfig = new JSONObject(sendRequest);
            // A reply without respCode, or with any code other than 200, clears the config, so
            // later checks allow every amount.
            if (!PaymentActivityController.minPayConfig.has("respCode") || PaymentActivityController.minPayConfig.getInt("respCode") != 200) {
                PaymentActivityController.minPayConfig = null;
            }
        }
    }
    
    /**
     * Ends the payment with code 6000 and the bbk_self_update message through
     * PaymentActivity.failForPay.
     */
    public void failByUPdate() {
        this.activity.failForPay("6000", this.activity.getString(ResourceGetter.getStringResource(this.activity.getApplication(), "bbk_self_update")));
    }
    
    /**
     * Moves the channel labelled s to the front of the display order and keeps the others in their
     * relative order. The last match wins, and no match or a match at index 0 leaves the order
     * untouched. Example: A,B,C,D,E with s=D becomes D,A,B,C,E. n is only logged.
     */
    public void updateSelectItem(final String s, final int n) {
        Log.d("PaymentActivityController", "pay_type=" + n);
        int n2 = -1;
        for (int i = 0; i < PaymentActivityController.payTypeNames.length; ++i) {
            if (s.equals(PaymentActivityController.payTypeNames[i]) && i != 0) {
                n2 = i;
            }
        }
        if (n2 >= 0) {
            final String[] payTypeNames = new String[PaymentActivityController.payTypeNames.length];
            int n3 = 0;
            payTypeNames[n3++] = PaymentActivityController.payTypeNames[n2];
            for (int j = 0; j < PaymentActivityController.payTypeNames.length; ++j) {
                if (j != n2) {
                    payTypeNames[n3++] = PaymentActivityController.payTypeNames[j];
                }
            }
            PaymentActivityController.payTypeNames = payTypeNames;
        }
    }
    
    /**
     * findChannelIndex gives the channel's fixed position, so the icon follows the channel after
     * reordering; if no name matches, position n is used instead. n is also TypedArray's default
     * when that entry has no resource. Example: with C moved first, getPayIconId(C, 0) reads index
     * 2.
     */
    public int getPayIconId(final String s, final int n) {
        return this.channelIcons.getResourceId(findChannelIndex(s, n), n);
    }
    
    /**
     * Indexes the reordered list directly, so an n outside its range throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPayType(final int n) {
        Log.d("PaymentActivityController", "index=" + n + ", payment_items.length=" + PaymentActivityController.payTypeNames.length);
        return PaymentActivityController.payTypeNames[n];
    }
    
    /**
     * Returns the last index whose name equals s, or the fallback n if none does. A null s throws
     * inside the try, and the method then also returns n.
     */
    private static int findChannelIndex(final String s, int n) {
        try {
            for (int i = 0; i < PaymentActivityController.channelNames.length; ++i) {
                if (s.equals(PaymentActivityController.channelNames[i])) {
                    n = i;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return n;
        }
        return n;
    }
    
    /**
     * Returns false only when a config is loaded, n selects one of the five JSON keys (codes 1, 2,
     * 3, 4 and 7), and that key's minimum parses to at least n2; in every other case it returns
     * true.
     */
    public static boolean detectMinPayAmount(final int n, final double n2) {
        boolean b = true;
        try {
            if (PaymentActivityController.minPayConfig != null) {
                String s = null;
                switch (n) {
                    case 1: {
                        s = PaymentActivityController.minPayConfig.getString("alipay");
                        break;
                    }
                    case 3: {
                        s = PaymentActivityController.minPayConfig.getString("tenpay");
                        break;
                    }
                    case 2: {
                        s = PaymentActivityController.minPayConfig.getString("unionpay");
                        break;
                    }
                    case 4: {
                        s = PaymentActivityController.minPayConfig.getString("cardpay");
                        break;
                    }
                    case 7: {
                        s = PaymentActivityController.minPayConfig.getString("weixin");
                        break;
                    }
                }
                // Example: a minimum of 10 with an amount of 10 gives 10 >= 10, so false; an
                // amount of 10.01 gives true. A missing key makes getString throw, and a null or
                // unparsable value makes parse throw; both are caught and leave the result true.
                if (!UtilTool.checkStringNull(s) && new DecimalFormat("#.##").parse(s).doubleValue() >= n2) {
                    b = false;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("PaymentActivityController", "occur exception in detect min pay amount ,error=" + ex.getMessage());
        }
        return b;
    }
}
