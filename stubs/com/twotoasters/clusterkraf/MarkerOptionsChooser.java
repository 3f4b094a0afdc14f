package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Clusterkraf's MarkerOptionsChooser (not served): dresses a marker for its points.
 */
public interface MarkerOptionsChooser {
    void choose(MarkerOptions markerOptions, ClusterPoint clusterPoint);
}
