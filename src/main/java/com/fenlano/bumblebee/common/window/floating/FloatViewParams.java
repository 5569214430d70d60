/*
 * A mutable holder of pixel values. FloatWindowHelper reads x, y and the width and height pairs;
 * the whole object is then passed to the view.
 */
package com.fenlano.bumblebee.common.window.floating;

/**
 * Position and size of a floating window, in pixels. A size left at 0 falls back to its other
 * name (width/viewWidth, height/viewHeight).
 */
public class FloatViewParams {
    public int screenWidth;
    public int screenHeight;
    public int x;
    public int y;
    public int width;
    public int height;
    public int maxWidth;
    public int maxHeight;
    public int viewWidth;
    public int viewHeight;
    public int statusBarHeight;
}
