/*
 * Shows the list of sub-accounts that can be chosen for editing. onViewCreate finds the layout and
 * list view and attaches an EditAccountListAdapter. onBind gives the bound ArrayList to both the
 * adapter and the item listener, and a tapped row reaches the UserInfoCallback set through
 * setUserInfoCallback.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.adapter.EditAccountListAdapter;
import com.vivo.unionsdk.LogUtil;

import java.util.ArrayList;

public final class SubAccEditListPresenter extends BasePresenter {
    UserInfoCallback callback;
    private View layout;
    private EditAccountListAdapter adapter;
    private ListView listView;
    /**
     * The same list object the adapter shows, so row positions index it directly.
     */
    ArrayList userInfos;
    AdapterView.OnItemClickListener itemClickListener = new SubAccEditItemClickListener(this);

    public SubAccEditListPresenter(View view) {
        super(view);
    }

    @Override
    protected void onViewCreate(View view) {
        this.layout = findView("vivo_sub_account_edit_layout");
        this.adapter = new EditAccountListAdapter();
        this.listView = (ListView) findView("subeditlist_listview");
        this.listView.setAdapter(this.adapter);
    }

    public void show() {
        this.layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.layout.setVisibility(View.GONE);
    }

    public void setUserInfoCallback(UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onBind(Object info) {
        ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) info;
        // A null info keeps any earlier list, listener and visibility.
        if (userInfos == null) {
            LogUtil.e("SubAccEditListPresenter", "onBind(), userinfo is null ....");
            return;
        }
        this.userInfos = userInfos;
        // The item listener is attached only after a non-null bind, so taps before then do
        // nothing.
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.adapter.setAccountList(this.userInfos);
        this.adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.VISIBLE);
    }
}
