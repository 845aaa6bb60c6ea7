package com.vivo.sdkplugin.activity;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * system: Android builds a dialog a screen shows with onCreateDialog(id, args), which these screens override;
 * Robolectric's showDialog calls onCreateDialog(id) only. A dialog the screen shows itself (null returned) is not kept.
 */
@Implements(Activity.class)
public class ShadowDialogActivity extends ShadowActivity {

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		ReflectionHelpers.setField(this, "lastShownDialogId", id);
		Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, realActivity, "onCreateDialog", from(int.class, id),
					from(Bundle.class, args));
			if (dialog == null) {
				return false;
			}
			dialogs.put(id, dialog);
		}
		dialog.show();
		return true;
	}
}
