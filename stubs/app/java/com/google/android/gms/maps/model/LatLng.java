// Stand-in for Google Maps' LatLng: the served play-services-maps draws through Google Play services,
// an app this machine lacks, so the maps package is replaced by a plain list renderer.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
