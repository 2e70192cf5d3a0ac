package com.android.billingclient.api;

/** Stand-in for Play Billing Library 3.x: one product of the catalogue. */
public class SkuDetails {
    /** sku, type, title, description, price: a line of catalogue.tsv. */
    final String[] fields;

    SkuDetails(String[] fields) {
        this.fields = fields;
    }

    public String getSku() {
        return fields[0];
    }

    public String getTitle() {
        return fields[2];
    }

    public String getDescription() {
        return fields[3];
    }

    public String getPrice() {
        return fields[4];
    }
}
