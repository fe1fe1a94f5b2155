package com.draviria.merchant.app.transactions;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.MerchantSession;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** Transactions put on the backend replacement as the app posted them, and brought onto the device. */
public final class Seeds {
    private static long sExt = 5000;

    /**
     * A sale (type 0 cash, 1 chip, 4 credit) of one cart line, added at noon daysAgo days back
     * (daysAgo 0: a minute ago); extra is more JSON fields. Returns its backend id.
     */
    public static long sale(MerchantSession s, int type, long amount, String item, int quantity, long price, int daysAgo, String extra) throws Exception {
        return sale(s, type, amount, item, quantity, price, daysAgo, extra, "");
    }

    /** As above; itemExtra is more JSON fields of the cart line (",\"product\":7" names a product of the shop). */
    public static long sale(MerchantSession s, int type, long amount, String item, int quantity, long price, int daysAgo, String extra, String itemExtra) throws Exception {
        Calendar c = Calendar.getInstance();
        if (daysAgo == 0) c.add(Calendar.MINUTE, -1); else c.set(Calendar.HOUR_OF_DAY, 12);
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        long ext = ++sExt;
        return s.server.addTransaction(s.shopId, "{\"ext_id\":" + ext + ",\"amount\":" + amount + ",\"currency\":\"MXN\",\"type\":" + type
            + ",\"result\":0,\"ext_tx_id\":\"tx" + ext + "-a\",\"added\":" + c.getTimeInMillis() / 1000 + extra
            + ",\"cart\":{\"ext_id\":" + ext + ",\"items\":[{\"ext_id\":" + ext + ",\"description\":\"" + item
            + "\",\"quantity\":" + quantity + ",\"price\":" + price + itemExtra + "}]}}");
    }

    public static long sale(MerchantSession s, int type, long amount, String item, int quantity, long price, int daysAgo) throws Exception {
        return sale(s, type, amount, item, quantity, price, daysAgo, type == 4 ? ",\"amount_outstanding\":" + amount : "");
    }

    /** The transaction history, signed in and pulled down to refresh until `count` transactions are on the device. */
    public static TransactionListActivity synced(MerchantSession s, final int count) {
        TransactionListActivity activity = Robolectric.buildActivity(TransactionListActivity.class).setup().get();
        s.signInToShop(activity);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        MerchantSession.pull(swipe);
        final TransactionManager manager = manager(activity);
        MerchantSession.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing() && manager.getTransactions().size() == count;
            }
        });
        return activity;
    }

    public static TransactionManager manager(TransactionListActivity activity) {
        return ((TransactionListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).mTransactionManager;
    }

    /** The intent a tap on a transaction of the list sends. */
    public static Intent tap(TransactionListActivity from, Class<?> to, long backendId) {
        return new Intent(from, to).putExtra("transaction.RealmId", manager(from).getTransaction(realmIdOf(from, backendId)).getRealmId());
    }

    private static long realmIdOf(TransactionListActivity from, long backendId) {
        for (com.draviria.merchant.app.models.Transaction t : manager(from).getTransactions()) if (t.getId() == backendId) return t.getRealmId();
        throw new AssertionError("not synced: " + backendId);
    }

    static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void click(android.app.Activity a, int menuId) {
        shadowOf(a).clickMenuItem(menuId);
        MerchantSession.idle();
    }
}
