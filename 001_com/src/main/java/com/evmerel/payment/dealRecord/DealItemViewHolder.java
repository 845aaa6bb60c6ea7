package com.evmerel.payment.dealRecord;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one deal record row, kept as the row's tag.
 */
final class DealItemViewHolder {
	TextView gameName;
	TextView dealTime;
	TextView dealMoney;
	ImageView dealImg;
}
