package com.norvarel.qukan.pop.model;

import com.norvarel.qukan.pop.PopManager;

/**
 * Stand-in for the popup manager's request model: a request to show a popup, under the model
 * package's name.
 */
public class PopRequest extends PopManager.PopRequest {
}
