package com.android.billingclient.api;

/** Stand-in for Play Billing Library 3.x. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
