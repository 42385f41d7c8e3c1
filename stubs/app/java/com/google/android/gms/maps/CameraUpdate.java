// Stand-in for Google Maps' CameraUpdate: the served play-services-maps needs Google Play services,
// an app this machine lacks. The list renderer has no zoom, so an update is just its target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
