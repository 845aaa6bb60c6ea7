package com.vivo.unionsdk;

/** {@link LogUtil} under another name. */
public class Logger extends LogUtil {
}
