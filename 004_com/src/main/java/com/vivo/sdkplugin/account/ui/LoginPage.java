/*
 * Chooses how a game user signs in and hosts two login presenters that share one ProgressView.
 * initView2 may first report an activation, then picks one path: a default login with a given
 * name, a check of the last or system account, a database lookup continued by
 * LoginDbQueryCallback, or a jump elsewhere. checkLogin is the common decision point, reached from
 * initView2 and from the database callback. The listeners added to AccountManager2 in initView2
 * are removed in onDestroy, and onActivityResult returns results from launched screens to the
 * matching presenter by request code.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.sdkplugin.account.AccountHelpers;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.AccountStateListener;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.database.AccountDb;
import com.vivo.sdkplugin.account.presenter.AutoLoginPresenter;
import com.vivo.sdkplugin.account.presenter.DefaultLoginPresenter;
import com.vivo.sdkplugin.account.presenter.LoginSuccessListener;
import com.vivo.sdkplugin.account.sysuser.SysAccountUtil;
import com.vivo.sdkplugin.payment.ui.OnlinePaymentActivity;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.ProgressView;

import java.util.HashMap;
import java.util.Map;

public final class LoginPage
  extends BaseActivity
  implements LoginSuccessListener
{
  private AutoLoginPresenter autoLoginView;
  DefaultLoginPresenter defaultLoginView;
  /**
   * Read from requestNotAutoLogin, with false as the default; true skips every auto-login path in
   * initView2.
   */
  private boolean notAutoLogin = false;
  /**
   * True only when the lastLoginOpenId parameter was empty; it is passed unchanged to each login
   * and autoLogin call.
   */
  boolean forceLogin = false;
  private String lastOpenId;
  private ProgressView progressView;
  View loginContent;

  public LoginPage(Activity activity, Map paramMap)
  {
    super(activity, paramMap);  
    this.lastOpenId = ((String)paramMap.get("lastLoginOpenId"));
    this.notAutoLogin = SdkUtils.parseBoolean((String)paramMap.get("requestNotAutoLogin"), false);
    // An empty or missing parameter falls back to the last login that SdkPrefs stored for this
    // package and marks the login as forced. If that value is empty too, initView2 goes to
    // checkLogin(null).
    if (TextUtils.isEmpty(lastOpenId))
    {
      LogUtil.debug("LoginActivity", "params lastlogin is null, get from service");
      forceLogin = true;
      lastOpenId = SdkPrefs.getInstance(this.activity).getLastLogin(packageName);
    }
  }

  @Override
  public final void onResult(UserInfo paramUserInfo)
  {
    // AutoLoginPresenter receives this page as its LoginSuccessListener; a user delivered here
    // goes to the default login with forceLogin.
    defaultLoginView.login(paramUserInfo, forceLogin);
  }

  @Override
  protected final int getLayoutId()
  {
    return 1;
  }

  @Override
  protected final void initView2()
  {
    super.initView2();
    setContentLayout("vivo_account_login");
    boolean isActivate = SdkUtils.parseBoolean(params.get("isActivate"), false);
    LogUtil.debug("LoginActivity", new StringBuilder("onCreate, isActivate = ").append(isActivate).toString());
    // The activation report is skipped when isActivate is true, and also once SdkPrefs has
    // recorded it for this package.
    if (!isActivate)
    {
      boolean isReported = SdkPrefs.getInstance(this.activity).isReportActivate(this.packageName);
      LogUtil.debug("LoginActivity", new StringBuilder("reportActive, isActivate = ").append(isReported).toString());
      if (!isReported)
      {
        // The flag is stored before the request is made, and no listener or parser is passed, so
        // the request's outcome does not change the flag.
        SdkPrefs.getInstance(this.activity).setReportActivate(this.packageName);
        // Inside this block, this local map shadows the inherited params field.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", Build.MODEL);
        params.put("imei", DeviceUtils.getImei(this.activity));
        params.put("e_t", String.valueOf(System.currentTimeMillis()));
        params.put("p_n", this.packageName);
        params.put("verCode", SdkUtils.getVersionCode(this.activity));
        NetRequest.request(this.activity, Constants.REPORT_ACTIVE_URL, params, null, null);
      }
    }
    // Both listeners are field initializers that run before the constructor body, so they already
    // exist here.
    AccountManager2.getInstance().addLoginListener(pwdFoundListener);
    AccountManager2.getInstance().addAccountStateListener(accountStateListener);
    this.progressView = new ProgressView(this.activity);
    this.progressView.setStyle(4);
    this.loginContent = this.findViewByName("vivo_login_total_layout");
    this.defaultLoginView = new DefaultLoginPresenter(this.activity, this.packageName, this.findViewByName("vivo_default_login_layout"), this.progressView);
    ((BasePresenter) this.defaultLoginView).bindData(null);
    this.autoLoginView = new AutoLoginPresenter(this.activity, this.packageName, this.findViewByName("vivo_auto_login_layout"), this, this.progressView);
    ((BasePresenter) this.autoLoginView).bindData(null);
    this.progressView.show();
    if (this.notAutoLogin)
    {
      // A switchAccount name becomes a UserInfo that holds only that user name.
      String str = this.params.get("switchAccount");
      if (!TextUtils.isEmpty(str))
      {
        UserInfo localUserInfo = new UserInfo();
        localUserInfo.setUserName(str);
        this.defaultLoginView.login(localUserInfo, this.forceLogin);
      }
      else
      {
        this.defaultLoginView.login(null, this.forceLogin);
      }
    }
    else if (!TextUtils.isEmpty(this.lastOpenId))
    {
      UserInfo lastLoginInfo = getLastLoginInfo();
      // A stored account is used directly, and a null result is also accepted once AccountManager2
      // is initialized, so checkLogin(null) moves on to the system account. Otherwise the database
      // is queried by the encrypted openid and LoginDbQueryCallback continues the flow.
      if ((lastLoginInfo != null) || (AccountManager2.getInstance().isInitialized()))
      {
        checkLogin(lastLoginInfo);
      }
      else
      {
        LogUtil.info("LoginActivity", "checkLogin, init info not finished.");
        AccountDb.query(this.activity, "openid=?", new String[] { AccountHelpers.encryptAccountInfo(this.lastOpenId) }, new LoginDbQueryCallback(this));
      }
    }
    else
    {
      checkLogin(null);
    }
    OnlinePaymentActivity.mRealNameNotShow.put(this.packageName, Boolean.valueOf(false));
    ReportHelper.report(this.activity, "001", "--", this.packageName, null);
  }

  final UserInfo getLastLoginInfo()
  {
    // A sub-account whose parent account is not found is dropped, so the method returns null for
    // it.
    UserInfo localUserInfo = AccountManager2.getInstance().getAccount(this.lastOpenId);
    if ((localUserInfo != null) && (localUserInfo.isSubAccount()) && (AccountManager2.getInstance().getAccount(localUserInfo.getParentOpenId()) == null))
    {
      LogUtil.debug("LoginActivity", "checkLogin, not parent");
      localUserInfo = null;
    }
    LogUtil.debug("LoginActivity", new StringBuilder("checkLogin, get from last login, userinfo: ").append(localUserInfo).toString());
    return localUserInfo;
  }

  final void checkLogin(UserInfo userInfo)
  {
    // Lookup order is the given user, then the system account, then the current user. For example,
    // with no given user, no system account, no current user and an enabled SIM, the page jumps
    // away and finishes.
    if (userInfo == null)
    {
      userInfo = SysAccountUtil.getSystemUserInfo(this.activity);
      LogUtil.debug("LoginActivity", new StringBuilder("checkLogin, get from system account, userinfo: ").append(userInfo).toString());
    }
    if (userInfo != null)
    {
      boolean gameLoginOut = AccountManager2.getInstance().isLoggedOut(this.packageName);
      LogUtil.debug("LoginActivity", new StringBuilder("checkLogin, gameLoginOut = ").append(gameLoginOut).toString());
      // A found user goes to auto login unless the game is logged out; in that case it falls
      // through to the default login with the same user.
      if (!gameLoginOut)
      {
        this.autoLoginView.autoLogin(userInfo, this.forceLogin);
        return;
      }
    }
    else
    {
      String currentUserId = AccountManager2.getInstance().getCurrentUserId();
      userInfo = AccountManager2.getInstance().getAccount(currentUserId);
      boolean hasSimAndEnabled = AccountHelpers.hasSimAndEnabled(this.activity);
      LogUtil.debug("LoginActivity", new StringBuilder("checkLogin, hasSimAndEnable = ").append(hasSimAndEnabled).toString());
      // Without an enabled SIM, a missing current user still reaches the default login, with null.
      if ((userInfo == null) && (hasSimAndEnabled))
      {
        JumpUtils.jumpTo(activity, 7, packageName, null);
        activity.finish();
        return;
      }
    }
    this.defaultLoginView.login(userInfo, this.forceLogin);
  }

  @Override
  protected final void onResume()
  {
    super.onResume();
    this.loginContent.setVisibility(View.VISIBLE);
  }

  @Override
  protected final void onPause()
  {
    super.onPause();
    // The content is hidden on pause and shown again in onResume.
    this.loginContent.setVisibility(View.INVISIBLE);
  }

  private AccountChangeListener pwdFoundListener = new LoginPwdFoundListener(this);
  private AccountStateListener accountStateListener = new LoginAccountStateListener(this);

  @Override
  protected final void onDestroy()
  {
    super.onDestroy();
    AccountManager2.getInstance().removeLoginListener(this.pwdFoundListener);
    AccountManager2.getInstance().removeAccountStateListener(this.accountStateListener);
  }

  @Override
  public final boolean onBackPressed()
  {
    LogUtil.debug("LoginActivity", "back pressed.");
    // Tells AccountManager2 to cancel the login for this package before finishing; returning true
    // consumes the press.
    AccountManager2.getInstance().cancelLogin(this.packageName);
    if (this.defaultLoginView != null)
    {
      this.defaultLoginView.reportLoginShown();
    }
    this.activity.finish();
    return true;
  }

  @Override
  protected final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    LogUtil.info("LoginActivity", new StringBuilder("onActivityResult, req=").append(paramInt1).append(", res=").append(paramInt2).toString());
    // Request 100 needs a non-null intent; its switchAccount extra decides between a named default
    // login and one with no user.
    if ((paramInt1 == 100) && (paramIntent != null))
    {
      String str = paramIntent.getStringExtra("switchAccount");
      if (!TextUtils.isEmpty(str))
      {
        UserInfo localUserInfo = new UserInfo();
        localUserInfo.setUserName(str);
        this.defaultLoginView.login(localUserInfo, this.forceLogin);
      }
      else
      {
        this.defaultLoginView.login(null, this.forceLogin);
      }
    }
    else if (paramInt1 == 101)
    {
      // For requests 101 and 102, only result code 100 passes the intent on; any other result
      // takes the presenter's other path.
      if (paramInt2 == 100)
      {
        this.autoLoginView.loginFromIntent(paramIntent);
      }
      else
      {
        this.autoLoginView.notifyLoginFailed();
      }
    }
    else if (paramInt1 == 102)
    {
      if (paramInt2 == 100)
      {
        this.defaultLoginView.loginFromIntent(paramIntent);
      }
      else
      {
        this.defaultLoginView.notifySubAccountCallback();
      }
    }
    else if (paramInt1 == 103)
    {
      // Requests 103 and 104 ignore both the result code and the intent.
      if (this.autoLoginView != null) {
        this.autoLoginView.onLoginSuccess();
      }
    }
    else if ((paramInt1 == 104) && (this.defaultLoginView != null)) {
      this.defaultLoginView.finishLogin();
    }
  }

}
