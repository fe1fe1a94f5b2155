// Stand-in for the Smooch chat SDK (a chat service, not served): the current chat user's
// properties.
package io.smooch.core;

import java.util.HashMap;
import java.util.Map;

public final class User {
    private static final User CURRENT = new User();
    private final Map<String, Object> properties = new HashMap<>();

    public static User getCurrentUser() {
        return CURRENT;
    }

    public synchronized void addProperties(Map<String, Object> properties) {
        this.properties.putAll(properties);
    }

    public synchronized Map<String, Object> getProperties() {
        return new HashMap<>(properties);
    }

    synchronized void reset() {
        properties.clear();
    }
}
