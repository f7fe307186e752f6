/*
 * Shows a remove-ads dialog that builds and initializes a new BillingProcessor each time onCreate
 * runs. The processor is stored in a static field, so the hosting activity can pass purchase
 * results through funcHandleBilling and release it with onDestroyBp. The buy button starts a
 * purchase of UtilsID.getProductID() and dismisses the dialog. When a purchase is reported,
 * AdsController.setBilling(true) is stored, and the app restarts at DualSplashActivity if
 * isPurchased confirms the product. Billing errors are only logged.
 */
package com.zenberia.apps.removeads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zenberia.apps.activities.DualSplashActivity;
import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.FindViewID;

public class RemoveAdsDialog extends Dialog {
    private Button btnIapApp;
    /**
     * Static, so each new dialog replaces the Activity that the billing callbacks and refreshApp
     * use.
     */
    private static Activity mContext;
    private ImageView ivCloseDialog;
    private onEventDialog onEventDialog;
    /**
     * Replaced on every onCreate; funcHandleBilling and onDestroyBp act on whichever instance was
     * created last.
     */
    public static BillingProcessor mBillingProcessor;

    public RemoveAdsDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
    }

    public RemoveAdsDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setOnEventDialog(RemoveAdsDialog.onEventDialog onEventDialog) {
        this.onEventDialog = onEventDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(FindViewID.getIdLayout(mContext, "dialog_remove_ads"));

        mBillingProcessor = new BillingProcessor(mContext, UtilsID.getLicenseKey(), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                // setBilling(true) is stored before this check, whatever its result. Only a
                // confirmed purchase of the product id triggers the restart.
                boolean isConsumed = mBillingProcessor.isPurchased(UtilsID.getProductID());
                AdsController.setBilling(mContext, true);
                Log.e("onProductPurchased", "AAAAAAAAAAA: " + isConsumed);
                if (isConsumed) {
                    refreshApp();
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.e("AAAAAAAAAAA", "onPurchaseHistoryRestored: ");
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
                // Codes 0 to 8 are logged with the messages below, and any other code is logged as
                // "not error". No case changes state.
                switch (errorCode) {
                    case 0:
                        Log.e("onBillingError","> Success - BILLING_RESPONSE_RESULT_OK");
                        break;
                    case 1:
                        Log.e("onBillingError","> User pressed back or canceled a dialog");
                        break;
                    case 2:
                        Log.e("onBillingError","> Network connection is down");
                        break;
                    case 3:
                        Log.e("onBillingError","> Billing API version is not supported for the type requested");
                        break;
                    case 4:
                        Log.e("onBillingError","> Requested product is not available for purchase");
                        break;
                    case 5:
                        Log.e("onBillingError","> Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest");
                        break;
                    case 6:
                        Log.e("onBillingError","> Fatal error during the API action");
                        break;
                    case 7:
                        Log.e("onBillingError","> Failure to purchase since item is already owned");
                        break;
                    case 8:
                        Log.e("onBillingError","> Failure to consume since item is not owned");
                        break;
                    default:
                        Log.e("onBillingError", "not error");
                        break;
                }
            }

            @Override
            public void onBillingInitialized() {
                boolean isConsumed = mBillingProcessor.isPurchased(UtilsID.getProductID());
                Log.e("onBillingInitialized", "AAAAAAAAAAA: " + isConsumed);
                // Exceptions from the availability checks are printed and ignored, so
                // initialization never fails outward.
                try {
                    if (BillingProcessor.isIabServiceAvailable(mContext)) {
                        if (mBillingProcessor != null && mBillingProcessor.isOneTimePurchaseSupported())
                            AdsController.setBilling(mContext, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Must follow construction; the callbacks above fire only after the processor is
        // initialized.
        mBillingProcessor.initialize();

        btnIapApp = findViewById(FindViewID.findViewId(mContext, "btn_iap_app"));
        btnIapApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses right after starting the purchase. The result still
                // arrives, because funcHandleBilling and the callbacks reach the static fields
                // rather than this dialog's views.
                mBillingProcessor.purchase(mContext, UtilsID.getProductID());
                dismiss();
            }
        });

        ivCloseDialog = findViewById(FindViewID.findViewId(mContext, "btn_close_remove_ads"));
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called from the hosting activity's result handling. It does nothing before any dialog has
     * created a processor, and it prints and ignores exceptions from the library.
     */
    public static void funcHandleBilling(int requestCode, int resultCode, Intent data) {
        try {
            if (getmBillingProcessor() != null) {
                getmBillingProcessor().handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts DualSplashActivity, then finishes the current activity and those below it with the
     * same affinity, and then closes the dialog.
     */
    private void refreshApp() {
        mContext.startActivity(new Intent(mContext, DualSplashActivity.class));
        mContext.finish();
        mContext.finishAffinity();
        dismiss();
    }

    public static BillingProcessor getmBillingProcessor() {
        return mBillingProcessor;
    }

    /**
     * Releases the most recent processor, if there is one. The field keeps its reference
     * afterwards.
     */
    public static void onDestroyBp() {
        try {
            if (mBillingProcessor != null) {
                mBillingProcessor.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Callback pair for a dialog dismissal and for ads being removed.
     */
    public interface onEventDialog {
        void onDismissDialog();

        void onRemoveAds();
    }

}
