/*
 * Loads images into ImageViews, or into files, through the xUtils image manager. Overloads without
 * options use the shared imageOptions, which are sized to MATCH_PARENT. The helper methods build
 * fresh options with a single setting, circular crop or scale type, for the overloads that take
 * options.
 */
package com.ralrovel.utils.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XUtilsImageLoader {
  public final ImageOptions imageOptions;

  public XUtilsImageLoader(Context context) {
    imageOptions = new ImageOptions.Builder()
      .setSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) // 图片大小
         .build();
  }

  public ImageOptions getCircleOption() {
    return new ImageOptions.Builder()
        .setCircular(true)
        .build();
  }

  public ImageOptions setScaleTypeOption(ImageView.ScaleType scaleType) {
    return new ImageOptions.Builder()
        .setImageScaleType(scaleType)
        .build();
  }

  public void loadDrawable(ImageView img, String imageUrl) {
    x.image().bind(img, imageUrl, imageOptions);
  }

  public void loadDrawable(ImageView img, String imageUrl, ImageOptions options) {
    // The options are read before binding, so null options throw a NullPointerException here.
    MLog.i("XUtilsImageLoader", "loadDrawable options = " + options.getImageScaleType());
    x.image().bind(img, imageUrl, options);
  }

  public void loadDrawable(ImageView img, String imageUrl, DefaultBitmapLoadCallBack defaultBitmapLoadCallBack) {
    x.image().bind(img, imageUrl, imageOptions, defaultBitmapLoadCallBack);
  }

  public void loadDrawable(ImageView img, String imageUrl, ImageOptions options, DefaultBitmapLoadCallBack defaultBitmapLoadCallBack) {
    x.image().bind(img, imageUrl, options, defaultBitmapLoadCallBack);
  }

  /**
   * Fetches the image to a file using the shared options and reports it through the callback.
   */
  public void loadFile(String imageUrl, Callback.CacheCallback<File> callback) {
    x.image().loadFile(imageUrl, imageOptions, callback);
  }
}
