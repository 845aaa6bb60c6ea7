/*
 * Starts an account and password login. Blank input gives a toast; otherwise it builds a UserInfo,
 * shows the loading view, hides the form and calls AccountUtils.login2 with the presenter's
 * callbacks and firstLogin flag.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.ResourceUtil;

final class LoginClickListener implements OnClickListener {
	LoginClickListener(DefaultLoginPresenter presenter) {
		this.presenter = presenter;
	}

	public void onClick(View v) {
		String strAccount = presenter.accountInput.getEditableText().toString();
		String strPassword = presenter.passwordInput.getEditableText().toString();
		// Neither field is trimmed, so a password made of spaces passes this check.
		if (TextUtils.isEmpty(strAccount) || TextUtils.isEmpty(strPassword)) {
			Toast.makeText(presenter.activity, ResourceUtil.getString("vivo_account_login_input_empty"), Toast.LENGTH_SHORT).show();
		} else {
			UserInfo ai = new UserInfo();
			ai.setUserName(strAccount);
			ai.setPwd(strPassword);
			presenter.showLoadingDialog(null);
			presenter.rootView.setVisibility(View.INVISIBLE);
			// loginStartTime and tempLoginClicked are set before login2 is called, so they are in
			// place before any callback from it.
			presenter.loginStartTime = System.currentTimeMillis();
			presenter.tempLoginClicked = false;
			AccountUtils.login2(presenter.activity, presenter.appId, ai, presenter.loginStateCallback, presenter.subAccountCallback, presenter.firstLogin);
		}
	}

	final DefaultLoginPresenter presenter;
}
