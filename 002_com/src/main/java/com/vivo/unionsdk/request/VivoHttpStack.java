package com.vivo.unionsdk.request;

import com.dalrevex.volley.toolbox.HurlStack;

/**
 * The HTTP stack of the program's request queues: Volley's HurlStack, which sends each request to
 * the server setting's host.
 */
public final class VivoHttpStack extends HurlStack {
}
