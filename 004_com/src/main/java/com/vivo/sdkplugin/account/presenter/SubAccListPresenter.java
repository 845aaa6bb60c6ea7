/*
 * Shows the sub-account list, or a retry button when there is nothing to show. onBind copies the
 * bound users, reads the total and real counts from the first entry, and passes the counts and the
 * list to SubAccountListAdapter. Row taps go to SubAccListItemClickListener and retry taps to
 * SubAccListRetryClickListener, and both report through the SubAccountCallbacks set by
 * setCallbacks. Package-visible fields give the activity, package name, list and loading dialog to
 * those listeners and to the switch response handler.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.adapter.SubAccountListAdapter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.ArrayList;

public final class SubAccListPresenter extends BasePresenter {
    SubAccountCallbacks callbacks;
    /**
     * Position that the item listener treats as the add-account row, read from the first user in
     * onBind.
     */
    int realCount;
    UserInfo firstUserInfo;
    /**
     * Shallow clone of the bound list, so later changes to the caller's list do not shift row
     * positions; the UserInfo objects themselves are shared.
     */
    ArrayList userInfos;
    private TextView retryButton;
    private int totalCount;
    private View layout;
    private ListView listView;
    private SubAccountListAdapter adapter;
    LoadingDialog loadingDialog;
    Activity activity;
    String packageName;
    AdapterView.OnItemClickListener itemClickListener = new SubAccListItemClickListener(this);

    public SubAccListPresenter(Activity activity, View view, String packageName) {
        super(view);
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    protected void onViewCreate(View view) {
        this.layout = findView("vivo_sub_account_list_layout");
        this.adapter = new SubAccountListAdapter();
        this.listView = (ListView) findView("sub_account_list");
        this.retryButton = (TextView) findView("vivo_sub_retry_btn");
        this.listView.setAdapter(this.adapter);
        this.retryButton.setOnClickListener(new SubAccListRetryClickListener(this));
    }

    public void show() {
        this.layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.layout.setVisibility(View.GONE);
    }

    public void setCallbacks(SubAccountCallbacks subAccountCallbacks) {
        this.callbacks = subAccountCallbacks;
        // onViewCreate does not pass callbacks to the adapter, so call this after the view is
        // created if the adapter should get them; before that, only the field is set.
        if (this.adapter != null) {
            this.adapter.setListener(subAccountCallbacks);
        }
    }

    @Override
    protected void onBind(Object info) {
        ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) info;
        // A null or empty list hides the list and shows the retry button; the earlier users and
        // counts stay in the fields.
        if (userInfos == null || userInfos.size() == 0) {
            LogUtil.e("SubAccListPresenter", "onBind(), userinfos is null....");
            this.listView.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.VISIBLE);
            return;
        }
        this.userInfos = (ArrayList) userInfos.clone();
        // Both counts come only from the first entry; for example realCount 2 and totalCount 5 are
        // passed to the adapter unchanged.
        this.firstUserInfo = userInfos.get(0);
        this.totalCount = this.firstUserInfo.getTotalCount();
        this.realCount = this.firstUserInfo.getRealCount();
        this.listView.setOnItemClickListener(this.itemClickListener);
        LogUtil.d("SubAccListPresenter", new StringBuilder("refreshSubView(), ------").append(this.userInfos.size()).toString());
        this.listView.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.GONE);
        this.adapter.setCounts(this.realCount, this.totalCount);
        this.adapter.setAccountList(this.userInfos);
        this.adapter.notifyDataSetChanged();
    }
}
