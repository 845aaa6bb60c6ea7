/*
 * Supplies the deal list's row presenters: each createViewHolder call inflates a fresh
 * vivo_deal_record_item_view row under the given parent and wraps it in a new DealItemHolder.
 */
package com.vivo.sdkplugin.payment.cardrecharge;

import android.view.ViewGroup;

import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.ui.ViewHolderFactory;

/** Makes the deal list's rows: each a {@link DealItemHolder} over vivo_deal_record_item_view. */
final class DealListListener extends ViewHolderFactory {
    final DealListHolder owner;

    DealListListener(DealListHolder owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPresenter createViewHolder(ViewGroup parent) {
        return new DealItemHolder(ResourceUtils.inflate("vivo_deal_record_item_view", parent));
    }
}
