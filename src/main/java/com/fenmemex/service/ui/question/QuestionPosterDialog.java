/*
 * Shows a full-screen dialog with a question, either its answer or a no-answer panel, and a QR
 * code bitmap, and lets the user save the poster area as a JPEG. All inputs arrive through the
 * constructor and are applied in onCreate after ButterKnife binds the views. Tapping save renders
 * llPoster to a bitmap, writes it under external DCIM, registers it with the media store, asks the
 * scanner to index it, shows a share prompt and awards points. A failure while writing returns
 * before the prompt and the award.
 */
package com.fenmemex.service.ui.question;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.utils.BitmapUtils;
import com.fenmemex.service.utils.DialogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 问答分享弹框
 */

public class QuestionPosterDialog extends Dialog {

    /**
     * These fields are filled by ButterKnife.bind(this) in onCreate and are null before it runs.
     */
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.ll_no_answer)
    LinearLayout llNoAnswer;
    @Bind(R.id.ll_answer)
    LinearLayout llAnswer;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ll_poster)
    LinearLayout llPoster;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;

    private Context context;
    private String question;
    private String answer;
    /**
     * The name of the saved image file; it is appended to the DCIM path and also used as the
     * media-store title.
     */
    private String fileName;
    private Bitmap qrBitmap;

    /**
     * themeResId goes straight to Dialog; the other arguments are only stored here and take effect
     * when onCreate runs.
     */
    public QuestionPosterDialog(@NonNull Context context, int themeResId, String question, String answer, String fileName, Bitmap qrBitmap) {
        super(context, themeResId);
        this.context = context;
        this.question = question;
        this.answer = answer;
        this.fileName = fileName;
        this.qrBitmap = qrBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_question_poster);
        ButterKnife.bind(this);
        // The window is stretched to the full screen, and the main panel is sized relative to it.
        // On a 1920-pixel-tall screen, mainHeight is (int)(1920 * 0.72f) = 1382, with 20dp side
        // margins and a 40dp top margin.
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取对话框当前的参数值
        params.width = DensityUtils.getScreenW(context);
        params.height = DensityUtils.getScreenH(context);
        getWindow().setAttributes(params);
        int mainHeight = (int) (DensityUtils.getScreenH(context) * 0.72f);  //主体布局的高度
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainHeight);
        rlParams.setMargins(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 40), DensityUtils.dip2px(context, 20), 0);
        llMain.setLayoutParams(rlParams);
        tvQuestion.setText(question);
        // A null or empty answer hides the answer panel and shows the no-answer panel, so exactly
        // one of the two is visible.
        if (TextUtils.isEmpty(answer)) {
            llAnswer.setVisibility(View.GONE);
            llNoAnswer.setVisibility(View.VISIBLE);
        } else {
            llAnswer.setVisibility(View.VISIBLE);
            llNoAnswer.setVisibility(View.GONE);
            tvAnswer.setText(answer);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePoster(llPoster);
            }
        });
        ivQrCode.setImageBitmap(qrBitmap);
    }

    /**
     * 保存截图
     */
    private void savePoster(View view) {
        // The bitmap is taken from the poster view as currently laid out, so it carries the texts
        // and QR code set in onCreate.
        Bitmap bitmapLong = BitmapUtils.viewToBitmap(view);
        String path;
        // Only the single brand value checked here gets the Camera subfolder; every other device
        // writes directly into DCIM.
        if (Build.BRAND.equals("Xiaomi")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        File file = new File(path);
        // An existing file with the same name is removed first, so saving the same fileName twice
        // replaces the earlier image.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // The flush, close and media-store insert happen only when compression succeeds; the
            // finally block closes the stream in every case.
            if (bitmapLong.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                        fileName, null);
            } else {
                // A false return from compress ends the method before the scan broadcast, the
                // prompt and the award.
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // On the success path the stream is already closed, and closing a FileOutputStream
            // again has no effect. This block therefore also covers the exception paths.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //通知系统的相册刷新保存
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

        // The broadcast and this prompt run only after the file was written successfully.
        DialogUtils.showCenteredMessageDialog(context,
                "提示",
                "图片已保存",
                "去微信分享",
                "稍后分享",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")));
                        dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeMessageDialog();
                        dismiss();
                    }
                });
        //添加积分
        addIntegral("QA_ShareQuestion", 5);
    }

    /**
     * 添加积分
     *
     * @param requestType 请求类型
     * @param score       积分
     */
    private void addIntegral(String requestType, int score) {
        // Points go through the IntegralRequester singleton. savePoster calls this with type
        // QA_ShareQuestion and score 5 after each successful save, so repeated saves request the
        // award repeatedly.
        IntegralRequester.getInstance().awardIntegral(context, requestType, score);
    }
}
