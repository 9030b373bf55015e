/*
 * Stand-in for AMap's search services (a web service that can't be had here); no bus routes are
 * asked for.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
