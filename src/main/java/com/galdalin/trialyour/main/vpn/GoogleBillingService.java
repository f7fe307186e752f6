/*
 * The service makes one pass per run. onStartCommand creates and initializes the billing
 * processor, the library then calls onBillingInitialized, which loads owned purchases, stores
 * whether any subscription is owned and stops the service. A billing error stops it without
 * writing, and onDestroy releases the processor.
 */
package com.galdalin.trialyour.main.vpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.galdalin.trialyour.main.util.PrefsHelper;
import com.zenberia.apps.removeads.UtilsID;

/**
 * Refreshes the stored "VPNSUBSUCCESS" from the subscriptions billing reports as owned, then
 * stops. Without a billing service nothing is reported and the stored value is kept.
 */
public class GoogleBillingService extends Service implements BillingProcessor.IBillingHandler {
    private BillingProcessor billingProcessor;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while a run is still in progress reuses the existing processor
        // instead of initializing a second one.
        if (billingProcessor == null) {
            billingProcessor = BillingProcessor.newBillingProcessor(this, UtilsID.getLicenseKey(), this);
            billingProcessor.initialize();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onBillingInitialized() {
        billingProcessor.loadOwnedPurchasesFromGoogle();
        // An empty owned-subscriptions list stores false, so an expired subscription clears the
        // flag.
        PrefsHelper.getInstance().putBoolean("VPNSUBSUCCESS",
                !billingProcessor.listOwnedSubscriptions().isEmpty());
        stopSelf();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
