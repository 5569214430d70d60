/*
 * Java-serializable holder of one boolean action flag, with a setter and no getter.
 */
package com.fenlano.bumblebee.video.detail.model;

import java.io.Serializable;

public class CommunityEventModel implements Serializable {
    private boolean action;

    public void setAction(boolean action) {
        this.action = action;
    }
}
