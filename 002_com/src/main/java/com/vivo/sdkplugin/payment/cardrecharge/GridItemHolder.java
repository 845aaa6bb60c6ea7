package com.vivo.sdkplugin.payment.cardrecharge;

import android.widget.TextView;

/**
 * One cell of RechargeGridAdapter's grid, kept in the cell's tag: the amount's text view.
 */
final class GridItemHolder {
    final RechargeGridAdapter adapter;
    TextView textView;

    GridItemHolder(RechargeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
