// Stand-in for AMap's AMapException: the result codes the search stand-ins report to listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The listener's code for a search that succeeded (possibly with no matches). */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search could not be carried out (geocoder missing or failing). */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** The query lacked what the search needs (no address, no start or end point). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
