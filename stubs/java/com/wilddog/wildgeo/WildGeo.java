/*
 * Stand-in for the WildGeo library of the Wilddog SDK (a cloud service that can't be had here):
 * children of a reference keep their position under "l" as [lat, lng].
 */
package com.wilddog.wildgeo;

import com.wilddog.client.SyncReference;

public class WildGeo {
    private final SyncReference reference;

    public WildGeo(SyncReference reference) {
        this.reference = reference;
    }

    /** A live query of the children within radius kilometres of center. */
    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(reference, center, radius);
    }
}
