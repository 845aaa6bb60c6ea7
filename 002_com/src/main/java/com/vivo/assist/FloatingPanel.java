/*
 * Shows a list of AssistItems as a floating window, managed directly through WindowManager.
 * bindData inflates one row per non-null item and gives each an AssistItemClickListener and an
 * AssistItemViewHolder. It then measures the whole view against the screen size, so getWidth and
 * getHeight can be used to place it before showAt. The shown flag tracks whether the view is
 * attached, so repeated showAt or hide calls never add or remove it twice.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.ResourceUtils;

import java.util.ArrayList;

final class FloatingPanel extends ViewPresenter {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean shown;
    private LinearLayout itemContainer;

    FloatingPanel(View container) {
        super(container);
        shown = false;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The params are built once and reused, so showAt only needs to change x and y.
        layoutParams = createLayoutParams();
    }

    @Override
    protected void initView(View container) {
        itemContainer = (LinearLayout) container;
    }

    final boolean isShown() {
        return shown;
    }

    /**
     * x and y are pixel offsets from the top-left corner, because createLayoutParams sets LEFT|TOP
     * gravity.
     */
    final void showAt(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        if (!shown) {
            // The first call attaches the view; later calls only move it with updateViewLayout.
            windowManager.addView(view, layoutParams);
            shown = true;
        } else {
            windowManager.updateViewLayout(view, layoutParams);
        }
    }

    final void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }

    /**
     * Reads the size from the last measure pass, which bindData runs after adding rows; before
     * such a pass it is 0.
     */
    final int getWidth() {
        return view.getMeasuredWidth();
    }

    final int getHeight() {
        return view.getMeasuredHeight();
    }

    final void setBackground(Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }

    @Override
    protected final void bindData(Object data) {
        @SuppressWarnings("unchecked")
        ArrayList<AssistItem> items = (ArrayList<AssistItem>) data;
        // A null or empty list leaves the previous rows and measured size in place.
        if (items != null && items.size() > 0) {
            itemContainer.removeAllViews();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                AssistItem item = items.get(i);
                if (item != null) {
                    // add child view
                    View child = ResourceUtils.inflateLayout("vivo_assit_panel_item", itemContainer);
                    itemContainer.addView(child);
                    // bind event listener
                    child.setOnClickListener(new AssistItemClickListener(this, item, child));
                    // bind data to item view
                    AssistItemViewHolder holder = new AssistItemViewHolder(child);
                    holder.bind(item);
                }
            }
            // AT_MOST with the screen size lets the wrap-content panel shrink to fit its rows
            // without growing past the screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(ApkUtil.getScreenWidth(context), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(ApkUtil.getScreenHeight(context), View.MeasureSpec.AT_MOST));
        }
    }

    private static WindowManager.LayoutParams createLayoutParams() {
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL lets touches
        // outside the panel reach the windows behind it; the last argument is the pixel format.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                ApkUtil.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 1);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = 0;
        lp.y = 0;
        return lp;
    }
}
