/*
 * Shows one activity text in a detail dialog. It parses the same "actsTxtsContent" JSON as the
 * multi-text dialog but uses only the first entry, filling the title, date, object and description
 * views. The dialog closes through the callback when the map is empty, parsing throws, or nothing
 * is parsed, so setCallback must run before bindData. initView caches the six views that bindData
 * fills and wires.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;
import com.vivo.unionsdk.Log2;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public final class SingleTxtPresenter extends ViewPresenter
{
  private TextView briefText;
  private RelativeLayout closeLayout;
  private TextView dateText;
  private TextView checkButton;
  DialogCloseCallback callback;
  Activity activity;
  private Map params;
  private TextView objectText;
  private TextView titleText;

  public SingleTxtPresenter(View paramView, Activity paramActivity)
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
    // The list starts as null, so a JSONException skips the assignment and the check below closes
    // the dialog.
    ArrayList localArrayList = null;
    try
    {
      localArrayList = ActivitiesUtils.parseActsTexts((String)this.params.get("actsTxtsContent"));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // A null or empty result both end in onClose, and nothing is bound.
    if ((localArrayList == null) || (localArrayList.size() == 0))
    {
      this.callback.onClose();
      return;
    }
    // Only the first entry is shown. For example, three parsed entries display only index 0.
    ActsText localActsText = (ActsText)localArrayList.get(0);
    String str1 = (String)this.params.get("pkgName");
    // Each field passes through ActivitiesUtils.nullToEmpty before it is set on its view.
    this.titleText.setText(ActivitiesUtils.nullToEmpty(localActsText.getTitle()));
    this.dateText.setText(ActivitiesUtils.nullToEmpty(localActsText.getDate()));
    this.objectText.setText(ActivitiesUtils.nullToEmpty(localActsText.getObject()));
    this.briefText.setText(ActivitiesUtils.nullToEmpty(localActsText.getDesc()));
    // The check button reports, opens the detail and finishes the activity for this entry. The
    // close layout only calls onClose.
    this.checkButton.setOnClickListener(new SingleTxtCheckClickListener(this, str1, localActsText));
    this.closeLayout.setOnClickListener(new SingleTxtCloseClickListener(this));
  }

  @Override
  protected final void initView(View paramView)
  {
    this.titleText = ((TextView)findView("vivo_acts_singletxt_dialog_title"));
    this.dateText = ((TextView)findView("vivo_acts_singletxt_dialog_time"));
    this.objectText = ((TextView)findView("vivo_acts_singletxt_dialog_object"));
    this.briefText = ((TextView)findView("vivo_acts_singletxt_dialog_brief"));
    this.checkButton = ((TextView)findView("vivo_acts_singletxt_dialog_check_btn"));
    this.closeLayout = ((RelativeLayout)findView("vivo_acts_singletxt_dialog_close"));
  }

  public final void setCallback(DialogCloseCallback paramCallback)
  {
    this.callback = paramCallback;
  }
}
