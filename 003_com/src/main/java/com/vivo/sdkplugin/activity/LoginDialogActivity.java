/*
 * Shows a short auto-login dialog. onCreate inflates the layout and starts a
 * LoginDialogCountdownTimer of three seconds that ticks each second. It then fills the info text
 * with the account and the game nickname; the account is a guest label or the account number
 * passed through FunctionUtils.getSecretAccount. The timer is paused in onStop, started again in
 * onRestart and cancelled in onDestroy. SubAccountClickListener handles the switch button.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

public class LoginDialogActivity
  extends VivoBaseActvitiy
{
  BBKAccountManager accountManager;
  String tag = LoginDialogActivity.class.getSimpleName();
  Context context = this;
  LoginDialogCountdownTimer countDownTimer = null;
  /**
   * onCreate multiplies this by 1000, giving a 3000 ms timer with 1000 ms ticks.
   */
  private int countdownSeconds = 3;
  
  private TextView autoLoginInfo;
  
  private Button autoLoginSwitchBtn;
  private View.OnClickListener clickListener = new SubAccountClickListener(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    VivoLog.i(tag, "**********onCreate*************");
    this.setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_logindialog"));
    
    countDownTimer = new LoginDialogCountdownTimer(this, countdownSeconds * 1000, 1000L);
    
    countDownTimer.start();
    
    accountManager = new BBKAccountManager(this);
    
    autoLoginInfo = ((TextView)findViewById(MResource.getIdByName(getApplication(), "id", "auto_login_info")));
    autoLoginSwitchBtn = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "auto_login_switch_btn")));
    
    autoLoginSwitchBtn.setOnClickListener(clickListener);
    
    String account = "";
    // Visitors see a fixed guest label instead of an account number; the text reads
    // "account/nickname" after the logging-in prefix.
    if (accountManager.getVisitor()) {
      account = "游客帐号";
    } else {
      account = FunctionUtils.getSecretAccount(accountManager.getAccountNum());
    }
    StringBuffer info = new StringBuffer();
    info.append(account).append("/").append(accountManager.getGameNickName());
    autoLoginInfo.setText("正在登录：" + info);
  }
  
  @Override
  protected void onRestart()
  {
    super.onRestart();
    VivoLog.e(tag, "-------onRestart() --------");
    if (countDownTimer != null) {
      countDownTimer.start();
    }
  }
  
  @Override
  protected void onStop() {
      super.onStop();
      VivoLog.e(tag, "-------onStop() --------");
      countDownTimer.pause();
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Runs after the default back handling, so leaving by back also starts the cancel-login
    // service through VivoMakeDiffUtil.
    VivoMakeDiffUtil.startServiceCancelLogin(context);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    VivoLog.e(tag, "-------onDestroy() --------");
    this.countDownTimer.cancel();
  }
}
