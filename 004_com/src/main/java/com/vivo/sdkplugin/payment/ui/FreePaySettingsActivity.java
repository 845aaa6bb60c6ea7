/*
 * Runs a settings page whose checkbox signs or unsigns the user through signed server calls.
 * onCreate needs a non-empty "from_flag" launch entry, shows a loading dialog, asks SIGN_INFO_URL
 * for the current state and reports a launch event chosen by that flag; requestSign and
 * requestUnsign later post to SIGN_URL and UNSIGN_URL. Every request takes uid, token, appId and
 * sign key from one source picked by fromFlag: the account record when it is "2", otherwise the
 * PayManager order info for this package. Most fields are package-private, so the listener objects
 * built with this activity can read and change them, and isSignNow is handed back to the caller on
 * back press.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.sdkplugin.payment.utils.SignUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CustomDialog;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public final class FreePaySettingsActivity extends BaseActivity {

    CheckBox signCheckBox;

    TextView tipsView;

    /**
     * Static, so the value is shared by every instance of this page and outlives any one of them;
     * the same holds for sSubTipsText.
     */
    static String sTipsText;

    static String sSubTipsText;

    /**
     * Launch source from the "from_flag" entry; "1", "2" and "5" pick report codes in onCreate,
     * and "2" alone switches the credential lookups to the account record.
     */
    String fromFlag;

    protected LoadingDialog loadingDialog;

    boolean loading;

    boolean isSignNow;

    /**
     * Report code set in onCreate from fromFlag, e.g. "2" gives "087"; it stays null for any flag
     * other than "1", "2" or "5".
     */
    String eventCode = null;

    String pendingEventCode = null;

    /**
     * Created during field initialisation, before onCreate runs, so each listener is ready for the
     * first request and holds this activity.
     */
    private ResponseListener loadListener = new LoadInfoListener(this);

    ResponseListener signListener = new SignResponseListener(this);

    ResponseListener unsignListener = new UnsignResponseListener(this);

    public FreePaySettingsActivity(final Activity activity, final Map params) {
        super(activity, params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentLayout("vivo_free_pay_settings_layout");

        fromFlag = params.get("from_flag");
        // A null or empty flag finishes the page before any view lookup or request, since every
        // credential getter calls fromFlag.equals.
        if (TextUtils.isEmpty(fromFlag)) {
            finishActivity();
            return;
        }

        tipsView = (TextView) findViewByName("vivo_free_pay_settings_tips");
        signCheckBox = (CheckBox) findViewByName("game_settings_auto_update_btn");
        ((ImageView) findViewByName("vivo_payment_recharge_back")).setOnClickListener(new BackClickListener(this));
        signCheckBox.setOnClickListener(new SignCheckListener(this));

        showLoadingDialog();
        loading = true;
        requestSignInfo();

        String launchEvent = null;
        // Example: flag "5" reports launch code "090" now and keeps "091" in eventCode; an
        // unlisted flag still reports, with a null code.
        if (fromFlag.equals("1")) {
            launchEvent = "088";
            eventCode = "089";
        } else if (fromFlag.equals("2")) {
            launchEvent = "086";
            eventCode = "087";
        } else if (fromFlag.equals("5")) {
            launchEvent = "090";
            eventCode = "091";
        }
        
        ReportHelper.report(activity, launchEvent, "--", packageName, 
                getUid(), 1);
    }

    /**
     * Builds the base params, adds the credentials and payChannel "1", then signs the map as built
     * so far with the key from getSignKey and stores the result as "yid"; an entry added after
     * that call would not be part of what was signed.
     */
    final void requestSignInfo() {
        HashMap paramsMap = PaymentUtils.buildParams(activity, packageName);
        paramsMap.put("uid", getUid());
        paramsMap.put("token", getAccessToken());
        paramsMap.put("payChannel", "1");
        paramsMap.put("appId", getAppId());
        paramsMap.put("yid", SignUtils.sign(paramsMap, getSignKey()));

        NetRequest.request(activity,
                1,
                Constants.SIGN_INFO_URL,
                paramsMap,
                loadListener,
                new RequestSignInfoListener(this, activity));
    }

    /**
     * Each call creates a new dialog and overwrites loadingDialog, so dismissLoadingDialog reaches
     * only the latest one; it is shown only while the host activity exists and is not finishing.
     */
    final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_payment_loading_text"));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // The result is set before the base back handling runs, so the caller receives the current
        // isSignNow even when the user leaves this way.
        setSignResult();
        return super.onBackPressed();
    }
      
    /**
     * The result code is always RESULT_CANCELED; the caller has to read the boolean "isSign" extra
     * to learn the sign state.
     */
    final void setSignResult() {
        Intent intent = new Intent();
        LogUtil.debug("FreePaySettingsActivity", "setResult, mIsSignNow = "
                + isSignNow);
        intent.putExtra("isSign", isSignNow);
        activity.setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * Flag "2" reads the sign key from the account bound to this package, any other flag from the
     * order info, and a missing record gives null; getUid and getAccessToken follow the same split
     * and look the record up again on every call.
     */
    final String getSignKey() {
        if (fromFlag.equals("2")) {
            UserInfo userInfo = AccountManager2
                    .getInstance().getAccountByClient(packageName);
            if (userInfo != null) {
                return userInfo.getSignKey();
            }
        } else {
            OrderInfo info = PayManager
                    .getInstance(activity).getOrderInfo(packageName);
            if (info != null) {
                return info.getSignKey();
            }
        }

        return null;
    }

    final String getUid() {
        if (fromFlag.equals("2")) {
            UserInfo userInfo = AccountManager2
                    .getInstance().getAccountByClient(packageName);
            if (userInfo != null) {
                return userInfo.getUid();
            }
        } else {
            OrderInfo info = PayManager.getInstance(activity).getOrderInfo(packageName);
            if (info != null) {
                return info.getUid();
            }
        }

        return null;
    }

    final String getAccessToken() {
        if (fromFlag.equals("2")) {
            UserInfo userInfo = AccountManager2
                    .getInstance().getAccountByClient(packageName);
            if (userInfo != null) {
                return userInfo.getAccessToken();
            }
        } else {
            OrderInfo info = PayManager.getInstance(activity).getOrderInfo(packageName);
            if (info != null) {
                return info.getAccessToken();
            }
        }

        return null;
    }

    /**
     * Unlike the other getters, flag "2" reads the app id from AccountStore rather than from the
     * account record.
     */
    final String getAppId() {
        if (fromFlag.equals("2")) {
            return AccountStore.getAppId(activity, packageName);
        } else {
            OrderInfo info = PayManager.getInstance(activity).getOrderInfo(packageName);
            if (info != null) {
                return info.getAppId();
            }
        }

        return null;
    }

    /**
     * "signFrom" is put before signing so it is covered by "yid"; the loading dialog opens once
     * the params are ready and before the request goes out, and responses go to the shared
     * signListener.
     */
    final void requestSign() {
        HashMap paramsMap = PaymentUtils.buildParams(activity, packageName);
        paramsMap.put("uid", getUid());
        paramsMap.put("token", getAccessToken());
        paramsMap.put("payChannel", "1");
        paramsMap.put("appId", getAppId());
        paramsMap.put("signFrom", fromFlag);
        paramsMap.put("yid", SignUtils.sign(paramsMap, getSignKey()));
        showLoadingDialog();

        NetRequest.request(activity,
                1,
                Constants.SIGN_URL,
                paramsMap,
                signListener,
                new SignRequestListener(this, activity));
    }

    /**
     * Mirrors requestSign with "unsignFrom", UNSIGN_URL and unsignListener.
     */
    final void requestUnsign() {
        HashMap paramsMap = PaymentUtils.buildParams(activity, packageName);
        paramsMap.put("uid", getUid());
        paramsMap.put("token", getAccessToken());
        paramsMap.put("payChannel", "1");
        paramsMap.put("appId", getAppId());
        paramsMap.put("unsignFrom", fromFlag);
        paramsMap.put("yid", SignUtils.sign(paramsMap, getSignKey()));
        showLoadingDialog();

        NetRequest.request(activity,
                1,
                Constants.UNSIGN_URL,
                paramsMap,
                unsignListener,
                new UnsignRequestListener(this, activity));
    }

    final void dismissLoadingDialog() {
        // Skipped while the activity is finishing or before any dialog exists; only the dialog
        // last stored in loadingDialog is dismissed.
        if (!activity.isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * type: 1 签约成功，2 签约失败，3 解约成功
     */
    final void showResultDialog(int type) {
        CustomDialog dialog = new CustomDialog(activity);
        View layout = dialog.setCustomLayout("vivo_free_pay_dialog_layout");
        ImageView iconView = (ImageView) layout.findViewById(ResourceUtil.getResourceId("vivo_free_pay_icon", "id"));
        TextView textView = (TextView) layout.findViewById(ResourceUtil.getResourceId("vivo_free_pay_text", "id"));
        // Any other type leaves the icon and text as the inflated layout sets them, and the dialog
        // is still shown.
        if (type == 1) {
            iconView.setImageDrawable(ResourceUtil.getDrawable("vivo_free_pay_sign_succ"));
            textView.setText(ResourceUtil.getString("vivo_free_pay_dialog_sign_succ_text"));
        } else if (type == 2) {
            iconView.setImageDrawable(ResourceUtil.getDrawable("vivo_free_pay_sign_failed"));
            textView.setText(ResourceUtil.getString("vivo_free_pay_dialog_sign_failed_text"));
        } else if (type == 3) {
            iconView.setImageDrawable(ResourceUtil.getDrawable("vivo_free_pay_sign_succ"));
            textView.setText(ResourceUtil.getString("vivo_free_pay_dialog_unsign_succ_text"));
        }
        dialog.setStyle(1);
        dialog.setPositiveButton(ResourceUtil.getString("vivo_free_pay_dialog_ok"),
                new ResultDialogOkListener(this, dialog));
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
