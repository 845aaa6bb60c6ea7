/*
 * Collects the nine inputs of GameAccountInputPresenter on submit, checks that each is non-empty
 * after trimming, and passes them as a map to the presenter's FindInfoCallbacks.onCommit. Inputs
 * are checked in screen order, IMEI first and order number last. The first empty one shows a toast
 * naming it and ends the click. Six inputs go under keys of their own, while amount, date and
 * order number are joined into the single payrecord value.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 提交游戏信息按钮点击事件监听
 */
final class SubmitClickListener implements View.OnClickListener {

    SubmitClickListener(GameAccountInputPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onClick(View v) {
        // With no FindInfoCallbacks set, the click does nothing, not even validation.
        if (this.presenter.listener != null) {
            String imeiNum = this.presenter.imeiInput.getText().toString().trim();
            if (TextUtils.isEmpty(imeiNum)) {
                // The toast texts are fixed strings written here rather than resources looked up
                // through ResourceUtil.
                Toast.makeText(this.presenter.context, "请填写IMEI码", Toast.LENGTH_SHORT).show();
                return;
            }
            String gameName = this.presenter.gameNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(gameName)) {
                Toast.makeText(this.presenter.context, "请填写游戏名称", Toast.LENGTH_SHORT).show();
                return;
            }
            String roleName = this.presenter.roleNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(roleName)) {
                Toast.makeText(this.presenter.context, "请填写角色名称", Toast.LENGTH_SHORT).show();
                return;
            }
            String roleLevelInput = this.presenter.roleLevelInput.getText().toString().trim();
            if (TextUtils.isEmpty(roleLevelInput)) {
                Toast.makeText(this.presenter.context, "请填写角色等级", Toast.LENGTH_SHORT).show();
                return;
            }
            String roleClass = this.presenter.roleClassInput.getText().toString().trim();
            if (TextUtils.isEmpty(roleClass)) {
                Toast.makeText(this.presenter.context, "请填写角色职业", Toast.LENGTH_SHORT).show();
                return;
            }
            String serverArea = this.presenter.serverAreaInput.getText().toString().trim();
            if (TextUtils.isEmpty(serverArea)) {
                Toast.makeText(this.presenter.context, "请填写所在大厅", Toast.LENGTH_SHORT).show();
                return;
            }
            String topUpAmount = this.presenter.topUpAmountInput.getText().toString().trim();
            if (TextUtils.isEmpty(topUpAmount)) {
                Toast.makeText(this.presenter.context, "请填写充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
            String topUpDate = this.presenter.topUpDateInput.getText().toString().trim();
            if (TextUtils.isEmpty(topUpDate)) {
                Toast.makeText(this.presenter.context, "请填写充值时间", Toast.LENGTH_SHORT).show();
                return;
            }
            String orderNum = this.presenter.orderNumInput.getText().toString().trim();
            if (TextUtils.isEmpty(orderNum)) {
                Toast.makeText(this.presenter.context, "请填写交易号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The map ends with seven entries: six inputs under their own keys plus payrecord.
            HashMap data = new HashMap();
            data.put("imei", imeiNum);
            data.put("gamename", gameName);
            data.put("rolename", roleName);
            data.put("rolelevel", roleLevelInput);
            data.put("roleprofession", roleClass);
            data.put("gamearea", serverArea);
            // These three are read again and trimmed the same way, so they equal topUpAmount,
            // topUpDate and orderNum checked above.
            String amountStr = this.presenter.topUpAmountInput.getText().toString().trim();
            String dateStr = this.presenter.topUpDateInput.getText().toString().trim();
            String orderStr = this.presenter.orderNumInput.getText().toString().trim();
            // payrecord joins amount, date and order with underscores: amount 30, date d1 and
            // order A1 give 30_d1_A1.
            StringBuilder sb = new StringBuilder();
            sb.append(amountStr);
            sb.append("_");
            sb.append(dateStr);
            sb.append("_");
            sb.append(orderStr);
            data.put("payrecord", sb.toString());
            this.presenter.listener.onCommit(data);
        }
    }

    private final GameAccountInputPresenter presenter;

}
