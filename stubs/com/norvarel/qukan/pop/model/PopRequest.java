package com.norvarel.qukan.pop.model;

/**
 * Stand-in for the popup manager's request to show a popup.
 */
public class PopRequest {
}
