/*
 * Fills one row of a deal list. initView finds four child views by resource name, and bindData
 * writes a PaymentDetail's description, time and signed amount into them. The deal type picks the
 * sign, the amount color and the icon together, so the two branches must stay paired.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.payment.PaymentDetail;

public final class DealItemHolder extends ViewPresenter {
    private TextView amountText;
    private ImageView iconView;
    private TextView nameText;
    private TextView timeText;

    public DealItemHolder(View view) {
        super(view);
    }

    @Override // com.dalrevex.apps.presenter.ViewPresenter
    protected final void initView(View view) {
        // Each lookup is by resource name string, so these names must match the ids in the row
        // layout.
        this.nameText = (TextView) com.vivo.unionsdk.ResourceUtils.findViewByName("game_name", view);
        this.timeText = (TextView) com.vivo.unionsdk.ResourceUtils.findViewByName("deal_time", view);
        this.amountText = (TextView) com.vivo.unionsdk.ResourceUtils.findViewByName("game_deal_money", view);
        this.iconView = (ImageView) com.vivo.unionsdk.ResourceUtils.findViewByName("game_deal_img", view);
    }

    @Override // com.dalrevex.apps.presenter.ViewPresenter
    protected final void bindData(Object obj) {
        // A null item sets nothing, so the views keep whatever they showed before.
        PaymentDetail paymentDetail = (PaymentDetail) obj;
        if (paymentDetail != null) {
            this.nameText.setText(paymentDetail.getDesc());
            this.timeText.setText(paymentDetail.getTime());
            // type 1 is a payment, anything else a recharge
            if (paymentDetail.getDealType() == 1) {
                TextView textView = this.amountText;
                // The amount is prefixed, not formatted: amount 30 shows as -30 here and as +30 in
                // the other branch.
                StringBuilder sb = new StringBuilder("-");
                sb.append(paymentDetail.getAmount());
                textView.setText(sb.toString());
                this.amountText.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_deal_pay_type"));
                this.iconView.setBackgroundResource(com.vivo.unionsdk.ResourceUtils.getResId("vivo_deal_item_right_blue_img", "drawable"));
                // Returning here keeps the recharge styling below from overwriting the payment
                // styling.
                return;
            }
            TextView textView2 = this.amountText;
            StringBuilder sb2 = new StringBuilder("+");
            sb2.append(paymentDetail.getAmount());
            textView2.setText(sb2.toString());
            this.amountText.setTextColor(com.vivo.unionsdk.ResourceUtils.getColor("vivo_deal_recharge_type"));
            this.iconView.setBackgroundResource(com.vivo.unionsdk.ResourceUtils.getResId("vivo_deal_item_right_red_img", "drawable"));
        }
    }
}
