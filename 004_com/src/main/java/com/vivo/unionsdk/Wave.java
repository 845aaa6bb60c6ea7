package com.vivo.unionsdk;

/** {@link com.vivo.md5.Wave} under the name part 004 calls it by. */
public class Wave extends com.vivo.md5.Wave {
}
