package com.vivo.sdkplugin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of the sub-account list, kept as the row's tag.
 */
final class SubUserViewHolder {
	ImageView icon;
	TextView accountId;
	TextView loginMsg;
	ImageView arrowImage;
	LinearLayout userLayout;
	LinearLayout footLayout;
	View footLine;
	TextView level;
	TextView role;
}
