package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog;

/**
 * The button of the notice that a visitor account was upgraded by registering: the register
 * screen then ends with result 5, as it does when there is no notice.
 */
final class NoticeDialogClickListener implements TempNoticeDialog.PositiveClickListener {
	private PhoneRegisterCommitActivity activity;

	NoticeDialogClickListener(PhoneRegisterCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.setResult(5);
		activity.finish();
	}
}
