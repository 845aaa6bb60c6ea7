/*
 * Adapts RetryListener so that a retry tap calls reload on the given RichTextActivity.
 */
package com.vivo.unionsdk.ui;

final class ReloadCallback
  implements RetryListener
{
  private final RichTextActivity activity;

  ReloadCallback(RichTextActivity paramRichTextActivity)
  {
    this.activity = paramRichTextActivity;
  }

  @Override
  public final void onRetry()
  {
    this.activity.reload();
  }
}
