package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The login screen's root layout. It tells its listener when its height changes, which is the
 * soft keyboard being shown (smaller) or hidden (larger).
 */
public class VivoLoginParentLayout extends LinearLayout {

	public interface onSizeChangeListener {
		void onSoftInputChange(Boolean visible);
	}

	private onSizeChangeListener listener;

	public VivoLoginParentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangeListener(onSizeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.onSoftInputChange(Boolean.valueOf(h < oldh));
		}
	}
}
