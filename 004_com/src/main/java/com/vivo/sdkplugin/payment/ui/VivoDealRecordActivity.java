/*
 * Shows the trade-record list in landscape. It sets up a loading controller over a frame and a
 * DealListHolder over the list view for the package, then passes this activity to the holder as
 * its ResultCallback. When the holder reports a record through onResult, the record's fields are
 * copied into a string map and passed with a jump URL built from a jump type and title to
 * JumpUtils.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.view.View;

import com.vivo.sdkplugin.payment.PaymentDetail;
import com.vivo.sdkplugin.payment.cardrecharge.DealListHolder;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.CommonListView;
import com.vivo.unionsdk.ui.ResultCallback;
import com.vivo.unionsdk.ui.ViewTypeItem;
import com.vivo.unionsdk.ui.LoadingController;

import java.util.HashMap;
import java.util.Map;

public final class VivoDealRecordActivity extends BaseActivity implements ResultCallback {
   private LoadingController loadingController;
   private DealListHolder recordPresenter;

   public VivoDealRecordActivity(Activity activity, Map map) {
      super(activity, map);
   }

   @Override
   protected final int getScreenOrientation() {
      // 0 is SCREEN_ORIENTATION_LANDSCAPE.
      return 0;
   }

   @Override
   protected final void onCreate() {
      super.onCreate();
      this.setContentLayout("vivo_deal_record_layout");
      this.setTitleText(ResourceUtil.getString("vivo_deal_record"));
      View loadingFrame = this.findView("deal_record_loading_frame");
      this.loadingController = new LoadingController(loadingFrame);
      // Bound with null because the controller needs no data to set itself up.
      this.loadingController.bind((Object)null);
      CommonListView listView = (CommonListView)this.findView("deal_record_listview");
      // 2 is OVER_SCROLL_NEVER, which turns off the over-scroll effect on the list.
      listView.setOverScrollMode(2);
      this.recordPresenter = new DealListHolder(listView, this.loadingController, this.activity, this.packageName);
      this.recordPresenter.bind((Object)null);
      // This activity is passed as the ResultCallback, so item results come back to onResult
      // below.
      this.recordPresenter.addScrollListener(this);
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
   }

   @Override
   public final void onResult(ViewTypeItem item) {
      // Every item in this list must be a PaymentDetail; any other item throws
      // ClassCastException here.
      PaymentDetail record = (PaymentDetail)item;
      LogUtil.verbose("VivoDealRecordActivity", "mRecordPresenter.onItemClick:" + record);
      HashMap detail;
      (detail = new HashMap()).put("amount", record.getAmount());
      detail.put("ticketAmount", record.getTicketAmount());
      detail.put("desc", record.getDesc());
      detail.put("type", String.valueOf(record.getType()));
      detail.put("orderNum", record.getOrderNum());
      detail.put("time", record.getTime());
      detail.put("account", record.getAccount());
      detail.put("discount", record.getNote());
      HashMap jumpParams = new HashMap();
      jumpParams.put("j_type", "23");
      jumpParams.put("title", ResourceUtil.getString("vivo_persional_item_trading_title"));
      // The base URI receives j_type 23 and the localized title as parameters, and the detail map
      // travels alongside it to JumpUtils.
      String url = UrlParamUtils.appendParams("sdkapp://jump.example/openjump", jumpParams);
      JumpUtils.jumpTo(this.activity, url, this.packageName, detail);
   }
}
