/*
 * Close-button click handler for GameInfoMoreListActivity. Finishing the activity is its whole
 * effect, and nothing is saved first.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoCloseClickListener
  implements View.OnClickListener
{
  private GameInfoMoreListActivity activity;

  GameInfoCloseClickListener(GameInfoMoreListActivity paramGameInfoMoreListActivity)
  {
    this.activity = paramGameInfoMoreListActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
