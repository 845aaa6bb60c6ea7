/*
 * Sends a verification code to a phone number or e-mail address and then checks it, for the bind,
 * change and protection flows chosen by the pageType launch parameter. initView picks the texts
 * and prefills and locks the known account on pages that verify an existing one. It also attaches
 * listeners that receive this page, watches the SMS store when permitted, and reports the step to
 * AccountStateReporter. The static helpers requestVerifyCode and verifyCode build a request map
 * for the current pageType and post it through NetRequest, and updateCountdownState switches the
 * code button between ready and counting down. Every helper reads views that only initView
 * assigns, so initView must run first.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.sysuser.AccountStateReporter;
import com.vivo.sdkplugin.account.sysuser.ReportRecord;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PasswordUtils;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields left package-private are shared with the watchers, click listeners and callbacks, which
 * are each constructed with this page.
 */
public final class BindPhonePage extends BaseActivity {

    private TextView titleView;
    private LinearLayout titleLeftLayout;
    TextView titleRightBtn;
    private TextView changeDescView;
    private View phoneNumLayout;
    private TextView phoneNumTipView;
    /**
     * Holds the e-mail address on pages 4 to 6 and the phone number otherwise; on pages 2, 5 and 7
     * it is filled with the known account and disabled.
     */
    EditText phoneNumInput;
    EditText verifyCodeInput;
    private TextView waitView;
    Button getVerifyCodeBtn;
    /**
     * Set true only when initView prefills a known account, which also enables the code button at
     * once.
     */
    boolean phoneFilled = false;
    boolean codeSent = false;
    /**
     * Seconds shown while waiting; updateCountdownState puts this value in place of '*' in the
     * wait text and resets it to 60 once the countdown has finished.
     */
    int countdownSeconds = 60;
    /**
     * True means the code button is in its ready state; false means updateCountdownState keeps
     * both the input and the button disabled.
     */
    boolean countdownFinished = true;
    /**
     * Account stored for this package when the page opened; if it is null, pages 2 and 5 have no
     * value to show and close themselves.
     */
    private UserInfo userInfo;
    /**
     * 1:绑定手机号
     * 2:更换手机前页面
     * 3:更换手机后页面
     * 4:绑定邮箱
     * 5:更换邮箱前页面
     * 6:更换邮箱后页面
     * 7:保护账号
     */
    int pageType = 1;
    /**
     * These six fields are filled from launch parameters only on page 7 and stay null on every
     * other page.
     */
    String openId = null;
    String phoneNum = null;
    String loginCode = null;
    String userName = null;
    String password = null;
    String nickname = null;
    /**
     * Its bounds are set to its intrinsic size on load, which a drawable needs before it can be
     * drawn outside a view background.
     */
    Drawable inputBackground;
    private SmsObserver smsObserver;
    /**
     * Replaced by each showLoadingDialog call, so dismissLoadingDialog only closes the most recent
     * dialog.
     */
    LoadingDialog loadingDialog;

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initView() {
        super.initView();
        inflateLayout("vivo_bind_phone_layout");
        // A missing or empty pageType means page 1; any other text is parsed as an integer, so "5"
        // selects page 5 and non-numeric text throws NumberFormatException.
        pageType = Integer.parseInt(TextUtils.isEmpty((CharSequence) params.get("pageType")) ? "1" : params.get("pageType"));
        if (pageType == 7) {
            openId = params.get("openid");
            phoneNum = params.get("phonenum");
            loginCode = params.get("loginCode");
            userName = params.get("name");
            password = params.get("pwd");
            nickname = params.get("nickname");
        }
        userInfo = AccountManager2.getInstance().getAccountByClient(packageName);
        titleView = (TextView) findViewByName("vivo_bind_phone_title_main");
        titleLeftLayout = (LinearLayout) findViewByName("titleLeftBtn_layout");
        titleRightBtn = (TextView) findViewByName("titleRightBtn");
        changeDescView = (TextView) findViewByName("vivo_change_phone_desc");
        phoneNumLayout = findViewByName("vivo_bind_phone_number");
        phoneNumTipView = (TextView) findViewByName("phone_num_tip");
        phoneNumInput = (EditText) findViewByName("phone_num_input");
        verifyCodeInput = (EditText) findViewByName("phone_num_verify_input");
        waitView = (TextView) findViewByName("vivo_bind_phone_wait");
        getVerifyCodeBtn = (Button) findViewByName("get_verify_code");
        inputBackground = ResourceUtil.getDrawable("vivo_account_input_pass_bg");
        inputBackground.setBounds(0, 0, inputBackground.getIntrinsicWidth(), inputBackground.getIntrinsicHeight());
        // Both buttons start disabled; on pages 2, 5 and 7 the code button is enabled again below
        // once the known account is shown.
        getVerifyCodeBtn.setEnabled(false);
        titleRightBtn.setEnabled(false);
        String title = null;
        String rightText = null;
        String descText = null;
        String tipText = null;
        String phone = null;
        String waitText = null;
        // Pages 1 and 4 leave descText null because their description view is hidden, and only
        // pages 2, 5 and 7 set phone. An unknown pageType leaves every text null, so the views
        // below are cleared.
        switch (pageType) {
            case 1:
                title = ResourceUtil.getString("vivo_bind_phone_number_label");
                rightText = ResourceUtil.getString("vivo_finish_text");
                tipText = ResourceUtil.getString("vivo_bind_phone_tip");
                waitText = ResourceUtil.getString("vivo_phone_num_verify_intro");
                break;
            case 2:
                title = ResourceUtil.getString("vivo_change_phone_title_before");
                rightText = ResourceUtil.getString("vivo_next_step");
                descText = ResourceUtil.getString("vivo_change_phone_desc_before");
                tipText = ResourceUtil.getString("vivo_bind_phone_tip");
                if (userInfo != null) {
                    phone = userInfo.getPhone();
                }
                waitText = ResourceUtil.getString("vivo_phone_num_verify_intro");
                break;
            case 3:
                title = ResourceUtil.getString("vivo_change_phone_title_after");
                rightText = ResourceUtil.getString("vivo_finish_text");
                descText = ResourceUtil.getString("vivo_change_phone_desc_after");
                tipText = ResourceUtil.getString("vivo_bind_phone_tip");
                waitText = ResourceUtil.getString("vivo_phone_num_verify_intro");
                break;
            case 4:
                title = ResourceUtil.getString("vivo_bind_email_title");
                rightText = ResourceUtil.getString("vivo_finish_text");
                tipText = ResourceUtil.getString("vivo_bind_email_tip");
                waitText = ResourceUtil.getString("vivo_change_email_wait_desc");
                break;
            case 5:
                title = ResourceUtil.getString("vivo_change_email_title_before");
                rightText = ResourceUtil.getString("vivo_next_step");
                descText = ResourceUtil.getString("vivo_change_email_desc_before");
                tipText = ResourceUtil.getString("vivo_bind_email_tip");
                if (userInfo != null) {
                    // Page 5 puts the stored e-mail address in the phone variable.
                    phone = userInfo.getEmail();
                }
                waitText = ResourceUtil.getString("vivo_change_email_wait_desc");
                break;
            case 6:
                title = ResourceUtil.getString("vivo_change_email_title_after");
                rightText = ResourceUtil.getString("vivo_finish_text");
                descText = ResourceUtil.getString("vivo_change_email_desc_after");
                tipText = ResourceUtil.getString("vivo_bind_email_tip");
                waitText = ResourceUtil.getString("vivo_change_email_wait_desc");
                break;
            case 7:
                title = ResourceUtil.getString("vivo_change_phone_title_before");
                rightText = ResourceUtil.getString("vivo_finish_text");
                descText = ResourceUtil.getString("vivo_account_protection_verify_desc");
                tipText = ResourceUtil.getString("vivo_bind_phone_tip");
                // Page 7 shows the number passed in at launch, not one from the stored account.
                phone = phoneNum;
                waitText = ResourceUtil.getString("vivo_phone_num_verify_intro");
                break;
        }
        titleView.setText(title);
        titleRightBtn.setText(rightText);
        phoneNumTipView.setText(tipText);
        waitView.setText(waitText);
        // Sets how the input looks and whether it can be edited: free entry on pages 1, 3, 4 and
        // 6, and a locked known value on pages 2, 5 and 7.
        switch (pageType) {
            case 1:
            case 4:
                phoneNumInput.setTextColor(ResourceUtil.getColor("vivo_stratety_item_desc_color"));
                changeDescView.setVisibility(View.GONE);
                break;
            case 2:
            case 5:
            case 7:
                changeDescView.setText(descText);
                // With no known account the page returns result code 101 and finishes, but the
                // rest of initView still runs, including listener setup and step reporting.
                if (TextUtils.isEmpty(phone)) {
                    activity.setResult(101);
                    activity.finish();
                } else {
                    phoneNumInput.setTextColor(ResourceUtil.getColor("vivo_personal_item_title_color"));
                    phoneNumInput.setText(phone);
                    phoneNumInput.setEnabled(false);
                    phoneNumLayout.setBackground(null);
                    phoneFilled = true;
                    getVerifyCodeBtn.setEnabled(phoneFilled);
                }
                break;
            case 3:
            case 6:
                phoneNumInput.setTextColor(ResourceUtil.getColor("vivo_stratety_item_desc_color"));
                changeDescView.setText(descText);
                break;
            default:
                break;
        }
        // The watchers are attached after any prefill, so the setText above does not fire them and
        // phoneFilled is set directly instead.
        phoneNumInput.addTextChangedListener(new PhoneNumWatcher(this));
        verifyCodeInput.addTextChangedListener(new VerifyCodeWatcher(this));
        titleLeftLayout.setOnClickListener(new BindPhoneBackClickListener(this));
        getVerifyCodeBtn.setOnClickListener(new GetCodeClickListener(this));
        titleRightBtn.setOnClickListener(new NextStepClickListener(this));
        // The observer is registered only with SMS permission, and onDestroyView unregisters it
        // only if it was registered.
        if (SdkUtils.hasSmsPermission(activity)) {
            // The Handler binds to the looper of the thread running initView, and the observer's
            // callbacks are delivered there.
            smsObserver = new SmsObserver(this, activity, new Handler());
            activity.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        }
        long startTime = 0L;
        String userId = null;
        // Page 7 reports under the launch openid; other pages use the stored account id, or null
        // when there is no account.
        if (pageType == 7) {
            userId = openId;
        } else if (userInfo != null) {
            userId = userInfo.getId();
        }
        // Pages 3 and 6 first report an extra step, 2 and 5 respectively, and then their own page
        // number below.
        if (pageType == 3) {
            AccountStateReporter.getInstance().reportStep(userId, 2);
        } else if (pageType == 6) {
            AccountStateReporter.getInstance().reportStep(userId, 5);
        }
        // Every page except 2 and 5 stops here after reporting, so only those two keep a
        // CountdownState record. For example, pageType 6 reports step 5, then step 6, and returns.
        if (pageType != 2 && pageType != 5) {
            AccountStateReporter.getInstance().reportStep(userId, pageType);
            return;
        }
        ReportRecord record;
        // A record left by an earlier visit to the same page for this user passes on its start
        // time, so the new CountdownState does not start from 0.
        if ((record = AccountStateReporter.getInstance().getRecord(userId, pageType)) != null) {
            if (record instanceof CountdownState) {
                startTime = ((CountdownState) record).getStartTime();
            }
        }
        AccountStateReporter.getInstance().reportStep(userId, pageType);
        AccountStateReporter.getInstance().setRecord(userId, pageType, new CountdownState(this, startTime));
    }

