/*
 * Binds one deal record to the detail layout. initView looks up the eight views by resource name,
 * and onBind copies the record's values into the text views and sets whether the voucher row
 * shows. onBind uses the fields that initView fills, so initView must have run before any bind.
 */
package com.vivo.sdkplugin.payment.presenter;

import android.view.View;
import android.widget.TextView;

import com.dalrevex.apps.base.BaseDataView;
import com.vivo.sdkplugin.payment.DealRecordInfo;

/**
 * Shows one {@link DealRecordInfo} in the deal record detail layout. Only a purchase (type 1)
 * shows its voucher row.
 */
public class DealRecordView extends BaseDataView {
    private TextView orderNumText;
    private TextView accountText;
    private TextView descText;
    private TextView amountText;
    private TextView ticketAmountText;
    private TextView discountText;
    private TextView timeText;
    private View ticketLayout;

    public DealRecordView(View view) {
        super(view);
    }

    @Override
    protected void initView(View view) {
        // The views are found by name strings, so a renamed layout id is not caught at compile
        // time.
        orderNumText = (TextView) findView("deal_record_order_num");
        accountText = (TextView) findView("vivo_recharge_account");
        descText = (TextView) findView("vivo_goods_des");
        amountText = (TextView) findView("vivo_pay_money");
        ticketLayout = findView("vivo_pay_quan_layout");
        ticketAmountText = (TextView) findView("vivo_pay_quan");
        discountText = (TextView) findView("vivo_pay_discount");
        timeText = (TextView) findView("vivo_pay_time");
    }

    @Override
    protected void onBind(Object data) {
        // Data of any other type than DealRecordInfo throws ClassCastException here.
        DealRecordInfo info = (DealRecordInfo) data;
        orderNumText.setText(info.getOrderNum());
        accountText.setText(info.getAccount());
        descText.setText(info.getDesc());
        amountText.setText(info.getAmount());
        ticketAmountText.setText(info.getTicketAmount());
        discountText.setText(info.getDiscount());
        timeText.setText(info.getTime());
        // Any type other than 1 uses GONE, so the voucher row takes no space, though its text was
        // still set above.
        ticketLayout.setVisibility(info.getType() == 1 ? View.VISIBLE : View.GONE);
    }
}
