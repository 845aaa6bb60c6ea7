/*
 * Plain holder for the views of one channel row in PaymentRechargeActivity.InfoAdapter; the
 * constructor ignores its adapter argument and sets no field.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChannelViewHolder {
    RelativeLayout rootLayout;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView amountView;
    ImageView arrowView;

    ChannelViewHolder(PaymentRechargeActivity.InfoAdapter adapter) {
    }
}
