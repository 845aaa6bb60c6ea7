package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of EditAccountListAdapter.
 */
final class EditAccountViewHolder {
    TextView nickname;
    ImageView editBtn;
    ImageView editIcon;
    View footLine;
}
