/*
 * Shows a notice as a floating window over other apps. onBind stores the NotifyItem, sets its text
 * and click listener and measures the view. showAt adds the view to the WindowManager or moves it
 * and reports the display, and hide removes it. The shown flag records whether the view is
 * attached.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.track.ReportHelper;

/**
 * 通知组件
 */
public final class NotifyPresenter extends ViewPresenter {

    private WindowManager windowManager;

    private LayoutParams layoutParams;

    private TextView textView;

    private boolean shown = false;

    String clientPackage;

    private NotifyItem item;

    public NotifyPresenter(View view, String clientPackage) {
        super(view);
        this.clientPackage = clientPackage;
        // Relies on context having been set by the base constructor, since this runs after
        // super(view).
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Not focusable and not touch-modal, so key input stays with the app beneath and touches
        // outside the notice go to other windows.
        this.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, SdkUtils.getOverlayType(),
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        // With left-top gravity, x and y are offsets from the screen's top-left corner.
        this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
    }

    @Override
    protected final void initView(View view) {
        this.textView = (TextView) findView("assit_pannel_notify_text");
    }

    final void showAt(int x, int y) {
        LogUtil.d("AssitNotifyPresenter", "show, x = " + x + " y = " + y);
        layoutParams.x = x;
        layoutParams.y = y;
        // The flag keeps the view from being added twice; later calls only move it.
        if (!shown) {
            windowManager.addView(view, layoutParams);
            shown = true;
        } else {
            windowManager.updateViewLayout(view, layoutParams);
        }
        // Reads item, so onBind with a non-null item must come first or this throws.
        ReportHelper.report(context, "101", 
                String.valueOf(item.getPriority()), clientPackage, null, 1);
    }

    final void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }

    final int getMeasuredWidth() {
        return this.view.getMeasuredWidth();
    }

    final void setBackground(Drawable background) {
        view.setBackgroundDrawable(background);
    }

    final boolean isShown() {
        return shown;
    }

    @Override
    protected final void onBind(Object datas) {
        NotifyItem item = (NotifyItem) datas;
        // A null item leaves the previously bound item and text in place.
        if (item == null) {
            return;
        }
        this.item = item;

        LogUtil.d("AssitNotifyPresenter", "onBind, content = " + item.getContent());
        this.textView.setText(item.getContent());
        textView.setOnClickListener(new NotifyClickListener(this, item));

        // Measured at most the screen size, so getMeasuredWidth is valid after binding and before
        // showAt.
        view.measure(MeasureSpec.makeMeasureSpec(
                SdkUtils.getScreenWidth(this.context),
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(
                        SdkUtils.getScreenHeight(context), MeasureSpec.AT_MOST));
    }
}
