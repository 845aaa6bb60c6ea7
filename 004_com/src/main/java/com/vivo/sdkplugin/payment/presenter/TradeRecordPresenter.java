/*
 * Loads the signed-in user's trade records page by page into a list view. The constructor wires a
 * list loader, a record adapter that shares that loader, and the list's loading, footer and empty
 * states. onInit resolves the account for the package and starts the first load. requestData
 * builds and signs the request and sends it with the loader attached. Server replies come back
 * through onResponse and onEntityResponse, which hand them straight to the adapter. onInit must
 * run before requestData so that the account is known.
 */
package com.vivo.sdkplugin.payment.presenter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evmerel.payment.util.PaySigner;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.payment.parser.PayRequestCallback;
import com.vivo.sdkplugin.payment.utils.SignUtils;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ListLoader;
import com.vivo.unionsdk.network.NetCallback;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.ui.CommonListView;
import com.vivo.unionsdk.ui.ItemClickListener;
import com.vivo.unionsdk.ui.ListStateHelper;
import com.vivo.unionsdk.ui.LoadingController;
import com.vivo.unionsdk.ui.RecordAdapter;

import java.util.HashMap;

public final class TradeRecordPresenter extends ViewPresenter implements NetCallback {
   private String packageName;
   private ListLoader listLoader;
   private RecordAdapter recordAdapter;
   private Context appContext;
   private LoadingController loadingController;
   private CommonListView listView;
   private UserInfo userInfo;

   /**
    * The loader gets this presenter as its callback and is also passed to the adapter, so paging
    * and rendering share one loader; the list view is kept only so item clicks can be attached
    * later.
    */
   public TradeRecordPresenter(CommonListView view, LoadingController loadingController, Context context, String str) {
      super(view);
      this.appContext = context;
      this.packageName = str;
      this.loadingController = loadingController;
      this.listLoader = new ListLoader(this);
      this.recordAdapter = new RecordAdapter(this.listLoader, new RecordCallback(this));
      view.setAdapter(this.recordAdapter);
      ListStateHelper stateHelper = view.attachLoadingController(loadingController);
      stateHelper.setupLoading();
      stateHelper.setupFooter();
      stateHelper.setupEmpty();
      this.listView = view;
   }

   public final void setOnItemClickListener(ItemClickListener itemClickListener) {
      this.listView.setOnItemClickListener(itemClickListener);
   }

   @Override
   protected final void onInit(View view) {
      // When no account is found for the package, userInfo stays null and later requests go out
      // without uid, username, pageNum or yid.
      this.userInfo = AccountManager2.getInstance().getAccountByClient(this.packageName);
      this.listLoader.load(true);
   }

   @Override
   protected final void onBind(Object obj) {
   }

   @Override
   public final void requestData(HashMap hashMap) {
      // Two parallel maps: the first is what gets sent, the second is an all-string copy that is
      // fed to the signers.
      HashMap linkedHashMap = new HashMap();
      HashMap linkedHashMap1 = new HashMap();
      String str = "2.0.8";
      linkedHashMap.put("version", str);
      linkedHashMap1.put("version", str);
      str = AccountStore.getAppId(this.context, this.packageName);
      linkedHashMap.put("appId", str);
      linkedHashMap1.put("appId", str);
      str = this.packageName;
      linkedHashMap.put("packageName", str);
      linkedHashMap1.put("packageName", str);
      str = Build.MODEL;
      linkedHashMap.put("model", str);
      linkedHashMap1.put("model", str);
      str = DeviceUtils.getImei(this.appContext);
      linkedHashMap.put("imei", str);
      linkedHashMap1.put("imei", str);
      if(this.userInfo != null) {
         str = this.userInfo.getOpenId();
         linkedHashMap.put("uid", str);
         linkedHashMap1.put("uid", str);
         str = this.userInfo.getUserName();
         linkedHashMap.put("username", str);
         linkedHashMap1.put("username", str);
         // The sent map keeps page_index as whatever object the loader supplied, while the signing
         // copy stores its String form, so the signers only ever see strings; for example a page
         // index of 2 becomes "2" in the copy.
         linkedHashMap.put("pageNum", hashMap.get("page_index"));
         linkedHashMap1.put("pageNum", String.valueOf(hashMap.get("page_index")));
         // yid is computed over the copy before yid itself is added, using the account's sign key.
         str = SignUtils.signParams(linkedHashMap1, this.userInfo.getSignKey());
         linkedHashMap.put("yid", str);
         linkedHashMap1.put("yid", str);
      }

      // xid is computed over the copy after yid has been added, so it covers yid too; xid and
      // signMethod go only into the sent map and are not part of either signature's input.
      linkedHashMap.put("xid", PaySigner.sign(Constants.URL_DEAL_RECORD, linkedHashMap1));
      linkedHashMap.put("signMethod", "MD5");
      // Passing the loader along with the request lets the network layer report page results back
      // through it.
      NetRequest.sendRequest(this.appContext, 1, Constants.URL_DEAL_RECORD, linkedHashMap, this.listLoader, new PayRequestCallback(this.appContext));
   }

   @Override
   public final void onResponse(ResponseResult responseResult) {
      // Responses are not inspected here; the adapter decides how to update the list.
      this.recordAdapter.handleResponse(responseResult);
   }

   @Override
   public final void onEntityResponse(EntityResponse baseResponseResult) {
      this.recordAdapter.handleEntityResponse(baseResponseResult);
   }
}
