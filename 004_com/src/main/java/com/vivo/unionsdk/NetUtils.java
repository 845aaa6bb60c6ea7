package com.vivo.unionsdk;

/** {@link NetworkUtils} under another name. */
public class NetUtils extends NetworkUtils {
}
