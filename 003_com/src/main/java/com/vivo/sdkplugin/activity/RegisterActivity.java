/*
 * Shows a registration form where the user types an account name, and opens
 * PhoneRegisterCommitActivity to finish the registration. onCreate loads the layout and views by
 * resource name and attaches the click and text listeners. If the launching intent has the
 * "visitor" flag, it changes the title, hides the protocol link and relabels the e-mail link. The
 * static helpers take the activity as an argument and share its curDlgId field. They show or hide
 * its dialogs and start the commit page, which hides the form until onActivityResult either
 * finishes the activity or shows the form again.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.RegisterManager;

public class RegisterActivity extends VivoBaseActvitiy implements OnKeyListener {
    EditText accountNameInput = null;
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    Handler handler = new RegisterActivityHandler(this);
    private Resources resources = null;
    private Drawable errorIcon = null;
    private Drawable passIcon = null;
    Context context;
    private Button nextButton;
    private TextView emailLayoutText;
    String accountName;
    private TextView protocolTextView;
    /**
     * Id of the managed dialog this activity counts as showing, or -1 for none. hideDialog
     * dismisses only when the requested id matches it, and onKey reads it to tell whether the
     * loading dialog (id 0) is up.
     */
    int curDlgId = -1;
    BBKAccountManager accountManager;
    RegisterManager registerManager;
    RelativeLayout totalLayout;
    private LinearLayout titleLeftLayout;
    private ImageView titleLeftBtn;
    private TextView titleText;
    ImageView icon;
    /**
     * Read from the intent in onCreate. When true, the title text is swapped, the protocol link is
     * hidden and the e-mail link gets a fixed label.
     */
    boolean visitor = false;
    ReportFirstLoginManager reportFirstLoginManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("RegisterActivity", "***********************onCreate");
        // Every resource id here is looked up by type and name through MResource, so the layout,
        // views and strings must exist under exactly these names at runtime.
        this.setContentView(MResource.getIdByName(this.getApplication(), "layout", "vivo_phone_register_layout"));
        this.context = this;
        // Logs a fixed event code once per creation of the activity, not on every resume.
        FunctionUtils.saveEventValues("014", "——", context);
        Intent intent = this.getIntent();
        if (intent != null) {
            visitor = intent.getBooleanExtra("visitor", false);
        }
        this.registerManager = new RegisterManager(this);
        this.accountManager = new BBKAccountManager(this);
        this.icon = ((ImageView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "vivo_phone_icon")));
        this.titleText = ((TextView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "phone_reg_title")));
        this.titleLeftLayout = ((LinearLayout) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn_layout")));
        this.titleLeftBtn = ((ImageView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn")));
        this.titleLeftBtn.setOnClickListener(new RegisterRetryClickListener2(this));
        this.titleLeftLayout.setOnClickListener(new RegisterBackClickListener2(this));
        this.totalLayout = ((RelativeLayout) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "vivo_login_total_layout")));
        this.totalLayout.setOnTouchListener(this.hideKeyboradListener);
        this.emailLayoutText = ((TextView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "account_registe_email_layout")));
        this.nextButton = ((Button) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "turn_to_regist2_btn")));
        accountNameInput = ((EditText) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "account_name_input")));
        // Takes the trimmed text as it is during onCreate. startCommitActivity later sends
        // whatever accountName holds at that moment.
        accountName = accountNameInput.getEditableText().toString().trim();
        this.nextButton.setOnClickListener(new RegisterGetVerifyCodeClickListener(this));
        this.accountNameInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
        resources = this.getResources();
        errorIcon = resources.getDrawable(MResource.getIdByName(this.getApplication(), "drawable", "vivo_indicator_input_error"));
        // A Drawable draws with zero size until its bounds are set, so both icons get bounds
        // matching their intrinsic width and height.
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        passIcon = resources.getDrawable(MResource.getIdByName(this.getApplication(), "drawable", "vivo_indicator_input_pass"));
        passIcon.setBounds(0, 0, passIcon.getIntrinsicWidth(), passIcon.getIntrinsicHeight());
        emailLayoutText.setOnClickListener(new OpenEmailRegisterClickListener(this));
        protocolTextView = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id", "read_protocol_textview"));
        protocolTextView.setOnClickListener(new OpenProtocolClickListener(this));
        if (visitor) {
            titleText.setText(getString(MResource.getIdByName(this.context, "string", "vivo_temp_bind_phone_title")));
            protocolTextView.setVisibility(View.GONE);
            emailLayoutText.setText("邮箱绑定");
        }
        reportFirstLoginManager = new ReportFirstLoginManager(context);
    }


    protected void onResume() {
        super.onResume();
    }

    /**
     * Records RESULT_CANCELED for the caller and closes the screen.
     */
    final void setCancelResult2() {
        VivoLog.e("RegisterActivity", "-----setCancelResult()-------");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * requestCode is not checked. A child result of 5 finishes this screen with RESULT_OK. Any
     * other result, for example RESULT_CANCELED (0) when the user backs out of the commit page,
     * shows the form that startCommitActivity made invisible.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VivoLog.e("RegisterActivity", "------onActivityResult-----" + "resultCode: " + resultCode + "  requestCode: " + requestCode);
        if (resultCode == 5) {
            setResult(RESULT_OK);
            finish();
        } else {
            totalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The id guard avoids dismissing a dialog that is not tracked as shown. dismissDialog throws
     * IllegalArgumentException for an id that showDialog never showed, and that exception is
     * caught here.
     */
    final void hideDialog(int id) {
        try {
            if ((curDlgId != -1) && (curDlgId == id)) {
                dismissDialog(id);
                curDlgId = -1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Android calls this only the first time showDialog is used for an id and reuses that dialog
     * afterwards. Setting curDlgId here therefore covers the first show only, and
     * showDialogIfActive sets it on every show. Id 0 is the loading dialog, with this activity as
     * its key listener. Id 100 is an alert built by DialogUtil. Other ids go to the default
     * handler.
     */
    protected Dialog onCreateDialog(int id, Bundle args) {
        Log.d("RegisterActivity", "curDlgId=" + curDlgId);
        curDlgId = id;
        switch (id) {
            case 0:
                VivoProgressDialog progressDialog;
                progressDialog = new VivoProgressDialog(this, getString(MResource.getIdByName(this.getApplication(), "string", "vivo_loading_string")));
                progressDialog.setOnKeyListener(this);
                return progressDialog;
            case 100:
                DialogUtil dialogUtil = new DialogUtil(this, this);
                AlertDialog returnDialog = dialogUtil.createDialog(100);
                returnDialog.setOnDismissListener(new RegisterDialogDismissListener2(this));
                return returnDialog;
            default:
                break;
        }
        return super.onCreateDialog(id, args);
    }


    protected void onStop() {
        super.onStop();
        VivoLog.e("RegisterActivity", "------onStop()---------");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, setCancelResult2 records RESULT_CANCELED and calls
        // finish.
        super.onBackPressed();
        setCancelResult2();
    }

    public void onDestroy() {
        super.onDestroy();
        VivoLog.e("RegisterActivity", "------onDestroy()---------");
        // Undoes what onCreate set up: cleanSp on the register manager, and cancelling any pending
        // first-login report.
        registerManager.cleanSp();
        reportFirstLoginManager.cancelReportFirstLogin();
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("RegisterActivity", "---------------keyCode=" + keyCode + ", curDlgId=" + curDlgId);
        // Back is consumed only while the loading dialog is tracked. It closes that dialog instead
        // of passing the key on, and other keys or dialogs return false so default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (curDlgId == 0)) {
            hideDialog(0);
            return true;
        }
        return false;
    }

    // Always hides the loading dialog, whatever id is passed.
    static void hideLoadingDialog(RegisterActivity activity, int id) {
        activity.hideDialog(0);
    }

    // Hides the form and opens the commit page with the entered account name.
    static void startCommitActivity(RegisterActivity activity) {
        activity.totalLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(activity, PhoneRegisterCommitActivity.class);
        intent.putExtra("user_name", activity.accountName);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Nothing is shown once the activity is finishing. curDlgId is set before showDialog so a
     * later hideDialog can match even when a cached dialog skips onCreateDialog.
     */
    static void showDialogIfActive(RegisterActivity activity, int id) {
        if (!activity.isFinishing()) {
            activity.curDlgId = id;
            activity.showDialog(id);
        }
    }

    /**
     * The id argument is ignored. With curDlgId at -1, hideDialog does nothing for any id until
     * another dialog is shown.
     */
    static void resetCurDlgId(RegisterActivity activity, int id) {
        activity.curDlgId = -1;
    }
}
