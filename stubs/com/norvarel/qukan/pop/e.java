/*
 * Stands in for the platform's pop-target interfaces (shrunk name pop.e).
 */
package com.norvarel.qukan.pop;

/**
 * Holder of the pop-target interface.
 */
public final class e {

    private e() {
    }

    /**
     * A screen popups can be aimed at, named by a key.
     */
    public interface b {
        String getTargetViewKey();
    }
}
