/*
 * Stand-in for the Baidu Map SDK's LatLngBounds (the SDK is not served by any Maven registry and
 * needs Android-only native libraries): the smallest box holding every point given to the builder.
 */
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;

    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    /**
     * The midpoint of the box.
     */
    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2,
                (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {
        private double north;

        private double south;

        private double east;

        private double west;

        private boolean empty = true;

        /**
         * Widens the box to hold the point; null is ignored. A builder given no points builds the
         * box at 0, 0.
         */
        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            if (empty) {
                empty = false;
                north = point.latitude;
                south = point.latitude;
                east = point.longitude;
                west = point.longitude;
            } else {
                north = Math.max(north, point.latitude);
                south = Math.min(south, point.latitude);
                east = Math.max(east, point.longitude);
                west = Math.min(west, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
