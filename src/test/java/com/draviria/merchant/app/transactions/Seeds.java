package com.draviria.merchant.app.transactions;

import com.draviria.merchant.app.common.MerchantSession;

/** Transactions put on the backend replacement as the app would have posted them. */
final class Seeds {
    private static long sExt = 5000;

    /** A paid sale (type 1 card, 0 cash, 4 credit) of one cart line, added daysAgo days back at noon. */
    static long sale(MerchantSession s, int type, long amount, String item, int quantity, long price, int daysAgo) throws Exception {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 12);
        c.add(java.util.Calendar.DAY_OF_YEAR, -daysAgo);
        long ext = ++sExt;
        return s.server.addTransaction(s.shopId, "{\"ext_id\":" + ext + ",\"amount\":" + amount + ",\"currency\":\"MXN\",\"type\":" + type
            + ",\"result\":0,\"ext_tx_id\":\"TX" + ext + "\",\"added\":" + c.getTimeInMillis() / 1000
            + (type == 4 ? ",\"amount_outstanding\":" + amount : "")
            + ",\"cart\":{\"ext_id\":" + ext + ",\"items\":[{\"ext_id\":" + ext + ",\"description\":\"" + item
            + "\",\"quantity\":" + quantity + ",\"price\":" + price + "}]}}");
    }
}
