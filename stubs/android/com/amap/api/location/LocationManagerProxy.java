// Stand-in for the AMap location SDK: hands location requests on to android.location.LocationManager
// (the "gps" and "network" providers that exist), reporting each fix as an AMapLocation on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

public class LocationManagerProxy {

    private final LocationManager mLocationManager;
    private LocationListener mForwarder;

    private LocationManagerProxy(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    // The AMap provider name ("lbs") is not used: every existing GPS and network provider is asked.
    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        mForwarder = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        List<String> providers = mLocationManager.getAllProviders();
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers.contains(name))
                mLocationManager.requestLocationUpdates(name, minTime, minDistance, mForwarder, Looper.getMainLooper());
        }
    }

    // GPS is always among the providers asked, so this has nothing to switch.
    public void setGpsEnable(boolean enable) {
    }

    /**
     * This stub ignores the listener argument and removes whichever forwarder the last request
     * made, whereas AMap removes updates for the listener given.
     */
    public void removeUpdates(AMapLocationListener listener) {
        if (mForwarder != null)
            mLocationManager.removeUpdates(mForwarder);
        mForwarder = null;
    }

    public void destroy() {
        removeUpdates(null);
    }
}
