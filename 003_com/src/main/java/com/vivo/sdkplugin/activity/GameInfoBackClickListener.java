/*
 * Back-button click handler for GameInfoMoreListActivity. It finishes the activity, doing the same
 * as GameInfoCloseClickListener.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoBackClickListener
  implements View.OnClickListener
{
  private GameInfoMoreListActivity activity;

  GameInfoBackClickListener(GameInfoMoreListActivity paramGameInfoMoreListActivity)
  {
    this.activity = paramGameInfoMoreListActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
