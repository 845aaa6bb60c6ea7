/*
 * Shows the form for naming a new sub-account. onBind fills in a default name, SubNameTextWatcher
 * caps its length, and SubAddClickListener validates it and sends the request. SubAddCallback then
 * closes the dialog and notifies callback. setUserInfo must be called before a tap, because the
 * request needs the account's token and openid.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

public final class SubAccountAddPresenter extends com.dalrevex.apps.base.BasePresenter {
    UserInfo userInfo;
    Activity activity;
    /**
     * Holds the trimmed name from the last tap, which SubAddCallback's success toast reuses.
     */
    String nickname;
    EditText subNameInput;
    LoadingDialog loadingDialog;
    String appId;
    private Button commitBtn;
    private View layout;
    public SubAccountAddCallback callback;

    public SubAccountAddPresenter(Activity activity, View view, String appId, SubAccountAddCallback callback) {
        super(view);
        this.activity = activity;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    protected final void initView(View view) {
        this.layout = findViewByName("vivo_sub_account_add_layout");
        // These two views are found with ResourceUtil.findView on the passed view, while the
        // layout uses findViewByName.
        this.subNameInput = (EditText) ResourceUtil.findView("subaddcommit_subid", view);
        this.commitBtn = (Button) ResourceUtil.findView("subaddcommit_commit_btn", view);
        this.commitBtn.setOnClickListener(new SubAddClickListener(this));
        // Places the cursor at the end of any pre-filled text.
        this.subNameInput.setSelection(this.subNameInput.getText().toString().length());
        this.subNameInput.addTextChangedListener(new SubNameTextWatcher(this));
    }

    public final void showView() {
        this.layout.setVisibility(View.VISIBLE);
    }

    public final void hideView() {
        this.layout.setVisibility(View.GONE);
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected final void onBind(Object obj) {
        // Expects an Integer; 3, for example, yields the vivo_sub_name string followed by "3".
        Integer num = (Integer) obj;
        if (num == null) {
            LogUtil.warn("SubAccAddPresenter", "onBind(), integer is null ....");
        } else {
            this.subNameInput.setText(ResourceUtil.getString("vivo_sub_name") + num);
        }
    }
}
