package com.android.billingclient.api;

/** Stand-in for Play Billing Library 3.x. */
public class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends ConsumeParams {
        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Returns the builder itself, while the library returns separate params.
         */
        public ConsumeParams build() {
            return this;
        }
    }
}
