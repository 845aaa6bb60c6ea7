/*
 * Lets the user rename one sub-account. onCreate reads "subAccount" and "position" from the
 * intent, picks a blue or red icon by position, and fills the edit box with the current nickname.
 * startCommitTask lazily starts a HandlerThread with a SubAccountEditCommitHandler and a UI
 * handler. It then shows progress dialog 0 and posts message 9, or shows dialog 100 when there is
 * no connection. requestEditSubAccount sends the nickname change to the edit URL, and
 * UpdateSubAccountResponder handles the reply. finishWithResult returns the sub-account with
 * RESULT_OK, and onDestroy quits the background thread.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class SubAccountEditCommitActivity extends VivoBaseActvitiy {
    //数据
    Context context = this;
    BBKAccountManager accountManager;

    //上一个界面传过来的参数
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    /**
     * Null when the intent lacks it; requestEditSubAccount and finishWithResult use it as given.
     */
    SubAccount subAccount;
    /**
     * Defaults to 0 when absent and only selects the icon colour.
     */
    private int position;
    /**
     * requestEditSubAccount sends this field rather than reading the edit box.
     */
    String nickname;

    // handler相关
    HandlerThread verifyThread = null;
    SubAccountEditCommitHandler verifyHandler = null;
    /**
     * Created in onCreate; startCommitTask creates it again if it is null.
     */
    Handler handler = null;

    //View，布局文件
    private LinearLayout titleLeftLayout;
    private ImageView backButton;
    private ImageView iconView;

    EditText subIdEdit; // 子账户昵称的编辑框
    private Button commitButton;

    
    //监听器
    private OnClickListener clickListener = new SubAccountEditCommitClickListener(this);
    

    //调用方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.i("SubAccountEditCommitActivity", "---------onCreate------------");
        this.setContentView(MResource.getIdByName(getApplication(), 
                "layout", "vivo_subaccount_edit_commit_layout"));
        Intent intent = getIntent();
        if(intent != null){
            subAccount = intent.getParcelableExtra("subAccount");
            position = intent.getIntExtra("position", 0);
        }
        VivoLog.e("SubAccountEditCommitActivity", "----------mSubAccount: "+ 
        		subAccount);
        accountManager = new BBKAccountManager(this);
        handler = new SubAccountEditCommitUiHandler(this);
        
        this.iconView = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), "id", "sub_edit_commit_subaccount_icon"));
        // Position 0 gets the blue icon, and any other position gets the red one.
        if (position == 0) {
            iconView.setBackgroundResource(MResource.getIdByName(this, "drawable",
                    "vivo_sub_icon_blue"));
        } else {
            iconView.setBackgroundResource(MResource.getIdByName(this, "drawable",
                    "vivo_sub_icon_red"));
        }
        this.titleLeftLayout =
            (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(),
                    "id", "titleLeftBtn_layout"));
        this.backButton = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), 
                "id", "subeditcommit_back"));
        this.backButton.setOnClickListener(clickListener);
        this.titleLeftLayout.setOnClickListener(clickListener);

        subIdEdit = (EditText) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "subeditcommit_subid"));

        // 提交按钮
        commitButton =
        (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "subeditcommit_commit_btn"));
        commitButton.setOnClickListener(clickListener);
        
        // 显示该子账户之前设置的子账户昵称
        nickname =  subAccount != null ? subAccount.getMnickname() : "";
        subIdEdit.setText(nickname);
        // Puts the cursor after the existing text, for example at index 4 for a four-character
        // nickname.
        subIdEdit.setSelection(subIdEdit.getText().toString().length());
        // The watcher is added after setText, so filling the box with the old nickname does not
        // trigger it.
        subIdEdit.addTextChangedListener(new NickNameTextWatcher(this));
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finishWithCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting stops the looper so the thread can end. Clearing the field lets startCommitTask
        // build a fresh thread and handler.
        if (verifyThread != null) {
            verifyThread.quit();
            verifyThread = null;
        }
    }
    
    final void finishWithCancel(){
        setResult(RESULT_CANCELED);
        finish();
    }
    
    final void showDialogSafely(int id) {
        // Skipped while finishing, so no dialog is opened for a closing activity.
        if (!isFinishing()) {
            showDialog(id);
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        VivoLog.i("SubAccountEditCommitActivity", "---------onCreateDialog() enter ------------");
        VivoProgressDialog dialog;
        
        switch (id) {
            // Progress dialog; DialogBackKeyListener3 receives its key events.
            case 0:
                dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(this.getApplication(), "string", "vivo_loading_string")));
                dialog.setOnKeyListener(new DialogBackKeyListener3(this));
                return dialog;
            case 100: // 无网络提示对话框
                DialogUtil util = new DialogUtil(this, context);
                util.createDialog(100);
                break;
        }
        return super.onCreateDialog(id, args);
    }

    // 按名称获取控件的ID
    static int getViewId(SubAccountEditCommitActivity activity, String name) {
        // Looks up the resource id of the view called name, using MResource and the activity's
        // context.
        return MResource.getIdByName(activity.context, "id", name);
    }

    /**
     * 启动后台线程提交修改，无网络时显示提示对话框
     */
    static void startCommitTask(SubAccountEditCommitActivity activity) {
        // The thread and background handler are created once and reused for later commits until
        // onDestroy clears them.
        if (activity.verifyThread == null) {
            activity.verifyThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            activity.verifyThread.start();
            activity.verifyHandler = new SubAccountEditCommitHandler(activity, activity.verifyThread.getLooper());
        }
        if (activity.handler == null) {
            activity.handler = new SubAccountEditCommitUiHandler(activity);
        }
        // A connection type of 0 is treated as no connection: dialog 100 is shown and no message
        // is queued.
        if (NetworkUtilities.getConnectionType(activity) == 0) {
            activity.showDialogSafely(100);
            return;
        }
        activity.showDialogSafely(0);
        // The progress dialog is shown first. Message 9 is then queued on the background looper,
        // so the work runs off the main thread.
        activity.verifyHandler.sendEmptyMessage(9);
    }

    /**
     * 向服务端提交子账户昵称的修改
     */
    static Map requestEditSubAccount(SubAccountEditCommitActivity activity) {
        HashMap map = new HashMap();
        // Sends userid, subid and nickname, plus one credential: token tk when no password is
        // stored, or pwd with e set to "1".
        map.put("userid", activity.accountManager.getAccountId());
        map.put("subid", activity.subAccount.getMsubid());
        map.put("nickname", activity.nickname);
        String password = activity.accountManager.getPassword();
        // TextUtils.isEmpty treats both null and "" as no password.
        if (TextUtils.isEmpty(password)) {
            // 没有密码时使用token校验
            map.put("tk", activity.accountManager.getToken());
        } else {
            // MD5.encode32 turns the stored password into the value sent as pwd.
            String md5Pwd = MD5.encode32(activity.accountManager.getPassword());
            map.put("pwd", md5Pwd);
            map.put("e", "1");
        }
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendSDKGreneralInfomation(true);
        // The reply is handled by UpdateSubAccountResponder; the returned map is the same one
        // passed to connect.
        connect.connect(Contants.ACCOUNT_EDITSUBACCOUNT_URL, null, map, 1, 0, null,
                new UpdateSubAccountResponder(activity));
        return map;
    }

    // 始终关闭ID为0的进度对话框
    static void dismissProgressDialog(SubAccountEditCommitActivity activity, int id) {
        try {
            // The id argument is ignored. dismissDialog throws IllegalArgumentException if dialog
            // 0 was never shown; that exception is caught and printed.
            activity.dismissDialog(0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // 把修改后的子账户返回给上一个界面
    static void finishWithResult(SubAccountEditCommitActivity activity) {
        Intent intent = new Intent();
        // The stored subAccount object is sent back under "subAccount" for the list screen to swap
        // in.
        intent.putExtra("subAccount", activity.subAccount);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }
   
}
