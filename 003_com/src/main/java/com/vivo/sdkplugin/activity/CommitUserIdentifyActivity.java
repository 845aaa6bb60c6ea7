package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import com.vivo.sdkplugin.Utils.MResource;

/**
 * 账号申诉, first step: an account with no way to recover its password proves it is the user's with a game
 * it played (game, role name, level, job) and the phone's IMEI, then goes on to the contact step. Started by
 * find-password (extras {@code uuid}, {@code account}, request 0); answers RESULT_OK once the appeal is sent.
 */
public class CommitUserIdentifyActivity extends VivoBaseActvitiy {
	Context context;
	Button submitButton;
	EditText gameNameInput, roleNameInput, roleLevelInput, roleJobInput, imeiInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_commit_user_identify"));
		gameNameInput = input("game_name_input");
		roleNameInput = input("role_name_input");
		roleLevelInput = input("role_level_input");
		roleJobInput = input("role_job_input");
		imeiInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "imei_input"));
		imeiInput.addTextChangedListener(new ImeiTextWatcher(this));
		gameNameInput.setOnFocusChangeListener(new GameNameFocusListener(this));
		roleNameInput.setOnFocusChangeListener(new RoleNameFocusListener(this));
		roleLevelInput.setOnFocusChangeListener(new RoleLevelFocusListener(this));
		roleJobInput.setOnFocusChangeListener(new RoleJobFocusListener(this));
		submitButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new CommitIdentifySubmitClickListener(this));
		findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"))
				.setOnClickListener(new CommitIdentifyCloseClickListener(this));
	}

	private EditText input(String name) {
		EditText input = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", name));
		input.addTextChangedListener(new CommitIdentifyTextWatcher(this));
		return input;
	}

	private static String text(EditText input) {
		return input.getText().toString().trim();
	}

	final boolean isInputValid() {
		return text(gameNameInput).length() > 0 && text(roleNameInput).length() > 0
				&& text(roleLevelInput).length() > 0 && text(roleJobInput).length() > 0
				&& text(imeiInput).length() == 15;
	}

	/** Submit: hands what was entered on to the contact step. */
	static void submit(CommitUserIdentifyActivity activity) {
		Intent intent = new Intent(activity, CommitUserContactActivity.class);
		intent.putExtras(activity.getIntent());
		intent.putExtra("gameName", text(activity.gameNameInput));
		intent.putExtra("roleName", text(activity.roleNameInput));
		intent.putExtra("roleLevel", text(activity.roleLevelInput));
		intent.putExtra("roleJob", text(activity.roleJobInput));
		intent.putExtra("imei", text(activity.imeiInput));
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
