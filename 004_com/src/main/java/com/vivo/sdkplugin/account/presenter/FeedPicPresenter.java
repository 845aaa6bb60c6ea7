/*
 * Shows one feedback picture with a delete button. onCreate looks up the item views by resource
 * name and wires the delete button to FeedPicDeleteListener. onBindData then fills those views
 * from a FeedImage. The delete listener reads the callback and itemLayout fields, which are
 * package-private so it can reach them.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.FeedImage;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;

public final class FeedPicPresenter extends BasePresenter {
    /**
     * Receives onDelete with the picture's Uri; it may stay null, in which case delete clicks do
     * nothing.
     */
    FeedPicCallback callback;
    private ImageView deleteButton;
    private ImageView imageView;
    RelativeLayout itemLayout;
    private RelativeLayout imageLayout;

    public FeedPicPresenter(View view) {
        super(view);
    }

    public final void setCallback(FeedPicCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onCreate(View view) {
        LogUtil.i("FeedPicPresenter", "-------onCreate()---------");
        this.itemLayout = (RelativeLayout) view.findViewById(ResourceUtil.getIdentifier("vivo_feed_img_item_layout", "id"));
        this.imageLayout = (RelativeLayout) view.findViewById(ResourceUtil.getIdentifier("vivo_feed_img_layout", "id"));
        this.imageView = (ImageView) view.findViewById(ResourceUtil.getIdentifier("vivo_feed_img", "id"));
        this.deleteButton = (ImageView) view.findViewById(ResourceUtil.getIdentifier("vivo_delete_btn", "id"));
        this.deleteButton.setVisibility(View.VISIBLE);
        this.imageLayout.setVisibility(View.VISIBLE);
        this.deleteButton.setOnClickListener(new FeedPicDeleteListener(this));
    }

    @Override
    protected final void onBindData(Object data) {
        FeedImage feedImage = (FeedImage) data;
        FeedPicPresenter feedPicPresenter = this;
        // The Uri travels as the button's tag so the listener knows which picture to delete; this
        // method relies on the views found in onCreate.
        feedPicPresenter.deleteButton.setTag(feedImage.getUri());
        feedPicPresenter.imageView.setImageBitmap(feedImage.getBitmap());
    }
}
