/*
 * Stand-in for the Wilddog realtime database SDK (a cloud service that can't be had here): the value
 * at one path, as Maps, Lists, Strings and Numbers.
 */
package com.wilddog.client;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A copy of the value, or null when nothing is stored at the path. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (type == String.class) {
            return type.cast(String.valueOf(value));
        }
        throw new ClassCastException(value.getClass().getName() + " is not " + type.getName());
    }
}
