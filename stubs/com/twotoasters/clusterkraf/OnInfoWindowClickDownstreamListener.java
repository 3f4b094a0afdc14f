package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Clusterkraf's downstream listener (not served): gets the info-window clicks.
 */
public interface OnInfoWindowClickDownstreamListener {
    boolean onInfoWindowClick(Marker marker, ClusterPoint clusterPoint);
}
