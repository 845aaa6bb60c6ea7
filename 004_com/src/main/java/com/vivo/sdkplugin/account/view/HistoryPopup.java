/*
 * Drop-down list of remembered accounts shown under an anchor view. The constructor builds a
 * focusable PopupWindow as wide as the anchor around an inflated layout. setAccounts fills the
 * inner LinearLayout with one item view per account, each bound through a HisAccountPresenter that
 * gets the list size, its index and the shared item listener. show and dismiss open and close the
 * window; setAccounts must run first for the list to have entries.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.sdkplugin.account.presenter.HisAccountPresenter;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPopup {
    private List accounts;
    private Context context;
    private View anchor;
    private View view;
    PopupWindow popupWindow;
    private AccountItemListener itemListener;
    private ScrollView scrollView;
    private LinearLayout listLayout;
    /**
     * When non-empty, the account with this id is left out of the list.
     */
    private String excludedId = "";
    private HisAccountPresenter itemPresenter;

    public HistoryPopup(Context context, View view, AccountItemListener itemListener) {
        this.context = context;
        this.anchor = view;
        this.itemListener = itemListener;
        this.view = ResourceUtil.inflateLayout("vivo_his_account_layout", null);
        this.accounts = new ArrayList();

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(this.view);
        // The width is read from the anchor once, at construction time.
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ResourceUtil.getDrawable("vivo_account_his_pop_bg"));
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));

        scrollView = (ScrollView) ResourceUtil.findView("vivo_his_scoll_layout", this.view);
        listLayout = (LinearLayout) ResourceUtil.findView("vivo_his_listview", this.view);
    }

    public final PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public final void setAccounts(final List accounts) {
        this.accounts = accounts;

        // A null list returns before the old item views are cleared, so they stay in place.
        if (this.accounts == null) {
            return;
        }

        // Removes the first matching account from the list that was passed in. The loop stops
        // right after the removal, which also keeps it from indexing past the end, since size was
        // taken before the list shrank.
        if (! TextUtils.isEmpty(excludedId)) {
            int size = this.accounts.size();
            for (int index = 0; index < size; index++) {
                final String accountId = ((UserInfo)this.accounts.get(index)).getAccountId();
                if (this.excludedId.equals(accountId)) {
                    this.accounts.remove(index);
                    break;
                }
            }
        }

        // Old item views are cleared first, so repeated calls replace the list rather than append
        // to it.
        listLayout.removeAllViews();
        for (int index = 0; index < this.accounts.size(); index++) {
            View accountItemView = ResourceUtil.inflateLayout("vivo_his_account_list_item", null);
            itemPresenter = new HisAccountPresenter(accountItemView, this.accounts.size(), index, this.itemListener);
            ((BasePresenter) itemPresenter).bind(this.accounts.get(index));
            listLayout.addView(accountItemView);
        }

        // With up to three accounts the scroll area keeps its layout height; from four on it is
        // fixed. Screens exactly 480 px wide get 230 px. Others get 120 dp in pixels, rounded by
        // adding 0.5 before truncation; for example, density 3.0 gives 360.5, stored as 360.
        if (this.accounts.size() > 3) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            DisplayMetrics instance = this.context.getResources().getDisplayMetrics();
            float density = instance.density;
            int i = instance.widthPixels;
            if (i == 480) {
                params.height = 230;
            } else {
                params.height = (int)(120.0F * density + 0.5);
            }

            this.scrollView.setLayoutParams(params);
        }

    }

    public final void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public final void dismiss() {
        // Closing is skipped when there is no window, so dismiss is a no-op then.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
