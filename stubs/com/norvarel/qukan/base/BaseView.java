package com.norvarel.qukan.base;

/**
 * Stand-in for the platform's base view type; it declares nothing.
 */
public interface BaseView {
}
