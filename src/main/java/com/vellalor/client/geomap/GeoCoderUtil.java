package com.vellalor.client.geomap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/** Reverse geocoding: the address around a point. */
public class GeoCoderUtil {
    private static GeoCoderUtil instance;
    private final GeocodeSearch geocodeSearch;

    private GeoCoderUtil(Context context) {
        geocodeSearch = new GeocodeSearch(context.getApplicationContext());
    }

    public static GeoCoderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new GeoCoderUtil(context);
        }
        return instance;
    }

    /** The listener gets the address, or null when the search fails. */
    public void geoAddress2(LatLngEntity latLng, final GeoAddressListener listener) {
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                listener.onAddressResult(rCode == 1000 && result != null ? result.getRegeocodeAddress() : null);
            }
        });
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
                new LatLonPoint(latLng.getLatitude(), latLng.getLongitude()), 200, GeocodeSearch.AMAP));
    }

    public interface GeoAddressListener {
        void onAddressResult(RegeocodeAddress regeocodeAddress);
    }
}
