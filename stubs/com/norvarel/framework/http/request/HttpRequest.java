package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's request type whose answer may also be turned into a model by
 * parse; by default parse gives what parseResponse gives.
 */
public interface HttpRequest extends IRequest {

    /**
     * The model made from the "data" of the answer.
     */
    default Object parse(String data) {
        return parseResponse(data);
    }
}
