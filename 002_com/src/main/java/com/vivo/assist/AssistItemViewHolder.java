/*
 * Binds an AssistItem to one inflated panel row. initView looks up the icon, title and badge views
 * by resource name. bindData loads the icon URL through AssitManager's Volley instance, sets the
 * title and toggles the badge. setNotifyVisible is also called directly by AssistItemClickListener
 * after a tap.
 */
package com.vivo.assist;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtils;

final class AssistItemViewHolder extends ViewPresenter {
    private NetworkImageView iconView;
    private TextView titleView;
    private View notifyBadge;

    AssistItemViewHolder(View view) {
        super(view);
    }

    @Override
    protected final void initView(View view) {
        iconView = (NetworkImageView) ResourceUtils.getView("assit_pannel_item_icon", view);
        // The same default drawable is used while loading and on load failure, so a row with a
        // null or broken URL still shows an icon.
        iconView.setDefaultImageResId(ResourceUtils.getIdentifier("vivo_assit_panel_item_default", "drawable"));
        iconView.setErrorImageResId(ResourceUtils.getIdentifier("vivo_assit_panel_item_default", "drawable"));
        titleView = (TextView) ResourceUtils.getView("assit_pannel_item_title", view);
        notifyBadge = ResourceUtils.getView("assit_pannel_item_notify", view);
    }

    public final void setNotifyVisible(boolean show) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space in the row.
        notifyBadge.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected final void bindData(Object data) {
        AssistItem item = (AssistItem) data;
        iconView.setImageUrl(item.getIconUrl(), AssitManager.getInstance(context).getVolley());
        titleView.setText(item.getTitle());
        setNotifyVisible(item.isNotify());
    }
}
