package com.norvarel.qu.open.keepalive;

/**
 * Stand-in for the runtime's keep-alive handler: one keep-alive step the manager runs.
 */
public abstract class KeepAliveHandler {

    public abstract void run();
}
