// Stand-in for AMap's DriveRouteResult: only named by the route listener; never produced.
package com.amap.api.services.route;

public class DriveRouteResult {
}
