/*
 * Builds a dialog from the "vivo_custom_dialog" layout and keeps its title, message, content frame
 * and three buttons as fields found once at construction. Each setter fills one of those views and
 * makes it visible, so a part shows only after something is set for it. Content-layout calls
 * replace whatever the frame held, and the style setters change only how the positive button's
 * text is weighted.
 */
package com.vivo.unionsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtil;

/**
 * The SDK's dialog: a title, a message or a content layout of the caller's, and up to three
 * buttons. {@link ConfirmDialog} is the same dialog under part 002's name. Style 1 stresses the
 * positive button.
 */
public class CustomDialog extends Dialog {
    private final View rootView;
    private final TextView titleView;
    private final TextView messageView;
    private final ViewGroup contentFrame;
    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;

    public CustomDialog(Context context) {
        super(context);
        Window window = getWindow();
        // The window feature must be requested before setContentView below, because Android
        // rejects a feature request once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(ResourceUtil.getDrawable("vivo_common_dialog_bg"));
        rootView = ResourceUtil.inflateLayout("vivo_custom_dialog", null);
        setContentView(rootView);
        // The setters use these fields with no null check, so the layout must contain every named
        // view.
        titleView = ResourceUtil.findViewByName("vivo_dialog_title", rootView);
        messageView = ResourceUtil.findViewByName("vivo_dialog_message", rootView);
        contentFrame = ResourceUtil.findViewByName("vivo_dialog_content", rootView);
        positiveButton = ResourceUtil.findViewByName("vivo_dialog_positive", rootView);
        negativeButton = ResourceUtil.findViewByName("vivo_dialog_negative", rootView);
        neutralButton = ResourceUtil.findViewByName("vivo_dialog_neutral", rootView);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A view is shown as soon as a setter is called, even for null text, which shows the view
        // empty.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The CharSequence becomes a plain String, so any styling spans in it are dropped; a null
        // title stays null.
        setTitleText(title == null ? null : title.toString());
    }

    public void setMessageText(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        setMessageText(message);
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /** Puts the named layout in the dialog's content area and returns it. */
    public View setContentLayout(String layoutName) {
        // Clearing the frame first makes a second call replace the earlier content instead of
        // stacking a new layout under it.
        contentFrame.removeAllViews();
        View content = ResourceUtil.inflateLayout(layoutName, contentFrame);
        contentFrame.addView(content);
        contentFrame.setVisibility(View.VISIBLE);
        return content;
    }

    public View setCustomLayout(String layoutName) {
        return setContentLayout(layoutName);
    }

    public View inflateContent(String layoutName) {
        return setContentLayout(layoutName);
    }

    public View inflateContentView(String layoutName) {
        return setContentLayout(layoutName);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        showButton(positiveButton, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        showButton(negativeButton, text, listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        showButton(neutralButton, text, listener);
    }

    /**
     * Calling a button setter again replaces that button's text and listener.
     */
    private void showButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setButtonStyle(int style) {
        // Style 1 makes the positive text bold; any other value, such as 0 or 2, sets it back to
        // normal, and the other two buttons are never touched.
        positiveButton.setTypeface(null, style == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setStyle(int style) {
        setButtonStyle(style);
    }

    public void setContentStyle(int style) {
        // Despite its name, this changes only the positive button's weight, not the content area.
        setButtonStyle(style);
    }
}
