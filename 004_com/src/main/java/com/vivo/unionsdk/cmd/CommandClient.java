/*
 * Binds the plugin's CommandService with the app Context that ResourceUtil holds. Each command is
 * sent as a Message whose what is the command id and whose data carries the command's bundle plus
 * the caller's package. Messages queue in pending until a Messenger to the service exists, then
 * flush in order. Replies arrive through replyTo on the main thread and are matched by id to a
 * freshly built callback class.
 */
package com.vivo.unionsdk.cmd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's end of the link with the plugin (see {@link CommandServer}): it binds the plugin's
 * {@link CommandService} with the app Context handed over at the start, sends each command as a
 * Message once bound, and runs the callbacks the plugin sends back.
 */
public final class CommandClient implements ServiceConnection, Handler.Callback {
    private static final String TAG = "CommandClient";
    private static final String PLUGIN_PACKAGE = "com.vivo.sdkplugin";
    /** The callbacks a plugin sends; each is told apart by its command id. */
    private static final String[] CALLBACKS = {"PaySuccessCallback", "PayCancelCallback", "PayFailedCallback",
            "LoginCallback", "LogoutCallback", "LoginCancelCallback", "ActivitiesCallback", "UnionExitCallback",
            "CommunityInfoCallback", "AppCheckedCallback", "PrefsWriteCallback", "TrackConfigChangedCallback",
            "AssitItemClickCallback", "AssitPosChangeCallBack", "AssitViewReleaseCallback",
            "AssitSettingsRequestCallback"};

    private static CommandClient instance;
    /**
     * The Handler is bound to the main Looper, so each callback the plugin sends back runs on the
     * main thread.
     */
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));
    /**
     * Holds messages not yet delivered, in send order. It is guarded by this object's lock.
     */
    private final List<Message> pending = new ArrayList<Message>();
    private Messenger server;
    /**
     * Stays true while a bind is in progress, so later commands only queue instead of binding
     * again.
     */
    private boolean bound;

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    public synchronized void sendCommandToServer(String pkg, BaseCommand command) {
        Message message = Message.obtain(null, command.getCommandId());
        Bundle data = command.toBundle();
        data.putString(CommandServer.KEY_PKG, pkg);
        message.setData(data);
        message.replyTo = replyTo;
        // The message is queued before any send, so it goes out behind earlier ones.
        pending.add(message);
        if (server != null) {
            flush();
        } else if (!bound) {
            Intent intent = new Intent().setClassName(PLUGIN_PACKAGE, CommandService.class.getName());
            // When bindService returns false, bound stays false and the next command tries to bind
            // again.
            bound = ResourceUtil.getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
            LogUtil.info(TAG, "bind plugin: " + bound);
        }
    }

    private void flush() {
        int sent = 0;
        try {
            for (Message message : pending) {
                server.send(message);
                sent++;
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "plugin gone", e);
            // bound stays true here, so later commands just queue until a disconnect resets bound
            // or a connect sets server again.
            server = null;
        }
        // Only messages that were sent get removed. For example, with five pending and the third
        // send failing, sent is 2, so two are removed and three stay queued.
        pending.subList(0, sent).clear();
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        server = new Messenger(binder);
        flush();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        server = null;
        // Clearing bound lets the next command start a new bind.
        bound = false;
    }

    @Override
    public boolean handleMessage(Message message) {
        for (String name : CALLBACKS) {
            try {
                // Each message builds a new instance of each listed class in turn until one's id
                // matches what. A class that cannot be built or cast is logged and skipped.
                Callback callback = (Callback) Class.forName("com.vivo.unionsdk.cmd." + name).newInstance();
                if (callback.getCommandId() == message.what) {
                    callback.readBundle(message.getData());
                    callback.doExec(ResourceUtil.getContext(), true);
                    return true;
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "callback " + name + " not built", e);
            }
        }
        LogUtil.error(TAG, "unknown callback " + message.what);
        // Unknown ids are still reported as handled.
        return true;
    }
}
