// Stand-in for the AMap search SDK: reverse geocoding handed on to android.location.Geocoder on a
// worker thread; the answer comes on the main looper with code 0, or a null result and ERROR_NO_ADDRESS.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final int ERROR_NO_ADDRESS = 1;

    private static Geocoder sGeocoder;

    private final Context mContext;
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    // The one Geocoder all searches use (Chinese locale).
    public static synchronized Geocoder getGeocoder(Context context) {
        if (sGeocoder == null)
            sGeocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
        return sGeocoder;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Geocoder geocoder = getGeocoder(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                try {
                    LatLonPoint point = query.getPoint();
                    // Any failure, a network IOException included, ends as ERROR_NO_ADDRESS here,
                    // whereas the AMap SDK reports different failures under different error codes.
                    List<Address> addresses = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty())
                        result = new RegeocodeResult(new RegeocodeAddress(addresses.get(0)));
                } catch (Exception e) {
                    // answered as no address below
                }
                final RegeocodeResult answer = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null)
                            mListener.onRegeocodeSearched(answer, answer != null ? 0 : ERROR_NO_ADDRESS);
                    }
                });
            }
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
