/*
 * Stand-in for the WildGeo library of the Wilddog SDK (a cloud service that can't be had here).
 */
package com.wilddog.wildgeo;

public class GeoLocation {
    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
