/*
 * Shows an e-mail registration form and hands the entered address to PhoneRegisterCommitActivity,
 * with isEmail set to true. onCreate looads the layout by resource name, reads the "visitor" flag
 * and attaches the listeners. In visitor mode it swaps the title and hides the protocol link.
 * Dialogs are tracked through the shared curDlgId field, which the static helpers and hideDialog
 * read and reset. Once the commit page returns, onActivityResult either passes result 5 back to
 * the caller or shows the hidden form again.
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
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.RegisterManager;

public class RegisterEmailActiviy extends VivoBaseActvitiy implements OnKeyListener {

    EditText accountNameInput = null;
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    Handler handler = new RegisterEmailHandler(this);
    private Resources resources = null;
    private Drawable errorIcon = null;
    private Drawable passIcon = null;
    /**
     * Assigned at field initialisation, so it is already set when onCreate passes it to getString
     * lookups and to ReportFirstLoginManager.
     */
    Context context = this;
    private TextView protocolTextView;
    private Button nextButton;
    String accountName;
    /**
     * -1 means no tracked dialog. Otherwise it holds the id last shown or created, and is compared
     * in hideDialog and onKey.
     */
    int curDlgId = -1;
    BBKAccountManager accountManager;
    RegisterManager registerManager;
    RelativeLayout totalLayout;
    private LinearLayout titleLeftLayout;
    private ImageView titleLeftBtn;
    private boolean visitor = false;
    private TextView titleText;
    ImageView icon;

    ReportFirstLoginManager reportFirstLoginManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("RegisterEmailActiviy", "***********************onCreate");
        this.setContentView(MResource.getIdByName(this.getApplication(), "layout", "vivo_register_email_layout"));
        Intent intent = this.getIntent();
        if (intent != null) {
            visitor = intent.getBooleanExtra("visitor", false);
        }
        this.registerManager = new RegisterManager(this);
        this.accountManager = new BBKAccountManager(this);
        this.icon = ((ImageView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "vivo_email_icon")));
        this.titleLeftLayout = ((LinearLayout) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn_layout")));
        this.titleLeftBtn = ((ImageView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "titleLeftBtn")));
        this.titleLeftBtn.setOnClickListener(new EmailRegisterClickListener(this));
        this.titleLeftLayout.setOnClickListener(new EmailRegisterActionClickListener(this));
        this.totalLayout = ((RelativeLayout) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "vivo_login_total_layout")));
        this.totalLayout.setOnTouchListener(this.hideKeyboradListener);
        this.titleText = ((TextView) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "email_reg_title")));
        this.accountNameInput = ((EditText) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "account_name_input")));
        // This is the trimmed text during onCreate. startCommitActivity sends the value
        // accountName holds when the user moves on.
        this.accountName = this.accountNameInput.getEditableText().toString().trim();
        this.accountNameInput.addTextChangedListener(new EmailTextWatcher(this));
        this.resources = getResources();
        this.errorIcon = this.resources.getDrawable(MResource.getIdByName(this.getApplication(), "drawable", "vivo_indicator_input_error"));
        // Bounds are set to each icon's intrinsic size, because a Drawable without bounds draws at
        // zero size.
        this.errorIcon.setBounds(0, 0, this.errorIcon.getIntrinsicWidth(), this.errorIcon.getIntrinsicHeight());
        this.passIcon = this.resources.getDrawable(MResource.getIdByName(this.getApplication(), "drawable", "vivo_indicator_input_pass"));
        this.passIcon.setBounds(0, 0, this.passIcon.getIntrinsicWidth(), this.passIcon.getIntrinsicHeight());
        this.nextButton = ((Button) this.findViewById(MResource.getIdByName(this.getApplication(), "id", "turn_to_regist2_btn")));
        this.nextButton.setOnClickListener(new EmailVerifyClickListener(this));
        this.protocolTextView = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id", "read_protocol_textview"));
        protocolTextView.setOnClickListener(new EmailProtocolClickListener(this));
        // Visitor mode keeps the e-mail link text unchanged. It only swaps the title string and
        // hides the protocol link.
        if (visitor) {
            titleText.setText(getString(MResource.getIdByName(this.context, "string", "vivo_temp_bind_email_title")));
            protocolTextView.setVisibility(View.GONE);
        }
        reportFirstLoginManager = new ReportFirstLoginManager(context);
    }

    protected void onResume() {
        super.onResume();
        // Runs in onResume, so the fixed event code is logged every time the screen returns to the
        // foreground, not only on creation.
        FunctionUtils.saveEventValues("010", "——", context);
    }


    final void hideDialog(int id) {
        try {
            // Dismisses only when the id matches the tracked dialog. The IllegalArgumentException
            // that dismissDialog throws for an id never shown is caught and printed.
            if ((curDlgId != -1) && (curDlgId == id)) {
                dismissDialog(id);
                curDlgId = -1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The framework calls this only on the first showDialog for an id and caches the result, so
     * curDlgId here is set just for that first show. Id 0 builds the loading dialog with this
     * activity as key listener. Id 100 builds DialogUtil's alert with a dismiss listener.
     */
    protected Dialog onCreateDialog(int id, Bundle args) {
        Log.d("RegisterEmailActiviy", "curDlgId=" + curDlgId);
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
                returnDialog.setOnDismissListener(new EmailDialogDismissListener(this));
                return returnDialog;
            default:
                break;
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes the activity, this screen starts the
        // cancel-login service instead of setting an explicit cancel result.
        VivoMakeDiffUtil.startServiceCancelLogin(context);
    }

    public void onDestroy() {
        super.onDestroy();
        // Cleans up the two managers created in onCreate, so onCreate must have reached those
        // assignments before the activity is destroyed.
        registerManager.cleanSp();
        reportFirstLoginManager.cancelReportFirstLogin();
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("RegisterEmailActiviy", "---------------keyCode=" + keyCode + ", curDlgId=" + curDlgId);
        // While the loading dialog (id 0) is tracked, back closes it and the key is consumed. Any
        // other case returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (curDlgId == 0)) {
            hideDialog(0);
            return true;
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VivoLog.e("-----------" + "resultCode: " + resultCode + "  requestCode: " + requestCode);
        // Result 5 from the commit page is passed on unchanged, where the phone flow turns it into
        // RESULT_OK. Any other result, whatever the requestCode, makes the form visible again.
        if (resultCode == 5) {
            setResult(5);
            finish();
        } else {
            totalLayout.setVisibility(View.VISIBLE);
        }
    }

    // Always hides the loading dialog, whatever id is passed.
    static void hideLoadingDialog(RegisterEmailActiviy activity, int id) {
        activity.hideDialog(0);
    }

    // Hides the form and opens the commit page for the entered e-mail address.
    static void startCommitActivity(RegisterEmailActiviy activity) {
        activity.totalLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(activity, PhoneRegisterCommitActivity.class);
        intent.putExtra("user_name", activity.accountName);
        // The phone flow uses the same commit activity, and only this extra differs between the
        // two.
        intent.putExtra("isEmail", true);
        activity.startActivityForResult(intent, 0);
    }

    static void setCancelResult(RegisterEmailActiviy activity) {
        // Sets RESULT_CANCELED and finishes, for whoever started this screen.
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    static void showDialogIfActive(RegisterEmailActiviy activity, int id) {
        // A finishing activity gets no dialog. curDlgId is stored first so hideDialog can match a
        // cached dialog that skips onCreateDialog.
        if (!activity.isFinishing()) {
            activity.curDlgId = id;
            activity.showDialog(id);
        }
    }

    /**
     * Whatever id is passed, tracking is cleared, so later hideDialog calls are no-ops until a
     * dialog is shown again.
     */
    static void resetCurDlgId(RegisterEmailActiviy activity, int id) {
        activity.curDlgId = -1;
    }
}
