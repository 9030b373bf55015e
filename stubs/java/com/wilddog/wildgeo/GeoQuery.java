/*
 * Stand-in for the WildGeo library of the Wilddog SDK (a cloud service that can't be had here): tells
 * its listeners which children enter, leave or move within the radius, then that the first result
 * is complete.
 */
package com.wilddog.wildgeo;

import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoQuery {
    private final SyncReference reference;
    private final GeoLocation center;
    private final double radius;
    private final List<GeoQueryEventListener> listeners = new ArrayList<>();
    private Map<String, GeoLocation> inside = new HashMap<>();
    private boolean ready;

    private final ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            update(snapshot.getValue());
        }

        @Override
        public void onCancelled(SyncError error) {
            for (GeoQueryEventListener l : new ArrayList<>(listeners)) {
                l.onGeoQueryError(error);
            }
        }
    };

    GeoQuery(SyncReference reference, GeoLocation center, double radius) {
        this.reference = reference;
        this.center = center;
        this.radius = radius;
    }

    public void addGeoQueryEventListener(GeoQueryEventListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            reference.addValueEventListener(valueListener);
        } else {
            for (Map.Entry<String, GeoLocation> e : inside.entrySet()) {
                listener.onKeyEntered(e.getKey(), e.getValue());
            }
            if (ready) {
                listener.onGeoQueryReady();
            }
        }
    }

    public void removeGeoQueryEventListener(GeoQueryEventListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            reference.removeEventListener(valueListener);
        }
    }

    private void update(Object value) {
        Map<String, GeoLocation> now = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                GeoLocation location = location(e.getValue());
                if (location != null && distanceKm(center, location) <= radius) {
                    now.put(String.valueOf(e.getKey()), location);
                }
            }
        }
        Map<String, GeoLocation> before = inside;
        inside = now;
        for (GeoQueryEventListener l : new ArrayList<>(listeners)) {
            for (Map.Entry<String, GeoLocation> e : now.entrySet()) {
                GeoLocation old = before.get(e.getKey());
                if (old == null) {
                    l.onKeyEntered(e.getKey(), e.getValue());
                } else if (old.latitude != e.getValue().latitude || old.longitude != e.getValue().longitude) {
                    l.onKeyMoved(e.getKey(), e.getValue());
                }
            }
            for (String key : before.keySet()) {
                if (!now.containsKey(key)) {
                    l.onKeyExited(key);
                }
            }
            if (!ready) {
                l.onGeoQueryReady();
            }
        }
        ready = true;
    }

    private static GeoLocation location(Object child) {
        if (!(child instanceof Map)) {
            return null;
        }
        Object l = ((Map<?, ?>) child).get("l");
        if (!(l instanceof List) || ((List<?>) l).size() < 2) {
            return null;
        }
        try {
            return new GeoLocation(Double.parseDouble(String.valueOf(((List<?>) l).get(0))),
                    Double.parseDouble(String.valueOf(((List<?>) l).get(1))));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double distanceKm(GeoLocation a, GeoLocation b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
