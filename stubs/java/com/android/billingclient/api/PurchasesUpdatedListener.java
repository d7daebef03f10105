// Stand-in for the Play Billing Library's PurchasesUpdatedListener
// (com.android.billingclient.api): hears the result of a purchase flow.
package com.android.billingclient.api;

import android.support.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** The purchases are null unless the response is OK. */
    void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);
}
