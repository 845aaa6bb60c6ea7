/*
 * Handles a tap on a picture's delete button. It reads the item position and Uri stored as tags on
 * the tapped view, passes both to the adapter's listener, then hides that holder's delete button.
 */
package com.vivo.sdkplugin.adapter;

import android.net.Uri;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class DeleteClickListener implements View.OnClickListener {
    private MyFeedPicAdapter adapter;
    private final FeedPicViewHolder holder;

    DeleteClickListener(MyFeedPicAdapter myFeedPicAdapter, FeedPicViewHolder myHolder) {
        adapter = myFeedPicAdapter;
        holder = myHolder;
    }

    @Override
    public final void onClick(View v) {
        // The plain tag must hold an Integer, or this unboxing cast fails.
        int loc = (Integer) v.getTag();
        Uri uri = (Uri) v.getTag(MResource.getIdByName(adapter.context, "id", "vivo_delete_btn"));
        VivoLog.e("----delete-------loc: " + loc + " uriTag: " + uri);
        // With no listener set, the tap is only logged and the button stays visible.
        if (adapter.listener != null) {
            adapter.listener.onDeleteItem(loc, uri);
            holder.deleteButton.setVisibility(View.GONE);
        }
    }
}
