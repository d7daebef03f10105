// Stand-in for the Play Billing Library's BillingClientStateListener
// (com.android.billingclient.api): hears the result of BillingClient.startConnection().
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
