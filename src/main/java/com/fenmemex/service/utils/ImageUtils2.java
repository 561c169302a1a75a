/*
 * Static helpers that convert objects to and from JSON with Gson, create photo files, and shrink,
 * rotate and decode bitmaps. They also Base64-encode files and coerce values to double. The
 * methods share no state; decodeSampledBitmap is the only one that calls another, using
 * calculateInSampleSize between its two decode passes.
 */
package com.fenmemex.service.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils2 {

  /**
   * 把json字符串 转换为 对象  object
   */
  public static Object fromJson2(String json, Class<?> clazz) {
    // Any parse failure is printed and yields null.
    Object obj = null;
    try {
      Gson gson = new Gson();
      obj = gson.fromJson(json, clazz);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }

  /**
   * 把对象  object  转化成 json字符串
   */
  public static String toJson2(Object obj) {
    Gson gson = new Gson();
    return gson.toJson(obj);
  }

  /**
   * 在图片目录下创建照片文件
   */
  public static File createPhotoFile(String photoName) throws IOException {
    // Puts the file in a js_bridge_photo folder under the public Pictures directory. An existing
    // file of that name is returned as is, null means the folder or file could not be made, and an
    // IOException from createNewFile reaches the caller.
    File dir = null;

    File fileDir = null;

    fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    dir = new File(fileDir.getAbsolutePath() + "/js_bridge_photo");

    if (dir.exists() || dir.mkdirs()) {
      fileDir = new File(dir.getAbsolutePath(), photoName);

      if (fileDir.exists() || fileDir.createNewFile()) {
        return fileDir;
      }
    }
    return null;
  }

  public static void compressBitmapToFile(Bitmap bitmap, String uri,int themAxSize) {
    // Re-encodes at JPEG quality 100, 95, 90 and so on, down to 0, until the size in whole
    // kilobytes is at most themAxSize. With a limit of 200, for example, sizes of 450 at 100, 300
    // at 95 and 190 at 90 stop at 90. The bitmap is recycled only after a successful write to the
    // path in uri.
    int options = 100;

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

    Log.e("size", baos.toByteArray().length / 1024 +"");

    while (baos.toByteArray().length / 1024 > themAxSize && options > 0) {
      baos.reset();
      options -= 5;
      bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

      Log.e("size", baos.toByteArray().length / 1024 +"");
    }

    try {
      File jpgFile = new File(uri);

      FileOutputStream fos = new FileOutputStream(jpgFile);

      try {
        fos.write(baos.toByteArray());

        fos.flush();
      } finally {
        fos.close();
      }

      bitmap.recycle();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int readExifRotation(String filePath) {
    // Maps the EXIF orientation to 90, 180 or 270 degrees; any other value, including mirrored
    // orientations, or an unreadable file gives 0.
    int rotate = 0;
    try {
      int orientation = 0;
      ExifInterface exif = new ExifInterface(filePath);
      orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotate = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotate = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotate = 270;
          break;
        default:
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return rotate;
  }

  public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

    // Returns the bitmap rotated by angle degrees with filtering; the input is not recycled here.
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    System.out.println("angle2=" + angle);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  public static Bitmap decodeSampledBitmap(String filename, int reqWidth, int reqHeight) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass only fills outWidth and outHeight and returns no bitmap; the second decodes
    // with the computed sample size.
    options.inJustDecodeBounds = true;
    Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    bitmap = BitmapFactory.decodeFile(filename, options);
    return bitmap;
  }

  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // Raw height and width of image
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    // Raises the sample size while dividing by the next size still leaves both sides at least the
    // requested size. For 4000x3000 with 1000x1000, the loop accepts 2 (2000x1500) and 3
    // (1333x1000) but not 4 (1000x750), giving 3. The decoder may round such a value down to a
    // power of two.
    if (height > reqHeight || width > reqWidth) {
      int heightRatio = height;
      int widthRatio = width;
      while (height / (inSampleSize + 1) >= reqHeight && width / (inSampleSize + 1) >= reqWidth) {
        inSampleSize++;
        heightRatio = height / inSampleSize;
        widthRatio = width / inSampleSize;
      }
    }
    return inSampleSize;
  }

  public static String encodeFileToBase64(String Path) {
    byte[] buffer = null;

    InputStream inputStream;
    try {
      inputStream = new FileInputStream(Path);

      // The buffer is sized from the file length and filled in a loop because one read may return
      // fewer bytes, stopping early at end of file. An IOException gives null, and Base64.DEFAULT
      // inserts line breaks into the result.
      int length = (int) new File(Path).length();
      buffer = new byte[length];

      int offset = 0;
      while (offset < length) {
        int n = inputStream.read(buffer, offset, length - offset);
        if (n < 0) {
          break;
        }
        offset += n;
      }

      inputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    return Base64.encodeToString(buffer, Base64.DEFAULT);
  }

  public static double toDouble(Object obj) {
    // Double, Float, Integer and numeric strings become doubles, e.g. "3.5" gives 3.5; null, other
    // types and unparsable strings give 0.
    if (obj != null) {
      String coordinate = String.valueOf(obj);

      if (obj instanceof Double) {
        return Double.valueOf(coordinate);
      } else if (obj instanceof Float) {
        return Float.valueOf(coordinate);
      } else if (obj instanceof Integer) {
        return Integer.valueOf(coordinate);
      } else if (obj instanceof String) {
        try {
          return Double.valueOf(coordinate);
        } catch (NumberFormatException e) {
        }
      }
    }
    return 0;
  }
}
