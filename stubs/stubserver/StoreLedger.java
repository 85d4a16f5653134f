/*
 * Stand-in for the app store's record of purchases (Google Play's server side): the billing
 * stand-in records the purchases a test makes paid; the stub server's purchase verification
 * accepts only those, once each.
 */
package stubserver;

import java.util.HashSet;
import java.util.Set;

public final class StoreLedger {
    private static final Set<String> PAID = new HashSet<>();
    private static final Set<String> CONSUMED = new HashSet<>();

    private StoreLedger() {
    }

    public static synchronized void recordPaid(String purchaseToken, String sku) {
        PAID.add(purchaseToken + "\n" + sku);
    }

    public static synchronized boolean isPaid(String purchaseToken, String sku) {
        return PAID.contains(purchaseToken + "\n" + sku);
    }

    /** Marks a paid purchase as credited; false when it is unpaid or was credited before. */
    static synchronized boolean consume(String purchaseToken, String sku) {
        return isPaid(purchaseToken, sku) && CONSUMED.add(purchaseToken + "\n" + sku);
    }

    /** Forgets every purchase (a test's fresh start). */
    public static synchronized void clear() {
        PAID.clear();
        CONSUMED.clear();
    }
}
