package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's request configuration, an {@link IRequest} whose answer is parsed
 * by {@link #parse(String)} (or by parseResponse where a request overrides that instead).
 */
public interface RequestConfig extends IRequest {

    /**
     * The model made from the answer's data; the data text itself unless overridden.
     */
    default Object parse(String data) {
        return data;
    }

    @Override
    default Object parseResponse(String data) {
        return parse(data);
    }

    /**
     * Whether the request may be sent.
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * Whether the answer may be cached.
     */
    default boolean isCacheable() {
        return shouldCache();
    }
}
