/*
 * Holds the child views of one popup-menu account row, so a recycled row skips repeated
 * findViewById lookups.
 */
package com.vivo.sdkplugin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {

	/**用户昵称*/
	TextView userName;
	/**用户上次登录时间*/
	TextView lastLoginTime;
	/**每个用户的布局*/
	RelativeLayout accountLayout;
	/**删除账号按钮*/
	ImageView deleteButton;
	/**列表分割线*/
	View divider;
}
