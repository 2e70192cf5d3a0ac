/*
 * Runs MainActivity under Robolectric against the billing and Unity stubs and checks it through
 * what is logged under the Unity tag. Each test seeds the stub store through Store, launches the
 * activity, calls initBilling, then compares the UnitySendMessage lines and the purchases still
 * owned. The owned list is static and shared by all tests, so it is emptied after every test.
 */
package net.ky.unity;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Store;
import com.unity3d.player.UnityPlayer;

import net.ky.interactive.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void clearStore() {
        Store.owned().clear();
    }

    static MainActivity launch() {
        // Resolves the package's launcher intent and asserts it targets MainActivity; setup() then
        // drives the activity through create, start and resume.
        var launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("net.ky.interactive");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static List<String> log() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).toList();
    }

    /**
     * Keeps only the lines the Unity stub logs for UnitySendMessage, which are the messages sent
     * to the game.
     */
    private static List<String> messages() {
        return log().stream().filter(line -> line.startsWith("UnitySendMessage")).toList();
    }

    @Test
    public void launchShowsUnityPlayer() {
        MainActivity activity = launch();
        assertSame(activity, MainActivity.activity);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals("KY Interactive", activity.getString(R.string.app_name));
    }

    @Test
    public void initBillingListsProductsAndConsumesNothingUnpaid() {
        launch();
        MainActivity.initBilling();
        List<String> log = log();
        // The four lines after the connect message must be the sku, title, description and price
        // of the one catalogue product, in that order.
        int connected = log.indexOf("Billing service connected.");
        assertEquals(List.of("net.ky.interactive.gem001", "Gem pouch", "100 gems", "$0.99"),
                log.subList(connected + 1, connected + 5));
        // No purchase was seeded, so nothing is consumed and no message reaches Unity.
        assertEquals(List.of(), messages());
    }

    @Test
    public void initBillingConsumesPurchasedAndKeepsPending() {
        Store.own("gem", "t1", Purchase.PurchaseState.PURCHASED);
        Purchase pending = Store.own("pre", "t2", Purchase.PurchaseState.PENDING);
        launch();
        MainActivity.initBilling();
        // Only the PURCHASED item is sent, as sku|||orderId|||token|||time, and the PENDING one
        // must stay owned.
        assertEquals(List.of("UnitySendMessage Universe IAP.Consume: gem|||GPA.t1|||t1|||1700000000000"), messages());
        assertEquals(List.of(pending), Store.owned());
    }

    @Test
    public void purchaseUpdateConsumesOnlyWhenOk() {
        launch();
        MainActivity.initBilling();
        Purchase purchase = Store.own("gem", "t3", Purchase.PurchaseState.PURCHASED);
        // A non-OK update with a null list should only be logged and must leave the purchase
        // owned.
        Store.update(BillingResponseCode.USER_CANCELED, null);
        assertTrue(log().contains("PurchasesUpdatedListener Purchases is null"));
        assertEquals(List.of(purchase), Store.owned());
        Store.update(BillingResponseCode.OK, List.of(purchase));
        assertEquals(List.of(), Store.owned());
    }

    @Test
    public void namesCodesAndStates() {
        assertEquals("ITEM_NOT_OWNED", MainActivity.toBillingResponseCodeStr(BillingResponseCode.ITEM_NOT_OWNED));
        // Codes and states outside the known constants map to ** UNKNOWN **.
        assertEquals("** UNKNOWN **", MainActivity.toBillingResponseCodeStr(42));
        assertEquals("PENDING", MainActivity.toPurchaseStateStr(Purchase.PurchaseState.PENDING));
        assertEquals("** UNKNOWN **", MainActivity.toPurchaseStateStr(-1));
    }
}
