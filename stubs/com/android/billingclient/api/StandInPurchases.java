// Part of the Play Billing stand-in (not served), for tests only: nothing in the app calls it. By
// default the stand-in holds no purchase and no history.
package com.android.billingclient.api;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class StandInPurchases {
    private static final List<Purchase> next = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private StandInPurchases() {
    }

    /** The next billing flow answers OK with this purchase, and the purchase history holds it from now on. */
    public static synchronized void add(Purchase purchase) throws JSONException {
        next.add(purchase);
        history.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
    }

    /** Back to no purchase and no history. */
    public static synchronized void clear() {
        next.clear();
        history.clear();
    }

    static synchronized List<Purchase> takeNext() {
        List<Purchase> purchases = new ArrayList<>(next);
        next.clear();
        return purchases;
    }

    static synchronized List<PurchaseHistoryRecord> history() {
        return new ArrayList<>(history);
    }
}
