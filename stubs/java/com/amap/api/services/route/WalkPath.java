/*
 * Stand-in for AMap's search services (a web service that can't be had here).
 */
package com.amap.api.services.route;

public class WalkPath extends Path {
    WalkPath(float distance) {
        super(distance);
    }
}
