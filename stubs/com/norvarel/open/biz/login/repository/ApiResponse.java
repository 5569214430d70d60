package com.norvarel.open.biz.login.repository;

/**
 * Stand-in for the sign-in service's answer: a code (0 is success), a message and the data.
 */
public class ApiResponse<T> {

    public int code;
    public String message;
    public T data;

    public ApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
