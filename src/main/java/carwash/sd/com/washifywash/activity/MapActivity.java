/*
 * Shows the car wash locations as pins on a Google map and opens a details dialog when a pin is
 * tapped. onCreate loads the layout and asks for the map asynchronously, and all map work waits
 * for onMapReady. onMapReady centres the camera on a default point, asks for the fine-location
 * permission through Dexter and calls showLocations. showLocations hands the locations to
 * showMarkers, which draws one scaled pin per location and then fits the camera to all pins once
 * the map view has been laid out. Each marker stores its Location as its tag, and the click
 * listener reads it back from there.
 */
package carwash.sd.com.washifywash.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import carwash.sd.com.washifywash.R;
import carwash.sd.com.washifywash.activity.locations.LocationInfoDialogFragment;
import carwash.sd.com.washifywash.model.Location;
import carwash.sd.com.washifywash.utils.JsonResProvider;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends ParentWashifyActivity implements OnMapReadyCallback, PermissionListener {
    /**
     * Map to interact with.
     */
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate tints the action bar from the saved app settings before this layout is
        // set.
        super.onCreate(savedInstanceState);
        // The layout must be set first because the map fragment is declared in it, and
        // findFragmentById would not find it otherwise.
        setLayout(R.layout.activity_map);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady on this activity, so nothing in onCreate may
        // touch the map field.
        mapFragment.getMapAsync(this);
        setupActionBar();
    }

    /**
     * Sets activity layout. Override it when you want to add some additional views to layout.
     *
     * @param layoutResId layout resource ID
     */
    protected void setLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Assigned before the permission check and showLocations, because onPermissionGranted and
        // showMarkers both dereference it.
        map = googleMap;

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);

        // If the permission is granted, the blue my-location layer is turned on. Denial and the
        // rationale callback do nothing, so the map still works without the permission.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(this)
                .check();


        // The default centre comes from two string resources parsed as decimal degrees, and
        // parseDouble throws if either one is not numeric. This position is kept when no locations
        // exist; otherwise showMarkers later replaces it with the bounds of all pins.
        LatLng center = new LatLng(
                Double.parseDouble(getString(R.string.default_center_lat)),
                Double.parseDouble(getString(R.string.default_center_lng)));
        map.moveCamera(CameraUpdateFactory.newLatLng(center));
        showLocations();
        // The tag is the Location that showMarkers attached. The value returned by onMarkerClicked
        // becomes the listener's result.
        map.setOnMarkerClickListener(marker -> onMarkerClicked((Location) marker.getTag()));
    }

    /**
     * Handle marker click.
     * Override it when you want to handle marker click.
     *
     * @param location associated location
     * @return {@code true} if the click was handled otherwise {@code false}
     */
    protected boolean onMarkerClicked(Location location) {
        LocationInfoDialogFragment dialog = LocationInfoDialogFragment.Companion.newInstanceAsLocationDetails(location);
        dialog.show(getSupportFragmentManager(), LocationInfoDialogFragment.class.getName());

        // Returning false lets the map also run its default marker behaviour, which centres the
        // camera on the pin and shows its title, in addition to opening the dialog.
        return false;
    }

    /**
     * Show Washify locations.
     */
    protected void showLocations() {
        List<Location> locations = JsonResProvider.getLocations(getApplicationContext());
        showMarkers(locations);
    }

    /**
     * Add markers to the map.
     *
     * @param locations list of locations which markers should be added to the map
     */
    protected void showMarkers(List<Location> locations) {
        // Removes any earlier markers so that a repeated call does not stack pins.
        map.clear();
        List<Marker> markers = new ArrayList<>();
        for (Location location : locations) {
            // The target pin height in pixels, read from a dimension resource and truncated to an
            // int.
            int markerHeight = (int) getResources().getDimension(R.dimen.map_marker_height);
            BitmapDrawable bd;
            if (!location.isComingSoon()) {
                bd = (BitmapDrawable) getResources().getDrawable(R.drawable.pin);
            } else {
                bd = (BitmapDrawable) getResources().getDrawable(R.drawable.pin_coming_soon);
            }
            Bitmap bitmap = bd.getBitmap();
            // The pin is scaled to markerHeight while keeping its aspect ratio. For example, a
            // 90x120 bitmap with markerHeight 60 gives scale 2.0, so the pin is drawn at 45x60.
            double scale = (double) bitmap.getHeight() / markerHeight;
            BitmapDescriptor bitmapMarker =
                    BitmapDescriptorFactory.fromBitmap(
                            Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), markerHeight, false));
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(location.getLatLng())
                    .icon(bitmapMarker)
                    .title(location.getAddress()));
            // The tag links the marker back to its Location for the click listener set in
            // onMapReady.
            marker.setTag(location);
            markers.add(marker);
        }
        // With no markers the camera stays at the default centre. LatLngBounds.Builder.build would
        // throw if no points had been included.
        if (markers.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();

        // Keeps a 200-pixel margin between the outermost pins and the map edges.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200);
        final SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));

        // Bounds can only be applied once the map view has been laid out
        ViewTreeObserver vto = mapFragment.getView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so later layout passes do not
                // move the camera back to the bounds after the user has panned.
                mapFragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                map.moveCamera(cu);
            }
        });
    }

    protected void setupActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_faq);

        TextView title_tv = getSupportActionBar().getCustomView().findViewById(R.id.title_tv);
        title_tv.setText(R.string.title_locations);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_stat_keyboard_arrow_left);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // The my-location layer needs the granted permission, so it is enabled only here.
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
