/*
 * Handles a tap on a ticket row, whose item is a HashMap; a row with an empty "ticketCode" is
 * ignored. Otherwise the ticket's amount and code are written into activity.orderInfo, the choice
 * is recorded under "couponlist_choose", and the order is returned with
 * TicketActivity.mBackResult.
 */
package com.evmerel.payment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.evmerel.payment.provider.PaymentUsageUtils;

import java.util.HashMap;

/**
 * ItemClick事件响应函数
 */
final class TicketItemClickListener implements AdapterView.OnItemClickListener {

    private TicketActivity activity;

    TicketItemClickListener(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
        Log.d("TicketActivity", "ItemClickListener======ticketCode=" + map.get("ticketCode"));
        if (TextUtils.isEmpty((CharSequence) map.get("ticketCode"))) {
            Log.d("TicketActivity", "ticketCode is null ,return");
            return;
        }
        // ticket_amount must print as a whole number; otherwise Long.valueOf throws
        // NumberFormatException, and nothing here catches it.
        activity.orderInfo.setTicketAmount(Long.valueOf(map.get("ticket_amount").toString()));
        activity.orderInfo.setTicketCode(map.get("ticketCode") + "");
        PaymentUsageUtils.saveUsageData(activity, "couponlist_choose", map.get("ticketCode") + "");
        activity.returnResult(TicketActivity.mBackResult, activity.orderInfo);
    }
}
