package com.vivo.unionsdk;

/** {@link Constants} under another name. */
public class RequestUrls extends Constants {
}
