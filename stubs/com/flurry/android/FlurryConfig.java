// Stand-in for Flurry remote config: holds only the values put into it (how the config arrives);
// for any other key the caller gets its default.
package com.flurry.android;

import java.util.HashMap;
import java.util.Map;

public class FlurryConfig {
    private static final FlurryConfig INSTANCE = new FlurryConfig();
    private final Map<String, String> values = new HashMap<>();

    public static FlurryConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }
}
