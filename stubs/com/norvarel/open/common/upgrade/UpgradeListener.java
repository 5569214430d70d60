package com.norvarel.open.common.upgrade;

/**
 * Stand-in for the upgrade SDK's listener on a screen waiting for the check (the splash).
 */
public interface UpgradeListener extends UpgradeCallback {
}
