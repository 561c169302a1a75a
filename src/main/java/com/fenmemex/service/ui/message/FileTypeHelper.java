/*
 * Maps the type code from FileUtils.fileType to an icon on an ImageView, and opens a file in
 * another app through an ACTION_VIEW intent. All four icon setters use the same switch: code 1
 * either loads the file itself through the shared BaseApplication.imageLoader when the boolean is
 * true or shows a fixed picture icon, and codes 2 to 8 pick fixed drawables. Any other code
 * matches no case, so the view keeps what it already showed. The ...WithFallback setters and
 * openFile first ask hasExtension whether the display name has a suffix, so the name can decide
 * the type while the file itself is still read from filePath. Every member is static and no state
 * is kept between calls.
 */
package com.fenmemex.service.ui.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileUtils2;

import java.io.File;

public class FileTypeHelper {

    /**
     * Picks a 100-size drawable by the code FileUtils.fileType returns for filePath. When type is
     * true, a picture shows the image itself instead of the generic picture icon.
     */
    public static void setSmallIcon(String filePath, ImageView imageView, boolean type) {
        switch (FileUtils.fileType(filePath)) {
            case 1: // 图片
                if(type) {
                    BaseApplication.imageLoader.loadDrawable(imageView, filePath);
                }else {
                    imageView.setImageResource(R.drawable.icon_pic_100);
                }
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_word_100);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_pdf_100);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_excel_100);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_ppt_100);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_zip_100);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_txt_100);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_unkonw_100);
                break;
        }
    }

    /**
     * Works the same way as setSmallIcon but uses the 160-size drawables.
     */
    public static void setLargeIcon(String filePath, ImageView imageView, boolean type) {
        switch (FileUtils.fileType(filePath)) {
            case 1: // 图片
                if(type) {
                    BaseApplication.imageLoader.loadDrawable(imageView, filePath);
                }else {
                    imageView.setImageResource(R.drawable.icon_pic_160);
                }
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_word_160);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_pdf_160);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_excel_160);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_pdf_160);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_zip_160);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_txt_160);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_unkonw_160);
                break;
        }
    }

    /**
     * Classifies by fileName when it has a usable suffix, else by filePath. For example, fileName
     * "contract.docx" with filePath "/cache/upload_01" is classified from the name, but a picture
     * is still loaded from filePath. fileName must not be null, because hasExtension calls
     * contains on it.
     */
    public static void setSmallIconWithFallback(String filePath, String fileName, ImageView imageView, boolean type) {
        switch (FileUtils.fileType(hasExtension(fileName) ? fileName : filePath)) {
            case 1: // 图片
                if(type) {
                    BaseApplication.imageLoader.loadDrawable(imageView, filePath);
                }else {
                    imageView.setImageResource(R.drawable.icon_pic_160);
                }
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_word_160);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_pdf_160);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_excel_160);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_pdf_160);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_zip_160);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_txt_160);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_unkonw_160);
                break;
        }
    }

    /**
     * Classifies the same way as setSmallIconWithFallback, but draws codes 2 to 8 with the
     * *_for_question drawables.
     */
    public static void setLargeIconWithFallback(String filePath, String fileName, ImageView imageView, boolean type) {

        switch (FileUtils.fileType(hasExtension(fileName) ? fileName : filePath)) {
            case 1: // 图片
                if(type) {
                    BaseApplication.imageLoader.loadDrawable(imageView, filePath);
                }else {
                    imageView.setImageResource(R.drawable.icon_pic_160);
                }
                break;
            case 2:
                imageView.setImageResource(R.drawable.icon_word_for_question);
                break;
            case 3:
                imageView.setImageResource(R.drawable.icon_pdf_for_question);
                break;
            case 4:
                imageView.setImageResource(R.drawable.icon_excl_for_question);
                break;
            case 5:
                imageView.setImageResource(R.drawable.icon_pdf_for_question);
                break;
            case 6:
                imageView.setImageResource(R.drawable.icon_zip_for_question);
                break;
            case 7:
                imageView.setImageResource(R.drawable.icon_text_for_question);
                break;
            case 8:
                imageView.setImageResource(R.drawable.icon_unknow_for_question);
                break;
        }

    }

    /**
     * True when the string contains a dot and its first dot is not the last character. "a.pdf"
     * gives true, while "a." and "abc" give false. "a.b." gives true because only the first dot is
     * checked. A null argument throws NullPointerException.
     */
    public static boolean hasExtension(String file) {
        return file.contains(".") && file.indexOf(".") != (file.length() - 1);
    }

    /**
     * Launches a viewer for filePath. The MIME type comes from fileName when it has a suffix,
     * otherwise from filePath, but the URI is always built from filePath. A null fileName throws
     * before the try block is reached.
     */
    public static void openFile(Context context, String filePath, String fileName) {

        String destFilePath = null;
        // An empty or null path cannot be opened, so the user gets a "not supported yet" toast and
        // nothing is launched.
        if (TextUtils.isEmpty(filePath)) {
            DialogUtils.showToast(context, "暂不支持查看");
            return;
        }
        if (hasExtension(fileName)) {
            destFilePath = fileName;
        }else {
            destFilePath = filePath;
        }
        try {
            String mimeType = FileUtils.fileTypeString(destFilePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets a non-Activity context start the viewer. The read grant lets the
            // receiving app open the URI that FileUtils2.getFileUri returns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            Uri data = FileUtils2.getFileUri(new File(filePath));
            intent.setDataAndType(data, mimeType);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception while building or starting the intent is logged and shown as a toast
            // instead of crashing the app. This includes ActivityNotFoundException when no
            // installed app handles the MIME type.
            MLog.e("FileTypeManger", "openFileByType" + e.toString());
            DialogUtils.showToast(context, "您当前的手机未安装支持查看该文件的应用");
        }
    }
}
