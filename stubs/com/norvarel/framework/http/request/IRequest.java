package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's request type: where a request goes, how it is sent, and how the
 * answer's data becomes a model.
 */
public interface IRequest {

    String getUrl();

    /**
     * The model made from the "data" of the answer.
     */
    Object parseResponse(String data);

    default boolean isPost() {
        return false;
    }

    default boolean shouldCache() {
        return false;
    }
}
