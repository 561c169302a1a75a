/*
 * Scales each bitmap Picasso loads to a fixed target width, the screen width minus 40dp, and keeps
 * the source's aspect ratio. The constructor fixes the target size once from the given Context,
 * and transform() derives the height from the source's proportions.
 */
package com.fenmemex.service.ui.information;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.squareup.picasso.Transformation;

public class ImageResizeTransform implements Transformation {

    private int desiredWidth;

    private int desiredHeight;

    public ImageResizeTransform(Context context) {
        // Screen width in pixels less 40dp, as DensityUtils converts it to pixels.
        desiredWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - DensityUtils.dip2px(context, 40);
        // The height only goes into key(); transform() never uses it, so the output height comes
        // from the aspect ratio alone.
        desiredHeight = GetAndroidScreenSize.getScreenPixelsHight(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        //按比例缩放图片
        if (source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }

        //比例压缩
        double aspectRatio = (double) source.getWidth() / source.getHeight();

        Bitmap result = null;
        if (source != null) {
            result = Bitmap.createScaledBitmap(source, (int) (desiredWidth + 0.5),
                    (int) (desiredWidth / aspectRatio + 0.5), false);
        }
        // Picasso requires a transformation to recycle the source when it returns a different
        // bitmap.
        if (source != result) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }

        return result;
    }

    @Override
    public String key() {
        // The key includes the target size, so Picasso's cache keeps outputs for different
        // screen sizes apart.
        return "desiredWidth" + desiredWidth + " desiredHeight" + desiredHeight;
    }
}
