/*
 * Manages the item panel as a window of its own. bindData rebuilds one child view per card and
 * measures the panel, and showAt then adds the window or moves it to a position. shown tracks
 * whether the view is attached, so showAt adds it only once and hide removes it only once.
 * AssitPresenter reads the measured size to place the panel beside the float button.
 */
package com.vivo.assist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;

final class AssitPanelPresenter extends BasePresenter {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout container;
    private boolean shown = false;

    AssitPanelPresenter(View view) {
        super(view);
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        // Both sizes are WRAP_CONTENT (-2), so the window takes the size measured in bindData.
        this.layoutParams = new WindowManager.LayoutParams(-2, -2, SdkUtils.getWindowType(),
                40, 1);
        this.layoutParams.gravity = 51;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
    }

    @Override
    protected final void initViews(View view) {
        this.container = (LinearLayout) view;
    }

    final boolean isShown() {
        return this.shown;
    }

    final void showAt(int x, int y) {
        this.layoutParams.x = x;
        this.layoutParams.y = y;
        if (!this.shown) {
            this.windowManager.addView(this.view, this.layoutParams);
            this.shown = true;
        } else {
            this.windowManager.updateViewLayout(this.view, this.layoutParams);
        }
    }

    final void hide() {
        if (this.shown) {
            this.windowManager.removeView(this.view);
            this.shown = false;
        }
    }

    final int getItemWidth() {
        // Returns the whole panel's measured size. It is 0 until a non-empty bindData has measured
        // the panel.
        return this.view.getMeasuredWidth();
    }

    final int getItemHeight() {
        return this.view.getMeasuredHeight();
    }

    final void setPanelBackground(Drawable drawable) {
        this.view.setBackgroundDrawable(drawable);
    }

    @Override
    protected final void bindData(Object data) {
        ArrayList items = (ArrayList) data;
        // A null or empty list leaves the previous children and size as they were. Otherwise every
        // child is rebuilt, and null cards are skipped.
        if (items != null && items.size() > 0) {
            this.container.removeAllViews();
            int count = items.size();
            int i = 0;
            while (i < count) {
                AssistCard card = (AssistCard) items.get(i);
                if (card != null) {
                    View childView = ResourceUtil.inflate("vivo_assit_panel_item", this.container);
                    this.container.addView(childView);
                    // Each item's listener holds this panel, the card and the item view, so a tap
                    // can close the panel and clear that item's dot.
                    childView.setOnClickListener(new AssitPanelItemClickListener(this, card, childView));
                    AssitPanelItemHolder holder = new AssitPanelItemHolder(childView);
                    holder.bind(card);
                }
                i++;
            }
            // Measured AT_MOST the screen width and height, so the reported size never exceeds the
            // screen.
            this.view.measure(View.MeasureSpec.makeMeasureSpec(SdkUtils.getScreenWidth(this.context),
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(SdkUtils.getScreenHeight(this.context),
                            View.MeasureSpec.AT_MOST));
        }
    }
}
