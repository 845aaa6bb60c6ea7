/*
 * A countdown that runs on the main looper, so onTick and onFinish arrive on the main thread. Each
 * tick reports the time left, then subtracts the next interval in advance and schedules itself.
 * pause() adds back the part of that interval that has not yet passed.
 */
package com.vivo.sdkplugin.Utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed: start() after pause() goes on from the time left.
 * onTick gets the time left and the percent of the whole time that has passed.
 */
public abstract class AdvancedCountdownTimer {

	private final long millisInFuture;
	private final long countdownInterval;
	private long millisLeft;
	private boolean paused;
	/**
	 * pendingDelay is the interval already taken off millisLeft for the tick now scheduled, and
	 * scheduledAt is when it was posted. pause() uses both to give back the unused part.
	 */
	private long pendingDelay;
	private long scheduledAt;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			pendingDelay = 0;
			if (millisLeft <= 0) {
				onFinish();
				return;
			}
			// The time left is reported before this interval is taken off. With 2500 ms total and
			// a 1000 ms interval, the ticks report 2500 (0%), 1500 (40%) and 500 (80%), and
			// onFinish follows 500 ms later.
			onTick(millisLeft, (int) ((millisInFuture - millisLeft) * 100 / millisInFuture));
			// The last interval is cut down to what is left, so millisLeft lands exactly on 0.
			long delay = Math.min(countdownInterval, millisLeft);
			millisLeft -= delay;
			pendingDelay = delay;
			scheduledAt = SystemClock.uptimeMillis();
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
		// Only a start that follows pause() keeps the remaining time. Otherwise the countdown
		// restarts from the full length.
		if (!paused) {
			millisLeft = millisInFuture;
		}
		paused = false;
		handler.post(tick);
	}

	public final void pause() {
		handler.removeCallbacks(tick);
		// Example with a 10000 ms total and a 1000 ms interval: the first tick leaves millisLeft
		// at 9000. A pause 300 ms later adds back 700, giving 9700, and the next start ticks at
		// once with 9700 and 3%.
		if (pendingDelay > 0) {
			long elapsed = SystemClock.uptimeMillis() - scheduledAt;
			millisLeft += Math.max(0, pendingDelay - elapsed);
			pendingDelay = 0;
		}
		paused = true;
	}

	/**
	 * cancel() clears paused, so the next start() runs the full length again.
	 */
	public final void cancel() {
		handler.removeCallbacks(tick);
		pendingDelay = 0;
		paused = false;
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();
}
