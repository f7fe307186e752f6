/*
 * Shows a rating dialog that cannot be cancelled, with five star images, a close icon, and cancel
 * and submit texts. Stars one to three open email feedback, finish MainAppActivity if one exists,
 * and dismiss. Stars four and five open the store through FindViewID.gotoMarket and dismiss.
 * Close, cancel and submit go to the onClickItemDialog listener. funcShowRateApp supplies that
 * listener: it stores mNumberBackApp through ConfigFlurry on all three, finishes the activity on
 * close and cancel, and opens the store on submit.
 */
package com.zenberia.apps.rateApp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.apps.activities.MainAppActivity;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.init.FindViewID;

public class RateAppDialog extends Dialog implements View.OnClickListener {
    private ImageView imgOne, imgTwo, imgThree, imgFour, imgFive, imgCoverApp, imgCloseDialog;
    private TextView tvRateUsDialog, tvContentDialog, tvCancelDialog, tvSubmitDialog;
    /**
     * Must be an Activity for stars one to three, because onClick casts it before sending
     * feedback.
     */
    private Context mContext;
    /**
     * Must be set before close, cancel or submit is tapped, because onClick calls it without a
     * null check.
     */
    private onClickItemDialog mOnClickItemDialog;

    public void setOnClickItemDialog(onClickItemDialog mOnClickItemDialog) {
        this.mOnClickItemDialog = mOnClickItemDialog;
    }

    public RateAppDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(FindViewID.getIdLayout(mContext, "dialog_rate_app"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key and outside taps do not close the dialog, so only the listeners in onClick
        // dismiss it.
        setCancelable(false);
        initTransparentBackground();
        initViews();
        initEvent();
    }

    private void initTransparentBackground() {
        // Context.getDrawable exists only from API 21, so older devices keep the default window
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setBackgroundDrawable(mContext.getDrawable(FindViewID.getIdColor(mContext, "transparent_color")));
        }
    }

    private void initViews() {
        imgOne = findViewById(FindViewID.findViewId(mContext, "img_one"));
        imgTwo = findViewById(FindViewID.findViewId(mContext, "img_two"));
        imgThree = findViewById(FindViewID.findViewId(mContext, "img_three"));
        imgFour = findViewById(FindViewID.findViewId(mContext, "img_four"));
        imgFive = findViewById(FindViewID.findViewId(mContext, "img_five"));
        imgCoverApp = findViewById(FindViewID.findViewId(mContext, "img_cover_app"));
        imgCloseDialog = findViewById(FindViewID.findViewId(mContext, "img_dismiss_dialog_rate_app"));
        tvCancelDialog = findViewById(FindViewID.findViewId(mContext, "tv_cancel_dialog"));
        tvSubmitDialog = findViewById(FindViewID.findViewId(mContext, "tv_submit_dialog"));
        tvRateUsDialog = findViewById(FindViewID.findViewId(mContext, "tv_rate_us_dialog"));
        tvContentDialog = findViewById(FindViewID.findViewId(mContext, "tv_content_dialog"));
    }

    private void initEvent() {
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        imgFour.setOnClickListener(this);
        imgFive.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
        tvCancelDialog.setOnClickListener(this);
        tvSubmitDialog.setOnClickListener(this);
    }

    /**
     * Builds the dialog, attaches the listener and shows it. Star taps bypass the listener, so
     * they never record mNumberBackApp; only close, cancel and submit do.
     */
    public static void funcShowRateApp(final Activity activity, final int mNumberBackApp) {
        final RateAppDialog rateAppDialog = new RateAppDialog(activity);
        rateAppDialog.setOnClickItemDialog(new RateAppDialog.onClickItemDialog() {
            @Override
            public void onClickCancel() {
                // On cancel the activity is finished first and the count is stored afterwards,
                // both through the same Activity reference.
                activity.finish();
                ConfigFlurry.setNumberBackApp(activity, mNumberBackApp);
            }

            @Override
            public void onClickOK() {
                ConfigFlurry.setNumberBackApp(activity, mNumberBackApp);
                FindViewID.gotoMarket(activity);
            }
        });
        rateAppDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view by id. Stars one to three run the same feedback path, and stars
        // four and five run the same store path.
        if (v.getId() == imgOne.getId()) {
            FindViewID.showEmailFeedback((Activity) mContext);
            if (MainAppActivity.getMainAppActivity() != null)
                MainAppActivity.getMainAppActivity().finish();
            dismiss();
        } else if (v.getId() == imgTwo.getId()) {
            FindViewID.showEmailFeedback((Activity) mContext);
            if (MainAppActivity.getMainAppActivity() != null)
                MainAppActivity.getMainAppActivity().finish();
            dismiss();
        } else if (v.getId() == imgThree.getId()) {
            FindViewID.showEmailFeedback((Activity) mContext);
            if (MainAppActivity.getMainAppActivity() != null)
                MainAppActivity.getMainAppActivity().finish();
            dismiss();
        } else if (v.getId() == imgFour.getId()) {
            FindViewID.gotoMarket(mContext);
            dismiss();
        } else if (v.getId() == imgFive.getId()) {
            FindViewID.gotoMarket(mContext);
            dismiss();
        } else if (v.getId() == imgCloseDialog.getId()) {
            // The close icon and the cancel text both lead to onClickCancel and then dismiss.
            mOnClickItemDialog.onClickCancel();
            dismiss();
        } else if (v.getId() == tvCancelDialog.getId()) {
            mOnClickItemDialog.onClickCancel();
            dismiss();
        } else if (v.getId() == tvSubmitDialog.getId()) {
            mOnClickItemDialog.onClickOK();
            dismiss();
        }
    }

    /**
     * Callbacks for the close or cancel choice and for the submit choice.
     */
    public interface onClickItemDialog {
        void onClickCancel();

        void onClickOK();
    }
}
