/*
 * Shows the activity pop-up when a game logs in. onCreate reads the activity type from the start
 * parameters, inflates the matching layout, and builds that type's presenter with its callback. It
 * binds the parameters to the presenter and shows the view full screen. After that it refreshes
 * the assist view and reports an "080" event carrying the shown activity ids, which
 * buildActivityIds builds from the same parameters. Both methods parse "actsType" on their own, so
 * a value that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
 */
package com.vivo.sdkplugin.activities.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalrevex.apps.presenter.BasePresenter;
import com.vivo.assist.UnionManager;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.cache.ActivitiesUtils;
import com.vivo.sdkplugin.activities.dialog.LoginPicPresenter;
import com.vivo.sdkplugin.activities.dialog.MutiTxtPresenter;
import com.vivo.sdkplugin.activities.dialog.SingleTxtPresenter;
import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.report.ReportUtil;
import com.vivo.unionsdk.ui.BasePage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * 游戏登陆时弹出活动窗口
 */
public final class ActivitiesLoginDialog extends BasePage {

    public ActivitiesLoginDialog(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Stays null for any type that has no case below, and a null view is never set as content.
        View dialogView = null;
        BasePresenter presenter;

        // Values 1 to 4 match the ACTIVITIES_*_TYPE constants.
        int activityType = Integer.parseInt(params.get("actsType"));

        // A non-positive type is only logged: the full-screen flag and content view are skipped,
        // but the refresh and report below still run.
        if (activityType <= 0) {
            Log2.logError("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
        } else {
            switch (activityType) {
                case AcitvitiesDataBean.ACTIVITIES_SINGLE_TEXT_TYPE:
                    //单行文本
                    dialogView = ResourceUtils.getLayout("vivo_acts_single_text_dialog", (ViewGroup) null);
                    presenter = new SingleTxtPresenter(dialogView, activity);
                    ((SingleTxtPresenter) presenter).setCallback(new SingleTxtCallback(this));
                    presenter.bind(params);
                    break;

                case AcitvitiesDataBean.ACTIVITIES_MUTI_TEXT_TYPE:
                    //多行文本
                    dialogView = ResourceUtils.getLayout("vivo_acts_muti_text_dialog", (ViewGroup) null);
                    presenter = new MutiTxtPresenter(dialogView, activity);
                    ((MutiTxtPresenter) presenter).setCallback(new MutiTxtCallback(this));
                    presenter.bind(params);
                    break;

                case AcitvitiesDataBean.ACTIVITIES_PIC_NORMAL_TYPE:
                    //登录图片
                    dialogView = ResourceUtils.getLayout("vivo_acts_login_pic_dialog", (ViewGroup) null);
                    presenter = new LoginPicPresenter(dialogView, activity);
                    ((LoginPicPresenter) presenter).setCallback(new NormalPicCallback(this));
                    presenter.bind(params);

                    break;
                // Types 3 and 4 share the picture layout and presenter and differ only in
                // callback: NormalPicCallback for 3, DeformPicCallback for 4.
                case AcitvitiesDataBean.ACTIVITIES_PIC_DEFOR_TYPE:
                    //登录图片，变形的
                    dialogView = ResourceUtils.getLayout("vivo_acts_login_pic_dialog", (ViewGroup) null);
                    presenter = new LoginPicPresenter(dialogView, activity);
                    ((LoginPicPresenter) presenter).setCallback(new DeformPicCallback(this));
                    presenter.bind(params);
                    break;

                // Type 5, the exit picture, and any larger value end up here and leave dialogView
                // null.
                default:
                    break;
            }

            // Applied for every positive type, even when no view was created.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (dialogView != null) {
                activity.setContentView(dialogView);
            }
        }

        UnionManager.getInstance(activity).refreshAssitView();

        //埋点
        UserInfo account = AccountManager2.getInstance().getAccountInfo(pkgName);
        String openid = account == null ? null : account.getOpenId();
        // The ids argument is null when the type is not positive, because buildActivityIds returns
        // null in that case.
        ReportUtil.reportEvent(activity, "080",
                buildActivityIds(), pkgName, openid);
    }

    /**
     * Returns the reported activity ids. For text types it joins each entry's id from
     * "actsTxtsContent" with "*#*": ids 11, 12 and 13 give "11*#*12*#*13", and a single id 7 gives
     * "7". For picture types it returns the "activityId" parameter. Either case yields "--" when
     * there is nothing to report, and a non-positive type returns null.
     */
    private String buildActivityIds() {
        String idString = "";
        String ids = "";
        int activityType = Integer.parseInt(params.get("actsType"));
        if (activityType <= 0) {
            Log2.logError("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
            return null;
        }
        switch (activityType) {
            case AcitvitiesDataBean.ACTIVITIES_SINGLE_TEXT_TYPE:
            case AcitvitiesDataBean.ACTIVITIES_MUTI_TEXT_TYPE:
                ArrayList<ActsText> textArray = null;
                // A JSON parse error is printed and leaves textArray null, which then reports
                // "--".
                try {
                    textArray = ActivitiesUtils.parseActsTexts(params.get("actsTxtsContent"));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                if (textArray == null || textArray.size() == 0) {
                    ids = "--";
                } else {
                    int count = textArray.size();

                    for (int i = 0; i < count; i++) {
                        // The separator goes after every entry except the last, so the string
                        // never ends in "*#*".
                        if (i < count - 1) {
                            idString += textArray.get(i).getActivityId() + "*#*";
                        } else {
                            idString += textArray.get(i).getActivityId();
                        }
                    }
                    ids = idString;
                }
                break;
            case AcitvitiesDataBean.ACTIVITIES_PIC_NORMAL_TYPE:
            case AcitvitiesDataBean.ACTIVITIES_PIC_DEFOR_TYPE:
                String activityId = params.get("activityId");
                if (TextUtils.isEmpty(activityId)) {
                    ids = "--";
                } else {
                    ids = activityId;
                }
                break;
        }
        return ids;
    }

}
