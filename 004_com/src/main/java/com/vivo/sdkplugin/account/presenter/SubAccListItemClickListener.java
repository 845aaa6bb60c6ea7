/*
 * Handles taps in the sub-account list. The row at position realCount is treated as the
 * add-account row, and it asks the callbacks to add an account only when the first user is temp.
 * Any other row shows a loading dialog and sends that user's token and ids to SUB_ACCOUNT_LIST;
 * SubAccountSwitchParser and SubAccountSwitchResponseListener handle the reply.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class SubAccListItemClickListener implements AdapterView.OnItemClickListener {
    final SubAccListPresenter presenter;

    SubAccListItemClickListener(SubAccListPresenter subAccListPresenter) {
        this.presenter = subAccListPresenter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with realCount 3, rows 0 to 2 switch to users 0 to 2, and row 3 only
        // triggers onAddAccount; if the first user is not temp, that tap does nothing.
        if (position == this.presenter.realCount) {
            if (this.presenter.firstUserInfo.isTemp() && this.presenter.callbacks != null) {
                this.presenter.callbacks.onAddAccount();
            }
            return;
        }
        UserInfo userInfo = (UserInfo) this.presenter.userInfos.get(position);
        LogUtil.i("SubAccListPresenter", new StringBuilder("SubAccountActivity(), ---userinfo: ").append(userInfo).toString());
        // Stored on the presenter so the switch response listener can dismiss it.
        this.presenter.loadingDialog = new LoadingDialog(this.presenter.activity);
        this.presenter.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
        this.presenter.loadingDialog.show();
        Map<String, String> map = new HashMap();
        map.put("vivotoken", userInfo.getVivoToken());
        map.put("openid", userInfo.getOpenId());
        map.put("subopenid", userInfo.getSubOpenId());
        UrlParamUtils.fillGameParams(this.presenter.activity, this.presenter.packageName, map);
        NetRequest.request(this.presenter.context, 1, Constants.SUB_ACCOUNT_LIST, map, new SubAccountSwitchResponseListener(this.presenter, userInfo), new SubAccountSwitchParser(this.presenter, this.presenter.context, userInfo));

    }
}
