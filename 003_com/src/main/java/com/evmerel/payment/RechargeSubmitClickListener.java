/*
 * Validates the recharge amount and starts payment while ignoring repeat taps. autoPay acts as a
 * one-second lock: the first tap sets it and schedules a timer task that clears it, and any tap
 * within that second returns at once. The lock is taken before validation, so a rejected amount
 * also blocks taps for that second.
 */
package com.evmerel.payment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evmerel.payment.util.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 充值提交按钮监听器
 *
 */
final class RechargeSubmitClickListener implements View.OnClickListener {

	RechargeChoiceActivity activity;

	RechargeSubmitClickListener(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if(activity.autoPay){
			return;
		} else {
			final Timer timer = new Timer();
			final ResetSubmitFlagTask resetTask = new ResetSubmitFlagTask(this);
			// 指定m毫秒后执行
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					resetTask.run();
					timer.cancel();
				}
			}, 1000);
			activity.autoPay = true;
		}

		// 金额为空
		if (TextUtils.isEmpty(activity.amountEdit.getText().toString().trim())) {
			if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay")).equalsIgnoreCase(activity.paymentType)){
				Toast.makeText(activity, "充值金额不能小于1元", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity, "充值金额必须大于0元", Toast.LENGTH_SHORT).show();
			}
			return;
		} else {
			if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay")).equalsIgnoreCase(activity.paymentType)){
				// For the payment type named by bbk_uppay the minimum is 1, otherwise anything
				// above 0 passes, so 0.5 passes only for other types.
				if(parseAmount(activity.amountEdit.getText().toString()) < 1.0D){
					Toast.makeText(activity, "充值金额不能小于1元", Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				// 金额为0
				if (parseAmount(activity.amountEdit.getText().toString()) <= 0.0D) {
					Toast.makeText(activity, "充值金额必须大于0元", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		activity.startPayment();
	}

	/**
	 * Returns 0 for text that is not a number, so such input fails either minimum check.
	 */
	private static double parseAmount(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return 0.0D;
		}
	}

}
