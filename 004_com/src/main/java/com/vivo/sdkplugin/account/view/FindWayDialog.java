package com.vivo.sdkplugin.account.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.unionsdk.ResourceUtil;

/**
 * Lets the user pick how to recover the password. ways adds up the ways the account has: 1 phone,
 * 2 email, 4 security questions; a button is shown for each. With phoneDisabled the phone button
 * shows but cannot be used. The dialog shows once its listener is set.
 */
public final class FindWayDialog extends Dialog implements View.OnClickListener {
    private final Button phoneButton;
    private final Button emailButton;
    private final Button questionButton;
    private final Activity activity;
    private FindWayListener listener;

    public FindWayDialog(Activity activity, int ways, boolean phoneDisabled) {
        super(activity);
        this.activity = activity;
        setTitle(ResourceUtil.getString("vivo_find_way_title"));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        phoneButton = addButton(content, "vivo_find_way_phone", (ways & 1) != 0);
        phoneButton.setEnabled(!phoneDisabled);
        emailButton = addButton(content, "vivo_find_way_email", (ways & 2) != 0);
        questionButton = addButton(content, "vivo_find_way_question", (ways & 4) != 0);
        setContentView(content);
    }

    private Button addButton(LinearLayout content, String textName, boolean shown) {
        Button button = new Button(getContext());
        button.setText(ResourceUtil.getString(textName));
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
        content.addView(button);
        return button;
    }

    public void setFindWayListener(FindWayListener listener) {
        this.listener = listener;
        if (!activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (view == phoneButton) {
            listener.onFindByPhone();
        } else if (view == emailButton) {
            listener.onFindByEmail();
        } else if (view == questionButton) {
            listener.onFindByQuestion();
        }
    }
}
