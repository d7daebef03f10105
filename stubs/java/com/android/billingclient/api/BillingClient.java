// Stand-in for the Play Billing Library's BillingClient (com.android.billingclient.api): the served
// versions lack Purchase.getSku(). This billing answers unpaid: a purchase flow reports no purchase
// (BILLING_UNAVAILABLE, no list) unless a test has handed it a purchase with setTestPurchase(), which
// the next flow then reports as OK. Results are posted to the main thread, as the real one's are.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;

public class BillingClient {

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** Response codes. */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponse() {
        }
    }

    private static Purchase sTestPurchase;

    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    /**
     * For tests only: the next purchase flow reports this purchase as bought (OK). Null clears it.
     */
    public static synchronized void setTestPurchase(@Nullable Purchase purchase) {
        sTestPurchase = purchase;
    }

    private static synchronized Purchase takeTestPurchase() {
        Purchase purchase = sTestPurchase;
        sTestPurchase = null;
        return purchase;
    }

    /** Connects; the listener hears OK on the main thread. */
    public void startConnection(@NonNull final BillingClientStateListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    /**
     * Launches a purchase flow. The purchases-updated listener hears the test purchase as OK if one
     * of this flow's product was set, else BILLING_UNAVAILABLE with no list.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase bought = takeTestPurchase();
        // Only a purchase of the product that the flow asks for is bought.
        final Purchase purchase = bought != null && bought.getSku().equals(params.getSku()) ? bought : null;
        final int code = purchase != null ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(code,
                        purchase != null ? Collections.singletonList(purchase) : null);
            }
        });
        return code;
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            if (mListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(mListener);
        }
    }
}
