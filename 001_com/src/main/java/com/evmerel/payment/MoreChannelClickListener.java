/*
 * Handles a tap on the more-channels control. It fades out and hides the payment activity's dialog
 * layout, then opens SelectMoreChannelActivity with the current order and channel list, and waits
 * for a result from it.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmerel.payment.util.ResourceUtil;

final class MoreChannelClickListener implements View.OnClickListener {
	MoreChannelClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Animation animation = AnimationUtils.loadAnimation(activity.context,
				ResourceUtil.getAnimId(activity.context, "bbk_fade_out"));
		activity.dialogLayout.startAnimation(animation);
		activity.dialogLayout.setVisibility(View.INVISIBLE);

		Intent intent = new Intent(activity, SelectMoreChannelActivity.class);
		intent.putExtra("orderInfo", activity.orderInfo);
		intent.putParcelableArrayListExtra("channel", activity.infoList);
		// The chosen channel comes back to the payment activity's onActivityResult under request
		// code 2001, which it must match.
		activity.startActivityForResult(intent, 2001);
		activity.overridePendingTransition(
				ResourceUtil.getAnimId(activity.context, "bbk_alpha_scale_vertical"),
				ResourceUtil.getAnimId(activity.context, "bbk_fade_out"));
	}

	private PaymentActivity activity;

}
