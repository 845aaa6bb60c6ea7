/*
 * Layout that shows one inflated tile per FeedImage and remembers each tile by its Uri. addImage
 * builds the tile through a FeedPicPresenter, wires a FeedImgRemoveListener so a delete on the
 * tile comes back here, and reports the addition. Removal is done by that listener, which shares
 * imageViews and listener with this class.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrevex.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.FeedImage;
import com.vivo.sdkplugin.account.presenter.FeedPicPresenter;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedImgView extends LinearLayout {
    private Context context;
    /**
     * Maps each image Uri to its tile view; it is package-visible so FeedImgRemoveListener can
     * look up and drop entries.
     */
    Map imageViews;
    FeedImgListener listener;
    private LayoutInflater inflater;

    public FeedImgView(Context context, AttributeSet as, int paramInt) {
        super(context, as, paramInt);
        this.context = context;
        init();
    }

    public FeedImgView(Context context, AttributeSet as) {
        super(context, as);
        this.context = context;
        init();
    }

    /**
     * Shared by both constructors so imageViews and inflater exist before any addImage call.
     */
    private void init(){
        this.imageViews = new HashMap();
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void addImage(FeedImage feedImage){
        View view = this.inflater.inflate(ResourceUtil.getIdentifier("vivo_feed_back_image_item",
                "layout"), null);
        FeedPicPresenter presenter = new FeedPicPresenter(view);
        ((BasePresenter) presenter).bind(feedImage);
        presenter.setCallback(new FeedImgRemoveListener(this));
        // From here on the presenter's view is used, so the layout and the map get whatever view
        // the presenter holds.
        view = presenter.getView();
        LogUtil.debug("FeedImgView", "width: " + view.getWidth() + " height: " + view.getHeight());
        addView(view);
        imageViews.put(feedImage.getUri(),view);
        // The listener is optional; with none set, additions are silent.
        if (listener != null) {
            listener.onImageAdded();
        }
    }

    public final void setListener(FeedImgListener listener) {
        this.listener = listener;
    }
}
