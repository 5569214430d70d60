package com.norvarel.qukan.ui.round;

/**
 * Stand-in for the image loader's rounded-corner transformation: which corners are rounded.
 */
public class RoundCornersTransformation {

    /**
     * The corners a rounding applies to.
     */
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }
}
