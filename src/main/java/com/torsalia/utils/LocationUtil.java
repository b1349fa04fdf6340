/*
 * Obtains the device position through AMap and turns it into an address. startLocation registers
 * this object for updates. Each usable fix is written into AppData, reported to the listener as
 * coordinates, and sent for an asynchronous reverse geocode. The geocode result fills AppData's
 * address fields and then fires onAddressRetrieved. stopLocation undoes the registration.
 */
package com.torsalia.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torsalia.BaseApplication;
import com.torsalia.bean.AppData;

public class LocationUtil
  implements GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener
{
  Context _ctx;
  LocationManagerProxy locationManager;
  GeocodeSearch geocoderSearch;
  /**
   * Optional. When it is null, fixes and addresses still reach AppData but no one is notified.
   */
  OnLocationListener _listener;

  public LocationUtil(Context ctx)
  {
    this._ctx = ctx;
  }

  public void setListener(OnLocationListener listener) {
    this._listener = listener;
  }

  public void startLocation() {
    this.locationManager = LocationManagerProxy.getInstance(this._ctx);

    // Uses the provider "lbs", with updates at least 10000 ms and 10 m apart, delivered to this
    // object's onLocationChanged.
    this.locationManager.requestLocationData("lbs", 10000L, 10.0F, this);

    this.locationManager.setGpsEnable(true);
  }

  /**
   * When no manager is held it only clears the field, so calling it twice or before startLocation
   * does nothing else.
   */
  public void stopLocation() {
    if (this.locationManager != null) {
      this.locationManager.setGpsEnable(false);
      this.locationManager.removeUpdates(this);
      this.locationManager.destroy();
    }
    this.locationManager = null;
  }

  /**
   * The plain Android Location callbacks come with the listener type and do nothing here.
   */
  public void onLocationChanged(Location location)
  {
  }

  public void onProviderDisabled(String provider)
  {
  }

  public void onProviderEnabled(String provider)
  {
  }

  public void onStatusChanged(String provider, int status, Bundle extras)
  {
  }

  public void onLocationChanged(AMapLocation location)
  {
    // Drops null fixes and any fix with latitude at or below 1.0, such as a 0.0 reading.
    if ((location != null) && (location.getLatitude() > 1.0D)) {
      Double geoLat = location.getLatitude();
      Double geoLng = location.getLongitude();
      String str = ("定位成功:(" + geoLng + "," + geoLat + ")\n精度:" + location.getAccuracy() + "米\n" + "定位方式:" + location.getProvider() + "\n定位时间:" + location.getTime());

      XLog.e(str);
      AppData appData = BaseApplication.getInstance().getAppData();

      appData.Latitude = location.getLatitude();
      appData.Longitude = location.getLongitude();
      // A new GeocodeSearch is made for each fix, with this object as its listener.
      this.geocoderSearch = new GeocodeSearch(this._ctx);
      this.geocoderSearch.setOnGeocodeSearchListener(this);
      LatLonPoint poi = new LatLonPoint(location.getLatitude(), location.getLongitude());
      // Reverse-geocodes within a radius of 200 around the point. The address arrives later in
      // onRegeocodeSearched.
      RegeocodeQuery query = new RegeocodeQuery(poi, 200.0F, "autonavi");

      this.geocoderSearch.getFromLocationAsyn(query);

      // Fires before the address is known. onAddressRetrieved follows only if the geocode
      // succeeds.
      if (this._listener != null)
        this._listener.onLocationRetrieved(location.getLatitude(), location.getLongitude());
    }
  }

  public void onGeocodeSearched(GeocodeResult result, int rCode)
  {
  }

  public void onRegeocodeSearched(RegeocodeResult result, int rCode)
  {
    // rCode 0 is treated as success. Any other code, or a missing address, leaves AppData's
    // address fields and the listener untouched.
    if ((rCode == 0) && (result != null) && (result.getRegeocodeAddress() != null)) {
      RegeocodeAddress rAddress = result.getRegeocodeAddress();
      AppData appData = BaseApplication.getInstance().getAppData();
      appData.LocationCity = rAddress.getCity();
      appData.LocationAddress = rAddress.getFormatAddress();
      appData.LocationDistrict = rAddress.getDistrict();
      appData.LocationProvince = rAddress.getProvince();
      appData.LocationTownship = rAddress.getTownship();
      if (this._listener != null)
        this._listener.onAddressRetrieved();
    }
  }

  public static abstract interface OnLocationListener
  {
    public abstract void onLocationRetrieved(double latitude, double longitude);

    public abstract void onAddressRetrieved();
  }
}
