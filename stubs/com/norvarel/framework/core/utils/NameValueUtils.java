package com.norvarel.framework.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's request-parameter builder: an ordered list of name/value pairs.
 */
public class NameValueUtils {

    private final List<NameValuePair> pairs = new ArrayList<>();

    public static NameValueUtils create() {
        return new NameValueUtils();
    }

    /**
     * Adds one parameter; a null value is sent as "".
     */
    public NameValueUtils append(String name, Object value) {
        pairs.add(new NameValuePair(name, value == null ? "" : String.valueOf(value)));
        return this;
    }

    public List<NameValuePair> build() {
        return pairs;
    }

    /**
     * One request parameter.
     */
    public static class NameValuePair {

        private final String name;
        private final String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
