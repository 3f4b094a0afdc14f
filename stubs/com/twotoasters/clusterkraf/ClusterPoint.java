package com.twotoasters.clusterkraf;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Clusterkraf's ClusterPoint (not served): the input points under one marker.
 */
public class ClusterPoint {
    private final List<InputPoint> points = new ArrayList<>();

    ClusterPoint(InputPoint point) {
        points.add(point);
    }

    public int size() {
        return points.size();
    }

    public InputPoint getPointAtOffset(int offset) {
        return points.get(offset);
    }
}
