package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Stand-in for Play Billing Library 3.x: a plain in-process store selling catalogue.tsv, owning nothing. */
public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1,
                SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6,
                ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    static final List<Purchase> owned = new ArrayList<>();
    static BillingClient connected;
    PurchasesUpdatedListener listener;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }

    /**
     * Reports OK at once on the calling thread and never disconnects, whereas the library binds to
     * the Play service and calls back later, possibly with an error.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = this;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Ignores skuType and returns every owned purchase.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        int code = consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        listener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> catalogue = new ArrayList<>();
        try (Scanner in = new Scanner(getClass().getResourceAsStream("catalogue.tsv"), "UTF-8")) {
            while (in.hasNextLine()) {
                catalogue.add(new SkuDetails(in.nextLine().split("\t")));
            }
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            for (SkuDetails details : catalogue) {
                if (details.getSku().equals(sku) && details.fields[1].equals(params.type)) {
                    found.add(details);
                }
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }
}
