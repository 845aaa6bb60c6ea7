package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Opens AccountAssistWebViewActivity for the strategy row tapped in GameInfoMoreListActivity's
 * list. It passes the item's id as ID and a fixed tab label.
 */
final class GameInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private GameInfoMoreListActivity activity;

  GameInfoItemClickListener(GameInfoMoreListActivity paramGameInfoMoreListActivity)
  {
    this.activity = paramGameInfoMoreListActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter position counts header views, and subtracting them maps it to a dataList index.
    // For example, position 3 with one header gives index 2.
    paramInt -= this.activity.listView.getHeaderViewsCount();
    VivoLog.e("VivoGame.GameInfoMoreActivity", " postion: " + paramInt);
    // Taps on a header give a negative index, and rows past the end of the list, such as a footer,
    // fall outside dataList; both do nothing.
    if ((paramInt >= 0) && (paramInt < this.activity.dataList.size()))
    {
      VivoLog.e("VivoGame.GameInfoMoreActivity", " postion: " + paramInt + " item: " + this.activity.dataList.get(paramInt));
      String str = ((HjInfoListItem)this.activity.dataList.get(paramInt)).id;
      Intent localIntent = new Intent(this.activity.context, AccountAssistWebViewActivity.class);
      localIntent.putExtra("ID", str);
      localIntent.putExtra("tab", "攻略");
      this.activity.context.startActivity(localIntent);
    }
  }
}
