/*
 * A no-argument, no-result step that callers run when a request starts.
 */
package com.fenlano.bumblebee.common.utils.http;

/**
 * A step run when a request starts.
 */
public interface Callback {
    void execute();
}
