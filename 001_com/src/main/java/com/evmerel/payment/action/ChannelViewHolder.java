package com.evmerel.payment.action;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one pay channel row of an activity, kept as the row's tag.
 */
final class ChannelViewHolder {
	ImageView icon;
	TextView title;
	TextView activityType;
	TextView activityDesc;
	CheckBox isCheck;
	RelativeLayout contentLayout;
}
