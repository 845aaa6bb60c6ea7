/*
 * Binds a PaymentDetail to the rows of a deal-record detail view: initView looks up every label
 * and value view by resource name under the root view, and bindData fills the values and then
 * relabels the titles depending on whether the record is a consume record or a recharge record.
 * Consume records show the coupon row and show the note row only when a note exists; recharge
 * records hide both. Each branch sets these rows' visibility itself, so rebinding the holder with
 * another type of record leaves no stale rows.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.payment.PaymentDetail;
import com.vivo.unionsdk.ResourceUtils;

public final class DealRecordHolder extends ViewPresenter {

    /**
     * Last bound record; bindData overwrites it, even with null.
     */
    private PaymentDetail detail;
    private TextView orderNumText;
    private TextView accountTitle;
    private TextView accountText;
    private TextView goodsTitle;
    private TextView goodsDesText;
    private TextView amountTitle;
    private TextView amountText;

    /**
     * Container of the coupon title and value, shown or hidden as a whole.
     */
    private LinearLayout quanLayout;
    private TextView quanTitle;
    private TextView quanText;

    private TextView timeTitle;
    private TextView timeText;

    private TextView discountTimeText;
    /**
     * Row shown only for consume records with a note; discountTimeText inside it receives the
     * note.
     */
    private View freepayDiscountView;

    public DealRecordHolder(View rootView) {
        super(rootView);
    }

    @Override
    protected void initView(View rootView) {

        // Every lookup is by resource name under rootView, and the casts assume each named view
        // has the type written here.
        orderNumText = (TextView) ResourceUtils.findViewByName("deal_record_order_num", rootView);
        accountTitle = (TextView) ResourceUtils.findViewByName("vivo_recharge_account_title", rootView);
        accountText = (TextView) ResourceUtils.findViewByName("vivo_recharge_account", rootView);
        goodsTitle = (TextView) ResourceUtils.findViewByName("vivo_goods_des_title", rootView);
        goodsDesText = (TextView) ResourceUtils.findViewByName("vivo_goods_des", rootView);

        amountTitle = (TextView) ResourceUtils.findViewByName("vivo_pay_money_title", rootView);
        amountText = (TextView) ResourceUtils.findViewByName("vivo_pay_money", rootView);

        quanLayout = (LinearLayout) ResourceUtils.findViewByName("vivo_pay_quan_layout", rootView);
        quanTitle = (TextView) ResourceUtils.findViewByName("vivo_pay_quan_title", rootView);
        quanText = (TextView) ResourceUtils.findViewByName("vivo_pay_quan", rootView);

        timeTitle = (TextView) ResourceUtils.findViewByName("vivo_pay_time_title", rootView);
        timeText = (TextView) ResourceUtils.findViewByName("vivo_pay_time", rootView);

        discountTimeText = (TextView) ResourceUtils.findViewByName("vivo_pay_discount_time", rootView);
        freepayDiscountView = ResourceUtils.findViewByName("vivo_pay_freepay_discount", rootView);
    }

    @Override
    protected void bindData(Object data) {

        // With null data nothing below runs and the views keep what they showed before.
        detail = (PaymentDetail) data;

        if (null != detail) {
            // type selects the branch below: 1 is a consume record, every other value is handled
            // as a recharge record.
            int type = detail.getType();
            orderNumText.setText(detail.getOrderNum()); // 交易流水号
            accountText.setText(detail.getAccount());
            goodsDesText.setText(detail.getDesc());
            // Values are written before the type check, so the coupon value is set even for
            // recharge records, whose coupon row is then hidden.
            amountText.setText(detail.getAmount());
            quanText.setText(detail.getTicketAmount()); // 代金券
            timeText.setText(detail.getTime());

            // 类型 1 为消费记录
            if (1 == type) {
                accountTitle.setText(ResourceUtils
                        .getString("vivo_deal_record_detail_consume_account")); // 消费账号
                goodsTitle.setText(ResourceUtils.getString("vivo_deal_record_detail_trade_name")); // 交易名称
                amountTitle
                        .setText(ResourceUtils.getString("vivo_deal_record_detail_consume_ammount")); // 消费金额
                quanTitle.setText(ResourceUtils
                        .getString("vivo_deal_record_detail_consume_certificate")); // 代金券
                quanLayout.setVisibility(View.VISIBLE);
                timeTitle.setText(ResourceUtils.getString("vivo_deal_record_detail_consume_time")); // 消费时间

                // 有备注时才显示“免金额情况”一栏
                String note;
                // TextUtils.isEmpty treats both null and an empty note as no note.
                if (TextUtils.isEmpty(note = detail.getNote())) {
                    freepayDiscountView.setVisibility(View.GONE);
                } else {
                    freepayDiscountView.setVisibility(View.VISIBLE);
                    discountTimeText.setText(note);
                }
            } else {
                // 充值记录，需要修改相应的标题
                accountTitle
                        .setText(ResourceUtils.getString("vivo_deal_record_detail_recharge_account")); // 充值账号
                goodsTitle.setText(ResourceUtils.getString("vivo_deal_record_detail_recharge_chanel")); // 充值渠道
                amountTitle
                        .setText(ResourceUtils.getString("vivo_deal_record_detail_recharge_ammount")); // 充值金额
                // Recharge records hide the coupon row. The consume branch shows it again.
                quanLayout.setVisibility(View.GONE);
                timeTitle.setText(ResourceUtils.getString("vivo_deal_record_detail_recharge_time")); // 充值时间

                // 充值记录无“免金额情况”一栏
                freepayDiscountView.setVisibility(View.GONE);
            }
        }

    }
}
