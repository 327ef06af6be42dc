// Stand-in for the Baidu route SDK's DrivingRouteResult. The stand-in RoutePlanSearch has no
// routing service, so its results carry RESULT_NOT_FOUND and no route lines.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private List<DrivingRouteLine> routeLines;

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
