/*
 * Utility methods for a payment flow, serving as the glue between pay screens, channel handlers
 * and the network layer. The three build methods assemble request parameter maps from device and
 * SDK data. detectOrderInfo turns a caller's parameter map into an OrderInfo, stores it in
 * PayManager under the package name and reports an invalid-parameter result when required fields
 * are missing. Amounts travel as long values in hundredths and are converted to display strings
 * and back by formatAmount and parseAmount. The remaining helpers keep the selected and checked
 * state of a PayItem list and show the confirmation dialog.
 */
package com.vivo.sdkplugin.payment.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.BasePaymentHandler;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.alifreepay.AliFreePay;
import com.vivo.sdkplugin.payment.alipay.AliPay;
import com.vivo.sdkplugin.payment.card.CardPay;
import com.vivo.sdkplugin.payment.dialog.CancelListener;
import com.vivo.sdkplugin.payment.dialog.PayConfirmListener;
import com.vivo.sdkplugin.payment.item.PayItem;
import com.vivo.sdkplugin.payment.jcard.JCardPay;
import com.vivo.sdkplugin.payment.qqpay.QQPay;
import com.vivo.sdkplugin.payment.unionpay.UnionPayChannel;
import com.vivo.sdkplugin.payment.vcoin.VcoinPay;
import com.vivo.sdkplugin.payment.weixin.WeixinPay;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.PayCancelCallback;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.parser.PayConfigParser;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.ConfirmDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PaymentUtils {
    /**
     * Builds the base parameter map for requests, including signMethod and both sdkver and
     * sdkVersion keys; origin is "1" or "0" depending on SdkUtils.isOrigin, and requestConfigInfo
     * adds its own keys to the returned map.
     */
    public static HashMap buildSignParams(Context ctx, String pkgName) {
        HashMap sParams = new HashMap();
        sParams.put("version", "1.0");
        sParams.put("signMethod", "MD5");
        sParams.put("packageName", pkgName);
        sParams.put("imei", DeviceUtils.getImei(ctx));
        sParams.put("model", Build.MODEL);
        sParams.put("sdkver", SdkUtils.getSdkVersion(ctx));
        sParams.put("sdkVersion", SdkUtils.getSdkVersion(ctx));
        sParams.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        if (SdkUtils.isOrigin(ctx)) {
            sParams.put("origin", "1");
        } else {
            sParams.put("origin", "0");
        }
        return sParams;
    }

    /**
     * Same keys as buildSignParams minus signMethod and sdkver; each call returns a fresh map, so
     * callers may add entries without affecting other requests.
     */
    public static HashMap buildParams(Context ctx, String pkgName) {
        HashMap sParams = new HashMap();
        sParams.put("version", "1.0");
        sParams.put("packageName", pkgName);
        sParams.put("imei", DeviceUtils.getImei(ctx));
        sParams.put("model", Build.MODEL);
        sParams.put("sdkVersion", SdkUtils.getSdkVersion(ctx));
        sParams.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        if (SdkUtils.isOrigin(ctx)) {
            sParams.put("origin", "1");
        } else {
            sParams.put("origin", "0");
        }
        return sParams;
    }

    /**
     * Parameters for a pay request taken from the order: uid, token and the visitor flag as "1" or
     * "0"; payChannel carries the same numeric code that createPayChannel switches on, and from is
     * always "1".
     */
    public static HashMap buildPayParams(Activity activity, OrderInfo orderInfo, int payMethod, String pkgName) {
        HashMap sParams = new HashMap();
        sParams.put("version", "1.0");
        sParams.put("sdkVersion", SdkUtils.getSdkVersion(activity));
        sParams.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        sParams.put("packageName", pkgName);
        sParams.put("uid", orderInfo.getUid());
        sParams.put("visitor", orderInfo.isVisitor() ? "1" : "0");
        sParams.put("token", orderInfo.getToken());
        sParams.put("payChannel", String.valueOf(payMethod));
        sParams.put("from", "1");
        sParams.put("imei", DeviceUtils.getImei(activity));
        sParams.put("model", Build.MODEL);
        return sParams;
    }

    /**
     * Converts an amount in hundredths to a display string with trailing zeros trimmed; for
     * example 1200 becomes "12.00" and then "12", 1250 becomes "12.50" and then "12.5", and 1234
     * stays "12.34".
     */
    public static String formatAmount(long price) {
        String strPrice = String.valueOf(price);
        // Going through BigDecimal instead of double division keeps exactly two decimal places
        // with no binary rounding error, and toPlainString avoids exponent notation.
        String priceStr = new BigDecimal(strPrice).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP).toPlainString();
        // When both decimals are zero, the last three characters (the point and two digits) are
        // removed; otherwise a single trailing zero is dropped.
        if ("00".equals(priceStr.subSequence(priceStr.length() - 2, priceStr.length()))) {
            priceStr = (String) priceStr.subSequence(0, priceStr.length() - 3);
        } else if ("0".equals(priceStr.subSequence(priceStr.length() - 1, priceStr.length()))) {
            priceStr = (String) priceStr.subSequence(0, priceStr.length() - 1);
        }
        return priceStr;
    }

    /**
     * Inverse of formatAmount: "12.5" gives 1250; null or empty input gives 0, and a string that
     * is not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    public static long parseAmount(String strAmount) {
        if (TextUtils.isEmpty(strAmount)) {
            return 0;
        }
        // longValue discards any fraction left after the multiplication, so "0.015" yields 1
        // rather than 2.
        return new BigDecimal(strAmount).multiply(new BigDecimal("100")).longValue();
    }

    /**
     * Maps a channel code to its localized name; codes with no case here, including 6 and 10 that
     * createPayChannel does handle, return null.
     */
    public static String getPayTypeName(int payment) {
        String payTypeName = null;
        switch (payment) {
            case 1:
                payTypeName = ResourceUtil.getString("vivo_payment_type_alipay");
                break;
            case 2:
                payTypeName = ResourceUtil.getString("vivo_payment_type_uppay");
                break;
            case 4:
                payTypeName = ResourceUtil.getString("vivo_payment_type_card");
                break;
            case 5:
                payTypeName = ResourceUtil.getString("vivo_payment_type_jcard");
                break;
            case 7:
                payTypeName = ResourceUtil.getString("vivo_payment_type_weixin");
                break;
            case 8:
                payTypeName = ResourceUtil.getString("vivo_payment_type_tencent");
                break;
        }
        return payTypeName;
    }

    /**
     * Factory for the channel handler that will run the payment for the given order; an
     * unrecognized code returns null, so callers must check before use.
     */
    public static BasePaymentHandler createPayChannel(int payMethod, Activity activity, OrderInfo orderInfo) {
        BasePaymentHandler payChannel = null;
        switch (payMethod) {
            case 1:
                payChannel = new AliPay(activity, orderInfo);
                break;
            case 2:
                payChannel = new UnionPayChannel(activity, orderInfo);
                break;
            case 4:
                payChannel = new CardPay(activity, orderInfo);
                break;
            case 5:
                payChannel = new JCardPay(activity, orderInfo);
                break;
            case 6:
                payChannel = new VcoinPay(activity, orderInfo);
                break;
            case 7:
                payChannel = new WeixinPay(activity, orderInfo);
                break;
            case 8:
                payChannel = new QQPay(activity, orderInfo);
                break;
            case 10:
                payChannel = new AliFreePay(activity, orderInfo);
                break;
        }
        return payChannel;
    }

    /**
     * Returns true when the parameters form a valid order; on false the failure has already been
     * sent back through PayManager with code -3.
     */
    public static boolean detectOrderInfo(Context context, String pkgName, Map params) {
        OrderInfo orderInfo = PayManager.getInstance(context).getOrderInfo(pkgName);
        // Only one order per package is kept, so an existing one is cancelled, reported to the
        // client as a cancel result and announced with a PayCancelCallback command before the new
        // order replaces it.
        if (orderInfo != null) {
            // A pending order for this package is cancelled before the new one is parsed
            LogUtil.info("PaymentUtils", "onCreate, orderInfo is same");
            ReportHelper.reportEvent(context, "111", orderInfo.getTransNo() + "*#*0", pkgName, null, 0, true);
            PayManager.getInstance(context).dispatchPaymentResultCallback(pkgName, -1, ResourceUtil.getString("vivo_pay_cancel"));
            PayCancelCallback cmd = new PayCancelCallback();
            cmd.setCommandParams(orderInfo.getTransNo(), true, orderInfo.isRecharge());
            CommandServer.getInstance(context).sendCommandToClient(pkgName, cmd);
        }
        OrderInfo orderInfo2 = new OrderInfo();
        boolean isValid = true;
        String jsonInfo;
        String jsonInfoRecharge;
        String t;
        String signature;
        String openId;
        UserInfo userInfo;
        // The recharge branch is taken whenever isRecharge holds any non-empty value; it needs
        // uid, token, sk and appId, while a missing transNo is only logged and does not invalidate
        // the order.
        if (TextUtils.isEmpty((String) params.get("isRecharge")) ^ true) {
            if (TextUtils.isEmpty((String) params.get("isRecharge"))) {
                LogUtil.error("PaymentUtils", "getRechargeOrderInfo, isRecharge is null");
                isValid = false;
            }
            orderInfo2.markRecharge();
            orderInfo2.setPackageName(pkgName);
            jsonInfoRecharge = (String) params.get("uid");
            if (TextUtils.isEmpty(jsonInfoRecharge)) {
                LogUtil.error("PaymentUtils", "getRechargeOrderInfo, openId is null");
                isValid = false;
            }
            orderInfo2.setOpenId(jsonInfoRecharge);
            t = (String) params.get("token");
            if (TextUtils.isEmpty(t)) {
                LogUtil.error("PaymentUtils", "getRechargeOrderInfo, token is null");
                isValid = false;
            }
            orderInfo2.setToken(t);
            signature = (String) params.get("sk");
            if (TextUtils.isEmpty(signature)) {
                LogUtil.error("PaymentUtils", "getRechargeOrderInfo, sk is null");
                isValid = false;
            }
            orderInfo2.setSk(signature);
            openId = (String) params.get("transNo");
            if (TextUtils.isEmpty(openId)) {
                LogUtil.error("PaymentUtils", "getRechargeOrderInfo, transNo is null");
            }
            orderInfo2.setTransNo(openId);
            openId = (String) params.get("appId");
            if (TextUtils.isEmpty(openId)) {
                LogUtil.error("PaymentUtils", "getRechargeOrderInfo, appId is null");
                isValid = false;
            }
            orderInfo2.setAppId(openId);
            // For login type 1 only the visitor flag is copied from the in-memory account; the
            // other recharge fields come from the parameters.
            if (AccountStore.getLoginType(context, pkgName) == 1) {
                userInfo = AccountManager2.getInstance().getAccountByClient(pkgName);
                if (userInfo != null) {
                    orderInfo2.setVisitor(userInfo.isVisitor());
                }
            }
            // The order is stored even when a field was missing, so a later lookup by package name
            // still finds it after an invalid-parameter result.
            PayManager.getInstance(context).putOrderInfo(pkgName, orderInfo2);
        } else {
            // Normal purchase branch: transNo, signature, productDes, productName and productPrice
            // are all required, and a missing one marks the order invalid but the rest are still
            // read.
            String orderId = (String) params.get("transNo");
            if (TextUtils.isEmpty(orderId)) {
                LogUtil.debug("PaymentUtils", "getOrderInfo, transNo is null");
                isValid = false;
            }
            orderInfo2.setTransNo(orderId);
            orderInfo2.setPackageName(pkgName);
            signature = (String) params.get("signature");
            if (TextUtils.isEmpty(signature)) {
                LogUtil.debug("PaymentUtils", "getOrderInfo, vivoSign is null");
                isValid = false;
            }
            orderInfo2.setSignature(signature);
            orderId = (String) params.get("productDes");
            if (TextUtils.isEmpty(orderId)) {
                LogUtil.debug("PaymentUtils", "getOrderInfo, productDes is null");
                isValid = false;
            }
            orderInfo2.setProductDes(orderId);
            t = (String) params.get("productName");
            if (TextUtils.isEmpty(t)) {
                LogUtil.debug("PaymentUtils", "getOrderInfo, prodectName is null");
                isValid = false;
            }
            orderInfo2.setProductName(t);
            openId = (String) params.get("productPrice");
            if (TextUtils.isEmpty(openId)) {
                LogUtil.debug("PaymentUtils", "getOrderInfo, productPrice is null");
                isValid = false;
            }
            orderInfo2.setProductPrice(openId);
            jsonInfo = (String) params.get("appId");
            // appId may be empty only when the login type is 0.
            if (TextUtils.isEmpty(jsonInfo) && AccountStore.getLoginType(context, pkgName) != 0) {
                LogUtil.debug("PaymentUtils", "getOrderInfo, appId is null");
                isValid = false;
            }
            orderInfo2.setAppId(jsonInfo);
            // With login type 2 the open id is taken directly from the uid parameter.
            if (AccountStore.getLoginType(context, pkgName) == 2) {
                openId = (String) params.get("uid");
                if (TextUtils.isEmpty(openId) && AccountStore.getLoginType(context, pkgName) != 0) {
                    LogUtil.debug("PaymentUtils", "getOrderInfo, openId is null");
                    isValid = false;
                }
                orderInfo2.setOpenId(openId);
            }
            // Login type 0 gets the fixed open id "test" instead of a value from parameters or
            // accounts.
            if (AccountStore.getLoginType(context, pkgName) == 0) {
                orderInfo2.setOpenId("test");
            }
            // For login type 1 user data comes from the in-memory account first, then from the
            // account saved in SdkPrefs, and only when neither exists from the uid parameter; with
            // no uid either the order is invalid.
            if (AccountStore.getLoginType(context, pkgName) == 1) {
                userInfo = AccountManager2.getInstance().getAccountByClient(pkgName);
                UserInfo spUserInfo = SdkPrefs.getInstance(context).getLoginedMainInfo(pkgName);
                if (userInfo != null) {
                    LogUtil.debug("PaymentUtils", "getOrderInfo, userInfo is not null");
                    orderInfo2.setOpenId(userInfo.getOpenId());
                    orderInfo2.setToken(userInfo.getToken());
                    orderInfo2.setVisitor(userInfo.isVisitor());
                    orderInfo2.setUserName(userInfo.getUserName());
                    orderInfo2.setSk(userInfo.getSk());
                } else if (spUserInfo != null) {
                    LogUtil.debug("PaymentUtils", "getOrderInfo, spUserInfo is not null");
                    orderInfo2.setOpenId(spUserInfo.getOpenId());
                    orderInfo2.setToken(spUserInfo.getToken());
                    orderInfo2.setVisitor(spUserInfo.isVisitor());
                    orderInfo2.setUserName(spUserInfo.getUserName());
                    orderInfo2.setSk(spUserInfo.getSk());
                } else if (TextUtils.isEmpty((CharSequence) params.get("uid"))) {
                    LogUtil.debug("PaymentUtils", "getOrderInfo, openId is null");
                    isValid = false;
                } else {
                    LogUtil.debug("PaymentUtils", "getOrderInfo, get openId from params");
                    orderInfo2.setOpenId((String) params.get("uid"));
                }
            }
            PayManager.getInstance(context).putOrderInfo(pkgName, orderInfo2);
            // The transNo recorded for the previous order of this package is reported before being
            // overwritten by the new one, so each stored transNo is reported once when a later
            // order arrives.
            jsonInfo = SdkPrefs.getInstance(context).getTransNoStatus(pkgName);
            if (!TextUtils.isEmpty(jsonInfo)) {
                ReportHelper.reportEvent(context, "111", jsonInfo + "*#*2", pkgName, null, 0, true);
            }
            SdkPrefs.getInstance(context).setTransNoStatus(pkgName, orderInfo2.getTransNo());
        }
        // Validity is checked only after storing and recording, so both branches share a single
        // failure path.
        if (isValid) {
            return true;
        }
        LogUtil.info("PaymentUtils", "detectOrderInfo, orderInfo = null, return pay result");
        PayManager.getInstance(context).returnPaymentResult(pkgName, -3, ResourceUtil.getString("vivo_pay_invalid_param"));
        return false;
    }

    /**
     * Sends the config request for this package and user; the response is parsed by a
     * PayConfigParser bound to the same package and open id and delivered to
     * ConfigRequestCallback.
     */
    public static void requestConfigInfo(Context context, String pkgName, String openId) {
        LogUtil.debug("PaymentUtils", "requestConfigInfo,  clientPkgName = " + pkgName + " openId = " + openId);
        HashMap params = buildSignParams(context, pkgName);
        params.put("emmcid", DeviceUtils.getEmmcId());
        params.put("uid", openId);
        NetRequest.request(context, 1, Constants.PAY_CONFIG_URL, params, new ConfigRequestCallback(), new PayConfigParser(context, pkgName, openId));
    }

    /**
     * Enforces single selection: every item is cleared first, then the one at selectedIndex is
     * set, which must be a valid index or the list access throws IndexOutOfBoundsException.
     */
    public static void selectPayItem(ArrayList payItems, int selectedIndex) {
        int count = payItems.size();
        for (int i = 0; i < count; i++) {
            ((PayItem) payItems.get(i)).setSelected(false);
        }
        ((PayItem) payItems.get(selectedIndex)).setSelected(true);
    }

    /**
     * Returns the first selected index; a null list or a list with nothing selected also returns
     * 0, which cannot be told apart from the first item being selected.
     */
    public static int getSelectedIndex(ArrayList payItems) {
        if (payItems == null) {
            return 0;
        }
        int count = payItems.size();
        for (int i = 0; i < count; i++) {
            if (((PayItem) payItems.get(i)).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Detects whether the package is installed: getPackageInfo throws NameNotFoundException when
     * it is absent, leaving pi null and the result false.
     */
    public static boolean isAlipayInstalled(Context ctx) {
        PackageInfo pi = null;
        try {
            pi = ctx.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (NameNotFoundException e2) {
            pi = null;
            e2.printStackTrace();
        }
        if (pi != null) {
            return true;
        }
        return false;
    }

    /**
     * Acts only on the first item with pay type 1, which need not be at index 0; it becomes
     * checkable and takes the given checked state, and a list without such an item is left
     * unchanged.
     */
    public static void updateFirstItem(ArrayList payItems, boolean bChecked) {
        if (payItems == null) {
            return;
        }
        int count = payItems.size();
        for (int i = 0; i < count; i++) {
            PayItem payItem = (PayItem) payItems.get(i);
            if (payItem.getPayType() == 1) {
                payItem.setCheckable(true);
                payItem.setChecked(bChecked);
                return;
            }
        }
    }

    /**
     * Like updateFirstItem but changes only the checked state, leaving checkability as it was.
     */
    public static void updateItemChecked(ArrayList payItems, boolean bChecked) {
        if (payItems == null) {
            return;
        }
        int count = payItems.size();
        for (int i = 0; i < count; i++) {
            PayItem payItem = (PayItem) payItems.get(i);
            if (payItem.getPayType() == 1) {
                payItem.setChecked(bChecked);
                return;
            }
        }
    }

    /**
     * Undoes updateFirstItem for the first pay type 1 item by making it neither checkable nor
     * checked.
     */
    public static void resetFirstItem(ArrayList payItems) {
        if (payItems == null) {
            return;
        }
        int count = payItems.size();
        for (int i = 0; i < count; i++) {
            PayItem item = (PayItem) payItems.get(i);
            if (item.getPayType() == 1) {
                item.setCheckable(false);
                item.setChecked(false);
                return;
            }
        }
    }

    /**
     * Every item gets the same text, and visibility 4 is View.INVISIBLE, so the text is set but
     * hidden while the item keeps its layout space.
     */
    public static void setItemsText(ArrayList payItems, String text) {
        if (payItems == null) {
            return;
        }
        int count = payItems.size();
        for (int i = 0; i < count; i++) {
            PayItem item = (PayItem) payItems.get(i);
            item.setText(text);
            item.setTextVisibility(4);
        }
    }

    /**
     * Shows a confirm dialog for the given amount in hundredths, formatted with formatAmount;
     * setCancelable(false) means back or outside touches cannot dismiss it, so it closes only
     * through PayConfirmListener or CancelListener.
     */
    public static void showFreePayConfirmDialog(Context context, String clientPkgName, long amount, OrderInfo orderInfo) {
        ConfirmDialog customDialog = new ConfirmDialog(context);
        TextView contentView = (TextView) customDialog.setContentLayout("vivo_free_pay_confirm_dialog_layout").findViewById(ResourceUtil.getIdentifier("vivo_free_pay_confirm_content", "id"));
        String priceStr = ResourceUtil.getFormattedString("vivo_free_pay_confirm_dialog_content", new Object[]{formatAmount(amount)});
        contentView.setText(priceStr);
        customDialog.setButtonStyle(1);
        customDialog.setCancelable(false);
        customDialog.setPositiveButton(ResourceUtil.getString("vivo_free_pay_dialog_ok"), new PayConfirmListener(customDialog, orderInfo, amount, context, clientPkgName));
        customDialog.setNegativeButton(ResourceUtil.getString("vivo_free_pay_dialog_cancel"), new CancelListener(customDialog));
        customDialog.show();
        // The report event differs between recharge and purchase orders, and it is sent right
        // after the dialog is shown rather than after the user responds.
        if (orderInfo.isRecharge()) {
            ReportHelper.report(context, "098", "--", clientPkgName, orderInfo.getUid(), 1);
        } else {
            ReportHelper.report(context, "097", "--", clientPkgName, orderInfo.getUid(), 1);
        }
    }
}
