// Stand-in for AMap's BusRouteResult: only named by the route listener; never produced.
package com.amap.api.services.route;

public class BusRouteResult {
}
