/*
 * Binds one strategy search result row: the InfoItem's title, its date after a localized prefix,
 * and a rounded view count after another prefix.
 */
package com.vivo.assist;

import android.view.View;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtil;

public final class StrategyItemHolder extends ViewPresenter {
    private TextView titleView;
    private TextView dateView;
    private TextView countView;

    public StrategyItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected final void onViewCreated(View view) {
        // Views are looked up by resource name in the inflated row, so the row layout must contain
        // these three ids.
        this.titleView = (TextView) ResourceUtil.findView("vivo_strategy_item_title", view);
        this.dateView = (TextView) ResourceUtil.findView("vivo_strategy_item_date", view);
        this.countView = (TextView) ResourceUtil.findView("vivo_strategy_item_count", view);
    }

    @Override
    protected final void onBind(Object data) {
        InfoItem item = (InfoItem) data;
        // A null item leaves the row's previous text in place. Example count: 1234 gives
        // floor(12.34) = 12, shown as "1200+"; 600 shows "600+", and 599 shows "500+".
        if (item != null) {
            this.titleView.setText(item.getTitle());
            this.dateView.setText(new StringBuilder().append(ResourceUtil.getString("vivo_stratery_item_date")).append(item.getDate()).toString());
            // Counts below 600 are shown as "500+", larger ones rounded down to the hundred
            this.countView.setText(new StringBuilder().append(ResourceUtil.getString("vivo_stratery_item_count")).append(item.getViewCount() < 600 ? "500+" : new StringBuilder().append((((int) Math.floor(((double) item.getViewCount()) / 100.0d)) * 100)).append("+").toString()).toString());
        }
    }
}
