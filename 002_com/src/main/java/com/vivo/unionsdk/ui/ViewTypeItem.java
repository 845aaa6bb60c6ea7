/*
 * List entry holding an int view type that ItemListAdapter groups rows by; the no-arg constructor
 * leaves it 0.
 */
package com.vivo.unionsdk.ui;

public class ViewTypeItem {
  private int viewType;

  public ViewTypeItem(int viewType) {
    this.viewType = viewType;
  }

  public ViewTypeItem() {
  }

  public final int getViewType() {
    return this.viewType;
  }

  public final void setViewType(int viewType) {
    this.viewType = viewType;
  }
}
