/*
 * Fills one row of the history-account list from a UserInfo: the account name, the last login time
 * and a divider that is hidden on the last row. Because initView is empty, the constructor looks
 * up the row's views. One shared HisAccountClickListener is attached to both the row and its
 * delete button, and it tells them apart by view type.
 */
package com.vivo.sdkplugin.account.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevex.apps.base.ViewPresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.view.AccountItemListener;
import com.vivo.unionsdk.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史账号条目视图
 */
public final class HisAccountPresenter extends ViewPresenter {
    private TextView userNameView;
    private TextView lastLogonView;
    private RelativeLayout accountLayout;
    private ImageView deleteButton;
    private View dividerView;
    /**
     * Together with position, this decides whether the row is last; both are fixed at
     * construction.
     */
    private int totalCount;
    int position;
    AccountItemListener listener;
    /**
     * One instance serves both clickable views; HisAccountClickListener uses the clicked view's
     * type to tell a delete from a selection.
     */
    View.OnClickListener clickListener = new HisAccountClickListener(this);

    public HisAccountPresenter(View rootView, int totalCount, int position,
                               AccountItemListener listener) {
        super(rootView);
        this.position = position;
        this.listener = listener;
        this.totalCount = totalCount;
        userNameView = (TextView) findView("user_name");
        lastLogonView = (TextView) findView("last_logon_time");
        accountLayout = (RelativeLayout) findView("account_layout");
        deleteButton = (ImageView) findView("del_his_account_btn");
        dividerView = findView("his_user_line");
    }

    /**
     * The views are found in the constructor instead, so no work is done here.
     */
    @Override
    protected void initView(View rootView) {

    }

    /**
     * 格式化时间
     *
     * @param timeDate 时间值
     * @return 格式化后的时间
     */
    private static String formatTime(long timeDate) {
        // A new SimpleDateFormat is created on each call, using the default locale and time zone,
        // and the value is read as epoch milliseconds.
        Date date = new Date(timeDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onBind(Object object) {
        UserInfo userInfo = (UserInfo) object;
        LogUtil.info("HisAccountPresenter", "onBind(),--- userInfo:" + userInfo);
        // With no stored login time, the label is hidden but still gets the current time;
        // otherwise the stored string must parse as a long or Long.parseLong throws.
        if (TextUtils.isEmpty(userInfo.getLoginTime())) {
            lastLogonView.setVisibility(View.GONE);
            lastLogonView.setText(formatTime(System.currentTimeMillis()));
        } else {
            lastLogonView.setVisibility(View.VISIBLE);
            lastLogonView.setText(formatTime(Long.parseLong(userInfo.getLoginTime())));
        }

        // For example, with totalCount 3 only position 2 hides its divider, so the list has no
        // trailing line.
        if (position == totalCount - 1) {// 最后一条数据，底部分割线不可见
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        userNameView.setText(userInfo.getAccount());
        accountLayout.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
    }
}
