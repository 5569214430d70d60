/*
 * Copies ApiConfig.host when this class loads, so a later change to host is not seen here.
 */
package com.fenlano.bumblebee.common.config;

/**
 * The server's address under the name the request sampler reads: the same setting as
 * {@link ApiConfig#host}.
 */
public class UrlConfig {

    public static String baseUrl = ApiConfig.host;
}
