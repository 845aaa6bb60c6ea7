package com.dalrevex.volley.toolbox;

import com.vivo.sdkplugin.net.ServerSetting;

/**
 * Stand-in for the program's copy of Volley: its HurlStack, the real Volley one, which every
 * request of the program's queues goes out through; so it applies the program's server setting
 * (ServerSetting) to each URL there.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack implements HttpStack {

    public HurlStack() {
        super(ServerSetting::apply);
    }
}
