package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's request config whose answer is turned into a model by parse.
 */
public interface HttpRequestConfig extends IRequest {

    /**
     * The model made from the "data" of the answer.
     */
    Object parse(String data);

    @Override
    default Object parseResponse(String data) {
        return parse(data);
    }
}
