/*
 * Shows the signed-in user's deal records as a paged list. The constructor wires a PagedDataLoader
 * to this holder and to a DataLoadAdapter on the given list view. initView reads the account for
 * the package and starts the first load. Each page request is built in requestData and queued to
 * the trade URL with a DealRecordParser and the loader as listener. This holder passes
 * onDataLoaded and onDataError straight to the adapter.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evmerel.payment.util.Vw;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.payment.dialog.Signer;
import com.vivo.sdkplugin.payment.parser.DealRecordParser;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.UrlUtils2;
import com.vivo.unionsdk.request.DataRequester;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.PagedDataLoader;
import com.vivo.unionsdk.request.RequestError;
import com.vivo.unionsdk.request.RequestQueues;
import com.vivo.unionsdk.ui.CommonListProxy;
import com.vivo.unionsdk.ui.CommonListView;
import com.vivo.unionsdk.ui.DataLoadAdapter;
import com.vivo.unionsdk.ui.LoadingStateView;
import com.vivo.unionsdk.ui.ResultCallback;

import java.util.HashMap;

/**
 * Pages the user's deal records into a list. The paged loader calls requestData for each page,
 * and the adapter shows the results or the error.
 */
public final class DealListHolder extends ViewPresenter implements DataRequester {
    private DataLoadAdapter adapter;
    /**
     * Read in initView. When no account is found this is null, and every request then leaves out
     * the user and signature fields.
     */
    private UserInfo account;
    private Context context2;
    private LoadingStateView dealType;
    private CommonListView listView;
    private String packageName;
    private PagedDataLoader unionListener;

    public DealListHolder(CommonListView commonListView, LoadingStateView loadingStateView, Context context, String packageName) {
        super(commonListView);
        this.context2 = context;
        this.packageName = packageName;
        this.dealType = loadingStateView;
        // The loader is created first because the adapter is built around it, and it keeps this
        // holder as its DataRequester.
        this.unionListener = new PagedDataLoader(this);
        this.adapter = new DataLoadAdapter(this.unionListener, new DealListListener(this));
        commonListView.setAdapter(this.adapter);
        CommonListProxy bindDataSource = commonListView.bindDataSource(loadingStateView);
        bindDataSource.applyDivider();
        bindDataSource.disableFooterDividers();
        bindDataSource.setupHeader();
        this.listView = commonListView;
    }

    @Override // com.dalrevex.apps.presenter.ViewPresenter
    protected final void initView(View view) {
        // The account must be read before load starts, because requestData takes the user id, name
        // and sign key from it.
        this.account = AccountManager2.getInstance().getAccount(this.packageName);
        this.unionListener.load(true);
    }

    @Override // com.dalrevex.apps.presenter.ViewPresenter
    protected final void bindData(Object obj) {
    }

    @Override // com.vivo.unionsdk.request.DataRequester
    public final void onDataLoaded(LoadResult loadResult) {
        this.adapter.onLoadSuccess(loadResult);
    }

    @Override // com.vivo.unionsdk.request.DataRequester
    public final void onDataError(RequestError requestError) {
        this.adapter.onLoadFailed(requestError);
    }

    public final void addScrollListener(ResultCallback resultCallback) {
        this.listView.setItemClickCallback(resultCallback);
    }

    @Override // com.vivo.unionsdk.request.DataRequester
    public final void requestData(HashMap pageArgs) {
        // params are sent; signParams feed the signatures
        HashMap params = new HashMap();
        HashMap signParams = new HashMap();
        // Every key goes into both maps. The only difference is pageNum, which is a String in
        // signParams but the page index object as given in params.
        params.put("version", "2.0.8");
        signParams.put("version", "2.0.8");
        params.put("appId", SdkCore.getAppId(this.context, this.packageName));
        signParams.put("appId", SdkCore.getAppId(this.context, this.packageName));
        params.put("packageName", this.packageName);
        signParams.put("packageName", this.packageName);
        params.put("model", Build.MODEL);
        signParams.put("model", Build.MODEL);
        params.put("imei", com.vivo.unionsdk.DeviceUtils.getImei(this.context2));
        signParams.put("imei", com.vivo.unionsdk.DeviceUtils.getImei(this.context2));
        // Without an account the request carries no uid, username, pageNum or yid.
        if (this.account != null) {
            params.put("uid", this.account.getUid());
            signParams.put("uid", this.account.getUid());
            params.put("username", this.account.getUserName());
            signParams.put("username", this.account.getUserName());
            params.put("pageNum", pageArgs.get("page_index"));
            signParams.put("pageNum", String.valueOf(pageArgs.get("page_index")));
            // yid is computed over signParams before yid itself is added. It is then put into
            // signParams so that the later xid covers it too.
            String sign = Signer.sign(signParams, this.account.getSignKey());
            params.put("yid", sign);
            signParams.put("yid", sign);
        }
        // xid is built from the trade URL and signParams as filled above, so this line must stay
        // after every signParams put.
        params.put("xid", Vw.signRequest(UrlUtils2.tradeUrl, signParams));
        params.put("signMethod", "MD5");
        RequestQueues.addRequestToQueue(this.context2, 1, UrlUtils2.tradeUrl, params, this.unionListener, new DealRecordParser(this.context2));
    }
}
