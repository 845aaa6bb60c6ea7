/*
 * Holds one information article as a list view-type item, filled in two steps. fillFromListItem
 * takes the id, title, view count, date and first image from a list entry. fillFromDetail later
 * adds the content and approval count from a detail response.
 */
package com.vivo.assist;

import com.huanju.data.content.raw.info.HjInfoDetail;
import com.huanju.data.content.raw.info.HjInfoListItem;
import com.vivo.unionsdk.ui.ViewTypeItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class InfoItem extends ViewTypeItem {
    private long itemId;
    private String title;
    private long viewCount;
    private int approvalCount;
    private String imageUrl;
    private String date;
    private String content;

    public InfoItem(int paramInt) {
        super(paramInt);
    }

    public final void fillFromListItem(HjInfoListItem listItem) {
        // The list id arrives as a string, and a non-numeric value throws NumberFormatException.
        itemId = Long.parseLong(listItem.id);
        title = listItem.title;
        viewCount = listItem.vcnt;
        long ctime = listItem.ctime;
        // ctime is treated as epoch milliseconds and is formatted as year-month-day in the
        // device's default time zone.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ctime));
        // imageUrl stays null when the entry has no images, and only the first image is kept.
        if ((listItem.images != null) && (listItem.images.size() > 0)) {
            imageUrl = ((String) listItem.images.get(0));
        }
    }

    public final void fillFromDetail(HjInfoDetail hjInfoDetail) {
        content = hjInfoDetail.content;
        approvalCount = hjInfoDetail.approval_cnt;
    }

    public final long getViewCount() {
        return viewCount;
    }

    public final String getDate() {
        return date;
    }

    public final String getContent() {
        return content;
    }

    public final String getTitle() {
        return title;
    }

    public final long getItemId() {
        return itemId;
    }
}
