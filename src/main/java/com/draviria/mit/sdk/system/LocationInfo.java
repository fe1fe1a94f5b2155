/*
 * Resolves latitude and longitude once, as degree strings with a dot as decimal separator. It
 * tries the last fix of the best enabled fine-accuracy provider, then that of every provider, then
 * a fixed pair. No fresh fix is requested. If any step throws, both fields stay null and
 * getCoordinates returns "null,null".
 */
package com.draviria.mit.sdk.system;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import timber.log.Timber;

public class LocationInfo {
    private String mLatitude;
    private String mLongitude;

    public LocationInfo(Context context) {
        try {
            LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider;
            Location location;

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            provider = mgr.getBestProvider(criteria, true);

            location = mgr.getLastKnownLocation(provider);
            if (location == null) {
                // getAllProviders also lists disabled providers, so a stale fix from any of them
                // can be used. The first non-null fix in list order wins.
                List<String> providers = mgr.getAllProviders();
                for (String prov : providers) {
                    location = mgr.getLastKnownLocation(prov);
                    if (location != null) {
                        mLatitude = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);
                        mLongitude = Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
                        // Location.convert formats with the default locale, which may use a comma
                        // as decimal separator; the replace turns "19,5" into "19.5".
                        mLatitude = mLatitude.replace(",", ".");
                        mLongitude = mLongitude.replace(",", ".");
                        return;
                    }
                }
                // Reached only when no provider has any last known location.
                mLatitude = "19.2796607";
                mLongitude = "-99.19561540000001";
            } else {
                mLatitude = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);
                mLongitude = Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
                mLatitude = mLatitude.replace(",", ".");
                mLongitude = mLongitude.replace(",", ".");
            }
        } catch (Exception e) {
            Timber.w(e, "Error getting location.");
        }
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getCoordinates() {
        return String.format("%s,%s", mLatitude, mLongitude);
    }
}
