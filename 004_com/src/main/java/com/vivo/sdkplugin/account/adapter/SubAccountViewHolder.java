/*
 * Holds the views of one sub account list row and has no logic of its own; code in the same
 * package fills and reads each field.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row of SubAccountListAdapter.
 */
final class SubAccountViewHolder {
    ImageView icon;
    TextView accountId;
    TextView loginMsg;
    TextView rename;
    ImageView arrow;
    LinearLayout userLayout;
    RelativeLayout footLayout;
    ImageView tipImage;
    LinearLayout addView;
    View footLine;
    TextView level;
    TextView role;
}
