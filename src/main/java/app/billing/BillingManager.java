package app.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import playstore.PlayStore;

/**
 * The app's side of Google Play billing: connects to the store, queries products, runs one
 * purchase at a time and hands results to its listener on the main thread. It passes on only what
 * the store answers; coins come from the server once it has verified a purchase (IapProcessJob).
 */
public class BillingManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String packageName;
    private BillingListener listener;
    private boolean purchaseInFlight;

    public BillingManager(Application application, BillingListener listener) {
        this.packageName = application != null ? application.getPackageName() : "";
        this.listener = listener;
        // Like BillingClient.startConnection, readiness is reported asynchronously.
        main.post(() -> {
            if (this.listener != null) this.listener.onBillingReady();
        });
    }

    /** Queries the store's details for ids of one type ("inapp" or "subs"); answers on the main thread. */
    public void queryProducts(String skuType, List<String> ids, SkuDetailsResponseListener callback) {
        List<SkuDetails> details = PlayStore.querySkuDetails(packageName, skuType, ids);
        BillingResult result = result(BillingClient.BillingResponseCode.OK);
        main.post(() -> {
            callback.onSkuDetailsResponse(result, details);
            if (listener != null) {
                for (String id : ids) listener.onSkuQueried(id, result);
            }
        });
    }

    /** Opens the store's purchase flow for one product; the answer arrives in onPurchasesUpdated. */
    public void startPurchase(Activity activity, SkuDetails details, String obfuscatedAccountId) {
        if (activity == null || details == null || listener == null || purchaseInFlight) return;
        purchaseInFlight = true;
        Purchase purchase = PlayStore.launchPurchase(packageName, details, obfuscatedAccountId);
        List<Purchase> purchases = new ArrayList<>();
        int code = BillingClient.BillingResponseCode.USER_CANCELED;
        if (purchase != null) {
            purchases.add(purchase);
            code = BillingClient.BillingResponseCode.OK;
        }
        final int responseCode = code;
        main.post(() -> {
            if (responseCode != BillingClient.BillingResponseCode.OK) purchaseInFlight = false;
            if (listener != null) listener.onPurchasesUpdated(responseCode, purchases);
        });
    }

    /** Ends the current purchase flow, so another purchase can start. */
    public void endPurchase() {
        purchaseInFlight = false;
    }

    /** Drops the listener: later store answers reach nobody. */
    public void destroy() {
        listener = null;
        purchaseInFlight = false;
    }

    /**
     * Completes a purchase the server has verified: consumes a consumable (coins can be bought
     * again), acknowledges anything else. Unacknowledged purchases are refunded by the store.
     */
    public static void completePurchase(String purchaseToken, boolean consumable) {
        if (consumable) {
            PlayStore.consume(purchaseToken);
        } else {
            PlayStore.acknowledge(purchaseToken);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public interface BillingListener {
        void onBillingReady();

        /** purchases is never null: empty when the store answered with an error or a cancel. */
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);

        void onSkuQueried(String sku, BillingResult result);
    }
}
