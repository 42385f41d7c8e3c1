// Stand-in for Google Maps' BitmapDescriptor: the served play-services-maps needs Google Play
// services, an app this machine lacks. It holds the marker's bitmap for the list renderer.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
