/*
 * Backs an Android list with ViewTypeItem entries, binding each to a ViewPresenter that the
 * ViewHolderFactory creates or that a recycled view carries in its tag. Adds run under a shared
 * lock and record, per view type, the index at which that type was first seen and a running count.
 * getItemViewType maps an entry to that index but only accepts values below viewTypeCount, which
 * stays 1. Errors go to an optional ErrorListener through notifyError.
 */
package com.vivo.unionsdk.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrevex.apps.presenter.BasePresenter;
import com.dalrevex.apps.presenter.ViewPresenter;
import com.vivo.unionsdk.request.BaseDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ItemListAdapter extends BaseAdapter {
  /**
   * Static, so all adapter instances share one monitor.
   */
  private static final Object lock = new Object();
  private ArrayList items;
  private boolean autoNotify;
  private int viewTypeCount;
  private ViewHolderFactory holderFactory;
  @SuppressLint("UseSparseArrays")
  private HashMap itemTypeIndex;
  @SuppressLint("UseSparseArrays")
  private HashMap itemTypeCounts;
  private ErrorListener errorListener;

  public BaseDataLoader getEmptyViewHolder() {
    return null;
  }

  public ItemListAdapter(ViewHolderFactory holderFactory) {
    this.items = new ArrayList();
    this.autoNotify = true;
    this.viewTypeCount = 1;
    this.itemTypeIndex = new HashMap();
    this.itemTypeCounts = new HashMap();
    this.viewTypeCount = 1;
    this.holderFactory = holderFactory;
  }

  public final void addItems(List list) {
    if (list == null)
      return;
    synchronized (lock) {
      // Notification is switched off for the loop, so the in-loop check never notifies; afterwards
      // the saved state is restored and one notify follows if it was on.
      boolean autoNotifyState = this.autoNotify;
      this.autoNotify = false;
      for (Iterator iterator = list.iterator(); iterator
          .hasNext(); ) {
        // Every element must be a ViewTypeItem, or the cast throws.
        ViewTypeItem item = (ViewTypeItem) iterator.next();
        addItem(item);
        if (!this.autoNotify)
          continue;
        notifyDataSetChanged();
      }
      this.autoNotify = autoNotifyState;
      if (!this.autoNotify)
        return;
      notifyDataSetChanged();
    }
  }

  public final void clearItems() {
    synchronized (lock) {
      this.items.clear();
    }
    if (this.autoNotify)
      notifyDataSetChanged();
    // itemTypeIndex is kept, so types seen before a clear keep their index.
    this.itemTypeCounts.clear();
  }

  private void addItem(ViewTypeItem item) {
    synchronized (lock) {
      this.items.add(item);
      // The index is the number of distinct types seen so far: types 7, 3, 7 map 7 to 0 and 3 to
      // 1, and the second 7 leaves the mapping unchanged.
      int index = this.itemTypeIndex.size();
      int viewType = item.getViewType();
      if (this.itemTypeIndex.get(viewType) == null) {
        this.itemTypeIndex.put(viewType, index);
      }
      Integer count = (Integer) this.itemTypeCounts.get(Integer
          .valueOf(viewType));
      // The first item of a type stores 0 and the second stores 1, so the value is occurrences
      // minus one.
      if (count == null)
        count = Integer.valueOf(0);
      else {
        count++;
      }
      this.itemTypeCounts.put(viewType, count);
    }
  }

  public final void setErrorListener(ErrorListener errorListener) {
    // A null listener is ignored, so an existing one cannot be cleared here.
    if (errorListener == null)
      return;
    this.errorListener = errorListener;
  }

  protected final void notifyError(int errorCode, String content) {
    if (this.errorListener == null)
      return;
    this.errorListener.onError(errorCode, content);
  }

  public int getCount() {
    return items.size();
  }

  public final ViewTypeItem getEntry(int position) {
    return (ViewTypeItem) this.items.get(position);
  }

  /**
   * The position serves as the id.
   */
  public long getItemId(int id) {
    return id;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewPresenter presenter;
    ViewTypeItem item = getEntry(position);
    if (convertView != null) {
      // If we have a recycled view, use its ViewHolder to render the new list item
      presenter = (ViewPresenter) convertView.getTag();
    } else {
      // Otherwise, create a new list item view holder
      presenter = this.holderFactory.createViewHolder(parent);
    }
    ((BasePresenter) presenter).bind(item);
    return presenter.getView();
  }

  @Override
  public int getItemViewType(int position) {
    // With viewTypeCount at 1, only index 0 passes; other types fall back to BaseAdapter's 0, so
    // every position reports type 0.
    if (this.itemTypeIndex != null) {
      if (this.itemTypeIndex.size() > 0) {
        ViewTypeItem item = getEntry(position);
        Integer type = (Integer) this.itemTypeIndex.get(item.getViewType());
        if (type != null && type < this.viewTypeCount)
          return type;
      }
    }
    return super.getItemViewType(position);
  }

  public int getViewTypeCount() {
    return this.viewTypeCount;
  }

  public Object getItem(int position) {
    return getEntry(position);
  }
}
