/*
 * Holds the views of one panel item and fills them from an AssistCard: an icon image, a text line
 * and a notify dot.
 */
package com.vivo.assist;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.unionsdk.ResourceUtil;

final class AssitPanelItemHolder extends BasePresenter {
    private NetworkImageView icon;
    private TextView title;
    private View notify;

    AssitPanelItemHolder(View view) {
        super(view);
    }

    @Override
    protected final void initViews(View view) {
        this.icon = (NetworkImageView) ResourceUtil.findView("assit_pannel_item_icon", view);
        // The default and error images are the same drawable, so the placeholder shows while the
        // URL loads and stays after a failed load.
        this.icon.setDefaultImageResId(ResourceUtil.getIdentifier("vivo_assit_panel_item_default", "drawable"));
        this.icon.setErrorImageResId(ResourceUtil.getIdentifier("vivo_assit_panel_item_default", "drawable"));
        this.title = (TextView) ResourceUtil.findView("assit_pannel_item_title", view);
        this.notify = ResourceUtil.findView("assit_pannel_item_notify", view);
    }

    public final void setNotifyVisible(boolean visible) {
        this.notify.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected final void bindData(Object data) {
        AssistCard item = (AssistCard) data;
        // The card's getTitle() value is used as the icon URL and getDescription() as the visible
        // text. Images load through UnionManager's shared request queue.
        this.icon.setImageUrl(item.getTitle(), UnionManager.getInstance(this.context).getRequestQueue());
        this.title.setText(item.getDescription());
        this.setNotifyVisible(item.isVisible());
    }
}
