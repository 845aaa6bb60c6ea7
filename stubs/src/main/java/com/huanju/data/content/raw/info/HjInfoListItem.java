package com.huanju.data.content.raw.info;

import java.util.List;

/**
 * Stand-in for the HuanJu game-content SDK's strategy list item (outside content service, not
 * available here): id (a number as text), title, view count, creation time in epoch milliseconds,
 * image URLs.
 */
public class HjInfoListItem {
    public String id;
    public String title;
    public long vcnt;
    public long ctime;
    public List images;
}
