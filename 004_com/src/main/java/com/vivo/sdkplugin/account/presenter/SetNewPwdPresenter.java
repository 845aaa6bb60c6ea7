/*
 * Drives the set-new-password screen of the account recovery flow. initView loads the pass and
 * error drawables, finds two masked password inputs and a show-password check box, and attaches
 * focus and text listeners. These keep newPwdValid and confirmPwdValid current and enable the
 * commit button through OnViewChangeListener. Callers bind a UserInfo and call setVerifyCode, and
 * optionally setNeedReqToken, before commitNewPwd. That method sends the encoded password with the
 * code to URL_FIND_SET_NEW_PWD; the reply goes to ChangePwdCallback and ChangePwdResponseParser,
 * and dismissLoadingDialog closes the dialog opened for the request.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PasswordUtils;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

/* 找回账号流程设置新密码界面表示器 */
public final class SetNewPwdPresenter extends BasePresenter {
    public SetNewPwdPresenter(Activity activity, String packageName, View contentView) {
        super(contentView);
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    protected void initView(View v) {
        this.passDrawable = ResourceUtil.getDrawable("vivo_account_input_pass_bg");
        // setError with an icon needs the icon's bounds already set, so both drawables get their
        // intrinsic size once here and the listeners reuse them.
        this.passDrawable.setBounds(0, 0, this.passDrawable.getIntrinsicWidth(), this.passDrawable.getIntrinsicHeight());
        this.errorDrawable = ResourceUtil.getDrawable("vivo_account_input_error_bg");
        this.errorDrawable.setBounds(0, 0, this.errorDrawable.getIntrinsicWidth(), this.errorDrawable.getIntrinsicHeight());

        this.layout = ResourceUtil.getView("vivo_find_set_pwd_total_layout", v);
        this.newPwdInput = (EditText) findView("vivo_find_new_pwd_input");
        this.confirmPwdInput = (EditText) findView("vivo_find_confirm_pwd_input");

        // Both inputs start masked.
        this.newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.showPwdCheckBox = (CheckBox) findView("vivo_find_switch_pwd");

        this.newPwdInput.setOnFocusChangeListener(new NewPwdFocusListener(this));
        this.newPwdInput.addTextChangedListener(new NewPwdTextWatcher(this));

        this.confirmPwdInput.setOnFocusChangeListener(new PwdFocusListener(this));
        this.confirmPwdInput.addTextChangedListener(new PwdTextWatcher(this));
        this.showPwdCheckBox.setOnCheckedChangeListener(new PwdVisibilityListener(this));
    }

    @Override
    protected void onBind(Object o) {
        // The bound object must be a UserInfo or null; while it is null, commitNewPwd logs and
        // returns without sending.
        this.userInfo = (UserInfo) o;
        LogUtil.info("FindSetNewPwdPresenter", "onBind, userInfo = " + this.userInfo);
    }

    /**
     * tokenType is sent as the t parameter; until this is called, t is 2 and code is null.
     */
    public void setVerifyCode(String verifyCode, int tokenType) {
        this.verifyCode = verifyCode;
        this.requestType = tokenType;
    }

    public void setNeedReqToken(boolean isRequest) {
        this.needReqToken = isRequest;
    }

    /**
     * 提交修改密码请求
     */
    public void commitNewPwd() {
        if (this.userInfo == null) {
            LogUtil.warn("FindSetNewPwdPresenter", "commitNewPwd, mUserInfo is null..... ");
            return;
        }
        // The flags set by the listeners are trusted as they stand, with no re-check here, so the
        // request goes out only after both inputs have passed their watchers.
        if (this.newPwdValid && this.confirmPwdValid) {
            String newPwd = this.newPwdInput.getEditableText().toString().trim();

            this.loadingDialog = new LoadingDialog(this.activity);
            this.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
            this.loadingDialog.show();

            // The map holds uuid, e fixed at 1, the encoded password, code and t as text; reqToken
            // is present only after setNeedReqToken(true).
            HashMap params = new HashMap();
            params.put("uuid", this.userInfo.getUuid());
            params.put("e", "1");
            // The password is trimmed above and encoded by PasswordUtils before it goes into the
            // map.
            newPwd = PasswordUtils.encode(newPwd);
            params.put("newPwd", newPwd);
            params.put("code", this.verifyCode);
            params.put("t", String.valueOf(this.requestType));
            if (this.needReqToken) {
                params.put("reqToken", "1");
            }
            // Game parameters for packageName are added last, to the same map.
            UrlParamUtils.fillGameParams(this.activity, this.packageName, params);
            NetRequest.request(this.activity, Constants.URL_FIND_SET_NEW_PWD, params, new ChangePwdCallback(this), new ChangePwdResponseParser(this, this.activity));
        } else {
            LogUtil.warn("FindSetNewPwdPresenter", "commitNewPwd,mNewPwdPass: "
                    + this.newPwdValid + " mConfirmPwdPass:"
                    + this.confirmPwdValid);
        }
    }

    /**
     * 显示此界面布局
     */
    public void show() {
        // Clearing both inputs on show and hide runs NewPwdTextWatcher with empty text, which sets
        // newPwdValid false and disables the commit button when a listener is set.
        this.layout.setVisibility(View.VISIBLE);
        this.newPwdInput.setText("");
        this.confirmPwdInput.setText("");
    }

    /**
     * 隐藏此界面布局
     */
    public void hide() {
        this.layout.setVisibility(View.GONE);
        this.newPwdInput.setText("");
        this.confirmPwdInput.setText("");
    }

    Activity activity;

    View layout;

    String packageName;

    LoadingDialog loadingDialog;

    EditText newPwdInput;

    EditText confirmPwdInput;

    /**
     * Both flags start false; the input listeners write them, and commitNewPwd and
     * refreshButtonState read them.
     */
    boolean newPwdValid = false;

    boolean confirmPwdValid = false;

    Drawable passDrawable;

    Drawable errorDrawable;

    private CheckBox showPwdCheckBox;

    private String verifyCode;

    /**
     * Token type sent as t when setVerifyCode has not been called.
     */
    private int requestType = 2;

    private boolean needReqToken;

    OnViewChangeListener viewChangeListener;

    UserInfo userInfo;

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    /** The commit button is enabled once both fields have passed their checks. */
    static void refreshButtonState(SetNewPwdPresenter presenter) {
        // Does nothing while no OnViewChangeListener is set.
        if (presenter.viewChangeListener != null) {
            presenter.viewChangeListener.setCommitBtnEnabled(presenter.newPwdValid && presenter.confirmPwdValid);
        }
    }

    static void dismissLoadingDialog(SetNewPwdPresenter presenter) {
        // Dismisses only once commitNewPwd has created a dialog and while the activity is not
        // finishing.
        if (presenter.loadingDialog != null && !presenter.activity.isFinishing()) {
            presenter.loadingDialog.dismiss();
        }
    }

}
