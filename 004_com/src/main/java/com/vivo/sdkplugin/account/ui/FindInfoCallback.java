/*
 * When the input panel commits, adds account and uuid from the page's launch map to the submitted
 * map, binds that map to the commit panel, and swaps the input panel for the commit panel.
 */
package com.vivo.sdkplugin.account.ui;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.sdkplugin.account.presenter.FindInfoCallbacks;

import java.util.HashMap;

final class FindInfoCallback implements FindInfoCallbacks {

    final FindUserInfoPage page;

    FindInfoCallback(FindUserInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onCommit(HashMap map) {
        LogUtil.info("UserGameInfoActivity", "initView() --map: " + map + ", mUserMap: " + page.userMap);
        // put overwrites any account or uuid the input panel already placed in the map.
        map.put("account", page.userMap.get("account"));
        map.put("uuid", page.userMap.get("uuid"));
        ((BasePresenter) page.commitHelper).bindData(map);
        page.inputHelper.hide();
        page.commitHelper.show();
    }
}
