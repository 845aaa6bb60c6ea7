/*
 * Adds two helpers on top of BasePresenter that act on the bound container view: looking up a
 * child by its resource id name through ResourceUtils, and setting the container's own click
 * listener.
 */
package com.dalrevex.apps.presenter;

import android.view.View;

import com.vivo.unionsdk.ResourceUtils;

public abstract class ViewPresenter extends BasePresenter {
    public ViewPresenter(View view) {
        super(view);
    }
    
    public final View findView(String idName) {
        return ResourceUtils.findViewByIdName(idName, view);
    }
    
    public final void setOnClickListener2(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
