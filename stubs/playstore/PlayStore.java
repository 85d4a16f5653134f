/*
 * Stand-in for the Google Play Store's billing side (the Play Billing service), which is not
 * available here. It sells the products of its catalogue (the coin and power-account packages the
 * stub server offers, each at its own US price; a test's setPrice overrides or adds one) and
 * answers every purchase as a user who cancels, unless a test has called
 * answerNextPurchasePaid(): then that one purchase is paid and recorded in
 * stubserver.StoreLedger, which the stub server's purchase verification checks.
 */
package playstore;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StoreLedger;

public final class PlayStore {
    /** The store's own prices of the products it sells (micros, ISO currency, display text). */
    private static final Map<String, Object[]> CATALOGUE = Map.of(
            "coins_100", new Object[]{990_000L, "USD", "$0.99"}, "coins_550", new Object[]{4_990_000L, "USD", "$4.99"},
            "coins_1200", new Object[]{9_990_000L, "USD", "$9.99"}, "pa_1_month", new Object[]{9_990_000L, "USD", "$9.99"},
            "pa_3_months", new Object[]{24_990_000L, "USD", "$24.99"}, "pa_12_months", new Object[]{59_990_000L, "USD", "$59.99"});
    private static final Map<String, Object[]> prices = new HashMap<>();
    private static final Set<String> completed = new HashSet<>();
    private static int paidAnswers;

    private PlayStore() {
    }

    /** Test hook: the store's price of a product (micros, ISO currency, display text). */
    public static synchronized void setPrice(String sku, long priceMicros, String currency, String display) {
        prices.put(sku, new Object[]{priceMicros, currency, display});
    }

    /** Test hook: the next purchase is paid instead of cancelled. */
    public static synchronized void answerNextPurchasePaid() {
        paidAnswers++;
    }

    /** Test hook: forgets prices, pending paid answers and completed purchases. */
    public static synchronized void reset() {
        prices.clear();
        completed.clear();
        paidAnswers = 0;
    }

    public static synchronized List<SkuDetails> querySkuDetails(String packageName, String type, List<String> skus) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            if (sku == null || sku.isEmpty()) continue;
            Object[] p = prices.containsKey(sku) ? prices.get(sku) : CATALOGUE.get(sku);
            if (p == null) continue; // not sold here
            try {
                list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                        .put("packageName", packageName).put("title", sku).put("description", sku)
                        .put("price", p[2]).put("price_amount_micros", p[0])
                        .put("price_currency_code", p[1]).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** Returns the paid purchase, or null when the user cancels (the default answer). */
    public static synchronized Purchase launchPurchase(String packageName, SkuDetails details, String obfuscatedAccountId) {
        if (paidAnswers == 0) return null;
        paidAnswers--;
        String token = UUID.randomUUID().toString();
        StoreLedger.recordPaid(token, details.getSku());
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA." + token.substring(0, 18))
                    .put("packageName", packageName).put("productIds", new JSONArray().put(details.getSku()))
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", token).put("obfuscatedAccountId", obfuscatedAccountId)
                    .put("acknowledged", false).toString(), "stand-in-signature");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void consume(String purchaseToken) {
        completed.add(purchaseToken);
    }

    public static synchronized void acknowledge(String purchaseToken) {
        completed.add(purchaseToken);
    }

    /** Whether the app consumed or acknowledged the purchase (else the store would refund it). */
    public static synchronized boolean isCompleted(String purchaseToken) {
        return completed.contains(purchaseToken);
    }
}
