// Stand-in for the Baidu map SDK's MapStatusUpdate: a new status, or a new centre for the current one.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus.Builder().target(target).zoom(current.zoom).build();
    }
}
