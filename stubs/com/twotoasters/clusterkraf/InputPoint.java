package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Clusterkraf's InputPoint (not served): a position and the caller's tag.
 */
public class InputPoint {
    private final LatLng mapPosition;
    private final Object tag;

    public InputPoint(LatLng mapPosition, Object tag) {
        this.mapPosition = mapPosition;
        this.tag = tag;
    }

    public LatLng getMapPosition() {
        return mapPosition;
    }

    public Object getTag() {
        return tag;
    }
}
