/*
 * Validates and submits a sub-account nickname edit when the commit button is tapped. It reads the
 * trimmed text from the presenter's nicknameEdit, rejects empty or out-of-range names with a
 * toast, and sends an unchanged name straight back through the update callback. Any other name is
 * posted with the user's token and ids to SUB_ACCOUNT_EDIT, with EditCommitResponseListener and
 * EditCommitParser handling the reply. The loading dialog it stores on the presenter is the one
 * the response listener later dismisses.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class EditCommitClickListener implements View.OnClickListener {
    final SubAccEditCommitPresenter presenter;

    EditCommitClickListener(SubAccEditCommitPresenter subAccEditCommitPresenter) {
        this.presenter = subAccEditCommitPresenter;
    }

    @Override
    public void onClick(View v) {
        String name = this.presenter.nicknameEdit.getEditableText().toString().trim();
        int nameLenght = name.length();
        if (nameLenght == 0) {
            Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_sub_name_not_null"), Toast.LENGTH_SHORT).show();
        } else if (nameLenght < 2 || nameLenght > 10) {
            Toast.makeText(this.presenter.context, ResourceUtil.getString("vivo_sub_name_is_error"), Toast.LENGTH_SHORT).show();
        } else {
            // An unchanged name sends no request and reports the same userInfo back as if it had
            // been updated.
            if (name.equals(this.presenter.userInfo.getNickname())) {
                this.presenter.callback.onUpdate(this.presenter.userInfo);
                return;
            }
            name = this.presenter.nicknameEdit.getEditableText().toString().trim();
            Map<String, String> map = new HashMap();
            map.put("nickname", name);
            map.put("vivotoken", this.presenter.userInfo.getVivoToken());
            map.put("openid", this.presenter.userInfo.getOpenId());
            map.put("subopenid", this.presenter.userInfo.getSubOpenId());
            // Game parameters for the package are added into the same map before sending.
            UrlParamUtils.fillGameParams(this.presenter.activity, this.presenter.packageName, map);
            // Each submit creates a new dialog and stores it on the presenter, replacing the
            // field; the response listener dismisses whichever dialog is stored there.
            this.presenter.loadingDialog = new LoadingDialog(this.presenter.activity);
            this.presenter.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
            this.presenter.loadingDialog.show();
            NetRequest.request(this.presenter.context, 1, Constants.SUB_ACCOUNT_EDIT, map, new EditCommitResponseListener(this.presenter), new EditCommitParser(this.presenter, this.presenter.context));
        }
    }
}
