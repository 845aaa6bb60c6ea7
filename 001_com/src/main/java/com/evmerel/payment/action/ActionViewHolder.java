package com.evmerel.payment.action;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one activity (promotion) row, kept as the row's tag.
 */
final class ActionViewHolder {
	TextView title;
	TextView date;
	TextView desc;
	LinearLayout contentLayout;
	ImageView divider;
}
