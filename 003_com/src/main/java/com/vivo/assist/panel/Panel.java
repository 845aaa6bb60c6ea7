package com.vivo.assist.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.assist.AssistWindowManager;
import com.vivo.assist.function.FunctionFactory;

import java.util.ArrayList;

/**
 * The assist panel: the functions the config gave for the game in front, in serial order, one row
 * each; a row opens its page and closes the panel.
 */
public class Panel {
	private final AssistWindowManager mManager;
	private final ArrayList<int[]> mFunctions = new ArrayList<int[]>();
	private String mTargetPackageName;

	public Panel(AssistWindowManager manager) {
		mManager = manager;
	}

	public void updateTargetPackageName(String packageName) {
		mTargetPackageName = packageName;
	}

	/** Adds a function of the given type at the place its serial number gives it. */
	public void addFunction(Context context, int type, int serial) {
		int index = 0;
		while (index < mFunctions.size() && mFunctions.get(index)[1] <= serial) {
			index++;
		}
		mFunctions.add(index, new int[] { type, serial });
	}

	public void clearFunctions() {
		mFunctions.clear();
	}

	/** Builds the panel's view for a window. */
	public View createView(final Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.DKGRAY);
		for (int[] function : mFunctions) {
			final int type = function[0];
			TextView row = new TextView(context);
			row.setText(FunctionFactory.getTitle(type));
			row.setTextColor(Color.WHITE);
			row.setPadding(24, 16, 24, 16);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mManager.hideAssistPanel();
					context.startActivity(FunctionFactory.createIntent(context, type));
				}
			});
			layout.addView(row);
		}
		return layout;
	}
}
