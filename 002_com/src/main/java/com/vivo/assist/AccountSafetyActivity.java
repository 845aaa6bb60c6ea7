package com.vivo.assist;

import android.app.Activity;
import android.view.View;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.ui.BasePage;

import java.util.Map;

/**
 * The account safety page (jump 33, the personal page's safety row): password, security
 * questions, phone and e-mail rows, driven by VerifyDialog for the game's account.
 */
public final class AccountSafetyActivity extends BasePage {
    private VerifyDialog safetyPresenter;

    public AccountSafetyActivity(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_account_safety_activity");
        setTitle(ResourceUtils.getString("vivo_persional_item_account_safety_title"));
        View content = findViewByName("vivo_account_safety_content");
        safetyPresenter = new VerifyDialog(hostActivity, content, gamePackage);
        safetyPresenter.bind(null);
        // Undone in onDestroy, so the manager does not keep the page alive.
        AccountManager2.getInstance().addAccountChangeListener(safetyPresenter);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (safetyPresenter != null) {
            AccountManager2.getInstance().removeAccountChangeListener(safetyPresenter);
        }
    }
}
