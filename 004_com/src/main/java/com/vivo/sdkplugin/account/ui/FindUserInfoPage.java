/*
 * Shows two panels in turn, an input panel for game account details and a commit panel, each
 * driven by a presenter over part of vivo_find_userinfo_layout. initView binds both with no data,
 * hides the commit panel and wires the back controls of each. The input panel's FindInfoCallback
 * moves the user forward, and showInputPanel moves back. An account change listener is registered
 * in initView and removed in onDestroyView, using the same instance both times.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.view.View;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.presenter.FindInfoPresenter;
import com.vivo.sdkplugin.account.presenter.GameAccountInputPresenter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class FindUserInfoPage extends BaseActivity{

    GameAccountInputPresenter inputHelper;
    FindInfoPresenter commitHelper;
    /**
     * The same map passed to the base class; FindInfoCallback copies account and uuid from it.
     */
    Map userMap;
    public FindUserInfoPage(Activity activity, Map map) {
        super(activity, map);
        userMap = map;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final void initView() {
        super.initView();
        AccountManager2.getInstance().addAccountChangeListener(userInfoListener);
        inflateLayout("vivo_find_userinfo_layout");
        inputHelper = new GameAccountInputPresenter(findViewByName("vivo_find_info_input_total_layout"));
        ((BasePresenter) inputHelper).bindData(null);
        inputHelper.setFindInfoCallbacks(new FindInfoCallback(this));
        commitHelper = new FindInfoPresenter(activity, packageName, findViewByName("vivo_find_info_commit_total_layout"));
        ((BasePresenter) commitHelper).bindData(null);
        commitHelper.hide();
        // Each panel has two back targets, its title layout and its title button, and each target
        // gets its own listener.
        View inputBack = ResourceUtil.findView("titleLeftBtnLayout", inputHelper.getView());
        inputBack.setOnClickListener(new InputBackClickListener(this));
        View inputPhoneBack = ResourceUtil.findView("titleLeftBtn", inputHelper.getView());
        inputPhoneBack.setOnClickListener(new InputBackButtonClickListener(this));
        View commitBack = ResourceUtil.findView("titleLeftBtnLayout", commitHelper.getView());
        commitBack.setOnClickListener(new CommitBackClickListener(this));
        View commitPhoneBack = ResourceUtil.findView("titleLeftBtn", commitHelper.getView());
        commitPhoneBack.setOnClickListener(new CommitBackButtonClickListener(this));
    }

    private AccountChangeListener userInfoListener = new AccountChangeHandler(this);
    @Override
    protected final void onDestroyView() {
        super.onDestroyView();
        AccountManager2.getInstance().removeAccountChangeListener(userInfoListener);
    }

    /** From the contact panel back to the input panel. */
    final void showInputPanel() {
        commitHelper.hide();
        inputHelper.show();
    }
}
