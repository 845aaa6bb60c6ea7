/*
 * Finds the registration views by resource name and attaches ProtocolClickListener,
 * EmailInputWatcher and EmailRegisterClickListener, which read this presenter's package-visible
 * fields. initView must run before setProtocolVisibility or hideLayout, because both use the
 * layout it finds.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.unionsdk.track.ReportHelper;

/**
 * Presenter for the email registration step. It checks the input and hands a valid address to
 * EmailRegisterCallback.
 */
public final class EmailRegisterPresenter extends BasePresenter {
    /**
     * Passed to the "010" report and to the protocol jump.
     */
    String packageName;
    /**
     * Null until setListener is called.
     */
    EmailRegisterCallback listener;
    EditText emailInput;
    ImageView emailIcon;
    Activity activity;

    public EmailRegisterPresenter(Activity activity, String packageName, View contentView) {
        super(contentView);
        this.activity = activity;
        this.packageName = packageName;
    }

    public void setListener(EmailRegisterCallback l) {
        listener = l;
    }

    @Override
    protected void initView(View v) {
        layout = findView("vivo_email_register_total_layout");
        protocolView = (TextView) findView("vivo_user_protocol_view");
        emailInput = (EditText) findView("account_name_input");
        nextButton = (Button) findView("email_register_next_btn");
        emailIcon = (ImageView) findView("vivo_email_icon");
        protocolView.setOnClickListener(new ProtocolClickListener(this));
        emailInput.addTextChangedListener(new EmailInputWatcher(this));
        nextButton.setOnClickListener(new EmailRegisterClickListener(this));
    }

    /**
     * Every call reports event "010" and shows the whole layout; the protocol link is hidden when
     * overseaOrTest is true.
     */
    public void setProtocolVisibility(boolean overseaOrTest) {
        ReportHelper.report(context, "010", "--", packageName, null);
        layout.setVisibility(View.VISIBLE);
        if (overseaOrTest)
            protocolView.setVisibility(View.GONE);
        else
            protocolView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also gives up the layout's space.
     */
    public void hideLayout() {
        layout.setVisibility(View.GONE);
    }

    @Override
    protected void onBind(Object params) {

    }

    private View layout;
    private Button nextButton;
    private TextView protocolView;

}
