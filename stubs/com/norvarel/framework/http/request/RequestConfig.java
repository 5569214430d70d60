package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's request config: an IRequest whose answer is turned into a model by
 * parse (or by parseResponse).
 */
public interface RequestConfig extends IRequest {

    /**
     * The model made from the "data" of the answer; by default the same as parseResponse.
     */
    default Object parse(String data) {
        throw new UnsupportedOperationException("parse");
    }

    @Override
    default Object parseResponse(String data) {
        return parse(data);
    }

    /**
     * Whether the answer may be served from a cache (the stand-in HTTP client never caches).
     */
    default boolean isEnabled() {
        return false;
    }

    /**
     * Same as isEnabled.
     */
    default boolean isCacheable() {
        return isEnabled();
    }
}
