/*
 * Plain holder with package-private view fields and no behaviour; every field stays null until it
 * is assigned after construction.
 */
package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one ticket row, kept as the row's tag.
 */
final class TicketViewHolder {
	ImageView stateFlag;
	TextView title;
	TextView invalidIcon0;
	TextView invalidIcon1;
	TextView invalidIcon2;
	TextView context0;
	TextView context1;
	TextView context2;
	TextView unit;
	TextView amount;
	TextView status;
	RelativeLayout itemLayout;
	RelativeLayout contextLeftLayout;
	RelativeLayout contextRightLayout;

	/**
	 * The adapter argument is neither stored nor used.
	 */
	TicketViewHolder(TicketActivity$InfoAdapter adapter) {
	}
}
