/*
 * Handles a login launch without showing any screen. It resolves the client package, registers
 * that client with CommandServer, hands off through JumpUtils and then finishes.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.assist.AssistService;
import com.vivo.plugin.aidl.LoginAccInfoService;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.JumpUtils;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the caller cannot be identified, so the activity closes at once.
        if (extras == null) {
            Log2.d("CompatLoginActivity", "Compat LoginActivity finish for extras is null!");
            finish();
            return;
        }

        String clientPkg = extras.getString("package");
        // The package falls back in turn to the "package" extra, then AssistService's current
        // package, then LoginAccInfoService's game package; an empty final result is still passed
        // on.
        if (TextUtils.isEmpty(clientPkg)) {
            clientPkg = AssistService.getCurrentPkg();
            if (TextUtils.isEmpty(clientPkg)) {
                Log2.info("CompatLoginActivity", "onCreate, clientPkg is empty");
                clientPkg = LoginAccInfoService.getGamePkgName();
            }

            Log2.info("CompatLoginActivity", "Compat LoginActivity AssistService.getCurrentTopClientPkg = " + clientPkg);
        }

        String appId = extras.getString("appId");
        // Orientation defaults to 1 and sdkVersionCode to 0 when the extras lack them.
        int oritation = extras.getInt("oritation", 1);
        int sdkVersion = extras.getInt("sdkVersionCode", 0);

        Log2.info("CompatLoginActivity", "Compat LoginActivity onCreate, clientPkg = " + clientPkg
                + ", appId = " + appId + ", oritation = " + oritation + ", sdkVersion = " +
                sdkVersion);

        // The client is registered before the jump, and both calls get the same package,
        // orientation and SDK version.
        CommandServer.getInstance(this).registerClientCompat(clientPkg, appId, 1, sdkVersion, oritation);
        JumpUtils.jumpForCompat(this, 2, clientPkg, oritation, sdkVersion, null);
        finish();
    }
}
