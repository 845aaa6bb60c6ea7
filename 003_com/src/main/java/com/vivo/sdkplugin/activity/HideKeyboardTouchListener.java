/*
 * Touch handler that hides the soft keyboard for the window the touched view belongs to, using the
 * activity's input method service.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	
	private VivoBaseActvitiy activity;
	
	HideKeyboardTouchListener(VivoBaseActvitiy activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning true consumes every touch, so the view's own touch and click handling never
		// runs.
		return true;
	}

}
