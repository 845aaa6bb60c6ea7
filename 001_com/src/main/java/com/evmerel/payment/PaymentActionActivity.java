/*
 * Shows popups for the activity entries described by the actionRecord JSON in the starting intent.
 * onCreate first copies uid, appId, the sdk version and package names from the extras into
 * BBKAccountManager. It then stores vcoineventpoint, payChannels and custService in static
 * OrderInfo fields and turns each entry of the items array into an Action, skipping those for
 * which UtilTool.getShprefsaAtionRecord returns true. One remaining Action opens a detail dialog,
 * several open a list dialog backed by ActionAdapter, and none finishes the activity. The single
 * dialog field holds whichever dialog is open; each show method dismisses the previous one, and
 * onDestroy closes it.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.payment.action.Action;
import com.evmerel.payment.action.ActionAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActionActivity extends Activity implements OnKeyListener, OnClickListener{


    /**
     * context is this activity itself, set at construction, and serves the account manager, the
     * preference lookups and both dialogs.
     */
    Context context = this;
    Dialog dialog;
    private TextView titleView;
    private TextView dateView;
    private TextView objectView;
    private TextView descView;
    ActionAdapter actionAdapter;
    /**
     * Raw list of Action items built in onCreate and shared by both dialogs; the single-item
     * dialog reads only index 0.
     */
    private ArrayList actions = new ArrayList();
    private BBKAccountManager accountManager;
    String gamePackageName;
    private int sdkVersionCode;
    ListView actionListView;

    public PaymentActionActivity() {
        new FinishClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.d("PaymentActionActivity", "onCreate");
        VivoMakeDiffUtil.setOritation(this);
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_popwin"));
        context.getSystemService(ACTIVITY_SERVICE);
        new Handler();
        if((dialog != null) && (dialog.isShowing())) {
        	dialog.dismiss();
        	dialog = null;
        }
        accountManager = new BBKAccountManager(context);
        sdkVersionCode = accountManager.getSdkVerCode();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Log.d("PaymentActionActivity", "bundle=" + bundle);
        if(bundle != null) {
            String actionRecrodStr = bundle.getString("actionRecord");
            String appId = bundle.getString("appId");
            String uid = bundle.getString("uid");
            // A null uid leaves the stored open id untouched, and an empty appId likewise keeps
            // the stored one.
            if(uid != null){
            	accountManager.setmainOpenId(uid);
            }
            if(!TextUtils.isEmpty(appId)) {
                accountManager.setAppId(appId);
            }
            gamePackageName = bundle.getString("gamePackageName");
            // The version code from the bundle is used and stored only when BBKAccountManager
            // reads 0 for it.
            if(sdkVersionCode == 0){
            	sdkVersionCode = bundle.getInt("sdkVersionCode");
            	accountManager.setSdkVerCode(sdkVersionCode);
            }
            String packageName = bundle.getString("package");
            // The package extra is stored only when UtilTool.checkStringNull returns false for it.
            if(!UtilTool.checkStringNull(packageName)) {
                accountManager.setGamePackageName(packageName);
            }
            if(actionRecrodStr != null) {
                try {
                    JSONObject actionRecordObject = new JSONObject(actionRecrodStr);
                    // getBoolean and getString throw JSONException when a key is missing or
                    // mistyped. The catch below then stops parsing and keeps only the Actions
                    // already added, so a failure before the items loop leaves the list empty and
                    // the activity finishes.
                    OrderInfo.vcoineventpoint = actionRecordObject.getBoolean("vcoineventpoint");
                    OrderInfo.payChannel = actionRecordObject.getString("payChannels");
                    OrderInfo.custService = actionRecordObject.getString("custService");
                    JSONArray items = new JSONArray();
                    items = actionRecordObject.getJSONArray("items");
                    for(int i=0; i<items.length(); i++) {
                        JSONObject itemObj = items.getJSONObject(i);
                        String actionId = itemObj.getString("activityId");
                        // The stored record is keyed by activityId joined directly with the
                        // package name from VivoMakeDiffUtil.getPackageName, e.g. activityId a1
                        // and package pkg give a1pkg; a true result drops the item.
                        boolean isVisible = UtilTool.getShprefsaAtionRecord(context, actionId + VivoMakeDiffUtil.getPackageName(context));
                        Log.d("PaymentActionActivity", "isChecked=" + isVisible);
                        if(!isVisible) {
                            Action item = new Action();
                            item.setActionId(actionId);
                            item.setTitle(itemObj.getString("title"));
                            item.setDate(itemObj.getString("date"));
                            item.setObject(itemObj.getString("object"));
                            item.setDesc(itemObj.getString("desc"));
                            item.setAppId(appId);
                            actions.add(item);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(uid != null) {
                	accountManager.setmainOpenId(uid);
                }
                // The dialog chosen depends only on how many Actions survived. Without an
                // actionRecord extra none of this runs, and the activity stays on its bbk_popwin
                // layout.
                if(actions.size() == 1)
                    showSingleActionDlg();
                else if(actions.size() > 1)
                    showMultiActionDlg();
                else if(actions.size() == 0)
                    finish();
            }

        }
    }


    @Override
    protected void onResume(){

        super.onResume();
        Log.d("PaymentActionActivity", "onResume");
    }


    @Override
    protected void onPause(){

        super.onPause();
        Log.d("PaymentActionActivity", "onPause");
    }


    @Override
    protected void onStop(){

        super.onStop();
        Log.d("PaymentActionActivity", "onStop");
    }


    @Override
    protected void onDestroy(){

        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        closeActionDetailsDialog();
        super.onDestroy();
        Log.d("PaymentActionActivity", "onDestroy");
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back finishes the activity directly; the dialog is closed later in onDestroy.
        case KeyEvent.KEYCODE_BACK:
            finish();
            return true;

        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    public void closeActionDetailsDialog() {
        if((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows the first Action in a detail dialog. The checkbox, OK and cancel listeners each
     * receive this activity, and the checkbox and OK listeners also get the activity id.
     */
    public void showSingleActionDlg() {
        if(dialog != null) {
            if(dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        View inflater = ViewGroup.inflate(this,
                ResourceUtil.getLayoutId(getApplication(), "bbk_action_details_dialog"), null);
        titleView = (TextView) inflater.findViewById(ResourceUtil.getId(getApplication(), "action_title_id"));
        dateView = (TextView) inflater.findViewById(ResourceUtil.getId(getApplication(), "action_context_date_id"));
        objectView = (TextView) inflater.findViewById(ResourceUtil.getId(getApplication(), "action_context_object_id"));
        descView = (TextView) inflater.findViewById(ResourceUtil.getId(getApplication(), "action_context_desc_id"));
        Action item = (Action) actions.get(0);
        String actionId = item.getActionId();
        titleView.setText(item.getTitle());
        dateView.setText(item.getDate());
        objectView.setText(item.getObject());
        descView.setText(item.getDesc());
        CheckBox checkbox = (CheckBox)inflater.findViewById(ResourceUtil.getId(getApplication(),
                "action_read_and_accept_id"));
        ImageView cancelbtn = (ImageView)inflater.findViewById(ResourceUtil.getId(getApplication(), "action_cancel_id"));
        TextView detailOKbtn = (TextView)inflater.findViewById(ResourceUtil.getId(getApplication(), "action_details_ok_id"));
        Log.d("PaymentActionActivity", "mNoTipCheckbox" + checkbox.isChecked());
        // Each display of either dialog records a popups_show usage entry of 1.
        PaymentUsageUtils.saveUsageData(PaymentActionActivity.this, "popups_show", "1");
        
      // The bundle's gamePackageName fills the manager only when it has no package name yet, so a
      // package extra stored in onCreate takes precedence.
      if(TextUtils.isEmpty(accountManager.getGamePackageName())&&!TextUtils.isEmpty(gamePackageName)){
  		accountManager.setGamePackageName(gamePackageName);
      }
        checkbox.setOnCheckedChangeListener(new NoShowCheckListener(this, checkbox, actionId));
        detailOKbtn.setOnClickListener(new DetailsClickListener(this, actionId, checkbox, item));
        cancelbtn.setOnClickListener(new DismissClickListener(this));
        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "dialog"));
        dialog.setContentView(inflater);
        dialog.setOnKeyListener(new BackKeyListener(this));
        dialog.show();
        // The width is set after show from the bbk_multiaction_dlg_width dimension, replacing
        // whatever width the window had from the layout.
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_multiaction_dlg_width"));
        window.setAttributes(layoutparams);
    }

    /**
     * Converts dp to pixels rounded to nearest: at density 2.0, 16 dp gives 32.5, truncated to 32;
     * at density 1.5, 15 dp gives 22.5 + 0.5 = 23.
     */
    public int Dp2Px(Context context1, float f) {
        float f1 = context1.getResources().getDisplayMetrics().density;
        int pixel = (int)(f * f1 + 0.5F);
        return pixel;
    }

    public void showMultiActionDlg() {
        if(dialog != null) {
            if(dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        View inflater = ViewGroup.inflate(this,
                ResourceUtil.getLayoutId(getApplication(), "vivo_multiaction_dlg"), null);
        ImageView cancelbtn = (ImageView)inflater.findViewById(ResourceUtil.getId(getApplication(), "multiaction_cancel"));
        // actionListView and actionAdapter are kept in fields, and ListHeightListener is attached
        // to run whenever the list's layout changes.
        actionListView = (ListView)inflater.findViewById(ResourceUtil.getId(getApplication(), "action_list"));
        actionAdapter = new ActionAdapter(context, actions);
        actionListView.setAdapter(actionAdapter);
        actionListView.addOnLayoutChangeListener(new ListHeightListener(this));
        PaymentUsageUtils.saveUsageData(PaymentActionActivity.this, "popups_show", "1");
        cancelbtn.setOnClickListener(new CancelClickListener(this));
        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "dialog"));
        dialog.setContentView(inflater);
        // This dialog uses CancelKeyListener instead of the detail dialog's BackKeyListener, and
        // its close button uses CancelClickListener.
        dialog.setOnKeyListener(new CancelKeyListener(this));
        dialog.show();
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_multiaction_dlg_width"));
        window.setAttributes(layoutparams);
    }

    @Override
	public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

}
