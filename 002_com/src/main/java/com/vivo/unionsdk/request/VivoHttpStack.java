package com.vivo.unionsdk.request;

import com.android.volley.toolbox.HurlStack;
import com.vivo.sdkplugin.net.ServerSetting;

/**
 * The HTTP stack of the program's request queues: Volley's HurlStack, which sends each request to
 * the server setting's host.
 */
public final class VivoHttpStack extends HurlStack {

    public VivoHttpStack() {
        super(ServerSetting::apply);
    }
}
