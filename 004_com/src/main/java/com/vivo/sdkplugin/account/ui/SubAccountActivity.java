/*
 * Shows and manages the sub-accounts of the account whose openId arrives in the launch map. Five
 * presenters share one layout, and the mode field records which panel is visible. Each show method
 * sets mode, binds data and hides the other panels, and onBackPressed uses mode to choose the
 * previous panel. Loading goes through AccountUtils.requestSubAccount with a loading dialog up and
 * the content hidden, and the result is delivered to the SubAccountCallback created here. An
 * account state listener is registered in initViews and removed in onPause.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.AccountListener;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.LoginCallback2;
import com.vivo.sdkplugin.account.TempUpdateDialog;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.SubAccountAddCallback;
import com.vivo.sdkplugin.account.presenter.SubAccountAddPresenter;
import com.vivo.sdkplugin.account.presenter.SubAccEditCommitPresenter;
import com.vivo.sdkplugin.account.presenter.SubAccEditListPresenter;
import com.vivo.sdkplugin.account.presenter.SubAccListPresenter;
import com.vivo.sdkplugin.account.presenter.SubAccTipsPresenter;
import com.vivo.sdkplugin.account.presenter.SubAccountUpdateCallback;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CommonDialog;
import com.vivo.unionsdk.ui.LoadingDialog;
import com.vivo.unionsdk.ui.LoadingDialog2;

import java.util.ArrayList;
import java.util.Map;

public final class SubAccountActivity
        extends BaseActivity {
    /**
     * Root of the sub-account layout. loadSubAccounts hides it while a request is in flight.
     */
    LinearLayout contentLayout;
    SubAccListPresenter listPresenter;
    SubAccountAddPresenter addPresenter;
    SubAccEditListPresenter editPresenter;
    SubAccEditCommitPresenter editCommitPresenter;
    SubAccTipsPresenter tipsPresenter;
    /**
     * The latest sub-account list, bound to the list panel by showListPage and to the edit panel
     * by showEditPage.
     */
    ArrayList subAccounts;
    private TextView exitView;
    private ImageView editView;
    // 1 list, 2 add, 3 edit, 4 edit commit, 5 tips
    int mode = 1;
    private LinearLayout addBackLayout;
    private ImageView addBackButton;
    private LinearLayout editBackLayout;
    private ImageView editBackView;
    private LinearLayout editCommitBackLayout;
    private ImageView tipCancelView;
    private ImageView editCommitBackView;
    /**
     * Replaced by a new dialog on each loadSubAccounts call and dismissed through
     * dismissLoadingDialog.
     */
    LoadingDialog loadingDialog;
    /**
     * The owner account for the launch map's openId. It stays null when that openId is empty, and
     * then loadSubAccounts does nothing.
     */
    UserInfo userInfo;
    CommonDialog commonDialog;
    /**
     * Set to true by markAccountChanged.
     */
    boolean accountChanged;
    /** The dialog shown while a switch to another sub-account is pending. */
    LoadingDialog2 switchDialog;
    private SubAccountAddCallback addCallback = new SubAccountAddListener(this);
    private View.OnClickListener addBackListener = new AddBackClickListener(this);
    private View.OnClickListener editBackListener = new EditBackClickListener(this);
    private View.OnClickListener editCommitBackListener = new EditCommitBackClickListener(this);
    private View.OnClickListener tipCancelListener = new TipCancelClickListener(this);
    private SubAccountUpdateCallback updateCallback = new SubAccountUpdateListener(this);
    /**
     * The temp-update listeners and this jump callback are package-visible fields, unlike the
     * private listeners above them.
     */
    JumpCallback jumpCallback = new VerifyJumpCallback(this);
    View.OnClickListener tempUpdateCommitListener = new TempUpdateCommitListener(this);
    View.OnClickListener tempUpdateCancelListener = new TempUpdateCancelListener(this);
    private LoginCallback2 subAccountCallback = new SubAccountCallback(this);
    private AccountListener accountListener = new AccountChangeListener(this);

    public SubAccountActivity(Activity paramActivity, Map paramMap) {
        super(paramActivity, paramMap);
        // The map is read with no null check, so the launch map must not be null.
        String str = (String) paramMap.get("openId");
        if (!TextUtils.isEmpty(str)) {
            userInfo = AccountManager2.getInstance().getAccount(str);
        }
        LogUtil.info("SubAccountActivity", "SubAccountActivity() openId: " + str + " userinfo: " + userInfo);
    }

    @Override
    protected final int getLayoutId() {
        return 1;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // The listener is registered before the views are built and removed again in onPause.
        AccountManager2.getInstance().addAccountStateListener(this.accountListener);
        setLayoutByName("vivo_sub_account_layout");
        contentLayout = ((LinearLayout) findViewByName("vivo_sub_account_layout"));
        addBackLayout = ((LinearLayout) ResourceUtil.findView("vivo_sub_add_back_layout", this.contentLayout));
        addBackButton = ((ImageView) ResourceUtil.findView("vivo_sub_add_back_btn", this.contentLayout));
        editBackLayout = ((LinearLayout) ResourceUtil.findView("vivo_sub_edit_back_layout", this.contentLayout));
        editBackView = ((ImageView) ResourceUtil.findView("vivo_sub_edit_back_view", this.contentLayout));
        editCommitBackLayout = ((LinearLayout) ResourceUtil.findView("vivo_sub_edit_commit_back_layout", this.contentLayout));
        editCommitBackView = ((ImageView) ResourceUtil.findView("vivo_sub_edit_commit_back_view", this.contentLayout));
        tipCancelView = ((ImageView) ResourceUtil.findView("vivo_sub_account_tip_cancel", this.contentLayout));
        TextView localTextView = (TextView) ResourceUtil.findView("sublist_account_name", this.contentLayout);
        exitView = ((TextView) ResourceUtil.findView("sublist_account_exit", this.contentLayout));
        editView = ((ImageView) ResourceUtil.findView("sublist_edit_sub", this.contentLayout));
        // After setup only the list panel stays visible: the add, edit-commit, edit and tips
        // panels are each hidden right after their first bind.
        listPresenter = new SubAccListPresenter(this.activity, findViewByName("vivo_sub_account_list_layout"), this.packageName);
        this.listPresenter.bindData(null);
        addPresenter = new SubAccountAddPresenter(this.activity, findViewByName("vivo_sub_account_add_layout"), this.packageName, this.addCallback);
        addPresenter.bindData(null);
        addPresenter.hideView();
        editCommitPresenter = new SubAccEditCommitPresenter(this.activity, findViewByName("vivo_sub_account_edit_commit_layout"), this.packageName, this.updateCallback);
        editCommitPresenter.bindData(null);
        editCommitPresenter.hide();
        editPresenter = new SubAccEditListPresenter(findViewByName("vivo_sub_account_edit_layout"));
        editPresenter.bindData(null);
        editPresenter.hide();
        tipsPresenter = new SubAccTipsPresenter(findViewByName("vivo_sub_account_tips_layout"));
        tipsPresenter.bindData(null);
        tipsPresenter.hide();
        // The header shows a temp-user label for temp users and the masked account otherwise. With
        // no owner account it keeps the layout's text.
        if (userInfo != null) {
            if (userInfo.isTempUser()) {
                localTextView.setText(ResourceUtil.getString("vivo_temp_user_name"));
            } else {
                localTextView.setText(AccountHelpers.maskAccount(userInfo.getAccount()));
            }
        }
        addBackLayout.setOnClickListener(this.addBackListener);
        addBackButton.setOnClickListener(this.addBackListener);
        editBackLayout.setOnClickListener(this.editBackListener);
        editBackView.setOnClickListener(this.editBackListener);
        editCommitBackLayout.setOnClickListener(this.editCommitBackListener);
        editCommitBackView.setOnClickListener(this.editCommitBackListener);
        tipCancelView.setOnClickListener(this.tipCancelListener);
        editView.setOnClickListener(new SubAccountEditClickListener(this));
        exitView.setOnClickListener(new ReLoginClickListener(this));
        editPresenter.setUserInfoCallback(new UserInfoListener(this));
        listPresenter.setCallbacks(new SubAccountListener(this));
        // Loading starts last, once all click listeners and presenter callbacks are attached.
        loadSubAccounts();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        AccountManager2.getInstance().removeAccountStateListener(this.accountListener);
    }

    final void loadSubAccounts() {
        // Without an owner account no request is made, no dialog is created and the content stays
        // visible.
        if (userInfo == null) {
            LogUtil.warn("SubAccountActivity", "getSubAccountList(), mUserInfo is null...");
            return;
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        loadingDialog.setOnKeyListener(new SubAccountKeyListener(this));
        // The dialog is shown only while the activity is alive, but the content is hidden and the
        // request sent either way.
        if ((activity != null) && (!activity.isFinishing())) {
            loadingDialog.show();
        }
        contentLayout.setVisibility(View.INVISIBLE);
        AccountUtils.requestSubAccount(this.activity, this.packageName, userInfo, this.subAccountCallback, false);
    }

    final void showListPage() {
        // Mode 1 binds the list with the current subAccounts and hides every other panel.
        mode = 1;
        listPresenter.bindData(subAccounts);
        addPresenter.hideView();
        editCommitPresenter.hide();
        editPresenter.hide();
        tipsPresenter.hide();
        listPresenter.show();
    }

    final void showEditPage() {
        // Mode 3 binds the edit panel with the same subAccounts list the list panel shows.
        mode = 3;
        editPresenter.bindData(subAccounts);
        addPresenter.hideView();
        editCommitPresenter.hide();
        editPresenter.show();
        listPresenter.hide();
        tipsPresenter.hide();
    }

    @Override
    public final boolean onBackPressed() {
        // Back depends on mode. Mode 1 cancels login for this package and finishes. Mode 2 reloads
        // through loadSubAccounts. Modes 3 and 5 return to the list. Mode 4, and any other value,
        // falls to the else branch and returns to the edit page. Every branch returns true.
        if (mode == 1) {
            AccountManager2.getInstance().cancelLogin(this.packageName);
            activity.finish();
        } else if (mode == 2) {
            loadSubAccounts();
        } else if (mode == 3) {
            showListPage();
        } else if (mode == 5) {
            showListPage();
        } else {
            showEditPage();
        }
        return true;
    }

    final void showEditCommitPage(UserInfo subUserInfo) {
        // Mode 4 binds the chosen sub-account to the edit-commit panel, so back returns to the
        // edit page.
        mode = 4;
        editCommitPresenter.bindData(subUserInfo);
        addPresenter.hideView();
        editCommitPresenter.show();
        editPresenter.hide();
        listPresenter.hide();
        tipsPresenter.hide();
    }

    final void showAddPage(int count) {
        // Mode 2 boxes count and binds it to the add panel, then gives the add panel the owner
        // account.
        mode = 2;
        addPresenter.bindData(Integer.valueOf(count));
        addPresenter.setUserInfo(userInfo);
        addPresenter.showView();
        editCommitPresenter.hide();
        editPresenter.hide();
        listPresenter.hide();
        tipsPresenter.hide();
    }

    final boolean markAccountChanged() {
        // Sets the flag and returns true in every case.
        accountChanged = true;
        return true;
    }

    final void showTempUpdateDialog() {
        // Both temp-update listeners are passed to the dialog, which is shown only while the
        // activity is alive.
        TempUpdateDialog tempUpdateDialog = new TempUpdateDialog(activity, 1, tempUpdateCommitListener, tempUpdateCancelListener, packageName);
        if ((activity != null) && (!activity.isFinishing())) {
            tempUpdateDialog.show();
        }
    }

    final void showTipsPage() {
        // Mode 5 hides every other panel and shows the tips panel, bound with null.
        mode = 5;
        editCommitPresenter.hide();
        editPresenter.hide();
        listPresenter.hide();
        addPresenter.hideView();
        tipsPresenter.bindData(null);
        tipsPresenter.show();
    }

    final void dismissLoadingDialog() {
        // isFinishing is read first, so activity must be non-null here. loadingDialog is still
        // null if loadSubAccounts never got past its owner-account check.
        if ((!activity.isFinishing()) && (loadingDialog != null)) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Drops the switch dialog, if one is up, while the activity is alive.
     */
    static void dismissSwitchDialog(SubAccountActivity page) {
        // The field is cleared even when the activity is finishing and no dismiss ran, so a second
        // call finds nothing to drop.
        if (page.switchDialog != null && !page.activity.isFinishing()) {
            page.switchDialog.dismiss();
        }
        page.switchDialog = null;
    }
}
