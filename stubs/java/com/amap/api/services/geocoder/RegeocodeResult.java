// Stand-in for AMap's RegeocodeResult: only named by the listener interface; the app never asks
// for a reverse lookup, so the stand-in never produces one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
