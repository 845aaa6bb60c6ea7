package com.vivo.sdkplugin.payment.cardrecharge;

import android.widget.TextView;

/** The view of one amount cell of {@link RechargeGridAdapter}, kept in the cell's tag. */
final class GridItemHolder {
    TextView textView;
}
