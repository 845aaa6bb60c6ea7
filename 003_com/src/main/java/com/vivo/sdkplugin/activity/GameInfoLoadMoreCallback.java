package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.vivo.sdkplugin.Utils.FooterListView;

/**
 * Passes FooterListView's load-more request to GameInfoMoreListActivity. The loadingMore flag acts
 * as a guard, so calls that arrive while a page is pending start no new request.
 */
final class GameInfoLoadMoreCallback
  implements FooterListView.LoadCallBack
{
  private GameInfoMoreListActivity activity;

  GameInfoLoadMoreCallback(GameInfoMoreListActivity paramGameInfoMoreListActivity)
  {
    this.activity = paramGameInfoMoreListActivity;
  }

  @Override
  public final void onLoadData()
  {
    Log.i("VivoGame.GameInfoMoreActivity", "onLoadData" + this.activity.loadingMore);
    if (!this.activity.loadingMore)
    {
      Log.i("VivoGame.GameInfoMoreActivity", "mIsLoading" + this.activity.loadingMore);
      this.activity.loadingMore = true;
      // pageIndex moves forward first, and the old value is the page requested. For example,
      // pageIndex 2 becomes 3 and page 2 is loaded.
      this.activity.pageIndex = this.activity.pageIndex + 1;
      this.activity.onLoadDatamore(this.activity.pageIndex - 1);
    }
  }
}
