package com.norvarel.qu.open.keepalive.strategy.reporter;

/**
 * Stand-in for the keep-alive runtime's process-lifetime event (no fields are read).
 */
public class ProcLifetimeEvent {
}
