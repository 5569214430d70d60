// Stand-in for the ad API's dislike filter word (com.belratia.sdk.api.model.FilterWordOb).
package com.belratia.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A reason the user may give for disliking an ad, with optional sub-reasons.
 */
public class FilterWordOb {

    private String id;
    private String name;
    private boolean isSelected;
    private final List<FilterWordOb> options = new ArrayList<>();

    public FilterWordOb() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** Adds a sub-reason. */
    public void addOption(FilterWordOb option) {
        options.add(option);
    }

    /** Returns true when the word has an id and a name. */
    public boolean isValid() {
        return id != null && id.length() > 0 && name != null && name.length() > 0;
    }
}
