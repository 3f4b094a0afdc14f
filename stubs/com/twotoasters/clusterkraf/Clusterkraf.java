package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Clusterkraf (not served, and bigger than its one caller): puts one marker per input
 * point on the map, dressed by the MarkerOptionsChooser, and hands info-window clicks downstream.
 * It does no clustering.
 */
public class Clusterkraf {

    private final GoogleMap map;
    private final Map<Marker, ClusterPoint> markers = new LinkedHashMap<>();

    public Clusterkraf(GoogleMap map, final Options options, ArrayList<InputPoint> points) {
        this.map = map;
        for (InputPoint point : points) {
            // Each ClusterPoint here holds exactly one input point, so size() is always 1 and only
            // offset 0 is valid, whereas the real Clusterkraf can group several nearby points
            // under one marker.
            ClusterPoint clusterPoint = new ClusterPoint(point);
            MarkerOptions markerOptions = new MarkerOptions().position(point.getMapPosition());
            if (options.markerOptionsChooser != null) {
                options.markerOptionsChooser.choose(markerOptions, clusterPoint);
            }
            markers.put(map.addMarker(markerOptions), clusterPoint);
        }
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                ClusterPoint clusterPoint = markers.get(marker);
                if (clusterPoint != null && options.onInfoWindowClickDownstreamListener != null) {
                    options.onInfoWindowClickDownstreamListener.onInfoWindowClick(marker, clusterPoint);
                }
            }
        });
    }

    public void clear() {
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        map.setOnInfoWindowClickListener(null);
    }
}
