// Stand-in for the Play Billing Library's Purchase (com.android.billingclient.api): the served
// versions lack getSku(). Built from the purchase's JSON and read from it (productId, purchaseToken,
// purchaseTime).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final JSONObject mParsedJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mParsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getPurchaseToken() {
        return mParsedJson.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return mParsedJson.optLong("purchaseTime");
    }
}
