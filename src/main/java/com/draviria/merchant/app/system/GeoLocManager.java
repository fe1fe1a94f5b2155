/*
 * Keeps a cached device location fed by the Google Play services fused location API. The
 * constructor starts an asynchronous connection, and once it succeeds onConnected seeds the cache.
 * While the client is connected, getLastLocation refreshes the cache with the API's last known
 * fix, and updateLocation registers a one-shot listener that stores the next fix and then
 * unregisters itself. The cache persists between calls, so callers may get an old location, or
 * null if no fix has arrived yet.
 */
package com.draviria.merchant.app.system;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class GeoLocManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private final GoogleApiClient mGoogleApiClient;
    private final LocationRequest mLocationRequest;

    /**
     * Cached result returned by getLastLocation; written by getLastLocation, onConnected and the
     * update listener.
     */
    private Location mLastLocation;
    /**
     * True while a one-shot update listener is registered and has not yet fired; it stops
     * updateLocation from adding a second listener.
     */
    private boolean mUpdating = false;

    @Inject
    public GeoLocManager(Context context) {
        // Google Location API
        Timber.i("Connecting Google API client...");
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The connection completes asynchronously. Until onConnected runs, isConnected() is false,
        // so getLastLocation returns the cache and updateLocation only calls connect() again.
        mGoogleApiClient.connect();

        // Location request
        mLocationRequest = new LocationRequest();
        // Values are in milliseconds: updates are requested every 1000 ms but may arrive as often
        // as every 500 ms. Only the first delivered fix is used per updateLocation call.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(500);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns the last location.
     *
     * @return The last location examined, can be <b>null</b>.
     */
    @Nullable
    public Location getLastLocation() {
        // When the client is disconnected, the API returns null, or a SecurityException is thrown
        // (location permission not granted), the previously cached value is returned unchanged.
        if (mGoogleApiClient.isConnected()) {
            try {
                Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (location != null) {
                    mLastLocation = location;
                    Timber.i("Updated location: %s/%s", mLastLocation.getLatitude(),
                            mLastLocation.getLongitude());
                }
            } catch (SecurityException e) {
                Timber.w(e,
                        "Ignoring location for Marshmallow devices for now.");
            }
        }

        return mLastLocation;
    }

    /**
     * Updates the last location.
     */
    public synchronized void updateLocation() {
        // Returns early while an earlier request is still waiting for its fix, so repeated calls
        // never stack listeners.
        if (mUpdating) {
            return;
        }

        if (mGoogleApiClient.isConnected()) {
            mUpdating = true;
            Timber.i("Requiring new location by adding location update listener");
            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Cleared first so that a new request can be made even if removing the
                        // listener below throws.
                        mUpdating = false;
                        try {
                            // Here `this` is the anonymous listener itself, which makes each
                            // request one-shot: it unregisters after its first callback.
                            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                            Timber.i("Location update listener removed.");
                        } catch (Throwable e) {
                            Timber.e(e, "Error removing location update listener from GeoLocManager.");
                        }
                        if (location != null) {
                            mLastLocation = location;
                            Timber.i("Changed location: %s/%s", mLastLocation.getLatitude(),
                                    mLastLocation.getLongitude());
                        } else {
                            Timber.w("Got null from onLocationChanged()!");
                        }
                    }
                });
            } catch (SecurityException e) {
                // No listener was registered, so a later call may try again
                mUpdating = false;
                //TODO Check GPS permission in API >22
                Timber.w(e,
                        "Ignoring location for Marshmallow devices for now.");
            }
        } else {
            // If we've not yet connected to Google Play Services, connect
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Timber.i("Google API client connected.");
        try {
            // The result is assigned directly, so a null last known location here replaces
            // whatever was cached before.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            //TODO Check GPS permission in API >22
            Timber.w(e, "Ignoring location for Marshmallow devices for now.");
        }

        if (mLastLocation != null) {
            Timber.i("Got location: %s/%s", mLastLocation.getLatitude(), mLastLocation.getLongitude());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.w("Google API client connection suspended (%d).", i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // SERVICE_VERSION_UPDATE_REQUIRED is not logged; any other failure is logged as an error.
        // No reconnect happens here; the next updateLocation call retries connect().
        if (result.getErrorCode() != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            Timber.e(new Throwable("Google API client connection failed: " + result.toString()),
                    "Google API client connection failed.");
        }
    }
}
