/*
 * Applies the results of InfoMoreListFragment's strategy-list requests on the handler's thread.
 * what 1 is an empty result, 2 is a failure and 3 is a success.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class InfoMoreListHandler extends Handler
{
  private InfoMoreListFragment fragment;

  InfoMoreListHandler(InfoMoreListFragment paramInfoMoreListFragment)
  {
    this.fragment = paramInfoMoreListFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      this.fragment.footerController.setEmpty();
      this.fragment.loadingView.setVisibility(View.GONE);
      this.fragment.errorView.setVisibility(View.VISIBLE);
      this.fragment.errorView.setText("相关数据为空");
      break;
    case 2:
      // On failure, paging is offered again if more rows remained. A toast is enough when rows are
      // already shown; otherwise the error view replaces the loading view.
      if (this.fragment.hasMore)
        this.fragment.footerController.setHasMore();
      if (this.fragment.dataList.size() > 0)
        Toast.makeText(this.fragment.context, "攻略列表请求失败。", Toast.LENGTH_SHORT).show();
      else
      {
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.errorView.setVisibility(View.VISIBLE);
      }
      break;
    case 3:
      // Success moves pageIndex forward, so the next load-more asks for the following page.
      this.fragment.pageIndex = this.fragment.pageIndex + 1;
      this.fragment.refreshData();
      this.fragment.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
