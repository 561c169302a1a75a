package com.fenmemex.service.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 拍照、从相册/文件选择、裁剪图片，结果在 Activity.onActivityResult 中按请求码处理
 */
public class ImagePickUtils {

    private static final String AUTHORITY = "com.fenmemex.service.fileprovider";
    private static final long MB = 1024L * 1024;
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp"};

    private final Activity activity;
    private String cameraImagePath = "";

    public ImagePickUtils(Activity activity) {
        this.activity = activity;
    }

    private static boolean storageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private Uri uriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 打开相机拍照，照片存到 dir 下；存储不可用或没有相机时返回 false
     */
    public boolean openCamera(int requestCode, String dir) {
        if (!storageReady()) {
            return false;
        }
        try {
            File folder = new File(dir);
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            File file = new File(folder, System.currentTimeMillis() + ".jpg");
            cameraImagePath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            MLog.e("ImagePickUtils", "openCamera " + e.toString());
            return false;
        }
    }

    /**
     * 最近一次 openCamera 的照片路径
     */
    public String getCameraImagePath() {
        return cameraImagePath;
    }

    /**
     * 从相册选择图片
     */
    public boolean openGalleryImages(int requestCode) {
        if (!storageReady()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return start(intent, requestCode);
    }

    /**
     * 选择任意文件
     */
    public boolean openGallery(int requestCode) {
        if (!storageReady()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return start(intent, requestCode);
    }

    private boolean start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            MLog.e("ImagePickUtils", "start " + e.toString());
            return false;
        }
    }

    /**
     * 选择结果对应的本地文件路径；content 地址无法直接读取路径时复制到缓存目录
     */
    public String getRealPathFromIntent(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && !cursor.isNull(index)) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            MLog.e("ImagePickUtils", "query " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            String name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(System.currentTimeMillis());
            }
            name = name.replaceAll("[^A-Za-z0-9._-]", "_");
            File file = new File(context.getCacheDir(), name);
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            MLog.e("ImagePickUtils", "copyToCache " + e.toString());
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 是否是图片文件（按扩展名）
     */
    public boolean hasImageExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文件不超过 10M
     */
    public boolean isFileUnder10Mb(String path) {
        return !TextUtils.isEmpty(path) && new File(path).length() <= 10 * MB;
    }

    /**
     * 文件不超过 40M
     */
    public boolean isFileUnder40Mb(String path) {
        return !TextUtils.isEmpty(path) && new File(path).length() <= 40 * MB;
    }

    /**
     * 裁剪为 1:1 的 300x300 图片，保存到 outputPath
     */
    public void cropImage(String sourcePath, String outputPath, int requestCode) {
        cropImageWithSize(sourcePath, outputPath, requestCode, 300, 300);
    }

    /**
     * 按 outputX:outputY 的比例裁剪，保存到 outputPath
     */
    public void cropImageWithSize(String sourcePath, String outputPath, int requestCode, int outputX, int outputY) {
        try {
            File output = new File(outputPath);
            if (output.getParentFile() != null && !output.getParentFile().exists()) {
                output.getParentFile().mkdirs();
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uriForFile(new File(sourcePath)), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", outputX);
            intent.putExtra("aspectY", outputY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
            intent.putExtra("outputFormat", "JPEG");
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            MLog.e("ImagePickUtils", "cropImage " + e.toString());
        }
    }
}
