/*
 * Shows one notification item in its own overlay window through WindowManager. onBind sets the
 * text and click listener and measures the view against the screen, so getWidth is usable before
 * showing. show adds the window the first time and only moves it after that, reporting each show.
 * hide removes it, and the showing flag keeps add and remove paired.
 */
package com.vivo.assist;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.report.ReportUtil;

public final class AssitNotifyPresenter extends ViewPresenter {
  private static final String TAG = "AssitNotifyPresenter";

  private WindowManager windowManager;
  private WindowManager.LayoutParams layoutParams;

  private TextView notifyText;

  private boolean showing = false;

  private AssitNotifyItem notifyItem;
  String clientPkg;

  public AssitNotifyPresenter(View view, String clientPkg) {
    super(view);
    this.clientPkg = clientPkg;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    // Wrap-content window of the type from ApkUtil.getWindowType, not focusable and not
    // touch-modal so touches outside reach windows below; top-left gravity makes x and y screen
    // offsets.
    layoutParams =
        new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, ApkUtil.getWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    layoutParams.x = 0;
    layoutParams.y = 0;
  }

  /**
   * 初始化View
   */
  @Override protected void initView(View view) {
    notifyText = (TextView) findView("assit_pannel_notify_text");
  }

  final void show(int x, int y) {
    Log2.info(TAG, new StringBuilder().append("show, x = ").append(x).append(" y = ").append(y).toString());

    layoutParams.x = x;
    layoutParams.y = y;

    // Adding a view that is already attached throws, so the flag picks updateViewLayout instead.
    if (!showing) {
      windowManager.addView(view, layoutParams);
      showing = true;
    } else {
      windowManager.updateViewLayout(view, layoutParams);
    }
    // onBind must have run with an item before show, since the report reads its id.
    ReportUtil.report(context, "101",
    String.valueOf(notifyItem.getId()), clientPkg, null, 1);
  }

  final void hide() {
    if (showing) {
      windowManager.removeView(view);
      showing = false;
    }
  }

  /**
   * Width from the measure in onBind; zero before any measure.
   */
  final int getWidth() {
    return view.getMeasuredWidth();
  }

  final void setBackground(Drawable background) {
    view.setBackgroundDrawable(background);
  }

  final boolean isShowing() {
    return showing;
  }

  /**
   * 绑定数据
   */
  @Override protected void onBind(Object obj) {
    // A null bind is ignored and keeps the previous item.
    if (obj == null) {
      return;
    }

    notifyItem = (AssitNotifyItem) obj;
    Log2.info(TAG, new StringBuilder().append("onBind, content = ").append(notifyItem.getTitle()).toString());

    notifyText.setText(notifyItem.getTitle());
    notifyText.setOnClickListener(new AssistPanelClickListener(this, notifyItem));

    // AT_MOST screen bounds give a measured size without the view being attached.
    view.measure(View.MeasureSpec.makeMeasureSpec(ApkUtil.getScreenWidth(context),
        View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(ApkUtil.getScreenHeight(context),
        View.MeasureSpec.AT_MOST));
  }
}
