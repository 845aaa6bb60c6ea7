package com.vivo.sdkplugin.account.view;

/**
 * Told which row of the account history was tapped: its delete button (delete true) or the row
 * itself, and its position.
 */
public interface AccountItemListener {
    void onItemClick(boolean delete, int position);
}