    final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.show();
    }

    public BindPhonePage(Activity activity, Map map) {
        super(activity, map);
    }

    /**
     * Unregisters the observer if one was registered.
     */
    @Override
    protected final void onDestroyView() {
        super.onDestroyView();
        if (smsObserver != null) {
            activity.getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    /**
     * Reads the entered account and looks up the stored account for the package again. When one
     * exists or the page is 7 or higher, it shows the loading dialog and posts a send-code
     * request; otherwise it sends nothing and shows no dialog.
     */
    static void requestVerifyCode(BindPhonePage page) {
        String account = page.phoneNumInput.getText().toString();
        UserInfo user = AccountManager2.getInstance().getAccountByClient(page.packageName);
        LogUtil.info("BindPhoneActivity", "requestVerifyCode(), pageType= " + page.pageType + ", userInfo: " + user);
        if (user != null || page.pageType >= 7) {
            page.showLoadingDialog();
            String url = null;
            HashMap map = new HashMap();
            switch (page.pageType) {
                // Binding sends the entered value as newAcc, together with the stored password in
                // PasswordUtils-encoded form.
                case 1:
                case 4:
                    url = RequestUrls.URL_SEND_BIND_CODE;
                    map.put("openid", user.getOpenId());
                    map.put("vivotoken", user.getToken());
                    map.put("newAcc", account);
                    map.put("pwd", PasswordUtils.encode(user.getPassword()));
                    map.put("e", "1");
                    break;
                // Confirming the current account sends only the account identity; the input is not
                // read.
                case 2:
                case 5:
                    url = RequestUrls.URL_SEND_OLD_ACCOUNT_CODE;
                    map.put("openid", user.getOpenId());
                    map.put("vivotoken", user.getToken());
                    break;
                // The second step of a change sends the same fields as binding, plus pcode taken
                // from the launch parameters.
                case 3:
                case 6:
                    url = RequestUrls.URL_SEND_BIND_CODE;
                    map.put("openid", user.getOpenId());
                    map.put("vivotoken", user.getToken());
                    map.put("newAcc", account);
                    map.put("pwd", PasswordUtils.encode(user.getPassword()));
                    map.put("e", "1");
                    map.put("pcode", page.params.get("pcode"));
                    break;
                // Page 7 uses only values passed in at launch and nothing from the stored account.
                case 7:
                    url = RequestUrls.URL_SEND_PROTECTION_CODE;
                    map.put("openid", page.openId);
                    map.put("phonenum", page.phoneNum);
                    map.put("loginCode", page.loginCode);
                    break;
                default:
                    break;
            }
            // "0" for phone pages, "1" for e-mail pages
            if (page.pageType != 1 && page.pageType != 2 && page.pageType != 3) {
                if (page.pageType == 4 || page.pageType == 5 || page.pageType == 6) {
                    map.put("type", "1");
                }
            } else {
                map.put("type", "0");
            }
            UrlParamUtils.fillGameParams(page.activity, page.packageName, map);
            // BindResultParser parses the response and hands it to SendCodeCallback, which also
            // receives the account looked up here.
            NetRequest.request(page.activity, 1, url, map, new SendCodeCallback(page, user), new BindResultParser(page, page.activity));
        }
    }

    /**
     * Uses the same gating and lookup as requestVerifyCode, but reads both inputs trimmed and
     * posts a check request whose result goes to BindResultCallback along with the entered
     * account.
     */
    static void verifyCode(BindPhonePage page) {
        String account = page.phoneNumInput.getEditableText().toString().trim();
        String code = page.verifyCodeInput.getEditableText().toString().trim();
        UserInfo user = AccountManager2.getInstance().getAccountByClient(page.packageName);
        LogUtil.info("BindPhoneActivity", "verifyCode(), pageType=" + page.pageType + ", userInfo: " + user);
        if (user != null || page.pageType >= 7) {
            page.showLoadingDialog();
            String url = null;
            HashMap map = new HashMap();
            // Pages 1, 3, 4 and 6 are checked against the bind endpoint with newAcc, pages 2 and 5
            // against the old-account endpoint, and page 7 against the protection endpoint.
            switch (page.pageType) {
                case 3:
                case 6:
                    // also sends the new-account parameters below
                    map.put("pcode", page.params.get("pcode"));
                case 1:
                case 4:
                    url = RequestUrls.URL_VERIFY_BIND_CODE;
                    map.put("openid", user.getOpenId());
                    map.put("vivotoken", user.getToken());
                    map.put("newAcc", account);
                    break;
                case 2:
                case 5:
                    url = RequestUrls.URL_VERIFY_OLD_ACCOUNT_CODE;
                    map.put("openid", user.getOpenId());
                    map.put("vivotoken", user.getToken());
                    break;
                case 7:
                    url = RequestUrls.URL_VERIFY_PROTECTION_CODE;
                    map.put("openid", page.openId);
                    map.put("phonenum", page.phoneNum);
                    map.put("loginCode", page.loginCode);
                    break;
                default:
                    break;
            }
            map.put("code", code);
            if (page.pageType != 1 && page.pageType != 2 && page.pageType != 3) {
                if (page.pageType == 4 || page.pageType == 5 || page.pageType == 6) {
                    map.put("type", "1");
                }
            } else {
                map.put("type", "0");
            }
            UrlParamUtils.fillGameParams(page.activity, page.packageName, map);
            NetRequest.request(page.activity, 1, url, map, new BindResultCallback(page, user, account), new BindResultParser(page, page.activity));
        }
    }

    /**
     * Sets the code button from countdownFinished. With countdownFinished false and
     * countdownSeconds 42, the button is disabled and shows the wait text with '*' replaced by 42.
     * With it true, the count goes back to 60 and the button shows the get-code text again.
     */
    static void updateCountdownState(BindPhonePage page) {
        if (page.countdownFinished) {
            page.countdownSeconds = 60;
            // Only pages where the user enters the value make the input editable again; pages 2, 5
            // and 7 keep their prefilled account locked.
            if (page.pageType != 2 && page.pageType != 5 && page.pageType != 7) {
                page.phoneNumInput.setEnabled(true);
            }
            page.getVerifyCodeBtn.setEnabled(true);
            page.getVerifyCodeBtn.setText(ResourceUtil.getString("vivo_get_verify_code"));
            return;
        }
        // During the countdown the input is locked on every page, so the entered account cannot
        // change until the countdown ends.
        page.phoneNumInput.setEnabled(false);
        page.getVerifyCodeBtn.setEnabled(false);
        page.getVerifyCodeBtn.setText(ResourceUtil.getString("vivo_get_verify_code_wait").replace("*", String.valueOf(page.countdownSeconds)));
    }

    static void dismissLoadingDialog(BindPhonePage page) {
        // Skipped when no dialog was ever shown or the activity is already finishing.
        if (page.loadingDialog != null && !page.activity.isFinishing()) {
            page.loadingDialog.dismiss();
        }
    }
}
