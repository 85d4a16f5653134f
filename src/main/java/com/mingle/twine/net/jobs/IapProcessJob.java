package com.mingle.twine.net.jobs;

import com.mingle.twine.models.IapTransaction;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import api.ApiService;
import app.billing.BillingManager;
import app.common.ErrorLogger;
import session.SessionManager;

/**
 * Sends a store purchase to the server for verification. Once the server has accepted it (and
 * credited the user), the purchase is completed at the store and the session user takes the new
 * credits and power-account state. A refused or failed verification leaves everything unchanged.
 */
public final class IapProcessJob {
    private IapProcessJob() {
    }

    public static void enqueue(IapTransaction transaction) {
        ApiService.getApi().verifyPurchase(transaction.getPackageName(), transaction.getProductId(),
                        transaction.getProductToken(), transaction.getTransactionId(),
                        transaction.getType(), transaction.getCountryCode())
                .subscribe(user -> onVerified(transaction, user), ErrorLogger::logThrowable);
    }

    private static void onVerified(IapTransaction transaction, User verified) {
        boolean consumable = "consumable".equals(transaction.getType());
        BillingManager.completePurchase(transaction.getProductToken(), consumable);
        User current = SessionManager.getInstance().getCurrentUser();
        if (current != null && verified != null) {
            current.setCredits(verified.getCredits());
            current.setPowerAccountActiveUntil(verified.getPowerAccountActiveUntil());
            current.setLifetimePowerAccount(verified.isLifetimePowerAccount());
            SessionManager.getInstance().saveUser(current);
        }
        EventBus.getDefault().post(new UserCreditsUpdatedEvent());
        if (!consumable) {
            EventBus.getDefault().post(new UserPowerAccountUpdatedEvent());
        }
    }
}
