package com.norvarel.qukan.pop;

/**
 * Stand-in for the popup manager's queue types.
 */
public class PopManager {

    /**
     * A request to show a popup.
     */
    public static class PopRequest {
    }
}
