/*
 * Receives game commands over a bound Messenger and hands each Message to the CommandServer
 * singleton, with this service as the context.
 */
package com.vivo.unionsdk.cmd;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/** The service games bind to reach the {@link CommandServer}; commands run on the main thread. */
public class CommandService extends Service implements Handler.Callback {
    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        // With the main looper, onClientMessage runs on the main thread whatever binder thread
        // delivers the message.
        messenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean handleMessage(Message message) {
        CommandServer.getInstance(this).onClientMessage(this, message);
        // Returning true marks the message handled, so the Handler does nothing more with it.
        return true;
    }
}
