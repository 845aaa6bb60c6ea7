/*
 * Shows the page where the user enters a phone number to register, or switches to email
 * registration or binding. initView connects four helper classes: the protocol link, the email
 * entry, the phone watcher and the next button. Those helpers reach back into the package-private
 * fields for the activity, account name, input views and callback. The host shows and hides the
 * page through showEmailBinding and hideTotalLayout, and it must call setListener before submitted
 * numbers or email clicks go anywhere.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.apps.base.ViewPresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.track.ReportHelper;

/**
 * 画面：注册输入手机号或绑定邮箱页面
 */
public final class PhoneRegisterPresenter extends ViewPresenter {
    private TextView emailRegisterView;
    private TextView protocolView;
    private View totalLayout;
    /**
     * Package-private so that PhoneInputTextWatcher and PhoneRegisterClickListener can read and
     * trim its text.
     */
    EditText phoneInput;
    ImageView phoneIcon;
    private Button nextButton;
    Activity activity;
    String accountName;
    /**
     * Null until setListener is called; the click helpers check for null and drop events until
     * then.
     */
    PhoneRegisterCallback listener;

    public PhoneRegisterPresenter(Activity activity, String accountName, View rootView) {
        super(rootView);
        this.activity = activity;
        this.accountName = accountName;
    }

    @Override
    protected void initView(View rootView) {
        emailRegisterView = (TextView) findView("account_registe_email_layout");
        protocolView = (TextView) findView("vivo_user_protocol_view");
        totalLayout = findView("vivo_phone_register_total_layout");
        phoneInput = (EditText) findView("account_name_input");
        phoneIcon = (ImageView) findView("vivo_phone_icon");
        nextButton = (Button) findView("phone_register_next_btn");
        protocolView.setOnClickListener(new UserProtocolClickListener(this));
        emailRegisterView.setOnClickListener(new EmailBindClickListener(this));
        phoneInput.addTextChangedListener(new PhoneInputTextWatcher(this));
        nextButton.setOnClickListener(new PhoneRegisterClickListener(this));
    }

    /**
     * 显示注册布局
     *
     * @param inBindProcess 是否处于绑定流程
     */
    public void showEmailBinding(boolean inBindProcess) {
        // Each call logs event "014" through ReportHelper, even when the page is already visible.
        ReportHelper.report(context, "014", "--", accountName, null);
        // In the binding flow, the email entry is relabelled for binding and the protocol link is
        // hidden; in the registration flow, both revert.
        if (inBindProcess) {
            emailRegisterView.setText(ResourceUtil.getString("vivo_email_bind"));
            protocolView.setVisibility(View.GONE);
        } else {
            protocolView.setVisibility(View.VISIBLE);
            emailRegisterView.setText(ResourceUtil.getString("vivo_account_registe_email"));
        }
        totalLayout.setVisibility(View.VISIBLE);
    }

    public void hideTotalLayout() {
        totalLayout.setVisibility(View.GONE);
    }

    public void setListener(PhoneRegisterCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onBind(Object object) {
        // The bound object is only logged; the page does not fill anything from it.
        UserInfo userInfo = (UserInfo) object;
        LogUtil.info("RegisterCommitPresenter", "onBind(),--- userInfo:" + userInfo);
    }
}
