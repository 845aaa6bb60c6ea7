/*
 * Click handler that switches the activity's password field between masked and plain text, using
 * the activity's paused flag as the visibility state (false means masked). Each click swaps the
 * transformation method, puts the text back, moves the cursor to the end and sets the matching eye
 * icon, then flips the flag.
 */
package com.evmerel.payment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.util.ResourceUtil;

final class TogglePasswordVisibilityListener implements View.OnClickListener {
	private JCardActivity activity;

	TogglePasswordVisibilityListener(JCardActivity activity){
		this.activity=activity;
	}

    public final void onClick(View v) {
        Log.d("JCardActivity", "curSee=" + activity.paused);
        String editTextString = activity.cardPasswdEdit.getText().toString();
        if (!activity.paused) { // 原本是隐藏，需要显示
            activity.cardPasswdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The text read before the swap is set back, and the cursor is placed after its last
            // character.
            activity.cardPasswdEdit.setText(editTextString);
            activity.cardPasswdEdit.setSelection(editTextString.length());
            activity.cardPasswdEye.setImageResource(ResourceUtil.getDrawableId(activity.context, "bbk_btn_password_eye_nosee"));
        } else {
            activity.cardPasswdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.cardPasswdEdit.setText(editTextString);
            activity.cardPasswdEdit.setSelection(editTextString.length());
            activity.cardPasswdEye.setImageResource(ResourceUtil.getDrawableId(activity.context, "bbk_btn_password_eye_see"));
        }
        // The flag is flipped only after the branch, so the branch always sees the state from
        // before this click.
        activity.paused = !activity.paused;
    }
}
