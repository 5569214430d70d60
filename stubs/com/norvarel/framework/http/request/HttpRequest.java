package com.norvarel.framework.http.request;

/**
 * Stand-in for the HTTP layer's plain request type: an IRequest that parses its own answer.
 */
public interface HttpRequest extends IRequest {
}
