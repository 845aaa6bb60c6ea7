package com.vivo.sdkplugin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one sub-account row, kept as the row's tag.
 */
final class SubUserEditViewHolder {
	TextView nickname;
	ImageView icon;
	View footLine;
}
