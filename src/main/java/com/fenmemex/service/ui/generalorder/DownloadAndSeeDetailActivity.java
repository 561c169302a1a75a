/*
 * Shows one remote file's name, upload time, size and preview, and lets the user download it and
 * open it with another app. Launched with intent extras by one of the static launch methods;
 * onCreate picks a layout by role, and initData reads the extras, works out the local file name or
 * suffix, then calls loadFileInfo and updateDownloadButton. Two download paths exist: when isNew
 * is set, RequestHelper saves the file under fileName and a click compares its MD5 with the
 * expected one; otherwise FileDownloader saves it under the MD5 of the URL plus fileSuffix, with a
 * progress bar. The button's current text decides what the next click does.
 */
package com.fenmemex.service.ui.generalorder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.MD5Utils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.PermissionUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.DownloadCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.ShareUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.xutils.view.annotation.ViewInject;

/**
 * 下载并预览文件
 */
public class DownloadAndSeeDetailActivity extends BaseActivity implements RequestHelper.RequestHook{

    /**
     * Each field marked with ViewInject is filled by xUtils with the view of that id from the
     * layout set in onCreate.
     */
    @ViewInject(R.id.imageBigPic)
    private ImageView bigPicImage;//文件预览图片（在文件类型为图片时使用）,

    @ViewInject(R.id.imageFile)
    private ImageView fileImage;//文件图标

    @ViewInject(R.id.textFileName)
    private TextView fileNameText;// 文件名称

    @ViewInject(R.id.textTime)
    private TextView timeText;//上传时间

    @ViewInject(R.id.textNameAndSize)
    private TextView nameAndSizeText;// 文件名称和文件大小

    @ViewInject(R.id.btnDownload)
    private Button downloadButton;

    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;//文件下载进度条

    @ViewInject(R.id.textProgress)
    private TextView progressText;//进度条对应的文字

    /**
     * Kept from onCreate so initData can read the extras later.
     */
    private Intent intent;

    private String filePath;//要下载的文件路径（接口返回的）
    private String originalFileName;// 文件原始名称(比如 "图片.jpg")
    /**
     * Base name used on the isNew path when no original name is given; the extension of filePath
     * is appended to it.
     */
    private String defaultName;
    /**
     * Expected hash checked against localMd5 on an isNew open click; an empty value skips the
     * check.
     */
    private String fileMd5;
    /**
     * Set only on the isNew path; updateDownloadButton and downloadFile build the local path from
     * it.
     */
    private String fileName;//保存到本地的文件名
    private String fileSizeText;//文件大小
    /**
     * Parsed from fileSizeText or looked up from filePath on a worker thread; 0 means no size is
     * known and drives the "该文件暂不可操作" state.
     */
    private long fileSize;
    private String fileTime;
    /**
     * Set only on the non-isNew path; joined to the URL's MD5 it forms the local file name.
     */
    private String fileSuffix;//文件后缀(".jpg" ".doc" 等等)
    private String saveDir;//下载到本地后的文件夹
    private String previewPath;//预览图的网络路径
    //不同角色使用的颜色不同
    private int buttonTextColor;
    /**
     * Drawable resource id chosen in initView; the text colour above is a resolved colour value,
     * not a resource id.
     */
    private int buttonBackground;
    private String remark;
    /**
     * Set by updateDownloadButton; the isNew open branch of onClick opens this file.
     */
    private File localFile;
    /**
     * Computed only when localFile exists, so the open branch relies on updateDownloadButton
     * having found the file.
     */
    private String localMd5;
    /**
     * Defaults to true in initData when the extra is absent, as with launch().
     */
    private boolean needJoinUrl;

    private boolean isNew;//文件管理新增加的文件类型

    /**
     * Created in initView; a message with what == 3 triggers a toast and a button refresh.
     */
    private DownloadHandler downloadHandler;
    private Handler uiHandler;

    private ConstantTokenType tokenType;

    /**
     * Downloader for the isNew path; this activity is registered as its callback in initView.
     */
    private RequestHelper downloader;
    /**
     * Opens an already saved file on the isNew path.
     */
    private FileDownloader2 fileOpener;

