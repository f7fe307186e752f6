/*
 * Shows one promoted entry of ConfigFlurry.listMAObject in a full-width dialog with a cover
 * banner, icon, name, description, rating and download count. On creation the window is set up and
 * the views are looked up by string name through FindViewID. After that the close and Install
 * clicks are wired and the entry is bound; those later steps use the fields the lookup fills, so
 * the order matters. Install hands the entry's pkm to FindViewID.launchToMarketAppPro and then
 * closes the dialog.
 */
package com.zenberia.apps.more;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.init.FindViewID;
import com.squareup.picasso.Picasso;

public class MoreAppDialog extends Dialog {

    private Activity mContext;
    /**
     * Never changed in this class, so the dialog shows entry 0 of the list.
     */
    private int index = 0;
    private TextView tvTitleApp, tvShortDesApp, tvNumberRating, tvTotalDownload;
    private Button btn_ad_call_to_action;
    private ImageView icon_ads, imv_cover, btnCloseAds;



    public MoreAppDialog(Activity activity, int theme) {
        super(activity, theme);
        this.mContext = activity;

    }


    /**
     * Android calls this the first time show() runs; requestWindowFeature must come before
     * setContentView, since window features can't be requested once content has been added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(FindViewID.getIdLayout(mContext, "dialog_more_apps"));
        //Window
        initWindow();
        initViews();
        initEvents();
        initMoreApp();
    }

    public void initWindow() {
        // Full width with height fitted to the content, centred, and a transparent window
        // background so only the layout's own drawing is seen.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    private void initEvents() {
        btnCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }
    private void initViews() {
        tvTitleApp = findViewById(FindViewID
            .findViewId(mContext, "txt_title_app"));
        tvShortDesApp = findViewById(FindViewID
                .findViewId(mContext, "txt_shortdes_app"));
        btn_ad_call_to_action = findViewById(FindViewID
                .findViewId(mContext, "btn_ad_call_to_action"));
        icon_ads = findViewById(FindViewID
                .findViewId(mContext, "icon_ads"));
        imv_cover = findViewById(FindViewID
                .findViewId(mContext, "imv_cover"));

        btnCloseAds = findViewById(FindViewID
                .findViewId(mContext, "btn_close_ads"));
        tvNumberRating = findViewById(FindViewID
                .findViewId(mContext, "tv_number_rating"));
        tvTotalDownload = findViewById(FindViewID
                .findViewId(mContext, "tv_install_app"));
    }

    /**
     * A null or empty list, or a missing view, throws here; the exception is printed, and the
     * views keep what the layout gave them apart from steps already done.
     */
    private void initMoreApp() {
        try {
            Log.e(ConfigFlurry.TAG, ConfigFlurry.listMAObject.get(index).getName() + " index: " + index);
            tvTitleApp.setText(ConfigFlurry.listMAObject.get(index).getName());
            tvShortDesApp.setText(ConfigFlurry.listMAObject.get(index).getDes());
            tvNumberRating.setText(ConfigFlurry.listMAObject.get(index).getmNumberRate());
            tvTotalDownload.setText(ConfigFlurry.listMAObject.get(index).getmTotalDownload());
            btn_ad_call_to_action.setText("Install Now");
            // The cover is made visible before its banner is requested; Picasso loads both images
            // asynchronously.
            imv_cover.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(ConfigFlurry.listMAObject.get(this.index).getLinkBanner()).into(this.imv_cover);
            Picasso.with(mContext).load(ConfigFlurry.listMAObject.get(this.index).getLinkIcon()).into(this.icon_ads);

            btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindViewID.launchToMarketAppPro(mContext, ConfigFlurry.listMAObject.get(index).getPkm());
                    // The dialog is dismissed right after the launch call returns, so it is no
                    // longer open when the user comes back.
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
