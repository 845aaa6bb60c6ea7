package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.vivo.unionsdk.Log2;
import com.vivo.unionsdk.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin's end of the link with the games: it keeps what each client registered (through
 * {@link SdkCore}), runs the commands clients send, and sends callbacks back. A game reaches it
 * through {@link CommandService} (a bound service; one Message per command, {@code what} the
 * command id, the data its params and "pkg", {@code replyTo} the game's Messenger); a game in
 * the plugin's own process is answered by running the callback in place.
 */
public final class CommandServer {
    private static final String TAG = "CommandServer";
    /** The message id a client registers with: params appId, gameType, sdkVersion, orientation. */
    public static final int REGISTER_CLIENT = 0;
    public static final String KEY_PKG = "pkg";

    private static CommandServer instance;
    private final Context context;
    private final Map<String, Messenger> clients = new HashMap<String, Messenger>();
    /** Client command ids and the commands that run them. */
    private static final Map<Integer, String> COMMANDS = new HashMap<Integer, String>();

    static {
        COMMANDS.put(CommandParams.COMMAND_CONFIGURATION_CHANGED, "com.vivo.unionsdk.cmd.ConfigurationChangedCommand");
        COMMANDS.put(CommandParams.COMMAND_CLIENT_LAUNCH, "com.vivo.unionsdk.cmd.ClientLaunchCommand");
        COMMANDS.put(CommandParams.COMMAND_CLIENT_REQUEST_LOGOUT, "com.vivo.unionsdk.cmd.ClientRequestLogoutCommand");
        COMMANDS.put(CommandParams.COMMAND_CLIENT_RECONNECT_REMOTE, "com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand");
        COMMANDS.put(CommandParams.COMMAND_JUMP_TO_ACTIVITY, "com.vivo.unionsdk.cmd.JumpCommand");
        COMMANDS.put(CommandParams.COMMAND_REQUEST_COMMUNITY_INFO, "com.vivo.unionsdk.cmd.RequestCommunityCommand");
        COMMANDS.put(CommandParams.COMMAND_ROLE_INFO_REPORT, "com.vivo.unionsdk.cmd.RoleInfoReportCommand");
        COMMANDS.put(CommandParams.COMMAND_RESTORE_LOGIN_STATE, "com.vivo.unionsdk.cmd.RestoreLoginStateCommand");
        COMMANDS.put(CommandParams.COMMAND_SHOW_ASSIT_VIEW, "com.vivo.unionsdk.cmd.ShowAssitViewCommand");
        COMMANDS.put(CommandParams.COMMAND_HIDE_ASSIT_VIEW, "com.vivo.unionsdk.cmd.HideAssitViewCommand");
    }

    private CommandServer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void registerClientCompat(String pkg, String appId, int gameType, int sdkVersion, int orientation) {
        Log2.info(TAG, "register " + pkg + ", appId = " + appId + ", gameType = " + gameType + ", sdkVersion = " + sdkVersion);
        SdkCore.register(pkg, appId, gameType, sdkVersion, orientation);
    }

    public String getAppId(String pkg) {
        return SdkCore.getAppId(context, pkg);
    }

    /** Below 600 the client is an older SDK. */
    public int getClientSdkVersion(String pkg) {
        return SdkCore.getSdkVersion(context, pkg);
    }

    public int getClientOrientationCompat(String pkg) {
        return SdkCore.getOrientation(context, pkg);
    }

    public void sendCommandToClient(String pkg, Callback callback) {
        Messenger client;
        synchronized (clients) {
            client = clients.get(pkg);
        }
        if (client != null) {
            Message message = Message.obtain(null, callback.getCommandId());
            message.setData(callback.toBundle());
            try {
                client.send(message);
                return;
            } catch (RemoteException e) {
                Log2.error(TAG, "client " + pkg + " is gone", e);
                synchronized (clients) {
                    clients.remove(pkg);
                }
                return;
            }
        }
        callback.doExec(context, pkg);
    }

    /**
     * Whether the uid that sent the message owns the package it names. Below API 22 a message does
     * not carry its sender's uid, so every message is taken.
     */
    private boolean isSentBy(Message message, String pkg) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        String[] pkgs = context.getPackageManager().getPackagesForUid(message.sendingUid);
        if (pkg != null && pkgs != null) {
            for (String p : pkgs) {
                if (pkg.equals(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One message from a client, run in the context of the {@link CommandService} that received it. */
    void onClientMessage(Context service, Message message) {
        Bundle data = message.getData();
        String pkg = data.getString(KEY_PKG);
        if (!isSentBy(message, pkg)) {
            Log2.info(TAG, "message " + message.what + " not from " + pkg + ", dropped");
            return;
        }
        data.remove(KEY_PKG);
        if (message.replyTo != null) {
            synchronized (clients) {
                clients.put(pkg, message.replyTo);
            }
        }
        if (message.what == REGISTER_CLIENT) {
            registerClientCompat(pkg, data.getString("appId"), data.getInt("gameType"), data.getInt("sdkVersion"),
                    data.getInt("orientation"));
            return;
        }
        String name = COMMANDS.get(message.what);
        try {
            BaseCommand command = (BaseCommand) Class.forName(name).newInstance();
            command.readBundle(data);
            command.doExec(service, pkg);
        } catch (Exception e) {
            Log2.error(TAG, "command " + message.what + " from " + pkg + " not run: " + name, e);
        }
    }
}
