/*
 * Shows the user's tickets for the current order and reports the choice back through
 * PayManager.notifyPayResultListeners. onCreate reads the isChecked flag, wires the views and
 * posts the remaining params plus a version to the ticket URL, with this screen as listener.
 * onLoadSucceeded fills the list and onLoadFailed shows the retry view, whose click repeats the
 * same request. Choosing a row sends its position, code and amount, while the confirm button sends
 * position -1 with null code and amount; both then close the screen. Each outcome is also reported
 * as an event.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.sdkplugin.payment.entity.Ticket;
import com.vivo.sdkplugin.payment.entity.TicketListInfo;
import com.vivo.sdkplugin.payment.parser.TicketListInfoParser;
import com.vivo.sdkplugin.payment.cardrecharge.TicketListAdapter;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TicketListActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
        ResponseListener {
    private ImageButton backButton;

    private Button confirmButton;

    /**
     * Set only on a successful load; onItemClick uses it to map a row position to its ticket.
     */
    private ArrayList<Ticket> tickets;

    private ListView ticketList;

    private View loadingView;

    private View retryView;

    private TextView errorText;

    private OrderInfo order;

    /**
     * Parsed from the isChecked param and handed to the list adapter.
     */
    private boolean checked;

    public TicketListActivity(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected int getViewType() {
        return 1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LogUtil.i("MyTicketActivity", "onCreate");
        this.setLayoutByName("vivo_payment_my_ticket_layout");
        this.order = PayManager.getInstance(this.activity).getOrderInfo(this.packageName);
        // Without an order the screen closes at once, because every report call later reads
        // this.order's uid.
        if (this.order == null) {
            this.closeView();
            return;
        }
        // 解析是否选中标志位
        String s = this.params.get("isChecked");
        // params must carry isChecked, and only the exact text "true" sets the flag. The key is
        // then removed because params itself is sent as the request body below.
        this.checked = s.equals("true");
        this.params.remove("isChecked");
        this.backButton = (ImageButton) this.findViewByName("vivo_payment_select_channel_back_button");
        this.ticketList = (ListView) this.findViewByName("vivo_payment_ticket_list");
        this.confirmButton = (Button) this.findViewByName("vivo_payment_btn_submit");
        this.loadingView = this.findViewByName("vivo_payment_request_loading_layout");
        this.retryView = this.findViewByName("vivo_payment_channel_retry_layout");
        this.errorText = (TextView) this.findViewByName("vivo_payment_error_text");

        // 设置元素监听器
        this.ticketList.setOnItemClickListener(this);
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.retryView.setOnClickListener(this);

        // Stored in params, so the retry request in onClick sends the same version.
        this.params.put("version", "2.0.0");
        // The parser turns the reply into the TicketListInfo that onLoadSucceeded casts and reads.
        NetRequest.request(activity, 1, Constants.URL_MY_TICKETS, (HashMap) this.params, this,
                new TicketListInfoParser(this.activity));
    }

    @Override
    public void onLoadSucceeded(EntityResponse response) {
        // The loading view is hidden on both success and failure, so a retry must show it again.
        this.loadingView.setVisibility(View.GONE);
        TicketListInfo localInfo = (TicketListInfo) response;
        LogUtil.d("MyTicketActivity", "onDataLoadSuccessed, length = " + localInfo.getTickets().size());
        this.ticketList.setVisibility(View.VISIBLE);

        // 获取卡券列表
        this.tickets = localInfo.getTickets();
        // A new adapter is set on each success, so a successful retry replaces the list rather
        // than adding to it.
        this.ticketList.setAdapter(new TicketListAdapter(this.activity, this.tickets, this.checked));

        // 上报埋点
        ReportHelper.report(this.activity, "couponlist_show", "1", this.packageName, this.order
                .getUid(), this.payType);
    }

    @Override
    public void onLoadFailed(ResponseResult error) {
        // The retry view is made visible here and hidden again by its own click, so only one retry
        // request starts per failure.
        LogUtil.d("MyTicketActivity", "onDataLoadFailed, errCode = " + error.getResultCode());
        this.loadingView.setVisibility(View.GONE);
        this.retryView.setVisibility(View.VISIBLE);
        String msg = error.getErrorMessage();
        this.errorText.setText(TextUtils.isEmpty(msg) ? ResourceUtil.getString("vivo_pay_loading_failed") : msg);

        // 上报埋点
        ReportHelper.report(this.activity, "couponlist_show", "2", this.packageName, this.order
                .getUid(), this.payType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) { // 点击返回键
            // 上报埋点
            ReportHelper.report(this.activity, "couponlist_cancel", "1", this.packageName, this.order
                    .getUid(), this.payType);

            this.closeView();
        } else if (v.getId() == this.confirmButton.getId()) { // 点击确定
            // Position -1 with null code and amount tells listeners that no ticket was chosen,
            // matching the couponlist_nochoose event reported next.
            PayManager.getInstance(this.activity).notifyPayResultListeners(this.packageName, -1,
                    null, null);

            // 上报埋点
            ReportHelper.report(this.activity, "couponlist_nochoose", "1", this.packageName, this.order
                    .getUid(), this.payType);

            this.closeView();
        } else if (v.getId() == this.retryView.getId()) { // 点击重试
            this.loadingView.setVisibility(View.VISIBLE);
            this.retryView.setVisibility(View.GONE);
            // Reuses the URL, params and parser from onCreate; the loading view is shown and the
            // retry view hidden before the request starts.
            NetRequest.request(this.activity, 1, Constants.URL_MY_TICKETS, (HashMap) this.params, this,
                    new TicketListInfoParser(this.activity));
        }
    }

    public void onItemClick(final AdapterView<?> view, final View v, final int position, final long id) {
        // Before a successful load there is no list to index, so nothing is sent, but the screen
        // still closes.
        if (this.tickets != null) {
            // Listeners get the row position with that ticket's code and amount; for example, a
            // tap on the third row sends 2 with the values of tickets.get(2).
            PayManager.getInstance(this.activity).notifyPayResultListeners(this.packageName, position,
                    this.tickets.get(position).getCode(), this.tickets.get(position).getAmount());

            // 上报埋点
            ReportHelper.report(this.activity, "couponlist_choose", "1", this.packageName, this.order
                    .getUid(), this.payType);
        }

        this.closeView();
    }

    @Override
    public boolean onBackPressed() {
        // 上报埋点
        ReportHelper.report(this.activity, "couponlist_cancel", "1", this.packageName, this.order
                .getUid(), this.payType);
        // A back press reports the same cancel event as the back button, then defers to the base
        // handling for its return value.
        return super.onBackPressed();
    }
}
