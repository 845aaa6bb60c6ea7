/*
 * Starts a community request for a caller: once the manager is ready, the callback is stored on
 * the manager, then either answered at once with a failure or left waiting while a request command
 * goes to the server under the host package name.
 */
package com.vivo.unionsdk;

import com.vivo.unionsdk.account.CommunityState;
import com.vivo.unionsdk.account.SdkState;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.open.VivoCommunityCallback;

final class CommunityRequestTask implements Runnable {
    final VivoCommunityCallback callback;
    final UnionManager manager;

    CommunityRequestTask(UnionManager manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!UnionManager.isReady(this.manager)) {
            return;
        }
        // Stored on the manager first, because the unavailable branch below calls it through this
        // field before clearing it.
        this.manager.communityCallback = callback;
        SdkState state = this.manager.stateManager.getCurrentState();
        if (state instanceof CommunityState && ((CommunityState) state).isUnavailable()) {
            this.manager.communityCallback.onCommunityResult(false, null, null);
            this.manager.communityCallback = null;
            return;
        }
        RequestCommunityCommand command = new RequestCommunityCommand();
        CommandClient.getInstance().sendCommandToServer(this.manager.context.getPackageName(), command);
    }
}
