package com.fenlano.bumblebee.common.widgets;

/**
 * Lets callers query vertical scroll ability and speed without a concrete view type.
 */
public interface ScrollController {
    /**
     * 判断是否可以继续滚动
     *
     * @param direction 需要判断的方向, 向上为-1, 向下为1.
     */
    boolean canScrollVertically(int direction);

    /**
     * 获取当前滚动速度
     */
    int getCurrVelocity();
}
