/*
 * Non-cancelable notice dialog with a title, a confirm button and a cancel button, in three
 * variants chosen by dialogType. Both constructors store their arguments and then call setupViews.
 * setupViews inflates the layout, shows or hides parts for the variant, sets the title, and
 * attaches confirm and cancel listener objects; show then sets the window width. The first
 * constructor takes both callbacks; the second takes one callback plus a phone string used in the
 * bind title.
 */
package com.vivo.sdkplugin;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;

public class TempNoticeDialog extends Dialog{

	private  Context context;
	private Button commitButton, cancelButton;
	PositiveClickListener positiveClickListener = null;
	CancelClickListener cancelClickListener = null;
	public final static int TEMP_UPDATE_DIALOG = 1;
	public final static int TEMP_BIND_DIALOG = 2;
	public final static int TEMP_PAY_DIALOG = 3;
	private int dialogType = TEMP_UPDATE_DIALOG;
	private String bindParam;
	
	public TempNoticeDialog(final Context context, int dialogType, PositiveClickListener positiveClickListener, 
			CancelClickListener cancelClickListener) {
		super(context, MResource.getIdByName(context, "style", "vivo_upgrade_dialog"));
		this.positiveClickListener = positiveClickListener;
		this.cancelClickListener = cancelClickListener;
		this.dialogType = dialogType;
		this.context = context;
		setupViews();
		
	}

	/**
	 * cancelClickListener stays null with this constructor, and bindParam is read only for
	 * TEMP_BIND_DIALOG.
	 */
	public TempNoticeDialog(final Context context, int dialogType, PositiveClickListener positiveClickListener,String tempPhone) {
		super(context, MResource.getIdByName(context, "style", "vivo_upgrade_dialog"));
		this.context = context;
		this.positiveClickListener = positiveClickListener;
		this.dialogType = dialogType;
		this.bindParam = tempPhone;
		setupViews();
	}

	private void setupViews() {
		// With setCancelable(false), the back key cannot dismiss the dialog.
		setCancelable(false);
		View v = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "vivo_temp_update_dialog_layout"), null);

		setContentView(v);
		setCanceledOnTouchOutside(false);
		commitButton = (Button)v.findViewById(MResource.getIdByName(context, "id", "temp_update_commit_btn"));
		cancelButton = (Button)v.findViewById(MResource.getIdByName(getContext(), "id", "temp_update_cancel_btn"));
		View tempView = v.findViewById(MResource.getIdByName(context, "id", "temp_update_temp_view"));
		TextView titleTV = (TextView)v.findViewById(MResource.getIdByName(context, "id", "temp_update_title"));
		// Any value other than TEMP_BIND_DIALOG, including unknown ones, keeps the extra view and
		// the cancel button visible.
		if(dialogType == TEMP_BIND_DIALOG) {
			tempView.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			commitButton.setText(context.getResources().getString(getStringIdByName("vivo_ok_label")));
		} else {
			tempView.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}
		
		// bindParam fills the format argument of vivo_temp_bind_tips. The pay title uses getText,
		// which keeps any styling in the string resource, while the other titles use getString.
		if(dialogType == TEMP_BIND_DIALOG ) {
			titleTV.setText(context.getResources().getString(getStringIdByName("vivo_temp_bind_tips"), bindParam));
		} else if(dialogType == TEMP_PAY_DIALOG) {
			titleTV.setText(context.getText(getStringIdByName("vivo_temp_pay_tips")));
		} else {
			titleTV.setText(context.getResources().getString(getStringIdByName("vivo_temp_update_tips")));
		}

		//bind action
		commitButton.setOnClickListener(new TempNoticeConfirmListener(this));
		
		cancelButton.setOnClickListener(new TempNoticeCancelListener(this));
		
	}

	@Override
	public void show() {
		// The width is applied after super.show(), once the window attributes are in place, and
		// replaces the layout's width with 330 dp through FunctionUtils.dipToPix.
		super.show();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); 	//获取对话框当前的参数值
		p.width = FunctionUtils.dipToPix(context, 330);
		getWindow().setAttributes(p); 
	}
	
	/**
	 * Looks up a string-type resource id by name through MResource, for the titles and the button
	 * text.
	 */
	private int getStringIdByName(String name) {
		int nameId = 0;
		nameId = MResource.getIdByName(context, "string", name);
		return nameId;
	}


	public interface PositiveClickListener {
		void onClick();
	}

	public interface CancelClickListener {
		void onClick();
	}
}
