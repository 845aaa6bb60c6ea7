package com.vivo.unionsdk;

/** {@link LogUtil} under the name part 002 calls it by. */
public class Log2 extends LogUtil {
}
