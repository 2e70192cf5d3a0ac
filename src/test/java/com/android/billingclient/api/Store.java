/*
 * Seeds and reads the stub BillingClient's shared owned list, and pushes purchase updates to the
 * listener of the client that last connected.
 */
package com.android.billingclient.api;

import java.util.List;

/** Test-only: what the store does when a purchase is made. */
public class Store {
    public static Purchase own(String sku, String token, int state) {
        // The order id is the token with a GPA. prefix and the time is fixed, so the Unity
        // messages can be predicted.
        Purchase purchase = new Purchase(sku, "GPA." + token, token, 1700000000000L, state);
        BillingClient.owned.add(purchase);
        return purchase;
    }

    public static List<Purchase> owned() {
        return BillingClient.owned;
    }

    public static void update(int responseCode, List<Purchase> purchases) {
        BillingClient.connected.listener.onPurchasesUpdated(new BillingResult(responseCode), purchases);
    }
}
