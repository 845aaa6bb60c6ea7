package com.vivo.unionsdk;

/** {@link JsonUtils} under the name part 004's files use. */
public class JsonUtil extends JsonUtils {
}
