/*
 * Answers FooterListView's load-more call for InfoMoreListFragment by asking dataUtil for a
 * strategy page, with 3 as the first argument and the fragment's strategyTag. unusedFlag guards
 * against duplicate requests: once it is set here, later calls skip the request, and this class
 * never clears it.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.vivo.sdkplugin.Utils.FooterListView;

final class InfoMoreLoadCallback
  implements FooterListView.LoadCallBack
{
  private InfoMoreListFragment fragment;

  InfoMoreLoadCallback(InfoMoreListFragment paramInfoMoreListFragment)
  {
    this.fragment = paramInfoMoreListFragment;
  }

  @Override
  public final void onLoadData()
  {
    Log.i("InfoMoreListFragment", "onLoadData" + this.fragment.unusedFlag);
    if (!this.fragment.unusedFlag)
    {
      Log.i("InfoMoreListFragment", "mIsLoading" + this.fragment.unusedFlag);
      this.fragment.unusedFlag = true;
      // InfoMoreListHandler already moved pageIndex to the next page after the last success.
      this.fragment.dataUtil.requestHjStrategyList(3, this.fragment.pageIndex, this.fragment.strategyTag);
    }
  }
}
