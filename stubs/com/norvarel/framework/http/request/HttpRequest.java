package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's plain request: a request whose answer data is parsed by
 * {@link #parse(String)}, or by its own {@link #parseResponse(String)}.
 */
public interface HttpRequest extends IRequest {

    /**
     * The model made from the "data" of the answer; the data itself unless the request says.
     */
    default Object parse(String data) {
        return data;
    }

    /**
     * Whether the answer may be kept in the cache.
     */
    default boolean isCacheable() {
        return false;
    }

    @Override
    default Object parseResponse(String data) {
        return parse(data);
    }
}
