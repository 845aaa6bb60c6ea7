/*
 * Shows the details of one transaction record: onCreate inflates the detail layout, wraps its
 * total container in a DealRecordView, copies the string entries of the launch params into a
 * DealRecordInfo and binds it to that view.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrevex.apps.base.BaseDataView;
import com.vivo.sdkplugin.payment.DealRecordInfo;
import com.vivo.sdkplugin.payment.presenter.DealRecordView;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class DealRecordDetailActivity extends BaseActivity {

    private View totalLayout;
    private DealRecordView recordView;

    public DealRecordDetailActivity(Activity activity, Map params) {
        super(activity, params);
        LogUtil.info("john.doe", "VivoDealRecordActivity.params:" + params);
    }

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LogUtil.info("DealRecordDetailActivity", "**********onCreate*************");
        setContentLayout("vivo_deal_record_detail_layout");
        setTitle(ResourceUtil.getString("vivo_deal_record"));
        // The named view must be a LinearLayout, or this cast throws ClassCastException before the
        // record view is built.
        totalLayout = (LinearLayout) findViewByName("vivo_total_layout");
        recordView = new DealRecordView(totalLayout);
        // With null params the view is built but nothing is bound to it.
        if (params != null) {
            DealRecordInfo info = new DealRecordInfo();
            info.setAmount(params.get("amount"));
            info.setTicketAmount(params.get("ticketAmount"));
            info.setDesc(params.get("desc"));
            try {
                // A missing or non-numeric "type" makes parseInt throw NumberFormatException; it
                // is only printed, so type keeps its default and the fields after it are still
                // copied and bound.
                info.setType(Integer.parseInt(params.get("type")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            info.setOrderNum(params.get("orderNum"));
            info.setTime(params.get("time"));
            info.setAccount(params.get("account"));
            info.setDiscount(params.get("discount"));
            ((BaseDataView) recordView).bindData(info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
