package com.draviria.merchant.app.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draviria.merchant.app.common.BaseActivity;
import com.draviria.merchant.app.common.MerchantSession;
import com.draviria.merchant.app.common.SupportPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.draviria.merchant.app.common.RealmManager;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A merchant signed in to its shop from a resumed screen, for the push, connectivity and sync
 * tests; reads the managers the screen was injected with.
 */
public final class Online {
    public final MerchantSession session;
    public final ActivityController<SupportPageActivity> screen;

    public Online() throws Exception {
        session = MerchantSession.start();
        try {
            screen = Robolectric.buildActivity(SupportPageActivity.class).setup();
            session.signInToShop(screen.get());
        } catch (Throwable e) {
            session.stop(); // else the server keeps its port and the next test cannot start one
            throw e;
        }
    }

    public <T> T get(String name) {
        return ReflectionHelpers.getField(screen.get(), name);
    }

    public BaseActivity activity() {
        return screen.get();
    }

    /** Puts the device on Wi-Fi or takes every network away, as the host does. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs a change in a write transaction on the app's Realm thread and waits for it. */
    public void write(final Consumer<Realm> change) {
        read(new Function<Realm, Object>() {
            @Override
            public Object apply(Realm realm) {
                change.accept(realm);
                return null;
            }
        });
    }

    /** Reads from the shop's Realm on the app's Realm thread (as the transfers write it). */
    public <T> T read(final Function<Realm, T> query) {
        final AtomicReference<Object[]> out = new AtomicReference<>();
        RealmManager realm = get("mRealmManager");
        realm.transaction(new RealmManager.RealmTransactionWithResult<T>() {
            @Override
            public T run(Realm realm) {
                return query.apply(realm);
            }

            @Override
            public void onCompleted(Realm realm, T result) {
                out.set(new Object[]{result});
            }
        });
        MerchantSession.waitFor(() -> out.get() != null);
        @SuppressWarnings("unchecked") T result = (T) out.get()[0];
        return result;
    }

    public void stop() {
        session.stop();
    }
}
