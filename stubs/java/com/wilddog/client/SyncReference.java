/*
 * Stand-in for the Wilddog realtime database SDK (a cloud service that can't be had here): a path in
 * the shared in-process tree.
 */
package com.wilddog.client;

import java.util.Map;

public class SyncReference {
    private final WilddogSync sync;
    private final String path;

    SyncReference(WilddogSync sync, String path) {
        this.sync = sync;
        this.path = path;
    }

    public SyncReference child(String name) {
        return new SyncReference(sync, WilddogSync.normalize(path + "/" + name));
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        sync.addListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        sync.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        sync.removeListener(path, listener);
    }

    /** Writes each key below this path (a key may itself be a path); other children stay. */
    public void updateChildren(Map<String, Object> values) {
        sync.update(path, values);
    }
}
