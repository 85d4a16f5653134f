package com.mingle.twine.activities.poweraccount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.innovate.IranCupid.R;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.net.jobs.IapProcessJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.billing.BillingManager;
import app.common.ErrorLogger;
import app.core.AccountUtils;
import app.dialog.TopSheetDialog;
import io.reactivex.disposables.CompositeDisposable;
import prefs.AppPreferences;
import session.SessionManager;

/**
 * The Power Account (subscription) screen: the user's status, and the server's packages for the
 * store country, each with the store's price and a buy button. A purchase goes through the store
 * and, once paid, to the server's verification (IapProcessJob); the status updates when it passes.
 */
public class PowerAccountActivity extends AppCompatActivity implements BillingManager.BillingListener {
    private static final String EXTRA_SOURCE = "com.innovate.IranCupid.EXTRA_SOURCE";

    /**
     * Holds the packages request so that onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private BillingManager billingManager;
    private TextView statusText;
    private LinearLayout packageList;

    public static Intent createIntent(Context context, String source) {
        return new Intent(context, PowerAccountActivity.class).putExtra(EXTRA_SOURCE, source);
    }

    /**
     * Builds the same intent as createIntent.
     */
    public static Intent newIntent(Context context, String source) {
        return createIntent(context, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(R.string.h_power_account);
        title.setTextSize(22);
        content.addView(title);
        statusText = new TextView(this);
        content.addView(statusText);
        packageList = new LinearLayout(this);
        packageList.setOrientation(LinearLayout.VERTICAL);
        content.addView(packageList);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        // The status is shown at once from the session, before billing is ready.
        showStatus();
        // This activity is the listener, so packages are requested only once onBillingReady
        // arrives.
        billingManager = new BillingManager(getApplication(), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started, so status redraws from events happen only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The pending server request is disposed first, then the billing connection is closed.
        disposables.dispose();
        billingManager.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
        showStatus();
    }

    private void showStatus() {
        User user = SessionManager.getInstance().getCurrentUser();
        // The account is active when a user exists and has not expired; lifetime accounts get
        // their own text, and others show the end date.
        if (user != null && !user.isPowerAccountExpired()) {
            statusText.setText(user.isLifetimePowerAccount() ? getString(R.string.h_power_account_lifetime)
                    : getString(R.string.h_power_account_active_until, user.getPowerAccountActiveUntil()));
        } else {
            statusText.setText(R.string.h_power_account_inactive);
        }
    }

    @Override
    public void onBillingReady() {
        String country = AppPreferences.get().getStoreCountry(this);
        // A missing or empty store country falls back to "US".
        disposables.add(ApiService.getApi().getPowerAccountPackages(TextUtils.isEmpty(country) ? "US" : country)
                .subscribe(this::queryPackages, ErrorLogger::logThrowable));
    }

    private void queryPackages(List<CreditProduct> products) {
        List<String> ids = new ArrayList<>();
        for (CreditProduct product : products) {
            // Disabled products are never queried from the store.
            if (product.isEnabled()) ids.add(product.getProductId());
        }
        // Queried as subscriptions; the callback's details are matched back to products by id in
        // showPackages.
        billingManager.queryProducts(BillingClient.SkuType.SUBS, ids, (result, details) -> showPackages(products, details));
    }

    private void showPackages(List<CreditProduct> products, List<SkuDetails> details) {
        packageList.removeAllViews();
        for (CreditProduct product : products) {
            if (!product.isEnabled()) continue;
            SkuDetails sku = null;
            for (SkuDetails d : details) {
                // A linear match by SKU; if the store returned the same SKU twice, the last match
                // wins.
                if (d.getSku().equals(product.getProductId())) sku = d;
            }
            Button buy = new Button(this);
            String label = !TextUtils.isEmpty(product.getLabel()) ? product.getLabel() : product.getProductId();
            // The store's localized price is preferred; the server's display price is used when
            // the store returned no details for this product.
            buy.setText(getString(R.string.h_buy_package, label, sku != null ? sku.getPrice() : product.getDisplayPrice()));
            buy.setGravity(Gravity.CENTER);
            // Only packages the store sells can be bought.
            buy.setEnabled(sku != null);
            // Each button captures its own SKU details in this final copy.
            final SkuDetails selected = sku;
            buy.setOnClickListener(v -> buy(selected));
            packageList.addView(buy);
        }
    }

    private void buy(SkuDetails details) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            billingManager.startPurchase(this, details, AccountUtils.obfuscatedId(String.valueOf(user.getId())));
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        User user = SessionManager.getInstance().getCurrentUser();
        // A user cancel stays silent; any other non-OK code shows an error with the numeric code
        // appended.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.tw_plus_error_purchasing) + responseCode)
                        .setNeutralButton(R.string.tw_ok, null).show();
            }
            return;
        }
        for (Purchase purchase : purchases) {
            // Only purchases made by the signed-in user go to verification.
            if (user == null || purchase.getAccountIdentifiers() == null
                    || !AccountUtils.obfuscatedId(String.valueOf(user.getId())).equals(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                continue;
            }
            // One "waiting to verify" sheet is shown per matching purchase.
            TopSheetDialog.show(getString(R.string.tw_plus_wait_verify), R.drawable.tw_in_app_transaction_icon, null);
            // A purchase can hold several SKUs; each becomes its own transaction, sharing the
            // order id and purchase token.
            for (String sku : purchase.getSkus()) {
                IapTransaction transaction = new IapTransaction();
                transaction.setPackageName(purchase.getPackageName());
                transaction.setProductId(sku);
                transaction.setTransactionId(purchase.getOrderId());
                transaction.setType("subscription");
                transaction.setProductToken(purchase.getPurchaseToken());
                transaction.setCountryCode(AppPreferences.get().getStoreCountry(this));
                // Verification runs in a background job, and the status updates later through
                // UserPowerAccountUpdatedEvent.
                IapProcessJob.enqueue(transaction);
            }
        }
        // Reached only on an OK response; the error path returns before this call.
        billingManager.endPurchase();
    }

    @Override
    public void onSkuQueried(String sku, BillingResult result) {
    }
}
