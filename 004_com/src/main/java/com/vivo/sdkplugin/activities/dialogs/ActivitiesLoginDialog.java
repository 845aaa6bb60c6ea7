/*
 * Dialog whose layout is picked by the numeric actsType param: 1 is a single text entry, 2 a list
 * of text entries, and 3 and 4 a picture, which differ only in the callback wired in. The chosen
 * presenter binds the whole params map. Then, for every type, the assist view is refreshed and an
 * "080" event is reported with activity ids built from the same params.
 */
package com.vivo.sdkplugin.activities.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.assist.UnionManager;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.dialog.LoginPicPresenter;
import com.vivo.sdkplugin.activities.dialog.MutiTxtPresenter;
import com.vivo.sdkplugin.activities.dialog.SingleTxtPresenter;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public final class ActivitiesLoginDialog extends BaseActivity {
    public ActivitiesLoginDialog(Activity activity,  Map params) {
        super(activity, params);
    }

    @Override
    protected final int getStyleType(){
        return 1;
    }

    @Override
    protected final void initView(){
        super.initView();
        View view = null;
        // Integer.parseInt throws NumberFormatException when actsType is missing or not a number,
        // before any view is built.
        int typeNum = Integer.parseInt(params.get("actsType"));
        // Zero or negative types skip the layout and the window flag, but the assist refresh and
        // the report below still run.
        if (typeNum <= 0) {
            LogUtil.error("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
        } else {
            switch (typeNum) { // 弹框类型
                case 1: {
                    // Single-line text dialog
                    view = ResourceUtil.inflateLayout("vivo_acts_single_text_dialog", null);
                    SingleTxtPresenter singleTextDialog = new SingleTxtPresenter(view, this.activity);
                    singleTextDialog.setCallback(new SingleTextCallback(this));
                    ((BasePresenter) singleTextDialog).bind(this.params);
                    break;
                }
                case 2: {
                    // Muliti-line text dialog
                    view = ResourceUtil.inflateLayout("vivo_acts_muti_text_dialog", null);
                    MutiTxtPresenter multiTextDialog = new MutiTxtPresenter(view, this.activity);
                    multiTextDialog.setCallback(new MultiTextCallback(this));
                    ((BasePresenter) multiTextDialog).bind(this.params);
                    break;
                }
                case 3: {
                    // Picture dialog
                    view = ResourceUtil.inflateLayout("vivo_acts_login_pic_dialog", null);
                    LoginPicPresenter picDialog = new LoginPicPresenter(view, this.activity);
                    picDialog.setCallback(new PictureCallback(this));
                    ((BasePresenter) picDialog).bind(this.params);
                    break;
                }
                case 4: {
                    // Picture dialog
                    view = ResourceUtil.inflateLayout("vivo_acts_login_pic_dialog", null);
                    LoginPicPresenter picDialog = new LoginPicPresenter(view, this.activity);
                    picDialog.setCallback(new PictureAltCallback(this));
                    ((BasePresenter) picDialog).bind(this.params);
                    break;
                }
                // Any other positive type leaves view null, and setContentView is then skipped.
                default:
                    // unknown dialog type
                    break;
            }
            // The window flag is set for every positive type, including unknown ones that leave
            // view null.
            getWindow().setFlags(1024, 1024);
            if (view != null) {
                this.activity.setContentView(view);
            }
        }

        UnionManager.getInstance(this.activity).refreshAssitView();

        UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.pkgName);
        String openId = null;
        if (userInfo != null) {
            openId = userInfo.getOpenId();
        }
        // The report carries the open id only when an account is logged in for this package,
        // otherwise null.
        ReportHelper.reportEvent(this.activity, "080", this.buildActsIds(), this.pkgName, openId);
    }

    /**
     * Builds the id string for the "080" report from the same params initView used. Types 1 and 2
     * join the activity ids parsed from actsTxtsContent with "*#*"; for example, ids 7, 9 and 12
     * give "7*#*9*#*12". Types 3 and 4 use the activityId param. An empty result becomes "--", a
     * non-positive type gives null, and any other positive type gives the empty string.
     */
    private String buildActsIds() {
        String actsIds = "";
        int actsType = Integer.parseInt(params.get("actsType"));
        if (actsType <= 0) {
            LogUtil.error("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
            return null;
        }

        switch (actsType) {
            case 1:
            case 2:
                ArrayList actsTexts = null;
                try {
                    actsTexts = ActivitiesUtils.parseActsTexts(this.params.get("actsTxtsContent"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (actsTexts != null && actsTexts.size() != 0) {
                    int size = actsTexts.size();
                    for (int index = 0; index < size; index++) {
                        // The separator goes after every id except the last.
                        if (index < size - 1) {
                            actsIds = actsIds + ((ActsText)actsTexts.get(index)).getActivityId() + "*#*";
                        } else {
                            actsIds = actsIds + ((ActsText)actsTexts.get(index)).getActivityId();
                        }
                    }
                } else {
                    return "--";
                }
                break;
            case 3:
            case 4:
                String activityId = this.params.get("activityId");
                if (TextUtils.isEmpty(activityId)) {
                    activityId = "--";
                }

                actsIds = activityId;
                break;
        }
        return actsIds;
    }
}
