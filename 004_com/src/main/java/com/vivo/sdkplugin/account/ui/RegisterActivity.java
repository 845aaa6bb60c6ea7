/*
 * Runs a registration screen built from three panels in one layout: phone input, email input and a
 * commit page, each driven by its own presenter. The activity holds the page codes currentPage and
 * lastPage. Listeners in this package read and write these codes to switch panels, set the title
 * and decide where back navigation goes. After a successful load, RegisterSuccessRunnable stores
 * the user and then either jumps to a further step or calls onRegisterComplete.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.EmailRegisterPresenter;
import com.vivo.sdkplugin.account.presenter.PhoneRegisterPresenter;
import com.vivo.sdkplugin.account.presenter.RegisterCommitPresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.Map;

public final class RegisterActivity
        extends BaseActivity {
    /**
     * Receives the commit page's submission; initViews hands it to the commit presenter.
     */
    private RegisterSubmitCallback submitCallback = new PhoneRegisterSubmitter(this);
    TextView titleView;
    private ImageView backButton;
    EmailRegisterPresenter emailPresenter;
    PhoneRegisterPresenter phonePresenter;
    RegisterCommitPresenter commitPresenter;
    View totalLayout;
    // "1" phone page, "2" email page, "3" commit page
    String currentPage = "1";
    /**
     * The page left when moving to another one. Back navigation from the commit page uses it to
     * choose phone or email, and it starts as the phone page.
     */
    String lastPage = "1";
    /**
     * Set by RegisterSuccessRunnable before onRegisterComplete passes it to updateAccountAndLogin.
     */
    UserInfo userInfo;
    /**
     * Shared by the back button and the outer layout, so both step back the same way.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * True only when the launch map's visitor value is "1". It selects the temp-bind titles, the
     * email protocol visibility and the phone page's email binding option.
     */
    private boolean isVisitor;
    /**
     * Loading dialog for register requests. The input listeners and PhoneRegisterSubmitter replace
     * it with a new one, and the result callbacks dismiss it.
     */
    LoadingDialog loadingDialog;

    public RegisterActivity(Activity paramActivity, Map paramMap) {
        super(paramActivity, paramMap);
        // A null map or a missing visitor entry leaves isVisitor false.
        if ((paramMap != null) && (paramMap.get("visitor") != null)) {
            this.isVisitor = "1".equals(paramMap.get("visitor"));
        }
    }

    @Override
    protected final int getLayoutId() {
        return 1;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setLayoutByName("vivo_register_layout");
        this.totalLayout = findViewByName("vivo_register_total_layout");
        this.backButton = ((ImageView) findViewByName("titleLeftBtn"));
        this.titleView = ((TextView) findViewByName("vivo_register_title"));
        // Each presenter gets its own sub-layout of the register layout and is first bound with
        // null.
        this.emailPresenter = new EmailRegisterPresenter(this.activity, this.packageName, findViewByName("vivo_email_register_total_layout"));
        this.emailPresenter.bindData(null);
        this.phonePresenter = new PhoneRegisterPresenter(this.activity, this.packageName, findViewByName("vivo_phone_register_total_layout"));
        this.phonePresenter.bindData(null);
        this.commitPresenter = new RegisterCommitPresenter(this.activity, this.packageName, findViewByName("vivo_register_commit_total_layout"));
        this.commitPresenter.bindData(null);
        this.commitPresenter.setAccountView(this.submitCallback);
        // switchToPhone touches all three presenters and the title, so it must run after they are
        // created. The click listeners and presenter callbacks are attached afterwards.
        switchToPhone();
        this.backButton.setOnClickListener(this.backClickListener);
        this.totalLayout.setOnClickListener(this.backClickListener);
        this.emailPresenter.setListener(new EmailInputListener(this));
        this.phonePresenter.setListener(new PhoneInputListener(this));
        this.commitPresenter.callback = new RegisterLoadListener(this);
    }

    /**
     * Logout listeners are notified with true and the activity is finished before
     * updateAccountAndLogin receives the stored userInfo.
     */
    public final void onRegisterComplete() {
        AccountManager2.getInstance().notifyLogoutListeners(true);
        this.activity.finish();
        AccountManager2.getInstance().updateAccountAndLogin(this.packageName, this.userInfo);
    }

    @Override
    protected final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        LogUtil.debug("RegisterActivity", "onActivityResult, req=" + paramInt1 + ", res=" + paramInt2);
        // 100 is the request code RegisterSuccessRunnable passes to JumpUtils.jumpTo. Returning
        // from that step completes registration whatever the result code.
        if (paramInt1 == 100) {
            onRegisterComplete();
        }
    }

    final void switchToEmail() {
        // lastPage is only overwritten when leaving a different page, so calling this while
        // already on the email page keeps the earlier value.
        if (this.currentPage != "2") {
            this.lastPage = this.currentPage;
        }
        this.currentPage = "2";
        this.phonePresenter.hideTotalLayout();
        this.commitPresenter.hideView();
        // Protocol visibility follows isVisitor, and visitors get the temp-bind email title
        // instead of the register title.
        this.emailPresenter.setProtocolVisibility(this.isVisitor);
        if (this.isVisitor) {
            this.titleView.setText(ResourceUtil.getString("vivo_temp_bind_email_title"));
            return;
        }
        this.titleView.setText(ResourceUtil.getString("vivo_account_registe_email"));
    }

    final void switchToPhone() {
        // Same rule as switchToEmail: staying on the phone page keeps lastPage unchanged.
        if (this.currentPage != "1") {
            this.lastPage = this.currentPage;
        }
        this.currentPage = "1";
        // The email binding option's visibility follows isVisitor, and the commit and email panels
        // are hidden.
        this.phonePresenter.showEmailBinding(this.isVisitor);
        this.commitPresenter.hideView();
        this.emailPresenter.hideLayout();
        if (this.isVisitor) {
            this.titleView.setText(ResourceUtil.getString("vivo_temp_bind_phone_title"));
            return;
        }
        this.titleView.setText(ResourceUtil.getString("vivo_account_registe_phone"));
    }

    @Override
    protected final void onShow() {
        super.onShow();
        this.totalLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onHide() {
        super.onHide();
        this.totalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Pausing calls the commit presenter's onDestroy.
        this.commitPresenter.onDestroy();
    }

    @Override
    public final boolean onBackPressed() {
        // Back on the phone page finishes the activity, notifies logout listeners with false and
        // defers to the base result. Elsewhere the press is consumed. For example, from the commit
        // page with lastPage "2" it returns to the email page, and with lastPage "1" to the phone
        // page.
        if (this.currentPage.equals("1")) {
            activity.finish();
            AccountManager2.getInstance().notifyLogoutListeners(false);
            return super.onBackPressed();
        }
        if (this.currentPage.equals("2")) {
            switchToPhone();
        } else if (this.lastPage.equals("1")) {
            switchToPhone();
        } else {
            switchToEmail();
        }
        return true;
    }
}
