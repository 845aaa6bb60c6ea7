package com.vivo.sdkplugin.payment.entity;

import com.vivo.unionsdk.network.EntityResponse;

/**
 * The game's notice setting after a payment: follow 0 offers the notice, 1 does not; null when the
 * server did not say.
 */
public class GameNoticeEntity extends EntityResponse {

    private Integer follow;

    public final Integer getFollow() {
        return follow;
    }

    public final void setFollow(Integer follow) {
        this.follow = follow;
    }
}
