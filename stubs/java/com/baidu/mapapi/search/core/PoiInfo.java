// Stand-in for the Baidu search SDK's PoiInfo: one point of interest in a PoiResult.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public LatLng location;
}
