/*
 * Runs a three-step password recovery screen. Step 1 shows accountPage, step 2 shows verifyPage
 * and step 3 shows resetPage, and refreshUi keeps the title and next button in line with the step
 * field. initView2 builds the three presenters, binds each with null and attaches listener objects
 * that call back into the page. FindPwdVerifyListener and FindPwdStepListener change the step and
 * the layouts directly through package-visible fields. showNextStep and resetFlow are the shared
 * transitions that onBackPressed chooses between, and the AccountChangeListener registered with
 * AccountManager2 in initView2 is removed in onDestroy.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.FindAccountPresenter;
import com.vivo.sdkplugin.account.presenter.FindVerifyCodePresenter;
import com.vivo.sdkplugin.account.presenter.SetNewPwdPresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class FindPwdPage
  extends BaseActivity
{
  private ImageView backButton;
  TextView nextButton;
  private TextView titleView;
  private LinearLayout backButtonLayout;
  /**
   * Holds 1, 2 or 3. It is written by showNextStep, resetFlow and both listener classes, and read
   * by refreshUi, onBackPressed and FindPwdStepListener.onVerifyCodeInput.
   */
  int step = 1;
  FindAccountPresenter accountPage;
  FindVerifyCodePresenter verifyPage;
  SetNewPwdPresenter resetPage;
  /**
   * FindPwdVerifyListener.onVerifyByQuestion sets this to true, and FindPwdStepListener.onVerifySuccess sets
   * it to false. On step 3 it decides where back goes.
   */
  boolean pwdReady;
  /**
   * Set once in initView2 from the logined parameter. When true, initView2 prefills and submits
   * step 1, and back from step 2 also finishes the page.
   */
  boolean loggedIn;
  private AccountChangeListener pwdFoundListener = new FindPwdAccountListener(this);
  private OnClickListener clickListener = new FindPwdBackClickListener(this);

  public FindPwdPage(Activity paramActivity, Map paramMap)
  {
    super(paramActivity, paramMap);
  }

  @Override
  protected final void initView2()
  {
	super.initView2();
    AccountManager2.getInstance().addLoginListener(this.pwdFoundListener);
    setContentLayout("vivo_find_pwd_layout");
    this.backButton = ((ImageView)findViewByName("titleLeftBtn"));
    this.backButtonLayout = ((LinearLayout)findViewByName("titleLeftBtnLayout"));
    this.nextButton = ((TextView)findViewByName("vivo_find_title_right_btn"));
    this.titleView = ((TextView)findViewByName("vivo_find_title_view"));
    this.verifyPage = new FindVerifyCodePresenter(this.activity, this.packageName, findViewByName("vivo_find_verify_total_layout"));
    ((BasePresenter) this.verifyPage).bindData(null);
    this.resetPage = new SetNewPwdPresenter(this.activity, this.packageName, findViewByName("vivo_find_set_pwd_total_layout"));
    ((BasePresenter) this.resetPage).bindData(null);
    this.accountPage = new FindAccountPresenter(this.activity, this.packageName, findViewByName("vivo_find_account_total_layout"));
    ((BasePresenter) this.accountPage).bindData(null);
    // Only the exact string "1" counts as logged in; a missing key or any other value gives false.
    this.loggedIn = "1".equals(this.params.get("logined"));
    if (this.loggedIn)
    {
      LogUtil.debug("FindPwdActivity", "findpwd, has logined.");
      UserInfo localUserInfo = AccountManager2.getInstance().getAccountByClient(this.packageName);
      // If no account is stored for this package, a UserInfo is built from the phonenum, email and
      // username parameters instead.
      if (localUserInfo == null)
      {
        localUserInfo = new UserInfo();
	    localUserInfo.setPhoneNum(this.params.get("phonenum"));
	    localUserInfo.setEmail(this.params.get("email"));
	    localUserInfo.setUserName(this.params.get("username"));
      }
      this.accountPage.setAccount(localUserInfo);
      refreshUi();
      // resetFlow(false) shows step 1 without finishing, so submitAccount runs with the account
      // layout visible.
      resetFlow(false);
      this.accountPage.submitAccount();
    }
    else
    {
      LogUtil.debug("FindPwdActivity", "findpwd, not logined.");
      refreshUi();
      resetFlow(false);
    }
    this.backButton.setOnClickListener(this.clickListener);
    this.backButtonLayout.setOnClickListener(this.clickListener);
    this.accountPage.setListener(new FindPwdVerifyListener(this));
    this.resetPage.setOnViewChangeListener(new FindPwdViewChangeListener(this));
    this.verifyPage.verifyCodeListener = new FindPwdStepListener(this);
    this.nextButton.setOnClickListener(new FindPwdNextClickListener(this));
    // The report carries "1" for a logged-in entry and "0" otherwise.
    String str = "0";
    if (this.loggedIn) {
      str = "1";
    }
    ReportHelper.report(this.activity, "018", str, this.packageName, null);
  }

  @Override
  protected final void onDestroy()
  {
	super.onDestroy();
    this.verifyPage.release();
    // This removal pairs with addLoginListener in initView2.
    AccountManager2.getInstance().removeLoginListener(this.pwdFoundListener);
  }

  @Override
  protected final int getLayoutId()
  {
    return 0;
  }

  /**
   * On step 1, back closes the page. On step 2, or on step 3 reached through onVerifyByQuestion, back
   * returns to step 1, and a logged-in user's page is finished too. On step 3 reached through
   * onVerifySuccess, back returns to step 2. The back press is always consumed.
   */
  @Override
  public final boolean onBackPressed()
  {
    if (this.step == 1)
    {
      this.activity.finish();
    }
    else if ((this.step == 3 && this.pwdReady) || this.step == 2)
    {
      if (this.loggedIn) {
        resetFlow(true);
      } else {
        resetFlow(false);
      }
    }
    else
    {
    	showNextStep(false);
    }
    return true;
  }

  final void refreshUi()
  {
    // INVISIBLE rather than GONE keeps the button's space in the title bar on step 1.
    if (this.step == 1)
    {
      this.titleView.setText(ResourceUtil.getString("vivo_find_password"));
      this.nextButton.setVisibility(View.INVISIBLE);
    }
    else if (this.step == 2)
    {
      this.nextButton.setVisibility(View.VISIBLE);
      this.nextButton.setText(ResourceUtil.getString("vivo_next_step"));
      // Step 2 always starts with next disabled; FindPwdStepListener.onVerifyCodeInput enables it.
      this.nextButton.setEnabled(false);
      this.titleView.setText(ResourceUtil.getString("vivo_find_password"));
    }
    else
    {
      // Any step other than 1 or 2 gets the finish label and the set-password title.
      this.nextButton.setText(ResourceUtil.getString("vivo_find_finish_text"));
      this.nextButton.setVisibility(View.VISIBLE);
      this.titleView.setText(ResourceUtil.getString("vivo_find_set_password_label"));
    }
  }

  /**
   * Moves to step 2. A true flag also shows the verify layout: onVerifyByPhone passes true, and back
   * from step 3 passes false.
   */
  final void showNextStep(boolean flag)
  {
    // pwdReady is not cleared here; it keeps its last value until a listener writes it again.
    this.step = 2;
    this.accountPage.hideLayout();
    this.verifyPage.enterVerifyStep();
    if (flag) {
      this.verifyPage.showVerifyLayout();
    }
    this.resetPage.hide();
    refreshUi();
  }

  final void resetFlow(boolean flag)
  {
    // finish only asks the activity to close, and the state below is still reset, so a call with
    // true also leaves step at 1.
    if (flag) {
      this.activity.finish();
    }
    this.step = 1;
    this.accountPage.showLayout();
    this.verifyPage.hideVerifyLayout();
    this.resetPage.hide();
    refreshUi();
  }

}
