/*
 * Two-button prompt whose style, layout and view ids are looked up by resource name through
 * MResource. The ok and cancel buttons are wired to PositiveClickHandler and NegativeClickHandler,
 * which forward clicks to listeners that callers set afterwards. The handlers do not dismiss the
 * dialog, so closing it is left to those listeners.
 */
package com.vivo.sdkplugin;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

public class SelfUpdateDialog extends Dialog {

	private TextView messageView;
	private TextView okButton;
	private TextView cancelButton;

	/**
	 * Package-private so the click handlers can read them; while null, a click on the matching
	 * button has no effect.
	 */
	SelfUpdateDialog.PositiveOnClickListener positiveClickListener = null;
	SelfUpdateDialog.NegativeOnClickListener negativeClickListener = null;

	public static final int FIRST_BTN = 1;
	public static final int SECOND_BTN = 2;
	public static final int THIRD_BTN = 3;

	public static final int COMMON_DIALOG = 1;
	public static final int FORCE_DIALOG = 2;
	public static final int INSTALL_DIALOG = 3;
	
	public SelfUpdateDialog(Context context, String okBtnTxt, String cancelBtnTxt, int modelSpecial) {
		super(context, MResource.getIdByName(context,"style","vivo_upgrade_dialog"));
		int layoutId = MResource.getIdByName(context,"layout","vivo_install_dialog_message");
		this.setContentView(layoutId);
		// Touches outside the dialog never close it; whether the back key does is left to the
		// caller's setCancelable.
		this.setCanceledOnTouchOutside(false);
		this.messageView = (TextView) this.findViewById(MResource.getIdByName(context,"id","vivo_upgrade_install_message"));
		this.okButton = (TextView) this.findViewById(MResource.getIdByName(context,"id","vivo_upgrade_ok"));
		this.okButton.setText(okBtnTxt);
		this.okButton.setOnClickListener(new PositiveClickHandler(this));
		
		this.cancelButton = (TextView) this.findViewById(MResource.getIdByName(this.getContext(),"id","vivo_upgrade_cancel"));
		this.cancelButton.setText(cancelBtnTxt);
		this.cancelButton.setOnClickListener(new NegativeClickHandler(this));
	}
	
	public void setPositiveClickListener(SelfUpdateDialog.PositiveOnClickListener listener) {
		this.positiveClickListener = listener;
	}

	public void setNegativeClickListener(SelfUpdateDialog.NegativeOnClickListener listener) {
		this.negativeClickListener = listener;
	}

	
	public void setContentText(Context context, String text) {
		messageView.setText(text);
	}
	
	/**
	 * Enables or disables only the ok button.
	 */
	public void setDownBtnEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
	}
}
