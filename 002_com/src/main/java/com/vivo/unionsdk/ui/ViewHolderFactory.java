/*
 * Creates a new ViewPresenter for ItemListAdapter when no recycled view is available.
 */
package com.vivo.unionsdk.ui;

import android.view.ViewGroup;

import com.dalrevex.apps.presenter.ViewPresenter;

public abstract class ViewHolderFactory {
  public abstract ViewPresenter createViewHolder(ViewGroup parent);
}
