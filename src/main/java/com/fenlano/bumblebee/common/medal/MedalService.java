/*
 * Contract for showing a medal bubble described by a BumblebeeMedalModel.
 */
package com.fenlano.bumblebee.common.medal;

public interface MedalService {

    /**
     * 显示勋章动画
     */
    void showMedal(BumblebeeMedalModel data);
}
