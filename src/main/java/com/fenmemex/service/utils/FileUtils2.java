/*
 * Copies a bundled asset to storage, re-encodes images into a hash-named cache, copies pictures
 * into DCIM/Camera and registers them with the media store, and reports, formats and classifies
 * file sizes and names. Pictures flow from savePicture through FileDownloader or compressToCache
 * into saveToAlbum and then notifyMediaScanner, so a local picture becomes a JPEG in the cache and
 * then a second JPEG in the album. compressToCache and isCached share one naming rule: the MD5
 * hash of the source path plus a suffix. Every method is static, and most catch their exceptions
 * and return "", false or 0 instead of throwing. The only shared state is the extension list
 * filled in the static block.
 */
package com.fenmemex.service.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.DownloadCallback;
import com.fenmemex.service.city.DbVersionDatabase;
import com.fenmemex.service.constants.AppConstants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    /**
     * 从Assert文件夹中获取文件并保存到SD卡
     * @param destFile 保存的文件
     * @param assetPath assets路径
     * @param versionFromDb 传入值不使用，用于暂存数据库中的版本号
     */
    public static void copyAssetToFile(Context context, File destFile, String assetPath, int versionFromDb) {
        // The version is read only when the file already exists. A recorded version of 20 keeps
        // the file; any other version, or an exception while reading it, falls through to a fresh
        // copy. The passed versionFromDb is overwritten here.
        try {
            if (destFile.exists()) {
                versionFromDb = new DbVersionDatabase(context).getDbVersion();
                // 已有文件的版本为 20 时无需重新拷贝
                if (versionFromDb == 20) {
                    return;
                }
            }
        } catch (Exception e) {
            // 读取版本失败时重新拷贝
        }
        // Deleting first means a failed copy below leaves an empty or partial file rather than the
        // old content.
        if (destFile.exists()) {
            destFile.delete();
        }
        AssetManager assets = context.getAssets();
        int count = 0;
        // The asset is streamed in 1024-byte chunks, and count holds each chunk size. After a full
        // copy it ends at -1, which is the value the final log prints.
        byte buffer[] = new byte[1024];
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            destFile.createNewFile();
            myOutput = new FileOutputStream(destFile);
            myInput = assets.open(assetPath);
            while ((count = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtils", "copyDatabaseToSDErr" + destFile);
        } finally {
            try {
                if (myOutput != null) {
                    myOutput.close();
                }
                if (myInput != null) {
                    myInput.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FileUtils", "copyDatabaseToSDFinallyErr" + destFile);
            }
        }
        Log.i("copyDatabaseToSD", count + "");
    }

    /**
     * 压缩图片到本地缓存
     *
     * @param path 原图文件路径
     * @return 压缩图片文件路径，失败时返回""
     */
    public static String compressToCache(String path) {
        // "" is the result on every failure: an empty path, unmounted external storage, or any
        // exception while decoding or writing.
        String localPath = "";
        if (TextUtils.isEmpty(path)) {
            return localPath;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return localPath;
        }
        try {
            File sdcardDir = new File(ChannelUtils.getCacheDirPath());
            // The name is the MD5 hash of the source path plus ".jpg", so compressing the same
            // path again overwrites the same cache file.
            localPath = AppConstants.CACHE_DIR
                    + MD5Utils.getInstance().getStringHash(path) + ".jpg";
            if (!sdcardDir.exists()) {
                sdcardDir.mkdirs();
            }
            File cache = new File(localPath);
            cache.createNewFile();
            // decodeFile returns null for an unreadable image, and compress then throws, so the
            // catch resets localPath to "". Quality 100 re-encodes any source format as JPEG.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            byte[] buffer = out.toByteArray();
            FileOutputStream outputStream = new FileOutputStream(cache);
            outputStream.write(buffer);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            localPath = "";
        }
        return localPath;
    }

    /**
     * 保存图片到相册，如果为网络图片，则先下载图片再存到相册
     *
     * @param fileName 用于取后缀名的文件名
     * @return 成功 true，失败 false
     */
    public static boolean savePicture(final Context context, String url, String fileName) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(url)) {
                return result;
            }
            File file = new File(url);
            String name = file.getName();
            String suffix = "";
            if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                suffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            }
            if (!name.contains(".")) {
                name += suffix;
            }
            // Anything starting with "http", https included, is downloaded into
            // AppConstants.CACHE_DIR. Here true only means the download was started: the album
            // copy happens later in onSuccess, and its result is not reported back.
            if (url.startsWith("http")) {
                FileDownloader.download(url, AppConstants.CACHE_DIR, name, new DownloadCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        String filePath = file.getAbsolutePath();
                        saveToAlbum(context, filePath);
                    }
                });
                result = true;
            } else {
                // A local picture is re-encoded into the cache first, so saveToAlbum receives the
                // cache copy. If compression fails, it receives "" and returns false.
                String compress = compressToCache(url);
                result = saveToAlbum(context, compress);
            }
        } catch (Exception e) {
            MLog.e("Downloader", "savePic" + e.toString());
        }
        return result;
    }

    /**
     * 保存图片到系统相册
     *
     * @param path 路径
     * @return 成功 true，失败 false
     */
    public static boolean saveToAlbum(Context context, String path) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(path)) {
                return result;
            }
            File file = new File(path);
            // A path that does not exist skips the copy and leaves result false.
            if (file.exists()) {
                // The whole image is decoded into memory and written again as JPEG at quality 80
                // to DCIM/Camera under the same file name, replacing any file of that name there.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, file.getName());
                values.put(MediaStore.Images.Media.DESCRIPTION, "");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // The media store row carries only a title, an empty description and a MIME type,
                // and the returned Uri is not kept.
                ContentResolver cr = context.getContentResolver();
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                String fileName = Environment.getExternalStorageDirectory().toString()
                        + File.separator + Environment.DIRECTORY_DCIM
                        + File.separator + "Camera"
                        + File.separator + file.getName();
                File dir = new File(fileName);
                // mkdir creates only the Camera folder itself, so DCIM must already exist.
                if (!dir.getParentFile().exists()) {
                    dir.getParentFile().mkdir();
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dir));
                // written stays false if compress, recycle or flush throws. The finally block then
                // deletes the partial album file before the exception reaches the outer catch.
                boolean written = false;
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bitmap.recycle();
                    bos.flush();
                    written = true;
                } finally {
                    bos.close();
                    if (!written) {
                        dir.delete();
                    }
                }
                // The original path is passed on. notifyMediaScanner checks that this path exists
                // and then scans the album copy built from the same file name.
                notifyMediaScanner(context, path);
                result = true;
            }
        } catch (Exception e) {
            MLog.e("Downloader", "savePic" + e.toString());
        }
        return result;
    }

    /**
     * Notice mediaScanner scan the file of image
     * @param fileName 原文件路径，按其文件名刷新相册中的副本
     */
    private static void notifyMediaScanner(Context context, String fileName) {
        try {
            File file = new File(fileName);
            if (file.exists()) {
                /* 4.4 及以上扫描单个文件，以下全局刷新媒体库 */
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    String path = Environment.getExternalStorageDirectory().toString()
                            + File.separator + Environment.DIRECTORY_DCIM
                            + File.separator + "Camera"
                            + File.separator + file.getName();
                    intent.setData(Uri.fromFile(new File(path)));
                    context.sendBroadcast(intent);
                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            }
        } catch (Exception e) {
            MLog.e("Downloader", "syncAlbum" + e.toString());
        }
    }

    /**
     * 获取本地文件的字节数大小
     */
    public static long getLocalFileSize(String path) {
        long size = 0L;
        // path must not be null, because the File is built before the try.
        File f = new File(path);
        try {
            if (f.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                // available() returns an int, so sizes beyond Integer.MAX_VALUE cannot be
                // reported; the stream opened here is closed right after.
                try {
                    size = fis.available();
                } finally {
                    fis.close();
                }
            } else {
                // A missing path is created as an empty file and reported as size 0. An empty file
                // and any caught failure also give 0.
                f.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            MLog.e("FileUtils", "getFileSizeByPath" + e.toString());
        }
        return size;
    }

    /**
     * 将文件大小转化为合适的单位
     */
    public static String formatFileSize(long length) {
        // "#.00" always shows two decimals and drops a leading zero. For example, 500 gives
        // "500.00B", 1536 gives "1.50KB" and 1572864 gives "1.50MB". Zero returns "0B" directly.
        DecimalFormat df = new DecimalFormat("#.00");
        String result = "0B";
        if (length == 0) {
            return result;
        }
        try {
            // Each branch picks the largest unit the value reaches, and every length of 1024³ or
            // more stays in GB.
            if (length < 1024) {
                result = df.format((double) length) + "B";
            } else if (length < 1024 * 1024) {
                result = df.format((double) length / 1024) + "KB";
            } else if (length < 1024 * 1024 * 1024) {
                result = df.format((double) length / (1024 * 1024)) + "MB";
            } else {
                result = df.format((double) length / (1024 * 1024 * 1024)) + "GB";
            }
        } catch (Exception e) {
            MLog.e("FileUtils", "formatFileSize" + e.toString());
        }
        return result;
    }

    /**
     * 将文件大小转化为数字
     *
     * @param type   1：B，2：KB，3：MB，4：GB
     */
    public static double convertFileSize(long length, int type) {
        // The value is rounded by formatting it to two decimals and parsing it back. For example,
        // 1536 with type 2 gives 1.5, while 1000 with type 3 formats as ".00" and gives 0.0. A
        // type outside 1 to 4, or a parse failure, returns 0.
        DecimalFormat df = new DecimalFormat("#.00");
        double result = 0;
        try {
            switch (type) {
                case 1:// B
                    result = Double.valueOf(df.format((double) length));
                    break;
                case 2:// KB
                    result = Double.valueOf(df.format((double) length / 1024));
                    break;
                case 3:// MB
                    result = Double.valueOf(df.format((double) length / (1024 * 1024)));
                    break;
                case 4:// GB
                    result = Double.valueOf(df.format((double) length / (1024 * 1024 * 1024)));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MLog.e("FileUtils", "formatFileSize" + e.toString());
        }
        return result;
    }

    /**
     * 路径中截取文件名称(含后缀名)
     */
    public static String getFileName(String path) {
        String result = "";
        try {
            // Surrounding whitespace is removed before the last path segment is taken, so "
            // /sd/a/b.txt " gives "b.txt". A null path throws inside the try and yields "".
            File f = new File(path.trim());
            result = f.getName();
        } catch (Exception e) {
            MLog.e("FileUtils", "getFileName" + e.toString());
        }
        return result;
    }

    /**
     * 判断文件是否在缓存中
     *
     * @param sourcePath 源路径
     * @return true表示已缓存，false表示未缓存
     */
    public static boolean isCached(String sourcePath, String suffix) {
        boolean result = false;
        if (TextUtils.isEmpty(sourcePath)) {
            return result;
        }
        // The name uses the same MD5-of-source-path rule as compressToCache, with the caller's
        // suffix appended directly to ChannelUtils.getCacheDirPath().
        String localPath = ChannelUtils.getCacheDirPath() + MD5Utils.getInstance().getStringHash(sourcePath) + suffix;
        File file = new File(localPath);
        result = file.exists();
        return result;
    }

    /**
     * 判断文件或文件夹是否存在
     */
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 获取网络文件大小
     */
    public static long getRemoteFileSize(String fileUrl) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(fileUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The 5-second timeout covers only connecting, and no read timeout is set here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Requesting identity encoding stops the server from compressing the body, so
            // Content-Length is the raw byte count.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Referer", fileUrl);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            // getContentLength is -1 when the header is absent, so a 200 reply can still return
            // -1. Any other status, or an exception, gives 0.
            if (conn.getResponseCode() == 200) {
                return conn.getContentLength();
            }
        } catch (Exception e) {
            MLog.e("FileUtils", "getFileSize" + e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return 0L;
    }

    /**
     * The entries are lower-case suffixes with a leading dot, compared by isDocumentFile.
     */
    static List<String> documentExtensions = new ArrayList<String>();

    static {
        documentExtensions.add(".doc");
        documentExtensions.add(".docx");
        documentExtensions.add(".pdf");
        documentExtensions.add(".txt");
        documentExtensions.add(".xls");
        documentExtensions.add(".html");
    }

    /**
     * 是否为文档类文件
     *
     * @return true 是，false 否
     */
    public static boolean isDocumentFile(String fileUrls) {
        // Lower-casing makes the match case-insensitive, so "Report.PDF" is true. Only the
        // string's end is checked, so "a.pdf?x=1" is false. A null argument throws, because
        // nothing here catches it.
        fileUrls = fileUrls.toLowerCase();
        int size = documentExtensions.size();
        for (int i = 0; i < size; i++) {
            if (fileUrls.endsWith(documentExtensions.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取文件的Uri，7.0及以上通过FileProvider获取
     *
     * @param mCameraImagePath 文件
     * @return 文件的Uri
     */
    public static Uri getFileUri(File mCameraImagePath) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(BaseApplication.instance, "com.fenmemex.service.fileprovider", mCameraImagePath);
        } else {
            imageUri = Uri.fromFile(mCameraImagePath);
        }
        return imageUri;
    }

}
