// Stand-in for the Baidu search SDK's GeoCodeResult. The stand-in GeoCoder has no geocoding
// service, so its results carry RESULT_NOT_FOUND and no location.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
