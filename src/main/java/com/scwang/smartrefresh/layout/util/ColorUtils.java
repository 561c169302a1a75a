/*
 * Static helpers for ARGB colour math: alpha-blending one colour over another, and replacing only
 * the alpha byte of a colour.
 */
package com.scwang.smartrefresh.layout.util;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

/**
 * 颜色工具类
 */
public final class ColorUtils {

  private static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

  /**
   * Composite two potentially translucent colors over each other and returns the result.
   */
  public static int compositeColors(@ColorInt int foreground, @ColorInt int background) {
    int bgAlpha = Color.alpha(background);
    int fgAlpha = Color.alpha(foreground);
    int a = compositeAlpha(fgAlpha, bgAlpha);

    int r = compositeComponent(Color.red(foreground), fgAlpha,
            Color.red(background), bgAlpha, a);
    int g = compositeComponent(Color.green(foreground), fgAlpha,
            Color.green(background), bgAlpha, a);
    int b = compositeComponent(Color.blue(foreground), fgAlpha,
            Color.blue(background), bgAlpha, a);
    return Color.argb(a, r, g, b);
  }

  /**
   * Over-operator alpha with integer division; for example, fg 128 over bg 128 gives 255 -
   * 127*127/255 = 255 - 63 = 192.
   */
  private static int compositeAlpha(int fgAlpha, int bgAlpha) {
    return 255 - (((255 - bgAlpha) * (255 - fgAlpha)) / 255);
  }

  private static int compositeComponent(int fg, int fgAlpha, int bg, int bgAlpha, int a) {
    // When both inputs are fully transparent, a is 0; returning 0 here avoids dividing by zero on
    // the next line.
    if (a == 0) return 0;
    // Weights each channel by its alpha, with the background scaled by how much the foreground
    // lets through, then divides by the result alpha times 255 to un-premultiply.
    return ((0xFF * fg * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) / (a * 0xFF);
  }

  /**
   * Set the alpha component of {@code color} to be {@code alpha}.
   */
  @ColorInt
  public static int setAlphaComponent(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
    if (alpha < 0 || alpha > 255) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
    // Masks off the old top byte and ORs in the new alpha at bits 24-31; for example, 0x80FF0000
    // with alpha 255 gives 0xFFFF0000.
    return color & 0xFFFFFF | (alpha << 24);
  }
}
