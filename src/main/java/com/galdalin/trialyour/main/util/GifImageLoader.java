package com.galdalin.trialyour.main.util;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

/**
 * Shows a GIF resource in an ImageView and plays it a given number of times. Before Android P,
 * or where the GIF cannot be decoded, the resource is shown as a still image.
 */
public class GifImageLoader {
    private static final GifImageLoader INSTANCE = new GifImageLoader();

    public static GifImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadGif(Context context, int res, int loops, ImageView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(context.getResources(), res));
                if (drawable instanceof AnimatedImageDrawable) {
                    // The repeat count does not include the first play.
                    ((AnimatedImageDrawable) drawable).setRepeatCount(loops - 1);
                    ((AnimatedImageDrawable) drawable).start();
                }
                view.setImageDrawable(drawable);
                return;
            } catch (Exception ignore) {
            }
        }
        view.setImageResource(res);
    }
}
