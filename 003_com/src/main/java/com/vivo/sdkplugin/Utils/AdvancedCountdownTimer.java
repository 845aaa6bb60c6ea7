package com.vivo.sdkplugin.Utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown that can be paused and resumed: start() after pause() goes on from the time left.
 * onTick gets the time left and the percent of the whole time that has passed.
 */
public abstract class AdvancedCountdownTimer {

	private final long millisInFuture;
	private final long countdownInterval;
	private long millisLeft;
	private boolean paused;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (millisLeft <= 0) {
				onFinish();
				return;
			}
			onTick(millisLeft, (int) ((millisInFuture - millisLeft) * 100 / millisInFuture));
			long delay = Math.min(countdownInterval, millisLeft);
			millisLeft -= delay;
			handler.postDelayed(this, delay);
		}
	};

	public AdvancedCountdownTimer(long millisInFuture, long countdownInterval) {
		this.millisInFuture = millisInFuture;
		this.countdownInterval = countdownInterval;
		this.millisLeft = millisInFuture;
	}

	public final void start() {
		handler.removeCallbacks(tick);
		if (!paused) {
			millisLeft = millisInFuture;
		}
		paused = false;
		handler.post(tick);
	}

	public final void pause() {
		handler.removeCallbacks(tick);
		paused = true;
	}

	public final void cancel() {
		handler.removeCallbacks(tick);
		paused = false;
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();
}
