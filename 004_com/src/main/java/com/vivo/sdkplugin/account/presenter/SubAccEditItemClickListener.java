/*
 * Passes a tap on a row of the sub-account edit list to the presenter's UserInfoCallback, with the
 * UserInfo at that position; nothing happens while no callback is set.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.vivo.sdkplugin.account.UserInfo;

final class SubAccEditItemClickListener implements AdapterView.OnItemClickListener {
    final SubAccEditListPresenter presenter;

    SubAccEditItemClickListener(SubAccEditListPresenter subAccEditListPresenter) {
        this.presenter = subAccEditListPresenter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was given this same list object in onBind, so the row position indexes it
        // directly.
        UserInfo userInfo = (UserInfo) this.presenter.userInfos.get(position);
        if (this.presenter.callback != null) {
            this.presenter.callback.onUserInfoSelected(userInfo);
        }
    }
}
