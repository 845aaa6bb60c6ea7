/*
 * Presents the personal center header: name, diamond balance, certificate, trading, password-free
 * payment, account safety, ID and feedback items, plus a switch button for visitor accounts.
 * onViewCreated finds the views, wires the click listeners, and sends the auth-info and sign-info
 * requests, plus a real-name status request when an account exists. onBind redraws texts from the
 * presenter's fields. The account, payment, password-free and real-name callbacks update those
 * fields or views and rebind where needed. The account is always looked up by packageName, and the
 * change and remove callbacks only accept events whose key matches it.
 */
package com.vivo.assist;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.util.Vw;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.assist.hjrequest.AuthInfoRequest;
import com.vivo.assist.hjrequest.SignInfoRequest;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountStateListener;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.payment.PaymentCallback;
import com.vivo.sdkplugin.payment.utils.PaymentUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;

import java.util.HashMap;

public final class PersonalHeaderPresenter extends ViewPresenter implements AccountChangeListener, AccountStateListener, PaymentCallback {
    TextView idDescView;
    Activity activity;
    UserInfo account;
    String userId;
    String realName;
    private TextView switchButton;
    private TextView userNameView;
    private TextView subNameView;
    private View visitorTipView;
    private View rechargeButton;
    private LinearLayout itemContainer;
    private TextView diamondDescView;
    private TextView passwordDescView;
    private TextView safetyDescView;
    private TextView certificateDescView;
    /**
     * Formatted balance string that starts as "0". onPaymentResult parses it, adds the recharge
     * and reformats it, and onBind displays it.
     */
    String diamondBalance = "0";
    String packageName;
    /**
     * Stays 0 unless something else sets it. onBind prints it with two decimals into the
     * certificate item's description.
     */
    float diamondAmount = 0.0f;
    /**
     * Starts false, so the off text shows until onNoPasswordResult reports otherwise.
     */
    boolean hasPassword = false;

    /**
     * Created once with the presenter and passed to the requests in onViewCreated: payCallback
     * receives the auth-info response and sendCallback the sign-info response.
     */
    private ResponseListener payCallback = new AccountInfoCallback(this);
    private ResponseListener sendCallback = new PersonalDataCallback2(this);

    public PersonalHeaderPresenter(Activity activity, View view, String packageName) {
        super(view);
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onAccountRefreshed(String str) {
        account = AccountManager2.getInstance().getAccountByClient(packageName);
        bind(null);
    }

    @Override
    public final void onAccountChanged(String gameKey, UserInfo newAccount) {
        // Events for other packages are ignored, and a null key never matches.
        if (packageName.equals(gameKey)) {
            account = newAccount;
            bind(null);
        }
    }

    @Override
    public final void onAccountRemoved(String gameKey) {
        if (packageName.equals(gameKey)) {
            // With the account cleared, onBind skips the name and visitor section, so those views
            // keep their previous texts.
            account = null;
            bind(null);
        }
    }

    @Override
    public final void onPaymentResult(String rechargeAmount) {
        // Null or empty amounts are ignored. The diamond text is updated in place without a full
        // rebind.
        if (!TextUtils.isEmpty(rechargeAmount)) {
            LogUtil.debug("PersonalHeaderPresenter", new StringBuilder("onPaymentResult, mVDiamoandBalance = ").append(diamondBalance).append(" rechargeAmount = ").append(rechargeAmount).toString());
            // rechargeAmount is parsed with Long.parseLong, so a non-numeric amount throws
            // NumberFormatException before the balance changes.
            diamondBalance = PaymentUtils.formatAmount(PaymentUtils.parseAmount(diamondBalance) + Long.parseLong(rechargeAmount));
            diamondDescView.setText(ResourceUtil.formatString("vivo_persional_item_vdiamond_desc", new Object[]{diamondBalance}));
        }
    }

    @Override
    protected final void onViewCreated(View view) {
        // The root view must be a LinearLayout, as it is cast and then used as the search root for
        // every item below.
        itemContainer = (LinearLayout) view;
        userNameView = (TextView) ResourceUtil.findView("vivo_personal_item_user_name", itemContainer);
        subNameView = (TextView) ResourceUtil.findView("vivo_personal_item_sub_name", itemContainer);
        // The account is read once here, and the visitor check below depends on it. Later account
        // changes only rebind texts and do not redo the enabled states or click listeners set in
        // this method.
        account = AccountManager2.getInstance().getAccountByClient(packageName);
        PersonalHeaderPresenter personalHeaderPresenter = this;
        personalHeaderPresenter.diamondDescView = (TextView) ResourceUtil.findView("vivo_personal_vdiamond_item_desc", personalHeaderPresenter.itemContainer);
        personalHeaderPresenter.rechargeButton = ResourceUtil.findView("vivo_personal_vdiamond_item_recharge", personalHeaderPresenter.itemContainer);
        // The recharge button gets its listener for every account type, visitors included.
        personalHeaderPresenter.rechargeButton.setOnClickListener(new RechargeClickListener(personalHeaderPresenter));
        // visitor accounts cannot open the account related items
        boolean z = account != null && account.isVisitor();

        personalHeaderPresenter = this;
        // Each common item reuses the same child ids for title and description, so those lookups
        // are scoped to that item's view, not to the container.
        view = ResourceUtil.findView("vivo_personal_common_item_certificate", personalHeaderPresenter.itemContainer);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title", view)).setText(ResourceUtil.getString("vivo_persional_item_certificate_title"));
        personalHeaderPresenter.certificateDescView = (TextView) ResourceUtil.findView("vivo_personal_common_item_desc", view);
        personalHeaderPresenter.certificateDescView.setVisibility(View.VISIBLE);
        // A null account counts as non-visitor here, so the item stays enabled with a listener.
        if (z) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setOnClickListener(new CertificateClickListener(personalHeaderPresenter));
        }

        personalHeaderPresenter = this;
        view = ResourceUtil.findView("vivo_personal_common_item_trading", personalHeaderPresenter.itemContainer);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title", view)).setText(ResourceUtil.getString("vivo_persional_item_trading_title"));
        // The trading item is clickable whatever the account type.
        view.setOnClickListener(new SimpleJumpListener(personalHeaderPresenter));

        personalHeaderPresenter = this;
        view = ResourceUtil.findView("vivo_personal_common_item_nopassword", personalHeaderPresenter.itemContainer);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title", view)).setText(ResourceUtil.getString("vivo_persional_item_nopassword_title"));
        personalHeaderPresenter.passwordDescView = (TextView) ResourceUtil.findView("vivo_personal_common_item_desc", view);
        personalHeaderPresenter.passwordDescView.setVisibility(View.VISIBLE);
        if (z) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setOnClickListener(new FromFlagJumpListener(personalHeaderPresenter));
        }

