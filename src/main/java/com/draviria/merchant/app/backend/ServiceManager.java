/*
 * Fetches and caches the backend services for the current shop, with one instance shared by all
 * callers. retrieveServices clears the cache and asks the Backend API for the shop's services. On
 * success it stores the list and then hands it to the caller's listener; a failure goes straight
 * to the listener. getServices and findService read only the cache, so they return null until a
 * fetch succeeds, and again while a new fetch is pending.
 */
package com.draviria.merchant.app.backend;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draviria.merchant.app.backend.models.Service;
import com.draviria.merchant.app.common.GenericNullableListener;
import com.draviria.merchant.app.shop.ShopManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@Singleton
public class ServiceManager {

    private final Backend mBackend;
    private final ShopManager mShopManager;
    /**
     * Null before the first successful fetch, from the start of each new fetch until it succeeds,
     * and after a failed fetch.
     */
    private List<Service> mServices;

    @Inject
    public ServiceManager(Backend backend, ShopManager shopManager) {
        mBackend = backend;
        mShopManager = shopManager;
    }

    public void retrieveServices(@NonNull final GenericNullableListener<List<Service>, RetrofitError> callback) {

        // Clearing first stops readers from seeing the previous shop's list while a new request is
        // pending.
        mServices = null;

        mBackend.api().getServices(mShopManager.getCurrentShopId(), new Callback<List<Service>>() {

            @Override
            @MainThread
            public void success(List<Service> services, Response response) {
                // The cache is replaced before the listener runs, so the listener can already call
                // getServices or findService.
                mServices = services;
                if (!mServices.isEmpty()) {
                    for (Service service : services) {
                        Timber.i("Found service id %d with status %d for shop %d.", service.id, service.status, mShopManager.getCurrentShopId());
                    }
                } else {
                    Timber.i("No services found for shop %d.", mShopManager.getCurrentShopId());
                }

                callback.onSuccess(mServices);
            }

            @Override
            @MainThread
            public void failure(RetrofitError error) {
                // After a failure the cache stays null, since it was cleared when the request
                // began.
                callback.onFailure(error);
            }

        });

    }

    @Nullable
    public List<Service> getServices() {
        return mServices;
    }

    /**
     * Returns null while no service list is held. Otherwise returns
     * the first exact, case-sensitive name match, or null.
     */
    @Nullable
    public Service findService(final String serviceName) {
        Service found = null;
        if (mServices == null) {
            return null;
        }
        for (Service service : mServices) {
            // Every service in the list needs a non-null name; a null serviceName simply matches
            // nothing.
            if (service.name.equals(serviceName)) {
                found = service;
                Timber.i("Found %s service with status %d shop %d.", serviceName, found.status, mShopManager.getCurrentShopId());
                break;
            }
        }
        if (found == null) {
            Timber.i("No %s service found for shop %d.", serviceName, mShopManager.getCurrentShopId());
        }
        return found;
    }
}
