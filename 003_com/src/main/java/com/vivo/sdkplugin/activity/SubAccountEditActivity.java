/*
 * Shows the sub-account list passed in the launching intent under "subAccountList" in a ListView
 * through SubUserEditAdapter. It takes back edited entries from the edit screen. Item clicks and
 * back/title clicks go to separate listener classes that receive this activity. When a result
 * comes back RESULT_OK with a "subAccount" extra, onActivityResult replaces the list entry with
 * the same Mopenid and redraws the list. currentDialogId tracks the dialog on screen:
 * onCreateDialog and showErrorDialog set it, and resetDialogId clears it to -1.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.adapter.SubUserEditAdapter;

import java.util.ArrayList;

public class SubAccountEditActivity extends VivoBaseActvitiy {
    //数据
    Context context = this;
    /**
     * Set only from the intent; refreshSubView2 and onActivityResult use it without a null check,
     * so the launching intent must carry this extra.
     */
    ArrayList<SubAccount> subAccountList; // 待编辑的子账户列表
    
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    SubAccount subAccount;

    // 对应Dialog的ID
    int currentDialogId = -1;

    //View，布局文件
    private LinearLayout titleLeftLayout;
    private ImageView backButton;
    RelativeLayout parentLayout; // 子账户编辑列表界面的父布局

    private ListView listView;

    // 子账户编辑列表界面的数据适配器
    private SubUserEditAdapter adapter;

    
    //监听器
    private OnItemClickListener itemClickListener = new SubAccountItemClickListener(this);
    /**
     * Both listeners get this activity during field initialisation; they are attached to views
     * only in onCreate.
     */
    private OnClickListener clickListener = new SubAccountEditClickListener(this);

    //调用方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.i("SubAccountEditActivity", "---------onCreate------------");
        this.setContentView(MResource.getIdByName(getApplication(), 
                "layout", "vivo_subaccount_edit_layout"));
        Intent intent = getIntent();
        if(intent != null){
            subAccountList = intent.getParcelableArrayListExtra("subAccountList"); 
        }
        VivoLog.e("SubAccountEditActivity", "----------subAccountList: "+ 
        		(subAccountList != null ?subAccountList.toString():""));
        new BBKAccountManager(SubAccountEditActivity.this);
        this.parentLayout = (RelativeLayout)findViewById(MResource.getIdByName(this.getApplication(),
                "id", "subeditlist_parent_layout"));
        this.listView = (ListView) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "subeditlist_listview"));
        this.backButton = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), 
                "id", "subeditlist_back"));
        this.titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "titleLeftBtn_layout"));
        
        // The adapter must exist before refreshSubView2 runs, because that method pushes the list
        // into it.
        adapter = new SubUserEditAdapter(context);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(itemClickListener);
        this.backButton.setOnClickListener(clickListener);
        this.titleLeftLayout.setOnClickListener(clickListener);
        refreshSubView2();
        
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Log.d("SubAccountEditActivity", "curDlgId=" + currentDialogId);
        // Android calls onCreateDialog only the first time an id is shown, so the id is recorded
        // here only once per id; showErrorDialog sets it again on later shows.
        currentDialogId = id; // 记录当前显示的Dialog ID     
        DialogUtil util;
        AlertDialog dialog;
        
        switch (id) {

            case 100: // 无网络提示对话框
                util = new DialogUtil(this, this);
                dialog = util.createDialog(100);
                dialog.setOnDismissListener(new SubAccountEditDismissListener(this));
                break;
        }
        return super.onCreateDialog(id, args);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, 
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VivoLog.i("SubAccountEditActivity", "--------onActivityResult-------");
        // Only an OK result that carries an intent is applied; any other result goes straight to
        // making the layout visible.
        boolean isDataExist = resultCode == RESULT_OK & data != null;
        if(isDataExist){
            SubAccount subAccount = data.getParcelableExtra("subAccount");
            VivoLog.i("SubAccountEditActivity", "-------subAccount: " + subAccount);
            if(subAccount != null){
                for(int i = 0; i < subAccountList.size(); i++){
                   SubAccount _subAccount = subAccountList.get(i);
                   // Entries are matched by Mopenid, and the returned object replaces the old one
                   // at the same index, so list order is kept. The loop stops at the first match;
                   // if nothing matches, the list stays unchanged.
                   if(_subAccount.getMopenid().equals(subAccount.getMopenid())){
                       subAccountList.remove(i);
                       subAccountList.add(i, subAccount);
                       refreshSubView2();
                       VivoLog.i("SubAccountEditActivity", "-----替换的第几个------: " + i);
                       break;
                   }
                }
            }
        }
        // Runs for every result, including cancellation.
        this.parentLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * 
     * 显示子账户列表，刷新子账户视图
     */
    private void refreshSubView2() {
        VivoLog.e("SubAccountEditActivity", "-----refreshSubView() enter ------");
        VivoLog.e("SubAccountEditActivity", "mSubAccountList size: "
                + subAccountList.size());
        // Gives the current list to the adapter, then notifies it so the ListView binds the rows
        // again.
        adapter.setData(subAccountList);
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
       
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // finishWithCancel sets RESULT_CANCELED and calls finish.
        finishWithCancel();
    }
    
    final void finishWithCancel(){
        setResult(RESULT_CANCELED);
        finish();
    }

    // 始终显示ID为100的对话框
    static void showErrorDialog(SubAccountEditActivity activity, int id) {
        if (!activity.isFinishing()) {
            activity.currentDialogId = 100;
            activity.showDialog(100);
        }
    }

    // 对话框消失后清除当前Dialog的ID
    static void resetDialogId(SubAccountEditActivity activity, int id) {
        // The id argument is ignored; each call sets the tracker back to -1.
        activity.currentDialogId = -1;
    }
   
}
