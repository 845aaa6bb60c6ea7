/*
 * Holds the six views of one payment info list row; the constructor keeps nothing from the
 * adapter.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class InfoViewHolder {
	RelativeLayout root;
	TextView title;
	ImageView icon;
	TextView subtitle;
	TextView amount;
	ImageView arrow;

	InfoViewHolder(PaymentActivity.InfoAdapter adapter) {
	}
}
