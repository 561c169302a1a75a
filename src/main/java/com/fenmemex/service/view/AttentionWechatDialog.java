package com.fenmemex.service.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;
import com.squareup.picasso.Picasso;

/**
 * 功能：关注公众号弹窗
 */

public class AttentionWechatDialog extends Dialog {
    public TextView titleView;
    public TextView descView;
    public ImageView closeView;
    public Button saveButton;
    public ImageView qrCodeView;
    /**
     * Kept so that the toast, the completion dialog and startActivity can still run after this
     * dialog is dismissed.
     */
    private Context context;
    private FileDownloader2 downloader;

    public AttentionWechatDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        downloader = new FileDownloader2(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, because findViewById only finds views
        // inside it.
        setContentView(R.layout.dialog_attention_wechat);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        closeView = (ImageView) findViewById(R.id.iv_close);
        qrCodeView = (ImageView) findViewById(R.id.iv_2_code);
        saveButton = (Button) findViewById(R.id.btn_save);
        String imageUrl = "https://www.app.example/public/wechat/qrcode/qrcode_for_WECHAT_ACCOUNT_ID_344.jpg";
        // Loading is asynchronous, so the image can appear after the dialog is already visible; on
        // failure Picasso shows load_failed_pic instead.
        Picasso.get().load(imageUrl).error(R.drawable.load_failed_pic).into(qrCodeView);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the download and its completion dialog carry on through
                // the stored context after this dialog is gone.
                dismiss();
                saveQrCode();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void saveQrCode() {
        try {
            String imageUrl = "https://www.app.example/public/wechat/qrcode/qrcode_for_WECHAT_ACCOUNT_ID_344.jpg";
            // The file name is everything after the last '/', so a URL ending in "/a/b.jpg" yields
            // "b.jpg". With no '/', lastIndexOf gives -1 and the whole string is used.
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            downloader.download(imageUrl, fileName);
            DialogUtils.showToast(context, "已在后台下载，可在通知栏查看下载进度");

            downloader.setDownloadListener(new FileDownloader2.DownloadListener2() {
                @Override
                public void onDownloadComplete() {
                    DialogUtils.showMessageDialog(context, "二维码图片保存成功",
                            "公众号二维码图片已为您保存到相册，您可以通过识别二维码或搜索“示例助手”关注公众号。", "打开微信", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            // This runs later, inside the click callback, so the surrounding
                            // try/catch does not cover it.
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("weixin://")));
                        }
                    }, null);
                }
            });
        } catch (Exception exception) {
            // Any exception from starting the download, showing the toast or setting the listener
            // is only logged; the user sees no error.
            MLog.e("Downloader", "openFileChooser" + exception.toString());
        }
    }
}
