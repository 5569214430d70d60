package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's request config: a request whose answer data is parsed by
 * {@link #parse(String)}.
 */
public interface RequestConfig extends IRequest {

    /**
     * The model made from the "data" of the answer.
     */
    Object parse(String data);

    /**
     * Whether the answer may be kept in the cache.
     */
    boolean isEnabled();

    @Override
    default Object parseResponse(String data) {
        return parse(data);
    }
}
