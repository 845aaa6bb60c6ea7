/*
 * Shows the login picture dialog from a map of string parameters. pkgName and activityId go to the
 * click listener, actsLoginPicUri is decoded into the picture, and detailUrl is read later when
 * the picture is clicked. A null or empty map closes the dialog at once through the callback, so
 * setCallback must run before bindData. initView must run first too, because bindData uses the two
 * cached image views.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.activities.callback.DialogCloseCallback;
import com.vivo.unionsdk.Log2;

import java.util.Map;

public final class LoginPicPresenter extends ViewPresenter
{
  private ImageView closeImage;
  DialogCloseCallback callback;
  Activity activity;
  private ImageView picImage;
  /**
   * The last bound map, kept so the picture listener can read detailUrl at click time.
   */
  Map params;

  public LoginPicPresenter(View paramView, Activity paramActivity)
  {
    super(paramView);
    this.activity = paramActivity;
  }

  @Override
  protected final void bindData(Object paramObject)
  {
    Map localMap = (Map)paramObject;
    // An empty map is treated like null: the callback's onClose runs and nothing is bound.
    if ((localMap == null) || (localMap.size() == 0))
    {
      Log2.d("vivoApk.ActivitiesLoginPicPresenter", "onBind(), params is null ....");
      this.callback.onClose();
      return;
    }
    // The map is stored before the listener is created, so a click always sees this map.
    this.params = localMap;
    String str1 = (String)this.params.get("pkgName");
    String str2 = (String)this.params.get("actsLoginPicUri");
    String str3 = (String)this.params.get("activityId");
    // The decoded bitmap is set as is; a URI that yields no bitmap is not checked here.
    this.picImage.setImageBitmap(ActivitiesUtils.decodeBitmap(str2));
    this.picImage.setOnClickListener(new LoginPicImageClickListener(this, str1, str3));
    this.closeImage.setOnClickListener(new LoginPicCloseClickListener(this));
  }

  @Override
  protected final void initView(View paramView)
  {
    this.picImage = ((ImageView)findView("vivo_acts_loginpic_dialog_img"));
    this.closeImage = ((ImageView)findView("vivo_acts_loginpic_dialog_close"));
  }

  public final void setCallback(DialogCloseCallback paramCallback)
  {
    this.callback = paramCallback;
  }
}
