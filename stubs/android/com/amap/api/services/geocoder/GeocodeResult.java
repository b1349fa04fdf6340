// Stand-in for the AMap search SDK: only named by OnGeocodeSearchListener; forward geocoding is never done.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
