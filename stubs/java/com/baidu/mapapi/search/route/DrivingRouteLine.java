// Stand-in for the Baidu route SDK's DrivingRouteLine: one driving route (none are produced here).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