    /**
     * Puts no "isNeedJoinUrl" or "isNew" extra, so initData treats the path as relative (joined
     * with the API URL) and takes the non-isNew path.
     */
    public static void launch(Context context, String filePath, String previewPath, String originalFileName,
                              String fileSize, String fileTime, String remark, ConstantTokenType type) {
        Intent intent = new Intent(context, DownloadAndSeeDetailActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("filePreviewPath", previewPath);
        intent.putExtra("fileName", originalFileName);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("fileTime", fileTime);
        intent.putExtra("remark", remark);
        intent.putExtra("tokenType", type);
        context.startActivity(intent);
    }

    //是否需要拼接网址
    public static void launchWithJoinUrl(Context context, String filePath, String previewPath, String originalFileName,
                                         String fileSize, String fileTime, String remark,
                                         ConstantTokenType type, boolean isJoin) {
        // Same extras as launch() plus an explicit join flag, so a full URL can be passed with
        // isJoin false.
        Intent intent = new Intent(context, DownloadAndSeeDetailActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("filePreviewPath", previewPath);
        intent.putExtra("fileName", originalFileName);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("fileTime", fileTime);
        intent.putExtra("remark", remark);
        intent.putExtra("tokenType", type);
        intent.putExtra("isNeedJoinUrl", isJoin);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param originalFileName 文件原始名称(比如 "图片.jpg")
     * @param filePath 要下载的文件路径(接口返回 "/upload/123456.jpg")
     * @param remark 备注
     * @param type 角色
     * @param isJoin 是否需要拼接网址("/upload/123456.jpg"前面加上api地址)
     */
    public static void launchWithMd5(Context context, String originalFileName,
                                     String defaultName, String fileMd5,
                                     String filePath, String fileSize,
                                     String remark, String fileTime,
                                     ConstantTokenType type, boolean isNew, boolean isJoin) {
        // Gives no preview path, so loadPreview loads a picture from filePath itself; the MD5 and
        // default name only matter when isNew is true.
        Intent intent = new Intent(context, DownloadAndSeeDetailActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("fileName", originalFileName);
        intent.putExtra("defaultName", defaultName);
        intent.putExtra("fileMD5", fileMd5);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("fileTime", fileTime);
        intent.putExtra("remark", remark);
        intent.putExtra("tokenType", type);
        intent.putExtra("isNeedJoinUrl", isJoin);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Role is read before any layout is set because the layout and later the button colours
        // depend on it.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_download_and_see_detail_enterprise);
        } else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            setContentView(R.layout.activity_download_and_see_detail_employee);
        } else {
            // A missing role becomes personal, so initView then picks the green style.
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_download_and_see_detail);
        }
        subTag = "下载预览文件页面";
        init();
    }

    @Override
    protected void initView() {
        fileOpener = new FileDownloader2(this);
        downloadHandler = new DownloadHandler(this);
        // The third argument is passed as given; its meaning lives inside RequestHelper.
        downloader = new RequestHelper<>(this, ConstantsApiType.RECRUIT, true);
        downloader.setCallback(this);

        // Enterprise and employee share the blue style; every other role gets green.
        if(tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                || tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            buttonBackground = R.drawable.dot_circle_background_blue;
            buttonTextColor = ContextCompat.getColor(context, R.color.text_blue);
        } else {
            buttonTextColor = ContextCompat.getColor(context, R.color.green);
            buttonBackground = R.drawable.btn_green_background;
        }
    }

    @Override
    protected void initData() {
        filePath = intent.getStringExtra("filePath");
        previewPath = intent.getStringExtra("filePreviewPath");
        originalFileName = intent.getStringExtra("fileName");
        defaultName = intent.getStringExtra("defaultName");
        fileMd5 = intent.getStringExtra("fileMD5");
        fileSizeText = intent.getStringExtra("fileSize");
        fileTime = intent.getStringExtra("fileTime");
        remark = intent.getStringExtra("remark");
        // Only launchWithJoinUrl and launchWithMd5 put this extra; a missing one means join.
        needJoinUrl = intent.getBooleanExtra("isNeedJoinUrl", true);
        isNew = intent.getBooleanExtra("isNew", false);


        // Without a path nothing can be shown or downloaded, so the page closes and the remaining
        // setup is skipped.
        if (TextUtils.isEmpty(filePath)) {
            DialogUtils.showToast(context, "数据有误,请稍后重试");
            finish();
        } else {
            uiHandler = new Handler();
            //word,excel,txt,execl,ppt
            if (isNew) {
                // Example: defaultName "report" and filePath "/upload/123456.docx" give fileName
                // "report.docx".
                if (TextUtils.isEmpty(originalFileName)) {
                    fileName = defaultName + filePath.substring(filePath.lastIndexOf("."), filePath.length());
                } else {
                    fileName = originalFileName;
                }
                // On this path filePath is never joined with the API URL, whatever needJoinUrl
                // says.
                fileNameText.setText(fileName);
            } else {
                // Falls back to showing the raw path when no name was passed.
                fileNameText.setText(TextUtils.isEmpty(originalFileName)? filePath : originalFileName);

                // Joined before the suffix is taken, so the suffix fallback below reads the full
                // URL.
                if (needJoinUrl) {
                    filePath = BaseApplication.getApiUrl(filePath);
                }

                // Example: "图片.jpg" gives ".jpg"; a name without an extension takes the suffix
                // from the part of filePath after its last dot.
                if (FileTypeHelper.hasExtension(originalFileName)) {
                    fileSuffix = originalFileName.substring(originalFileName.lastIndexOf("."),
                            originalFileName.length());
                } else {
                    fileSuffix = filePath.substring(filePath.lastIndexOf("."),
                            filePath.length());
                }
            }

            //得到下载路径文件路径（通用）
            saveDir = ChannelUtils.getDownloadDir();

            // loadFileInfo returns at once and updates the views later on the UI thread, so
            // updateDownloadButton runs first and its text may later be replaced.
            loadFileInfo();
            updateDownloadButton();
        }
    }
    /**
     * 更新文件下载按钮
     */
    private void updateDownloadButton() {
        // Plain concatenation with no separator added, so the name is appended directly to
        // saveDir.
        String filePath = saveDir + fileName;
        localFile = new File(filePath);
        if (localFile.exists()) {
            // Hash kept for the comparison made when the button is clicked.
            localMd5 = MD5Utils.getInstance().getFileHash(localFile);
            downloadButton.setText("使用其他应用打开");
            downloadButton.setBackgroundResource(buttonBackground);
        } else {
            downloadButton.setText("下载文件");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                // The isNew path shares the computed local name; the other path shares the name it
                // was given.
                String shareName = isNew ? fileName : originalFileName;
                try {
                    //文件显示的图标暂时没有url,使用默认的
                    ShareUtils.showShareWithImage(context,shareName,
                            FileUtils2.formatFileSize(fileSize),
                            AppConstants.DEFAULT_SHARE_IMAGE,filePath,"", 1);
                } catch (Exception e) {
                    MLog.e("下载预览文件页面", "onClick" + e.toString());
                    DialogUtils.showToast(context,"分享功能暂时不能使用,请稍后重试");
                }
                break;
            // The shared button either downloads or opens, depending on its current text.
            case R.id.btnDownload://下载文件或使用其他应用打开
                if (isNew) {
                    // Only the exact text "下载文件" downloads; any other text, such as "使用其他应用打开",
                    // counts as open.
                    if (downloadButton.getText().toString().trim().equals("下载文件")) {
                        downloadFile();
                    } else {
                        if (fileMd5.length() > 0) {//判断md5值是否相同
                            // A mismatch means the local copy differs from the server's, so the
                            // user chooses between opening it anyway and downloading again.
                            if (localMd5.equals(fileMd5)) {
                                openFile(localFile);
                            } else {
                                DialogUtils.showMessageDialog(this, "提示", "检测到本地文件与网络文件不符", "仍然打开", "重新下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtils.closeMessageDialog();
                                        openFile(localFile);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtils.closeMessageDialog();
                                        downloadFile();
                                    }
                                });
                            }
                        } else {
                            openFile(localFile);
                        }
                    }
                } else {
                    // The non-isNew path decides by its own text matching.
                    handleButtonClick();
                }
                break;
        }
    }

    /**
     * Downloads only when havePermission returns true; otherwise nothing starts on this click. The
     * result arrives through the callback set in initView.
     */
    private void downloadFile() {
        if (PermissionUtils.havePermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                downloader.downloadFile(filePath, fileName);
            }
    }

    /**
     * Opens only when havePermission returns true for read access.
     */
    private void openFile(File file) {
        //检查读取sd权限后打开文件
        if (PermissionUtils.havePermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, 1)) {
            fileOpener.openFile(file);
        }
    }

    private void handleButtonClick() {
        // Matched by substring: "下载文件" contains "下载"; "用其他应用打开" and "使用其他应用打开" contain "打开";
        // "该文件暂不可操作" matches neither, so a click then does nothing.
        String text = downloadButton.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(filePath)) {
            // 下载
            if (text.contains("下载")) {
                // The progress bar replaces the button, and the callbacks below swap them back.
                downloadButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);

                if (TextUtils.isEmpty(saveDir)) {
                    showShortToast("暂不支持下载");
                } else {
                    //以下载地址的MD5作为本地文件名
                    FileDownloader.download(filePath, saveDir, MD5Utils.getInstance().getStringHash(filePath) + fileSuffix, new DownloadCallback<File>() {
                        // FileDownloader reports progress through these callbacks; each one sets
                        // the button and progress views for its stage.
                        @Override
                        public void onStarted() {
                            // With no known size the button shows the unusable state, then the
                            // next line still writes the start text.
                            if (fileSize == 0) {
                                downloadButton.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                downloadButton.setText("该文件暂不可操作");
                                downloadButton.setTextColor(buttonTextColor);
                                downloadButton.setBackgroundResource(R.drawable.btn_white_gray_background);
                                progressText.setText("");
                            }
                            progressText.setText(("下载中: 0/" + FileUtils2.formatFileSize(fileSize)));
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // Example: current 512 of total 2048 gives 0.25 * 100 = 25, shown as
                            // "下载中: 25/100".
                            int percent = (int) (((double) current) / total * 100);
                            progressText.setText("下载中: " + percent + "/100");
                            progressBar.setProgress(percent);
                        }

                        @Override
                        public void onSuccess(File result) {
                            // Setting "使用其他应用打开" makes the next click take the "打开" branch and
                            // open the saved file.
                            DialogUtils.showToast(context,"文件已保存在：" + ChannelUtils.getDownloadDir());
                            downloadButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            downloadButton.setText("使用其他应用打开");
                            downloadButton.setTextColor(buttonTextColor);
                            downloadButton.setBackgroundResource(R.drawable.btn_white_gray_background);
                            progressText.setText("");
                        }

                        // Error state: the partial file is removed and the button shows text that
                        // matches neither branch, so further clicks do nothing.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Cleanup deletes the partly downloaded file, named as above.
                            try {
                                //下载出错时清理
                                File file = new File(saveDir + MD5Utils.getInstance().getStringHash(filePath) + fileSuffix);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                MLog.e("DownloadAndSeeDetailActivity","onError"+e.toString());
                            }
                            downloadButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            downloadButton.setText("该文件暂不可操作");
                            downloadButton.setTextColor(buttonTextColor);
                            downloadButton.setBackgroundResource(R.drawable.btn_white_gray_background);
                            progressText.setText("");
                        }
                    });
                }
            } else if (text.contains("打开")) {
                // 打开已下载的文件
                openWithOtherApp();
            }
        }
    }

    //获取文件预览信息
    private void loadFileInfo() {
        // Only the size and time are loaded here; loadPreview is called later from that code.
        loadSizeAndTime();
    }

    //加载文件预览图片
    private void loadPreview() {
        // Decided from filePath, so on the non-isNew path a joined URL is tested.
        if (FileUtils.isPicture(filePath)) {//图片就显示原图 其他文件显示对应的图标
            bigPicImage.setVisibility(View.VISIBLE);
            // Closed in every callback below, success or error.
            DialogUtils.showDefaultLoadingDialog(context);
            // A given preview path is preferred over the file itself and gets the same API URL
            // joining rule.
            if (!TextUtils.isEmpty(previewPath)) {
                String preViewUrl = needJoinUrl ? BaseApplication.getApiUrl(previewPath) : previewPath;
                BaseApplication.imageLoader.loadDrawable(bigPicImage, preViewUrl, new DefaultBitmapLoadCallBack() {
                    @Override
                    public void onSuccess(Drawable result) {
                        bigPicImage.setImageDrawable(result);
                        DialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex,isOnCallback);
                        // Only this branch sets a default picture on failure; the filePath branch
                        // below just closes the dialog.
                        bigPicImage.setImageResource(R.drawable.ic_icon_pic_default);
                        DialogUtils.closeProgressDialog();
                    }
                });
            } else {
                BaseApplication.imageLoader.loadDrawable(bigPicImage, filePath, new DefaultBitmapLoadCallBack() {
                    @Override
                    public void onSuccess(Drawable result) {
                        bigPicImage.setImageDrawable(result);
                        DialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex,isOnCallback);
                        DialogUtils.closeProgressDialog();
                    }
                });
            }


        } else {
            // Non-pictures show an icon instead of the picture view.
            showFilePreview(filePath, fileImage);
        }
    }

    //加载文件大小和时间
    private void loadSizeAndTime() {
        // The size lookup runs off the main thread; views are only touched inside runOnUiThread
        // below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Empty or "0" triggers the remote lookup; "2048" parses to 2048, and text that
                // doesn't parse as a long leaves the size 0.
                if (TextUtils.isEmpty(fileSizeText) || TextUtils.equals(fileSizeText, "0")) {
                    fileSize = FileUtils2.getRemoteFileSize(filePath);
                } else {
                    try {
                        fileSize = Long.parseLong(fileSizeText);
                    } catch (Exception e) {
                        fileSize = 0;
                        MLog.e("DownloadAndSeeDetailActivity",
                                "setDataInfo" + e.toString());
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empty remark and size 0 hides the line; otherwise it shows the size
                        // alone, the remark alone, or the remark then the size.
                        if(TextUtils.isEmpty(remark) && fileSize == 0){
                            nameAndSizeText.setVisibility(View.GONE);
                        }else {
                            nameAndSizeText.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(remark)) {
                                nameAndSizeText.setText(FileUtils2.formatFileSize(fileSize));
                            } else {
                                if(fileSize == 0) {
                                    nameAndSizeText.setText(remark);
                                }else{
                                    nameAndSizeText.setText(remark + " " + FileUtils2.formatFileSize(fileSize));
                                }
                            }
                        }

                        // Checked with filePath and fileSuffix; on the isNew path fileSuffix was
                        // never set.
                        if(!FileUtils2.isCached(filePath, fileSuffix)){//文件未下载

                            downloadButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // The isNew path keeps the text set by updateDownloadButton.
                            if (!isNew) {
                                downloadButton.setText("下载文件");
                                downloadButton.setBackgroundResource(buttonBackground);
                                downloadButton.setTextColor(ContextCompat.getColor(context,
                                        R.color.white));
                            }
                            loadPreview();

                        }else{//文件已下载
                            // A cached file with no known size is still shown as unusable; the
                            // other text contains "打开" for handleButtonClick.
                            if (fileSize == 0) {
                                downloadButton.setText("该文件暂不可操作");
                            } else {
                                downloadButton.setText("用其他应用打开");
                            }
                            downloadButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            downloadButton.setTextColor(buttonTextColor);
                            downloadButton.setBackgroundResource(R.drawable.btn_white_gray_background);
                            loadPreview();
                        }
                        // Formatted here once the size lookup has finished, in the same UI pass.
                        timeText.setText(ServiceDateUtils.toMinuteTime(fileTime));
                    }
                });
            }
        }).start();
    }


    /**
     * The icon view is shown and the picture view hidden by default; a fileType of 1 swaps them.
     */
    private void showFilePreview(String path, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        bigPicImage.setVisibility(View.INVISIBLE);
        if (FileUtils.fileType(path) == 1) {
            bigPicImage.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            BaseApplication.imageLoader.loadDrawable(bigPicImage, path);
        } else {
            // Icon chosen from the path, with originalFileName as fallback.
            FileTypeHelper.setSmallIconWithFallback(path, originalFileName, imageView, false);
        }
    }

    //使用第三方应用打开文件
    private void openWithOtherApp() {
        // Rebuilds the same MD5-of-URL name that handleButtonClick saved under; the local name
        // shadows the field, so this.filePath is the URL.
        String filePath = saveDir + MD5Utils.getInstance().getStringHash(this.filePath) + fileSuffix;
        FileTypeHelper.openFile(context,filePath,originalFileName);
    }

    /**
     * Holds only a weak reference, so queued messages don't keep a finished activity from being
     * collected.
     */
    static class DownloadHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public DownloadHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes the reference was made from this activity, as initView does.
            DownloadAndSeeDetailActivity activity = (DownloadAndSeeDetailActivity) activityRef.get();
            if(activity != null) {
                switch (msg.what) {
                    // Shows a toast, then refreshes the button and recomputes localMd5 from the
                    // file now on disk.
                    case 3:
                        activity.showShortToast("下载完成");
                        activity.updateDownloadButton();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
