/*
 * Watches the card screen's layout passes to tell when the soft keyboard is up, measured as the
 * root view's height minus contentView's height. A gap above 100 pixels posts
 * ScrollToFieldRunnable after 100 ms, and every such layout pass posts another one. activity is
 * package-visible so that ScrollToFieldRunnable can reach it.
 */
package com.evmerel.payment;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    CardActivity activity;
    private final View contentView;

    KeyboardLayoutListener(CardActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        int screenHeight = contentView.getRootView().getHeight();
        int myHeight = contentView.getHeight();

        //获取屏幕高度超出可视区域的高度（键盘高度）
        int heightDiffer = screenHeight - myHeight;
        Log.e("onGlobalLayout", "screenHeight=" + screenHeight);
        Log.e("onGlobalLayout", "myHeight=" + myHeight);
        Log.e("onGlobalLayout", "x=" + activity.ydTab.getX() + " y:" + activity.ydTab.getY() + " top: " + activity.ydTab.getTop() + " bottom: " + activity.ydTab.getBottom() + " left: " + activity.ydTab.getLeft() + " right: " + activity.ydTab.getRight() + "");

        int[] location = new int[2];
        activity.ydTab.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        Log.e("onGlobalLayout", "x=" + x + " y: " + y);

        if (heightDiffer > 100) { //软键盘已弹出，延迟一点时间后滚动
            Log.e("onGlobalLayout", "Soft keyboard showing");

            // new Handler() binds to the calling thread's looper, which is the main thread for
            // layout callbacks. For example, a root of 1920 and content of 1100 give 820, above
            // the threshold.
            new Handler().postDelayed(new ScrollToFieldRunnable(this), 100);
        } else {
            Log.e("onGlobalLayout", "Soft keyboard hidden");
        }
    }
}
