/*
 * Stand-in for the Wilddog realtime database SDK (a cloud service that can't be had here): one
 * in-process JSON tree shared by every reference. Listeners are called on the main thread.
 */
package com.wilddog.client;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WilddogSync {
    private static WilddogSync instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized WilddogSync getInstance() {
        if (instance == null) {
            instance = new WilddogSync();
        }
        return instance;
    }

    public SyncReference getReference() {
        return new SyncReference(this, "");
    }

    public SyncReference getReference(String path) {
        return new SyncReference(this, normalize(path));
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.length() > 0) {
                sb.append(sb.length() > 0 ? "/" : "").append(part);
            }
        }
        return sb.toString();
    }

    synchronized void addListener(String path, ValueEventListener listener, boolean single) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        Registration registration = new Registration(path, listener, single);
        if (!single) {
            registrations.add(registration);
        }
        dispatch(registration, snapshot(path));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                r.removed = true;
                registrations.remove(i);
            }
        }
    }

    synchronized void update(String path, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String child = normalize(path + "/" + entry.getKey());
            put(child, copy(entry.getValue()));
            for (Registration r : new ArrayList<>(registrations)) {
                if (related(r.path, child)) {
                    dispatch(r, snapshot(r.path));
                }
            }
        }
    }

    private static boolean related(String a, String b) {
        return a.equals(b) || a.length() == 0 || b.length() == 0
                || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    private void put(String path, Object value) {
        String[] parts = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(parts[parts.length - 1]);
        } else {
            node.put(parts[parts.length - 1], value);
        }
    }

    private DataSnapshot snapshot(String path) {
        Object value = root;
        for (String part : path.split("/")) {
            if (part.length() == 0) {
                continue;
            }
            if (value instanceof Map) {
                value = ((Map<?, ?>) value).get(part);
            } else if (value instanceof List && part.matches("\\d+") && Integer.parseInt(part) < ((List<?>) value).size()) {
                value = ((List<?>) value).get(Integer.parseInt(part));
            } else {
                value = null;
            }
        }
        String key = path.substring(path.lastIndexOf('/') + 1);
        return new DataSnapshot(key, copy(value));
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), copy(e.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                copy.add(copy(o));
            }
            return copy;
        }
        return value;
    }

    private void dispatch(final Registration registration, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!registration.removed) {
                    registration.listener.onDataChange(snapshot);
                }
            }
        });
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;
        final boolean single;
        boolean removed;

        Registration(String path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }
}
