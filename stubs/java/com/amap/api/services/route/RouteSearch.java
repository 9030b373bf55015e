/*
 * Stand-in for AMap's search services (a web service that can't be had here): each route query is
 * answered on the main thread with one path whose length is the great-circle distance between its
 * ends (error code 1000), or 1901 when an end is missing.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        main.post(new Runnable() {
            @Override
            public void run() {
                Float d = distance(ft);
                listener.onWalkRouteSearched(d == null ? null : new WalkRouteResult(ft.from, ft.to,
                        Collections.singletonList(new WalkPath(d))), d == null ? 1901 : 1000);
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        main.post(new Runnable() {
            @Override
            public void run() {
                Float d = distance(ft);
                listener.onDriveRouteSearched(d == null ? null : new DriveRouteResult(ft.from, ft.to,
                        Collections.singletonList(new DrivePath(d))), d == null ? 1901 : 1000);
            }
        });
    }

    private static Float distance(FromAndTo ft) {
        if (ft == null || ft.from == null || ft.to == null) {
            return null;
        }
        return PlaceList.distance(ft.from.getLatitude(), ft.from.getLongitude(),
                ft.to.getLatitude(), ft.to.getLongitude());
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
