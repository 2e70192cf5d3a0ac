/*
 * Connects the Unity game to Google Play Billing and reports each consumed purchase back to Unity.
 * onCreate stores the activity, and initBilling then builds a billing client from it and starts an
 * asynchronous connection. When setup succeeds, the code logs the details of a fixed set of
 * products and runs a consume pass. That pass queries owned in-app purchases, consumes those in
 * the PURCHASED state, and messages Unity once each consume succeeds. Purchase updates with an OK
 * result also trigger a consume pass, so initBilling must run after onCreate and before any other
 * static method that uses the client.
 */
package net.ky.unity;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {
    static String TAG = "Unity";
    /**
     * Set in onCreate and kept static so the static initBilling can pass it to the client builder;
     * it is null until onCreate runs.
     */
    static MainActivity activity;
    /**
     * Assigned only by initBilling, and each call replaces the previous client; querySkuDetails
     * and QueryAndSendConsumeMessage dereference it, so calling them earlier throws a
     * NullPointerException.
     */
    private static BillingClient billingClient;

    public static void initBilling() {
        Log.i(TAG, "net.ky.unity.MainActivity.initBilling called. (v1)");
        // The purchases list passed here is only logged; on OK the consume pass re-queries every
        // owned in-app purchase rather than using this list.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            Log.i(TAG, String.format("PurchasesUpdatedListener Billing Debug Message: %s", billingResult.getDebugMessage()));
            String responseCode = toBillingResponseCodeStr(billingResult.getResponseCode());
            Log.i(TAG, String.format("PurchasesUpdatedListener Billing Response Code: %s", responseCode));
            if (purchases != null) {
                Log.i(TAG, String.format("PurchasesUpdatedListener Purchases Size: %d", purchases.size()));
                for (Purchase purchase : purchases) {
                    Log.i(TAG, purchase.toString());
                }
            } else {
                Log.i(TAG, "PurchasesUpdatedListener Purchases is null");
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                QueryAndSendConsumeMessage();
            }
        };
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        Log.i(TAG, billingClient.toString());
        // Setup results other than OK are ignored, and the disconnect callback below is empty.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Billing service connected.");
                    querySkuDetails();
                    QueryAndSendConsumeMessage();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Only PURCHASED items are consumed, so PENDING ones are skipped until a later pass finds them
     * purchased. Unity is told only after a consume returns OK, so a failed consume leaves the
     * purchase owned and a later pass tries it again.
     */
    private static void QueryAndSendConsumeMessage() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchaseList = purchasesResult.getPurchasesList();
        if (purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                Log.i(TAG, String.format("Purchase: %s", purchase.toString()));
                Log.i(TAG, String.format("Purchase SKU: %s", purchase.getSku()));
                String purchaseState = toPurchaseStateStr(purchase.getPurchaseState());
                Log.i(TAG, String.format("Purchase State: %s", purchaseState));
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    // The lambda captures this loop's purchase, so the Unity message carries that
                    // purchase's fields rather than just the returned token.
                    ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                        String responseCode = toBillingResponseCodeStr(billingResult.getResponseCode());
                        Log.i(TAG, String.format("Consume Response Code: %s", responseCode));
                        Log.i(TAG, String.format("Consume Out Token: %s", purchaseToken));
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            SendConsumeMessage(purchase);
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                }
            }
        }
    }

    /**
     * For example, SKU "net.ky.interactive.gem001", order "GPA.1", token "tok" and time
     * 1600000000000 give "net.ky.interactive.gem001|||GPA.1|||tok|||1600000000000".
     */
    private static void SendConsumeMessage(Purchase purchase) {
        // Fields are joined with "|||" for the Unity-side receiver
        String payload = purchase.getSku() + "|||" + purchase.getOrderId() + "|||" + purchase.getPurchaseToken() + "|||" + purchase.getPurchaseTime();
        // Calls the Consume method on the Unity GameObject named "Universe IAP" with the payload
        // as its single string argument.
        UnityPlayer.UnitySendMessage("Universe IAP", "Consume", payload);
    }

    /**
     * Requests in-app details for five fixed product IDs; the results are only logged, never
     * stored or returned. The response code is not checked, and a null list simply logs nothing.
     */
    static void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("net.ky.interactive.gem001");
        skuList.add("net.ky.interactive.gem002");
        skuList.add("net.ky.interactive.gem003");
        skuList.add("net.ky.interactive.gem004");
        skuList.add("net.ky.interactive.pre");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.i(TAG, skuDetails.getSku());
                            Log.i(TAG, skuDetails.getTitle());
                            Log.i(TAG, skuDetails.getDescription());
                            Log.i(TAG, skuDetails.getPrice());
                        }
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Assigned before super.onCreate, so any initBilling call made during the base class's
        // onCreate already sees a non-null activity.
        activity = this;
        super.onCreate(bundle);

    }

    /**
     * Turns a billing response code into its constant name for log lines only; branching elsewhere
     * compares the raw ints. Any code not listed, for example a future one, yields "** UNKNOWN
     * **".
     */
    static String toBillingResponseCodeStr(int code) {
        switch (code) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return "SERVICE_TIMEOUT";
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "FEATURE_NOT_SUPPORTED";
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return "SERVICE_DISCONNECTED";
            case BillingClient.BillingResponseCode.OK:
                return "OK";
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return "USER_CANCELED";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return "SERVICE_UNAVAILABLE";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return "BILLING_UNAVAILABLE";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return "ITEM_UNAVAILABLE";
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return "DEVELOPER_ERROR";
            case BillingClient.BillingResponseCode.ERROR:
                return "ERROR";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return "ITEM_ALREADY_OWNED";
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return "ITEM_NOT_OWNED";
            default:
                return "** UNKNOWN **";
        }
    }

    /**
     * Turns a purchase state into its name for logging; a value outside the three listed states
     * yields "** UNKNOWN **".
     */
    static String toPurchaseStateStr(int state) {
        switch (state) {
            case Purchase.PurchaseState.PENDING:
                return "PENDING";
            case Purchase.PurchaseState.PURCHASED:
                return "PURCHASED";
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                return "UNSPECIFIED_STATE";
            default:
                return "** UNKNOWN **";
        }
    }
}
