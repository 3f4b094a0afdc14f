package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's GoogleMap (not served; the renderer is not rebuilt): keeps its
 * markers and camera in memory. getMarkers and clickInfoWindow are the stand-in's window on what a
 * user would see and tap.
 */
public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.builder().target(new LatLng(0, 0)).zoom(2).build();
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Fitting bounds needs the view's size, so it throws IllegalStateException before layout, as
     * the real map does. Bounds without points leave the camera where it is.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
            return;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        LatLngBounds bounds = update.bounds;
        if (bounds.southwest == null) {
            return;
        }
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        float zoom = (float) Math.min(21, Math.log(view.getWidth() * 360.0 / (256 * span)) / Math.log(2));
        camera = CameraPosition.builder().target(bounds.getCenter()).zoom(zoom).build();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The stand-in has no location layer, so there is never a location of its own.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Location getMyLocation() {
        return null;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
