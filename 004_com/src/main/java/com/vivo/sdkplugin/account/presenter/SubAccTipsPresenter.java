/*
 * Controls the sub-account tips panel. onViewCreate finds its layout by resource name, after which
 * show and hide toggle its visibility.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.unionsdk.LogUtil;

public final class SubAccTipsPresenter extends BasePresenter {
    private View layout;

    public SubAccTipsPresenter(View view) {
        super(view);
    }

    @Override
    protected void onViewCreate(View view) {
        this.layout = findView("vivo_sub_account_tips_layout");
    }

    public void show() {
        this.layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.layout.setVisibility(View.GONE);
    }

    @Override
    protected void onBind(Object info) {
        // The bound value must be an Integer or null, since any other type throws
        // ClassCastException at this cast; null is only logged.
        Integer integer = (Integer) info;
        if (integer == null) {
            LogUtil.e("SubAccTipsPresenter", "onBind(), integer is null ....");
        }
    }
}
