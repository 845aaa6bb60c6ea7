/*
 * Drives the supplementary-info screen. initView finds the commit layout, button, phone and email
 * inputs, then attaches the commit listener and the 11- and 40-character length watchers. The
 * inputs, dialog and params are package-visible because those listeners and FindInfoCallback read
 * and write them directly. onBind stores the request map that the commit listener fills and sends.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;

/* 找回账号流程补充信息输入界面表示器 */
public final class FindInfoPresenter extends BasePresenter {
    public FindInfoPresenter(Activity activity, String packageName, View contentView) {
        super(contentView);
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    protected void initView(View v) {
        // The layout comes from ResourceUtil while the other views come from findView; show and
        // hide toggle only this layout.
        this.commitLayout = ResourceUtil.getView("vivo_find_info_commit_total_layout", v);
        this.commitButton = (TextView) findView("titleRightBtn");
        this.phoneInput = (EditText) findView("phone_num_input");
        this.emailInput = (EditText) findView("exchange_num_input");
        this.commitButton.setOnClickListener(new FindInfoCommitListener(this));
        this.phoneInput.addTextChangedListener(new PhoneLengthWatcher(this));
        this.emailInput.addTextChangedListener(new EmailLengthWatcher(this));
    }

    /**
     * 显示此界面显示布局
     */
    public void show() {
        this.commitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏此界面布局
     */
    public void hide() {
        this.commitLayout.setVisibility(View.GONE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBind(Object o) {
        // A non-null object of another type throws ClassCastException here; null leaves params
        // null, and the commit click then sends nothing.
        params = (HashMap) o;
    }

    private View commitLayout;

    Activity activity;

    private TextView commitButton;

    EditText phoneInput;

    EditText emailInput;

    LoadingDialog loadingDialog;

    String packageName;

    HashMap params;
}
