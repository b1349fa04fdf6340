// Stand-in for the AMap search SDK: an address read from an android.location.Address.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {

    private final Address mAddress;

    RegeocodeAddress(Address address) {
        mAddress = address;
    }

    public String getProvince() {
        return mAddress.getAdminArea();
    }

    public String getCity() {
        return mAddress.getLocality();
    }

    public String getDistrict() {
        return mAddress.getSubLocality();
    }

    public String getTownship() {
        return mAddress.getThoroughfare();
    }

    // The first address line.
    public String getFormatAddress() {
        return mAddress.getAddressLine(0);
    }
}
