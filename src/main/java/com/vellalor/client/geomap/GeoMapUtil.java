package com.vellalor.client.geomap;

import com.vellalor.client.entity.DriversInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoMapUtil {
    /** Great-circle distance in metres. */
    public static float getDaistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    /** A new list of the drivers, nearest to (lat, lng) first. */
    public static List<DriversInfo> sortdriverByValue(List<DriversInfo> drivers, final double lat, final double lng) {
        List<DriversInfo> sorted = new ArrayList<>(drivers);
        Collections.sort(sorted, new Comparator<DriversInfo>() {
            @Override
            public int compare(DriversInfo a, DriversInfo b) {
                return Float.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return sorted;
    }

    private static float distance(DriversInfo driver, double lat, double lng) {
        return getDaistance(Double.parseDouble(driver.getLatitude()), Double.parseDouble(driver.getLongitude()), lat, lng);
    }
}
