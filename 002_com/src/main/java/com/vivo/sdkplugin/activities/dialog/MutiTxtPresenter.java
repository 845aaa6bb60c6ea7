/*
 * Shows a list of activity texts parsed from the JSON string stored under "actsTxtsContent". The
 * dialog closes through the callback when the map is null or empty, when parsing throws, or when
 * the parsed list is empty, so setCallback must run before bindData. The parsed textList is shared
 * by the adapter and the item listener, which reads an entry by row position. initView must run
 * first to cache the list and the close layout.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.activities.adapter.ActsTextAdapter;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;
import com.vivo.unionsdk.Log2;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public final class MutiTxtPresenter extends ViewPresenter
{
  private RelativeLayout closeLayout;
  DialogCloseCallback callback;
  private ListView listView;
  private Map params;
  /**
   * Parsed entries, read by MutiTxtItemClickListener by row position.
   */
  ArrayList textList;
  Activity activity;

  public MutiTxtPresenter(View paramView, Activity paramActivity)
  {
    super(paramView);
    this.activity = paramActivity;
  }

  @Override
  protected final void bindData(Object paramObject)
  {
    Map localMap = (Map)paramObject;
    if ((localMap == null) || (localMap.size() == 0))
    {
      Log2.d("vivoApk.ActivitiesSingleTxtPresenter", "onBind(), params is null ....");
      this.callback.onClose();
      return;
    }
    this.params = localMap;
    String pkgName = (String)this.params.get("pkgName");
    try
    {
      // If parsing throws, textList is not assigned. On a first bind it is then still null, and
      // the check below closes the dialog.
      this.textList = ActivitiesUtils.parseActsTexts((String)this.params.get("actsTxtsContent"));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // An empty parse result is handled like a failure: the callback's onClose runs.
    if ((this.textList == null) || (this.textList.size() == 0))
    {
      this.callback.onClose();
      return;
    }
    ActsTextAdapter adapter = new ActsTextAdapter();
    this.listView.setAdapter(adapter);
    // The adapter and the item listener get the same list object, so the row positions shown match
    // the indexes the listener uses.
    adapter.setData(this.textList);
    this.listView.setOnItemClickListener(new MutiTxtItemClickListener(this, pkgName));
    this.closeLayout.setOnClickListener(new MutiTxtCloseClickListener(this));
  }

  @Override
  protected final void initView(View paramView)
  {
    this.listView = ((ListView)findView("vivo_mutitxt_dialog_listview"));
    this.closeLayout = ((RelativeLayout)findView("vivo_acts_mutitxt_dialog_close"));
  }

  public final void setCallback(DialogCloseCallback paramCallback)
  {
    this.callback = paramCallback;
  }
}
