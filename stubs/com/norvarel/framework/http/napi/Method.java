package com.norvarel.framework.http.napi;

/**
 * Stand-in for the HTTP layer's request methods.
 */
public enum Method {
    GET, POST
}
