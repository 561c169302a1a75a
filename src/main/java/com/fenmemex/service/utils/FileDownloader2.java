package com.fenmemex.service.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ralrovel.utils.utils.MLog;

import java.io.File;
import java.util.Locale;

/**
 * 通过系统下载管理器在后台下载文件（通知栏显示进度，保存到公共下载目录），
 * 下载完成时通知 DownloadListener2；也负责用其他应用打开本地文件。
 */
public class FileDownloader2 {

    private static final String AUTHORITY = "com.fenmemex.service.fileprovider";

    private final Context context;
    private DownloadListener2 downloadListener;
    private long downloadId = -1;
    private BroadcastReceiver completeReceiver;

    public interface DownloadListener2 {
        void onDownloadComplete();
    }

    public FileDownloader2(Context context) {
        this.context = context;
    }

    public void setDownloadListener(DownloadListener2 listener) {
        this.downloadListener = listener;
    }

    /**
     * 下载 url，保存为公共下载目录下的 fileName
     */
    public void download(String url, String fileName) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager == null) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(fileName);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            String mimeType = getMimeType(fileName);
            if (mimeType != null) {
                request.setMimeType(mimeType);
            }
            registerCompleteReceiver();
            downloadId = downloadManager.enqueue(request);
        } catch (Exception e) {
            MLog.e("FileDownloader2", "download " + e.toString());
        }
    }

    private void registerCompleteReceiver() {
        if (completeReceiver != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id != downloadId) {
                    return;
                }
                try {
                    appContext.unregisterReceiver(this);
                } catch (Exception ignored) {
                }
                completeReceiver = null;
                if (downloadListener != null && isDownloadSuccessful(appContext, id)) {
                    downloadListener.onDownloadComplete();
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(completeReceiver, filter);
        }
    }

    private static boolean isDownloadSuccessful(Context ctx, long id) {
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return false;
        }
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    private static String getMimeType(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * 用能处理该类型的应用打开本地文件
     */
    public void openFile(File file) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            } else {
                uri = Uri.fromFile(file);
            }
            String mimeType = getMimeType(file.getName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "打开文件").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            MLog.e("FileDownloader2", "openFile " + e.toString());
        }
    }
}
