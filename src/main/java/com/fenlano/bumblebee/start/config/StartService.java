/*
 * Entry point that triggers the start-config request and applies its result.
 */
package com.fenlano.bumblebee.start.config;

public interface StartService {

    void start();
}
