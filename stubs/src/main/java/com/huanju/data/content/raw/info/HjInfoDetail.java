package com.huanju.data.content.raw.info;

/**
 * Stand-in for the HuanJu game-content SDK's strategy detail (outside content service, not
 * available here): the HTML content and its approval count.
 */
public class HjInfoDetail {
    public String content;
    public int approval_cnt;
}
