/*
 * Drives the game-account input screen. initView finds the layout, the commit button and nine text
 * inputs, attaches SubmitClickListener to the button and ImeiLengthWatcher to the IMEI input. The
 * inputs and listener are package-visible so those two classes can read them. Nothing is sent from
 * here: SubmitClickListener gathers the inputs and hands them to the FindInfoCallbacks set through
 * setFindInfoCallbacks.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.unionsdk.ResourceUtil;

/* 游戏账号信息输入界面表示器 */
public final class GameAccountInputPresenter extends BasePresenter {
    public GameAccountInputPresenter(View contentView) {
        super(contentView);
    }

    @Override
    protected void initView(View v) {
        this.layout = ResourceUtil.getView("vivo_find_info_input_total_layout", v);
        this.commitButton = (TextView) findView("titleRightBtn");
        this.imeiInput = (EditText) findView("imei_num_input");
        this.gameNameInput = (EditText) findView("game_num_input");
        this.roleNameInput = (EditText) findView("role_num_input");
        this.roleLevelInput = (EditText) findView("role_level_input");
        this.roleClassInput = (EditText) findView("role_classes_input");
        this.serverAreaInput = (EditText) findView("the_hall_input");
        this.topUpAmountInput = (EditText) findView("top_up_amount_input");
        this.topUpDateInput = (EditText) findView("top_up_date_input");
        this.orderNumInput = (EditText) findView("exchange_num_input");
        this.commitButton.setOnClickListener(new SubmitClickListener(this));
        this.imeiInput.addTextChangedListener(new ImeiLengthWatcher(this));
    }

    /**
     * Binding has no effect on this screen; all data comes from the inputs.
     */
    @Override
    protected void onBind(Object o) {
    }

    /**
     * 显示此界面布局
     */
    public void show() {
        this.layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏此界面布局
     */
    public void hide() {
        this.layout.setVisibility(View.GONE);
    }

    private View layout;

    private TextView commitButton;

    EditText imeiInput;

    EditText gameNameInput;

    EditText roleNameInput;

    EditText roleLevelInput;

    EditText roleClassInput;

    EditText serverAreaInput;

    EditText topUpAmountInput;

    EditText topUpDateInput;

    EditText orderNumInput;

    /**
     * Until setFindInfoCallbacks is called this stays null, and a submit click then does nothing
     * at all, not even validation.
     */
    FindInfoCallbacks listener;

    public void setFindInfoCallbacks(FindInfoCallbacks listener) {
        this.listener = listener;
    }

}
