// Stand-in for Google Maps' OnMapReadyCallback: the served play-services-maps needs Google Play
// services, an app this machine lacks, so its map never becomes ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
