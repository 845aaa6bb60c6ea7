/*
 * Fades the page progress bar from alpha 1 to 0 over 450 ms with deceleration; WebViewActivity
 * posts it 500 ms after a page finishes, and a bar already at zero alpha is left alone.
 */
package com.vivo.unionsdk.ui;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

final class ProgressHideTask implements Runnable {
  final WebViewActivity ref;

  ProgressHideTask(WebViewActivity ref) {
    this.ref = ref;
  }

  @Override
  public void run() {
    final float defaultAlpha = 1f;
    if (ref.progressBar.getAlpha() > Float.MIN_VALUE) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(ref.progressBar, "alpha", defaultAlpha, 0f);
      animator.setDuration(450L);
      animator.setInterpolator(new DecelerateInterpolator());
      animator.start();
    }
  }
}
