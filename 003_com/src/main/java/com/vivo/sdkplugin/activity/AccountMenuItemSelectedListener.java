/*
 * Handles a choice in the account history popup. It reads the name, password and visitor flag of
 * the chosen historyList entry, then either deletes that stored account or fills the login fields
 * with it. A delete also empties both inputs when the account field shows the removed name. Both
 * paths refresh the history button and dismiss the popup, whose dismiss listener then sets
 * historyShowing to false.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.PopupMenu.OnItemSelectedListener;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.model.MAccountInfo;

final class AccountMenuItemSelectedListener implements OnItemSelectedListener {


AccountMenuItemSelectedListener(AccountMenuClickListener accountmenuclicklistener) {
	super();
    owner = accountmenuclicklistener;
}

/**
 * delete is unboxed, so a null Boolean throws NullPointerException. index must be a valid position
 * in historyList.
 */
public void onItemSelected(Boolean delete, int index) {
    VivoLog.e("PLUGIN_LoginActivity", (new StringBuilder())
                                  .append("------onItemSelected()----------\r\n delete: ")
                                  .append(delete).append("　index:　").append(index).toString());
    
    // All three values are read from the same historyList entry at index, before either branch
    // changes anything.
    String account = ((MAccountInfo) owner.activity.historyList.get(index)).getName();
    String pwd = ((MAccountInfo) owner.activity.historyList.get(index)).getPwd();
    String visitor = ((MAccountInfo) owner.activity.historyList.get(index)).getVisitor();
    VivoLog.e("PLUGIN_LoginActivity",
            (new StringBuilder())
            .append("------account")
            .append(account)
            .append(" visitor: ")
            .append(visitor)
            .toString());
    if (delete) {
    	FunctionUtils.delelteAccountInfo(owner.activity, account);
        owner.activity.refreshMoreButton();
        if(account.equals(owner.activity.accountInput.getText().toString())){
            owner.activity.accountInput.setText("");
            owner.activity.passwordInput.setText("");
        }

        // Only the first history entry also turns off auto login and clears the saved account:
        // deleting entry 0 does this, deleting entry 2 does not.
        if(index == 0){
            owner.activity.bbkAccountManager.setAutoLogin(false);
            owner.activity.bbkAccountManager.clearSpAccount(account);
        }
        owner.activity.dbChanged = true;
    } else {
        // Putting the constant first means a null visitor counts as not a visitor, so that entry
        // is filled in; only the exact string "true" skips filling.
        if (!"true".equals(visitor)) {
            owner.activity.fillAccount(account, pwd);
        }
    }
    owner.activity.updateHistoryButton();
    owner.activity.historyPopup.getPopupWindow().dismiss();
}

private AccountMenuClickListener owner;
}
