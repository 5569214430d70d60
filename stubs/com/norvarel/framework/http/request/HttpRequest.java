package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's plain request type: an IRequest that parses its own answer and
 * may be cached.
 */
public interface HttpRequest extends IRequest {

    /**
     * Whether the answer may be served from a cache (the stand-in HTTP client never caches).
     */
    default boolean isCacheable() {
        return false;
    }
}
