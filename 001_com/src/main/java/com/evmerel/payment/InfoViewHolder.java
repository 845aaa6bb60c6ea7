/*
 * Holder for the views of one row in PaymentActivity.InfoAdapter; the constructor ignores its
 * adapter argument and sets no field.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InfoViewHolder {
    RelativeLayout rootLayout;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView amountView;
    ImageView arrowView;

    InfoViewHolder(PaymentActivity.InfoAdapter adapter) {
    }
}
