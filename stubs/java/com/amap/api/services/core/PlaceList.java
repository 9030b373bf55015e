/*
 * Part of the stand-in for AMap's services (not an AMap class): the small list of named places that
 * the geocoder, the POI search and the location stand-in answer from, and the great-circle distance
 * the route search answers with.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PlaceList {
    public static final String CITY = "示例市";

    private static final Object[][] PLACES = {
            {"示例市人民广场", "中山路", "88号", 30.2741, 120.1551},
            {"示例市火车站", "环城北路", "1号", 30.2900, 120.1800},
            {"示例市中心医院", "解放路", "12号", 30.2600, 120.1700},
            {"示例市图书馆", "文化路", "5号", 30.2800, 120.1400},
            {"示例湖公园", "湖滨路", "3号", 30.2500, 120.1450},
            {"示例大学", "学院路", "20号", 30.3000, 120.0900},
    };

    public static List<PoiItem> all() {
        List<PoiItem> list = new ArrayList<>();
        for (Object[] p : PLACES) {
            list.add(new PoiItem((String) p[0], "示例省" + CITY + p[1] + p[2],
                    new LatLonPoint((Double) p[3], (Double) p[4]), CITY));
        }
        return list;
    }

    /** Index of the place nearest to the point. */
    public static int nearest(double lat, double lng) {
        int best = 0;
        for (int i = 1; i < PLACES.length; i++) {
            if (distance(lat, lng, (Double) PLACES[i][3], (Double) PLACES[i][4])
                    < distance(lat, lng, (Double) PLACES[best][3], (Double) PLACES[best][4])) {
                best = i;
            }
        }
        return best;
    }

    public static String street(int index) {
        return (String) PLACES[index][1];
    }

    public static String number(int index) {
        return (String) PLACES[index][2];
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }
}
