// Stand-in for the ad SDK's dislike filter word (com.bytedance.sdk.openadsdk.d).
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A reason the user may give for disliking an ad, with optional sub-reasons.
 */
public class d {

    private final String id;
    private final String name;
    private final List<d> options = new ArrayList<>();

    public d(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Returns the id. */
    public String a() {
        return id;
    }

    /** Returns the shown name. */
    public String b() {
        return name;
    }

    /** Returns whether the word is preselected; none is. */
    public boolean c() {
        return false;
    }

    /** Returns the sub-reasons (empty when there are none). */
    public List<d> d() {
        return options;
    }
}
