package com.vivo.unionsdk;

/** {@link ResourceUtil} under the name part 002 calls it by. */
public class ResourceUtils extends ResourceUtil {
}
