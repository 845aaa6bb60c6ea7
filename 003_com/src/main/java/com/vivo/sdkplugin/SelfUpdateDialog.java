/*
 * Modal dialog with a message and two text buttons. The constructor applies the
 * vivo_upgrade_dialog style and the vivo_install_dialog_message layout, looks up the message and
 * button views, and attaches listener objects to both buttons. Callers then set the texts and
 * their own callbacks, which are kept in package fields. Each button callback can be given either
 * as the dialog's own no-argument interface or as a View.OnClickListener.
 */
package com.vivo.sdkplugin;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.sdkplugin.Utils.MResource;

/**
 * SDK的自更新对话框
 */
public class SelfUpdateDialog extends Dialog {
    
    private TextView messageText;
    private TextView positiveButton;
    private TextView negativeButton;
    PositiveOnClickListener positiveClickListener = null;
    NegativeOnClickListener negativeClickListener = null;
    
    public final static int FIRST_BTN = 1;
    public final static int SECOND_BTN = 2;
    public final static int THIRD_BTN = 3;
    
    public final static int COMMON_DIALOG = 1;
    public final static int FORCE_DIALOG = 2;
    public final static int INSTALL_DIALOG = 3;
    
    
    /**
     * 布局中需包含下面的 id:
     * message : vivo_upgrade_install_message
     * id cannel button :vivo_upgrade_cancel
     * id ok button : vivo_upgrade_ok
     *
     * @param context 上下文对象
     * @param firstBtnText 确定按钮的文字
     * @param secondBtnText 取消按钮的文字
     * @param style  未使用
     */
    public SelfUpdateDialog(Context context,String firstBtnText, String secondBtnText,int style) {
        super(context, MResource.getIdByName(context, "style","vivo_upgrade_dialog"));
        setContentView(MResource.getIdByName(context, "layout","vivo_install_dialog_message"));
        // Touches outside the dialog do not close it, so only the buttons or the back key end it.
        setCanceledOnTouchOutside(false);
        
        //init the controls
        messageText = (TextView)findViewById(MResource.getIdByName(context, "id","vivo_upgrade_install_message"));
        positiveButton = (TextView)findViewById(MResource.getIdByName(context, "id","vivo_upgrade_ok"));
        positiveButton.setText(firstBtnText);
        positiveButton.setOnClickListener(new SelfUpdatePositiveListener(this));
        negativeButton = (TextView)findViewById(MResource.getIdByName(getContext(), "id","vivo_upgrade_cancel"));
        negativeButton.setText(secondBtnText);
        negativeButton.setOnClickListener(new SelfUpdateNegativeListener(this));
    }
    
    /**
     * Only stores the callback in a package field; nothing is called here.
     */
    public void setPositiveClickListener(PositiveOnClickListener listener) {
        positiveClickListener = listener;
    }
    
    public void setNegativeClickListener(NegativeOnClickListener listener) {
        negativeClickListener = listener;
    }

    /** Callers that pass a View.OnClickListener get the button that was clicked. */
    public void setPositiveClickListener(android.view.View.OnClickListener listener) {
        positiveClickListener = () -> listener.onClick(positiveButton);
    }

    public void setNegativeClickListener(android.view.View.OnClickListener listener) {
        negativeClickListener = () -> listener.onClick(negativeButton);
    }
    
    public void setContentText(Context context,String message) {
        messageText.setText(message);
    }
    
    /**
     * Enables or disables only the positive button; the negative button stays clickable.
     */
    public void setDownBtnEnabled(boolean b) {
        positiveButton.setEnabled(b);
    }

    /**
     * These are single-method interfaces, so a lambda can stand in for either, as the
     * View.OnClickListener overloads do.
     */
    public interface PositiveOnClickListener {
        void onClick();
    }

    public interface NegativeOnClickListener {
        void onClick();
    }
}
