/*
 * Drives the sub-account nickname edit panel. It binds its views by resource name and fills the
 * nickname field from the bound UserInfo. Its package-visible fields let EditCommitClickListener,
 * NicknameTextWatcher and EditCommitResponseListener read the text, the user and the dialog, and
 * report through callback; show and hide only toggle the layout's visibility.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

public final class SubAccEditCommitPresenter extends BasePresenter {
    /**
     * Set only when onBind receives a non-null user. The click and response listeners read and
     * update it, so a bind must happen before a commit.
     */
    UserInfo userInfo;
    private View layout;
    EditText nicknameEdit;
    private Button commitButton;
    /**
     * Created by EditCommitClickListener on each submit and dismissed by
     * EditCommitResponseListener.
     */
    LoadingDialog loadingDialog;
    Activity activity;
    String packageName;
    SubAccountUpdateCallback callback;

    public SubAccEditCommitPresenter(Activity activity, View view, String packageName, SubAccountUpdateCallback callback) {
        super(view);
        this.activity = activity;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    protected void onViewCreate(View view) {
        this.layout = findView("vivo_sub_account_edit_commit_layout");
        this.nicknameEdit = (EditText) ResourceUtil.findView("subeditcommit_subid", view);
        this.commitButton = (Button) ResourceUtil.findView("subeditcommit_commit_btn", view);
        // The click listener and the watcher are attached once here and keep a reference to this
        // presenter.
        this.commitButton.setOnClickListener(new EditCommitClickListener(this));
        this.nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
    }

    public void show() {
        this.layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.layout.setVisibility(View.GONE);
    }

    @Override
    protected void onBind(Object info) {
        UserInfo userInfo = (UserInfo) info;
        // A null info leaves the earlier user and the field text unchanged.
        if (userInfo == null) {
            LogUtil.e("SubAccEditCommitPresenter", "onBind(),userinfo is null...");
            return;
        }
        this.userInfo = userInfo;
        String hint = "";
        if (this.userInfo != null) {
            hint = this.userInfo.getNickname();
        }
        this.nicknameEdit.setText(hint);
        // Moves the cursor to the end of the filled-in nickname.
        this.nicknameEdit.setSelection(this.nicknameEdit.getText().toString().length());
    }
}
