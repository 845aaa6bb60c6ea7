package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * The game has no strategies: the tip says so in place of the categories.
 */
final class EmptyResultRunnable implements Runnable {
	private InfoMoreListHelper helper;

	EmptyResultRunnable(InfoMoreListHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		if (helper.progressDialog != null) {
			helper.progressDialog.dismiss();
		}
		helper.contentView.setVisibility(View.GONE);
		helper.tipView.setText("相关数据为空");
		helper.tipView.setVisibility(View.VISIBLE);
	}
}
