package com.norvarel.framework.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the router's configuration: the modules whose class tables it reads.
 */
public class Configuration {

    final List<String> modules;

    private Configuration(List<String> modules) {
        this.modules = modules;
    }

    /**
     * Builds a Configuration.
     */
    public static class Builder {

        private final List<String> modules = new ArrayList<>();

        /**
         * Adds modules by name; each has a class table of the same name on the class path.
         */
        public Builder registerModules(String... names) {
            modules.addAll(Arrays.asList(names));
            return this;
        }

        public Configuration build() {
            return new Configuration(modules);
        }
    }
}
