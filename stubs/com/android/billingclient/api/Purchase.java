package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing Library 3.x: a purchase the store holds. */
public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    final String sku, orderId, purchaseToken;
    final long purchaseTime;
    final int purchaseState;

    /**
     * Takes plain fields, whereas the library builds a Purchase from the store's JSON and
     * signature.
     */
    Purchase(String sku, String orderId, String purchaseToken, long purchaseTime, int purchaseState) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @Override
    public String toString() {
        return String.format("Purchase{%s, %s, %s, %d, state %d}", sku, orderId, purchaseToken, purchaseTime, purchaseState);
    }
}
