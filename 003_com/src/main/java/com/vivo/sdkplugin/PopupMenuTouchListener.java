/*
 * Closes the menu's popup window and consumes the event when a touch lands outside it; any other
 * touch returns false so normal handling goes on.
 */
package com.vivo.sdkplugin;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class PopupMenuTouchListener implements OnTouchListener {

	private PopupMenu menu;

	PopupMenuTouchListener(PopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			this.menu.popupWindow.dismiss();
			return true;
		}
		return false;
	}

}
