package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing Library 3.x. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
