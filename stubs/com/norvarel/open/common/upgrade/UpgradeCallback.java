package com.norvarel.open.common.upgrade;

/**
 * Stand-in for the upgrade SDK's callback: the check is over.
 */
public interface UpgradeCallback {
    void onFinished();
}
