/*
 * Handles an empty strategy result for GameInfoMoreListActivity. The loadingMore flag tells a
 * further page apart from the first load. A further page only stops paging, while an empty first
 * load replaces the list with a notice.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class GameInfoEmptyRunnable
  implements Runnable
{
  private GameInfoMoreListActivity activity;

  GameInfoEmptyRunnable(GameInfoMoreListActivity paramGameInfoMoreListActivity)
  {
    this.activity = paramGameInfoMoreListActivity;
  }

  @Override
  public final void run()
  {
    Log.i("VivoGame.GameInfoMoreActivity", "mHandler" + this.activity.loadingMore);
    // A further page came back empty: the results shown stay, and no more pages are asked for.
    if (this.activity.loadingMore)
    {
      this.activity.loadingMore = false;
      this.activity.listView.setHasMore(false);
      return;
    }
    // When the first load is empty, reloadButton loses its background and its clicks, so it reads
    // as a message rather than a retry button.
    this.activity.listView.setVisibility(View.GONE);
    this.activity.reloadButton.setText("搜索不到你要的攻略");
    this.activity.reloadButton.setBackground(null);
    this.activity.reloadButton.setVisibility(View.VISIBLE);
    this.activity.reloadButton.setClickable(false);
  }
}
