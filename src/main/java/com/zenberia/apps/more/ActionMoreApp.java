/*
 * Fills a promoted-app panel with one entry of the shared ConfigFlurry.listMAObject, or hides the
 * panel. Both methods run the same steps. They decide whether to show the panel, look up its child
 * views by string name through FindViewID.findViewId, and bind the entry's name, description,
 * rating, download count and icon. They then attach an Install click that passes the entry's pkm
 * to FindViewID.launchToMarketAppPro. showMoreAppBottom searches the activity's own layout, while
 * showMoreAppDialog searches a given content view, and neither changes the list.
 */
package com.zenberia.apps.more;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberia.apps.init.AdsController;
import com.zenberia.apps.init.ConfigFlurry;
import com.zenberia.apps.init.DualSDK;
import com.zenberia.apps.init.FindViewID;
import com.squareup.picasso.Picasso;

public class ActionMoreApp {

    /**
     * Shared by both methods and never reassigned in this class, so each call binds entry 0 of the
     * list.
     */
    private static int index = 0;
    /**
     * The activity's layout must contain a view named ln_ma_bottom; it is fetched and used before
     * the try block, so a failure in that lookup is not caught here.
     */
    public static void showMoreAppBottom(final Activity activity) {
        LinearLayout lnMABottom = activity.findViewById(FindViewID
                .findViewId(activity, "ln_ma_bottom"));

        // The panel is hidden when there is no network, when AdsController.isBuy returns true for
        // the key "a", or when the list is null or empty; the null test comes before size(), so an
        // unset list doesn't throw here.
        if (!DualSDK.isNetworkConnected(activity) ||
                AdsController.isBuy(activity, "a") ||
                ConfigFlurry.listMAObject == null ||
                ConfigFlurry.listMAObject.size() == 0) {
            lnMABottom.setVisibility(View.GONE);
        } else {
            // The panel is made visible before binding, so if any later step throws, it stays
            // shown with whatever was bound before the exception.
            lnMABottom.setVisibility(View.VISIBLE);
            TextView tvTitleApp = activity.findViewById(FindViewID
                    .findViewId(activity, "txt_title_app"));
            TextView tvShortDesApp = activity.findViewById(FindViewID
                    .findViewId(activity, "txt_shortdes_app"));
            Button btn_ad_call_to_action = activity.findViewById(FindViewID
                    .findViewId(activity, "btn_ad_call_to_action"));
            ImageView icon_ads = activity.findViewById(FindViewID
                    .findViewId(activity, "icon_ads"));
            TextView tvNumberRating = activity.findViewById(FindViewID
                    .findViewId(activity, "tv_number_rating"));
            TextView tvTotalDownload = activity.findViewById(FindViewID
                    .findViewId(activity, "tv_install_app"));
            // Any exception while binding, such as a null from a missing child view, is logged and
            // swallowed so the caller carries on.
            try {
                Log.e("ActionMoreApp", ConfigFlurry.listMAObject.get(index).getName() + "......"
                        + ConfigFlurry.listMAObject.get(index).getPkm());

                tvTitleApp.setText(ConfigFlurry.listMAObject.get(index).getName());
                tvShortDesApp.setText(ConfigFlurry.listMAObject.get(index).getDes());
                tvNumberRating.setText(ConfigFlurry.listMAObject.get(index).getmNumberRate());
                tvTotalDownload.setText(ConfigFlurry.listMAObject.get(index).getmTotalDownload());

                btn_ad_call_to_action.setText("Install");
                // Picasso fetches the icon asynchronously, so the image may appear after this
                // method has returned.
                Picasso.with(activity).load(ConfigFlurry.listMAObject.get(index).getLinkIcon()).into(icon_ads);

                btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("showMoreAppBottom", "onClick_btn_ad_call_to_action ");
                        // The entry is read again at click time rather than captured at bind time,
                        // so it reflects the list as it is then; the click runs later, outside the
                        // try block, so its exceptions are not caught by it.
                        FindViewID.launchToMarketAppPro(activity, ConfigFlurry.listMAObject.get(index).getPkm());
                    }
                });
            } catch (Exception e) {
                Log.e("showMoreAppBottom", "Exception " + e.getMessage());
                e.printStackTrace();
            }
        }
    }



    /**
     * Same steps as showMoreAppBottom, but views are searched inside contentView while names are
     * still resolved against activity; a null activity or contentView makes it return at once.
     */
    public static void showMoreAppDialog(final Activity activity, View contentView) {
        if (activity == null || contentView == null) {
            return;
        }
        LinearLayout lnMABottom = contentView.findViewById(FindViewID
                .findViewId(activity, "ln_ma_bottom"));

        if (!DualSDK.isNetworkConnected(activity) ||
                AdsController.isBuy(activity, "a") ||
                ConfigFlurry.listMAObject == null ||
                ConfigFlurry.listMAObject.size() == 0) {
            lnMABottom.setVisibility(View.GONE);
        } else {
            lnMABottom.setVisibility(View.VISIBLE);
            TextView tvTitleApp = contentView.findViewById(FindViewID
                    .findViewId(activity, "txt_title_app"));
            TextView tvShortDesApp = contentView.findViewById(FindViewID
                    .findViewId(activity, "txt_shortdes_app"));
            Button btn_ad_call_to_action = contentView.findViewById(FindViewID
                    .findViewId(activity, "btn_ad_call_to_action"));
            ImageView icon_ads = contentView.findViewById(FindViewID
                    .findViewId(activity, "icon_ads"));
            TextView tvNumberRating = contentView.findViewById(FindViewID
                    .findViewId(activity, "tv_number_rating"));
            TextView tvTotalDownload = contentView.findViewById(FindViewID
                    .findViewId(activity, "tv_install_app"));
            try {
                Log.e("ActionMoreApp", ConfigFlurry.listMAObject.get(index).getName() + "......"
                        + ConfigFlurry.listMAObject.get(index).getPkm());

                tvTitleApp.setText(ConfigFlurry.listMAObject.get(index).getName());
                tvShortDesApp.setText(ConfigFlurry.listMAObject.get(index).getDes());
                tvNumberRating.setText(ConfigFlurry.listMAObject.get(index).getmNumberRate());
                tvTotalDownload.setText(ConfigFlurry.listMAObject.get(index).getmTotalDownload());

                btn_ad_call_to_action.setText("Install");
                Picasso.with(activity).load(ConfigFlurry.listMAObject.get(index).getLinkIcon()).into(icon_ads);

                btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("showMoreAppBottom", "onClick_btn_ad_call_to_action ");
                        FindViewID.launchToMarketAppPro(activity, ConfigFlurry.listMAObject.get(index).getPkm());
                    }
                });
            } catch (Exception e) {
                Log.e("showMoreAppBottom", "Exception " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
