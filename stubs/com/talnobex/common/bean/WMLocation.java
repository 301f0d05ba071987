// Stand-in for the ad SDK's location bean (com/talnobex, not served by any registry): a latitude and longitude that the app may hand the SDK.
package com.talnobex.common.bean;

public class WMLocation {
    private final double latitude;
    private final double longitude;

    public WMLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
