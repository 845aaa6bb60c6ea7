/*
 * Fills the exit dialog in one of two layouts. If bindData gets a null ActsExitPicture, it shows
 * the text layout with confirm and cancel buttons. Otherwise it shows the picture, an action
 * label, a close image and an exit button. The listeners created here either call the shared
 * VivoExitCallback (onExitConfirm or onExitCancel) or open the picture's detail and finish the
 * activity. setCallback must be called before any button is clicked. pkgName is set only by the
 * three-argument constructor.
 */
package com.vivo.sdkplugin.activities.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;

public final class ExitPicturePresenter extends ViewPresenter
{
  /**
   * Package used by the picture listeners for the account lookup, the jump and the report. It is
   * null if the two-argument constructor was used.
   */
  String pkgName;
  /**
   * Read by the confirm and cancel listeners when clicked, not when they are created.
   */
  VivoExitCallback callback;
  /**
   * Host activity; the picture listeners jump from it and finish it.
   */
  Activity activity;

  public ExitPicturePresenter(View paramView, Activity activity, String pkgName)
  {
    super(paramView);
    this.activity = activity;
    this.pkgName = pkgName;
  }

  public ExitPicturePresenter(View paramView, Activity activity) {
    super(paramView);
    this.activity = activity;
  }

  @Override
  protected final void bindData(Object actsExitPicture)
  {
    // A non-null argument that is not an ActsExitPicture throws ClassCastException here.
    ActsExitPicture actsExitPictureObject = (ActsExitPicture)actsExitPicture;
    // A null picture selects the text-only layout. Only its views are made visible, and the
    // picture views keep the visibility the layout gives them.
    if (actsExitPictureObject == null)
    {
      TextView actsExitCancelTxtTextView = (TextView)findView("vivo_app_exit_dialog_acts_txt");
      RelativeLayout actsExitCancelTxtRelativeLayout = (RelativeLayout)findView("vivo_app_exit_dialog_txt_layout");
      actsExitCancelTxtTextView.setVisibility(View.VISIBLE);
      actsExitCancelTxtRelativeLayout.setVisibility(View.VISIBLE);
      TextView confirmExitButton = (TextView)findView("vivo_app_exit_dialog_confirm_btn");
      TextView cancelExitButton = (TextView)findView("vivo_app_exit_dialog_cancel_btn");
      confirmExitButton.setOnClickListener(new ExitConfirmTextClickListener(this));
      cancelExitButton.setOnClickListener(new ExitCancelTextClickListener(this));
      Log2.d("vivoApk.ActivitiesLoginPicPresenter", "onBind(), actsExitPicture is null ....");
      // Return early so that no picture view is looked up or wired.
      return;
    }
    ImageView actsPic = (ImageView)findView("vivo_app_exit_dialog_acts_img");
    RelativeLayout actsPicLayout = (RelativeLayout)findView("vivo_app_exit_dialog_pic_layout");
    TextView actsText = (TextView)this.findView("vivo_app_exit_dialog_check_btn");;
    // TextUtils.isEmpty covers both null and "". For example, a label of "" falls back to the
    // "vivo_acts_dialog_exit" resource string.
    String paramObjectTxt = actsExitPictureObject.getActivityButton();
    if (TextUtils.isEmpty(paramObjectTxt)) {
      actsText.setText(ResourceUtils.getString("vivo_acts_dialog_exit"));
    } else {
      actsText.setText(paramObjectTxt);
    }
    TextView confirmExitButton = (TextView)findView("vivo_app_exit_dialog_exit_btn");
    ImageView cancelExitImage = (ImageView)findView("vivo_app_exit_dialog_close");
    // In the picture branch only the picture views are made visible. The text-layout views are
    // left as the layout defines them.
    actsPic.setVisibility(View.VISIBLE);
    actsPicLayout.setVisibility(View.VISIBLE);
    cancelExitImage.setVisibility(View.VISIBLE);
    // The bitmap is taken from the bean already decoded; no loading happens here.
    actsPic.setImageBitmap(actsExitPictureObject.getBmpPic());
    // The picture and the label both open the detail and finish the activity. The close image
    // cancels and the exit button confirms through the callback.
    actsPic.setOnClickListener(new ExitPictureImageClickListener(this, actsExitPictureObject));
    actsText.setOnClickListener(new ExitPictureButtonClickListener(this, actsExitPictureObject));
    cancelExitImage.setOnClickListener(new ExitCancelClickListener(this));
    confirmExitButton.setOnClickListener(new ExitConfirmClickListener(this));
  }

  @Override
  protected final void initView(View paramView) {
  }

  public final void setCallback(VivoExitCallback callback)
  {
    this.callback = callback;
  }
}
