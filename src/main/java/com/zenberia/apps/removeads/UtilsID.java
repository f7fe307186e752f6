/*
 * Returns the billing license key and the product id that RemoveAdsDialog reads.
 */
package com.zenberia.apps.removeads;

public class UtilsID {
    public static String getLicenseKey() {
        return "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    }


    public static String getProductID() {

        return "remove_ads";

    }

}
