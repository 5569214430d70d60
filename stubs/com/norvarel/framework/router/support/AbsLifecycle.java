package com.norvarel.framework.router.support;

/**
 * Stand-in for the router's module lifecycle: a module's {@link #init()} sets the module up.
 */
public abstract class AbsLifecycle {

    /**
     * Sets the module up.
     */
    public abstract void init();
}
