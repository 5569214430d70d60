/*
 * Registers a lifecycle component under the name "ring" whose init does nothing.
 */
package com.fenlano.bumblebee.ring.lifecycle;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;

@Component("ring")
public class RingLifecycle extends AbsLifecycle {
    @Override
    public void init() {

    }
}
