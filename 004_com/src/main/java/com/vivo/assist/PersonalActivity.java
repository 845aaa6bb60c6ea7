/*
 * Builds the personal center screen: a titled list whose header view is run by a
 * PersonalHeaderPresenter, with portrait or landscape layout chosen from orientation. The
 * presenter is registered for account change, account state and payment callbacks in onCreate and
 * unregistered in onDestroy, so each registration added there needs its matching removal. Results
 * from launched screens are forwarded to the presenter: request 1000 carries the isSign flag, and
 * request 100 carries real-name data.
 */
package com.vivo.assist;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.payment.PayManager;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class PersonalActivity extends BaseActivity {
    private ListView listView;
    private PersonalHeaderPresenter headerPresenter;

    public PersonalActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        setContentView("vivo_personal_activity");
        listView = (ListView) findView("vivo_personal_list");
        // titleView, orientation, activity and packageName are inherited fields and are not
        // declared in this class.
        titleView = (TextView) findView("vivo_title_text");
        String title = ResourceUtil.getString("vivo_persional_activity_title");
        // The title is set only when both the view and a non-empty string exist, otherwise the
        // layout's own text stays.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        View header = null;
        // orientation 1 uses the plain header layout, and any other value uses the _land variant.
        if (orientation == 1) {
            header = ResourceUtil.inflate("vivo_personal_header", listView);
        } else {
            header = ResourceUtil.inflate("vivo_personal_header_land", listView);
        }
        // The presenter is handed the header view and packageName, which it uses to look up the
        // account for this client.
        headerPresenter = new PersonalHeaderPresenter(activity, header, packageName);
        headerPresenter.bind(null);
        AccountManager2.getInstance().addAccountChangeListener(headerPresenter);
        AccountManager2.getInstance().addAccountStateListener(headerPresenter);
        PayManager.getInstance(activity).registerPaymentCallback(packageName, headerPresenter);

        // The header is added before setAdapter, the order ListView expects for header views.
        listView.addHeaderView(header);
        listView.setAdapter(new PersonalListAdapter());
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without onCreate having built the presenter.
        if (headerPresenter != null) {
            AccountManager2.getInstance().removeAccountChangeListener(headerPresenter);
            AccountManager2.getInstance().removeAccountStateListener(headerPresenter);
            PayManager.getInstance(activity).unregisterPaymentCallback(packageName, headerPresenter);
        }
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        boolean isAuth = false;
        super.onActivityResult(i, i2, intent);
        LogUtil.debug("PersonalActivity", new StringBuilder("onActivityResult, requestCode = ").append(i).toString());
        // Forwards isSign only for request 1000 with a result intent, and a missing extra counts
        // as false.
        if (i == 1000 && headerPresenter != null && intent != null) {
            headerPresenter.onNoPasswordResult(intent.getBooleanExtra("isSign", false));
        }
        String realName = null;
        String userID = null;
        // isAuth, realName and userID keep false and null unless this is request 100 with an
        // intent.
        if (i == 100 && intent != null) {
            isAuth = intent.getBooleanExtra("isAuth", false);
            realName = intent.getStringExtra("userName");
            userID = intent.getStringExtra("userID");
        }
        // Runs for every result, not only request 100. Other requests pass false with nulls, and
        // onRealNameResult ignores those because it acts only when isAuth is true.
        if (headerPresenter != null) {
            headerPresenter.onRealNameResult(isAuth, realName, userID);
        }
    }
}
