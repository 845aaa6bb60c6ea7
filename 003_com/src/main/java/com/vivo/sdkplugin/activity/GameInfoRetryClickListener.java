/*
 * Retry handler for GameInfoMoreListActivity. It shows the tag and category views again, hides
 * reloadButton, and repeats the strategy request through helper with the stored requestType.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoRetryClickListener
  implements View.OnClickListener
{
  private GameInfoMoreListActivity activity;

  GameInfoRetryClickListener(GameInfoMoreListActivity paramGameInfoMoreListActivity)
  {
    this.activity = paramGameInfoMoreListActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.tagLayout.setVisibility(View.VISIBLE);
    this.activity.categoryView.setVisibility(View.VISIBLE);
    this.activity.reloadButton.setVisibility(View.GONE);
    this.activity.helper.requestAllStraegty(this.activity.requestType);
  }
}
