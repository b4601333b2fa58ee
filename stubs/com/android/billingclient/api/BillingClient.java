// Stand-in for Play Billing's BillingClient (SkuDetails-era API, not served): it answers unpaid. The
// connection is always set up, and a billing flow buys nothing unless a test added a purchase through
// StandInPurchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Answers onBillingSetupFinished(OK) on the main thread. */
    public void startConnection(BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() ->
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * Does nothing in this stub, so later calls still answer; Play Billing ends the service
     * connection here.
     */
    public void endConnection() {
    }

    /**
     * The flow starts (OK) and then ends in onPurchasesUpdated on the main thread: USER_CANCELED with
     * no purchase, unless a test added one.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The params are ignored, so the answer depends only on queued purchases, not on the SKU
        // asked for.
        List<Purchase> purchases = StandInPurchases.takeNext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchases.isEmpty()) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null);
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }
}