        personalHeaderPresenter = this;
        view = ResourceUtil.findView("vivo_personal_common_item_account_safety", personalHeaderPresenter.itemContainer);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title", view)).setText(ResourceUtil.getString("vivo_persional_item_account_safety_title"));
        personalHeaderPresenter.safetyDescView = (TextView) ResourceUtil.findView("vivo_personal_common_item_desc", view);
        personalHeaderPresenter.safetyDescView.setVisibility(View.VISIBLE);
        if (z) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setOnClickListener(new StatAndJumpListener33(personalHeaderPresenter));
        }

        personalHeaderPresenter = this;
        view = ResourceUtil.findView("vivo_personal_common_item_id", personalHeaderPresenter.itemContainer);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title", view)).setText(ResourceUtil.getString("vivo_persional_item_id"));
        personalHeaderPresenter.idDescView = (TextView) ResourceUtil.findView("vivo_personal_common_item_desc", view);
        personalHeaderPresenter.idDescView.setVisibility(View.VISIBLE);
        // The ID description starts as the unfilled text, and only onRealNameResult with a
        // successful authorization switches it to filled.
        personalHeaderPresenter.idDescView.setText(ResourceUtil.getString("vivo_persional_item_unfilled"));
        // The ID item's listener is set regardless of visitor status.
        view.setOnClickListener(new RealNameSubmitListener(personalHeaderPresenter));

        personalHeaderPresenter = this;
        view = ResourceUtil.findView("vivo_personal_common_item_feedback", personalHeaderPresenter.itemContainer);
        ((TextView) ResourceUtil.findView("vivo_personal_common_item_title", view)).setText(ResourceUtil.getString("vivo_persional_item_feedback_title"));
        // The feedback item is clickable for every account type.
        view.setOnClickListener(new StatAndJumpListener6(personalHeaderPresenter));

        switchButton = (TextView) ResourceUtil.findView("vivo_personal_switch_btn", this.itemContainer);
        visitorTipView = ResourceUtil.findView("vivo_personal_item_visitor_tip", this.itemContainer);
        // The switch button shows only for visitor accounts, and onBind sets its text.
        if (account == null || !account.isVisitor()) {
            switchButton.setVisibility(View.GONE);
        } else {
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnClickListener(new VisitorJumpListener(this));
        }

        // Auth-info parameters are the open id and vivotoken when an account exists, plus the game
        // parameters added by UrlParamUtils.
        HashMap hashMap = new HashMap();
        if (account != null) {
            hashMap.put("openid", account.getOpenId());
            hashMap.put("vivotoken", account.getVivoToken());
        }
        UrlParamUtils.fillGameParams(context, packageName, hashMap);
        // The response is parsed by AuthInfoRequest and delivered to payCallback.
        NetRequest.sendRequest(context, 1, Constants.URL_AUTH_INFO, hashMap, payCallback, new AuthInfoRequest(context));

        // Without an account, uid and token are sent as empty strings and visitor as "0".
        HashMap hashMap2 = new HashMap();
        if (account != null) {
            hashMap2.put("uid", account.getOpenId());
            hashMap2.put("token", account.getToken());
            hashMap2.put("visitor", account.isVisitor() ? "1" : "0");
        } else {
            hashMap2.put("uid", "");
            hashMap2.put("token", "");
            hashMap2.put("visitor", "0");
        }
        hashMap2.put("version", "2.0.0");
        hashMap2.put("sdkVersion", SdkUtils.getSdkVersion(context));
        hashMap2.put("packageName", packageName);
        hashMap2.put("from", "1");
        hashMap2.put("model", Build.MODEL);
        hashMap2.put("imei", DeviceUtils.getImei(context));
        hashMap2.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        // Vw.sign is called last, with the URL and the map once every other parameter is in it,
        // and its result is stored under "s".
        hashMap2.put("s", Vw.sign(Constants.URL_SIGN_INFO, hashMap2));
        NetRequest.sendRequest(context, 1, Constants.URL_SIGN_INFO, hashMap2, sendCallback, new SignInfoRequest(context));

        // The real-name status request needs an open id and token, so it is not sent without an
        // account. Its results go to the two objects built with this presenter.
        if (account != null) {
            HashMap hashMap3 = new HashMap();
            UrlParamUtils.fillGameParams(context, packageName, hashMap3);
            hashMap3.put("openid", account.getOpenId());
            hashMap3.put("vivotoken", account.getVivoToken());
            NetRequest.request(context, Constants.URL_REAL_NAME_STATUS, hashMap3, new RealNameStatusCallback(this), new RealNameInfoParser(this, context));
        }
    }

    @Override
    protected final void onBind(Object object) {
        // The bound object is not used, and every text comes from the presenter's fields and
        // current account.
        LogUtil.debug("PersonalHeaderPresenter", new StringBuilder("onBind, mVDiamoandBalance = ").append(diamondBalance).toString());
        diamondDescView.setText(ResourceUtil.formatString("vivo_persional_item_vdiamond_desc", new Object[]{diamondBalance}));
        // diamondAmount is formatted with two decimals in the default locale, for example 3.5
        // becomes 3.50. For visitors this text is overwritten just below.
        certificateDescView.setText(ResourceUtil.formatString("vivo_persional_item_vdiamond_desc", new Object[]{String.format("%.2f", new Object[]{Float.valueOf(diamondAmount)})}));
        // Renders from the hasPassword field, which onNoPasswordResult keeps up to date.
        passwordDescView.setText(ResourceUtil.getString(hasPassword ? "vivo_persional_item_nopassword_on_desc" : "vivo_persional_item_nopassword_off_desc"));
        // With no account, the visitor tip, switch text and name views are left untouched.
        if (account != null) {
            boolean z = account != null && account.isVisitor();

            // Visitors get the tip, the upgrade text on the switch button, and a visitor label in
            // place of the name. The forbid text replaces the certificate, password and safety
            // descriptions set above. The return skips the non-visitor branch.
            if (z) {
                visitorTipView.setVisibility(View.VISIBLE);
                switchButton.setText(ResourceUtil.getString("vivo_persional_item_temp_update"));
                userNameView.setText(ResourceUtil.getString("vivo_persional_item_visitor"));
                subNameView.setText(null);
                String text = ResourceUtil.getString("vivo_persional_item_visitor_forbid");
                certificateDescView.setText(text);
                passwordDescView.setText(text);
                safetyDescView.setText(text);
                return;
            }

            // Non-visitors have the tip hidden and the account's user name and sub name shown.
            visitorTipView.setVisibility(View.GONE);
            userNameView.setText(account.getUserName());
            subNameView.setText(account.getSubName());
        }
    }

    public final void onRealNameResult(boolean isAuth, String realName, String userId) {
        // Only a successful authorization changes anything, and a false result keeps the current
        // ID text and stored values.
        if (isAuth) {
            idDescView.setText(ResourceUtil.getString("vivo_persional_item_filled"));
            this.realName = realName;
            this.userId = userId;
            if (account != null) {
                // Stores false as the online real-name flag for this account's open id, and this
                // is skipped when there is no account.
                SdkPrefs.getInstance(context).setOnlineRealNameAuth(false, account.getOpenId());
            }
        }
    }

    public final void onNoPasswordResult(boolean hasPassword) {
        // The field is stored so that the next onBind redraws the same state.
        this.hasPassword = hasPassword;
        passwordDescView.setText(ResourceUtil.getString(hasPassword ? "vivo_persional_item_nopassword_on_desc" : "vivo_persional_item_nopassword_off_desc"));
    }

}
