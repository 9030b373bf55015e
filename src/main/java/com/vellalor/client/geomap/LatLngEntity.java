package com.vellalor.client.geomap;

/** A latitude and longitude pair handed to the geocoder. */
public class LatLngEntity {
    private final double latitude;
    private final double longitude;

    public LatLngEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
