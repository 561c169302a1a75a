/*
 * Shows one contract: an embedded web page for signing it, or, once it is signed, its file with a
 * download-or-open button and a share icon. start packs the contract into the intent, initData
 * reads it back and asks the server for the full record, and the reply decides which of the two
 * panels is visible. For a signed contract, the remote file size is fetched on a worker thread
 * while the download begins at once. The button's own label is the state that later clicks read: a
 * label containing "下载" starts a download, and one containing "打开" hands the saved file to another
 * app.
 */
package com.fenmemex.service.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.AccountApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.DownloadCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.uniplat.EntityContract;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.ChannelUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader;
import com.fenmemex.service.utils.FileDownloader2;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ShareUtils;
import com.fenmemex.service.view.BaseWebView;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * 合同详情页面
 */
public class ContractDetailActivity extends BaseActivity implements RequestHelper.RequestHook {

    /**
     * Assigned by the generated view binder, so every view field below must exist in
     * activity_contract_detail with a matching view type.
     */
    @Bind(R.id.webView)
    BaseWebView webView;
    @Bind(R.id.btnSign)
    TextView btnSign;
    @Bind(R.id.relativeNotSign)
    RelativeLayout relativeNotSign;
    @Bind(R.id.textCompany)
    TextView textCompany;
    @Bind(R.id.textTime)
    TextView textTime;
    @Bind(R.id.btnDownload)
    Button btnDownload;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.textProgress)
    TextView textProgress;
    @Bind(R.id.relativeSign)
    RelativeLayout relativeSign;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    /**
     * Kept from onCreate so that initData can read the contract extra later.
     */
    private Intent intent;
    /**
     * Starts as the copy passed through the intent. After a successful detail request it is
     * replaced by the server's version, whose Status, FilePath, Title and StartDate drive the rest
     * of the screen.
     */
    private EntityContract contract;
    private Handler handler;
    private ActivityHandler uiHandler;
    private RequestHelper presenter;
    /**
     * True when the loaded contract awaits signing; it also blocks the share action in onClick.
     */
    private boolean notSigned;
    /**
     * filePath is the remote file location and fileName its last path segment. downloadDir and
     * fileName are joined with no separator added, so downloadDir must end with one for the local
     * path to be right.
     */
    private String filePath, fileName, title, startDate, downloadDir;
    /**
     * Written by the size lookup thread and read on the UI thread, hence volatile. fileSizeLoaded
     * is set only after fileSize holds the lookup's result.
     */
    private volatile long fileSize;
    private volatile boolean fileSizeLoaded;
    private File downloadFile;
    private FileDownloader2 helper;

    /**
     * The colors are resolved once in initView; downloadBackground holds a drawable resource id,
     * not a color.
     */
    private int greenColor, whiteColor, downloadBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(R.layout.activity_contract_detail);
        // The layout is set and bound before init(), so the views are already assigned when the
        // activity's setup code runs.
        ButterKnife.bind(this);
        subTag = "合同详情页面";
        init();
    }

    @Override
    protected void initView() {
        helper = new FileDownloader2(this);
        uiHandler = new ActivityHandler(this);
        // The screen registers itself as this helper's result hook; the contract detail itself is
        // fetched through AccountApi with its own listener.
        presenter = new RequestHelper<>(this, ConstantsApiType.RECRUIT, true);
        presenter.setResultCallback(this);

        greenColor = ContextCompat.getColor(context, R.color.green);
        whiteColor = ContextCompat.getColor(context, R.color.white);
        downloadBackground = R.drawable.btn_green_background;
    }

    /**
     * contract must implement Serializable or the cast throws ClassCastException; initData casts
     * it back to EntityContract under the same "entity1" key.
     */
    public static void start(Context context, Object contract) {
        Intent intent = new Intent(context, ContractDetailActivity.class);
        intent.putExtra("entity1", (Serializable) contract);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // A missing extra shows an error toast and closes the screen, so no request is made and
        // downloadDir stays unset.
        contract = (EntityContract) intent.getSerializableExtra("entity1");
        if (contract == null) {
            DialogUtils.showToast(context, "数据有误,请稍后重试");
            finish();
        } else {
            loadContract();
            handler = new Handler();
            downloadDir = ChannelUtils.getDownloadDir();
        }
    }

    private void loadContract() {
        // Requests the detail by the Id of the contract from the intent. A null result leaves the
        // screen as it is, while a failure hides both panels.
        AccountApi.getInstance().getContractDetail(context, EntityContract.class, contract.Id, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    contract = (EntityContract) result.dataObject;
                    notSigned = contract.Status == ConstantsState.ContractType.待签署.id;
                    // 待签署时显示签署页面，否则显示合同文件及下载
                    if (notSigned) {
                        relativeNotSign.setVisibility(View.VISIBLE);
                        relativeSign.setVisibility(View.GONE);
                        loadSignPage();
                    } else {
                        // The share icon is shown only for signed contracts; its click arrives as
                        // btnImageRight in onClick.
                        relativeTitle.setRightImageIcon(R.drawable.ic_web_share);
                        relativeTitle.setImageRightVisible(View.VISIBLE);
                        relativeNotSign.setVisibility(View.GONE);
                        relativeSign.setVisibility(View.VISIBLE);

                        filePath = contract.FilePath;
                        // Takes the last path segment: a FilePath ending in docs/c1.pdf gives
                        // c1.pdf, which names the local copy.
                        fileName = new File(filePath).getName();

                        title = contract.Title;
                        startDate = contract.StartDate;
                        textCompany.setText(title);

                        // The label must be set before downloadOrOpen reads it. With a local copy
                        // present the label holds the open text, so the false flag keeps the file
                        // from opening on its own. Without one, the download starts at once and no
                        // progress bar is made visible.
                        updateDownloadButton();
                        loadFileSize();

                        downloadOrOpen(false);
                    }
                }
            }

            @Override
            public void onFailureResult() {
                relativeNotSign.setVisibility(View.GONE);
                relativeSign.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void loadSignPage() {
        // Loads the signing URL into the web view shown inside the not-signed panel.
        webView.loadUrlAndTrack(contract.SignUrl);
    }

    /**
     * The size lookup runs off the UI thread. The label is updated back on the UI thread through
     * runOnUiThread. fileSize stays 0 until the lookup returns, and onStarted checks that value
     * only once the lookup has returned.
     */
    private void loadFileSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fileSize = FileUtils2.getRemoteFileSize(filePath);
                fileSizeLoaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textTime.setText(startDate + " " + FileUtils2.formatFileSize(fileSize));
                    }
                });
            }
        }).start();


    }


    private void updateDownloadButton() {
        // Chooses the label only from whether the file already exists in the download directory.
        // If it does, the open label goes on a white-gray background; if not, the download label
        // goes on the green background.
        String path = downloadDir + fileName;
        downloadFile = new File(path);
        if (downloadFile.exists()) {
            btnDownload.setText("使用其他应用打开");
            btnDownload.setTextColor(greenColor);
            btnDownload.setBackgroundResource(R.drawable.btn_white_gray_background);
        } else {
            btnDownload.setText("下载文件");
            btnDownload.setBackgroundResource(downloadBackground);
            btnDownload.setTextColor(whiteColor);
        }

    }


    /**
     * Handles the return button, the download button and the title's right image; any other id
     * falls through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnDownload:
                downloadOrOpen(true);
                break;

            case R.id.btnImageRight:
                try {
                    // Sharing needs the signed contract's file name and path, which are set only
                    // on the signed branch after the detail loads.
                    if (contract != null && !notSigned) {
                        ShareUtils.showShareWithImage(context, contract.Title, fileName, AppConstants.shareUrl, filePath, "", 1);
                    }
                } catch (Exception e) {
                    MLog.e("合同详情页面", "onClick" + e.toString());
                    DialogUtils.showToast(context, "分享功能暂时不能使用,请稍后重试");
                }
                break;
        }
    }

    // 按钮为“下载”时下载文件，为“打开”且由点击触发时用其他应用打开
    private void downloadOrOpen(boolean clicked) {
        // The label serves as state: an empty label or an empty remote path makes this a no-op.
        String charSequence = btnDownload.getText().toString().trim();
        if (TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (charSequence.contains("下载")) {
            // The button is hidden while the download runs. It reappears from onSuccess, from
            // onError, or from the zero-size case in onStarted.
            btnDownload.setVisibility(View.GONE);
            if (clicked) {
                progressbar.setVisibility(View.VISIBLE);
                textProgress.setVisibility(View.VISIBLE);
            }
            progressbar.setMax(100);
            // An empty download directory means there is nowhere to save, so only a toast is shown
            // and no download starts.
            if (TextUtils.isEmpty(downloadDir)) {
                showShortToast("暂不支持下载");
            } else {
                FileDownloader.download(filePath, downloadDir, fileName, new DownloadCallback<File>() {
                    @Override
                    public void onStarted() {
                        // Reports the file as unavailable only when the size lookup has finished
                        // and found 0 bytes. While the lookup is still running, fileSize reads 0
                        // without meaning the file is empty.
                        if (fileSizeLoaded && fileSize == 0) {
                            btnDownload.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            btnDownload.setText("该文件暂不可操作");
                            btnDownload.setTextColor(greenColor);
                            btnDownload.setBackgroundResource(R.drawable.btn_white_gray_background);
                            textProgress.setText("");
                        }
                        textProgress.setText("下载中: " + "0/" + FileUtils2.formatFileSize(fileSize));
                    }

                    @Override
                    public void onLoading(long total, long current, boolean uploading) {
                        // Converts bytes to a whole percent using double division, so the ratio
                        // does not truncate to 0. For example, 512 of 2048 bytes gives 0.25 × 100
                        // = 25.
                        int mProgress = (int) ((Double.valueOf(current) / total) * 100);
                        textProgress.setText("下载中: " + mProgress + "/" + "100");
                        progressbar.setProgress(mProgress);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Sets the label to the open text, so the next click opens the saved file
                        // instead of downloading it again.
                        DialogUtils.showToast(context, "文件已保存在：" + ChannelUtils.getDownloadDir());
                        btnDownload.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        btnDownload.setText("使用其他应用打开");
                        btnDownload.setTextColor(greenColor);
                        btnDownload.setBackgroundResource(R.drawable.btn_white_gray_background);
                        textProgress.setText("");
                    }

                    @Override
                    public void onError(Throwable throwable, boolean fromCallback) {
                        try {
                            // Removes any partial file so that updateDownloadButton, on a later
                            // visit, does not take it for a finished download. A failed delete is
                            // only logged.
                            File mFile = new File(downloadDir + fileName);
                            if (mFile.exists()) {
                                mFile.delete();
                            }
                        } catch (Exception e) {
                            MLog.e("DownloadAndSeeDetailActivity", "onError" + e.toString());
                        }
                        btnDownload.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        // This label contains neither "下载" nor "打开", so further clicks on the
                        // button do nothing.
                        btnDownload.setText("该文件暂不可操作");
                        btnDownload.setTextColor(greenColor);
                        btnDownload.setBackgroundResource(R.drawable.btn_white_gray_background);
                        textProgress.setText("");
                    }
                });
            }
        } else if (charSequence.contains("打开")) {
            if (clicked) {
                openFile();
            }
        }
    }

    private void openFile() {
        // The same path that updateDownloadButton checks and that the download writes to.
        String path = downloadDir + fileName;
        FileTypeHelper.openFile(context, path, fileName);
    }


    /**
     * Holds the activity through a weak reference, so a queued message does not keep a closed
     * screen in memory. A message that arrives after the activity has been collected is ignored.
     */
    static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContractDetailActivity activity = (ContractDetailActivity) activityRef.get();
            if (activity != null) {
                // Message what 3 marks a finished download: it shows a toast and rebuilds the
                // button from whether the file now exists.
                switch (msg.what) {
                    // 下载完成
                    case 3:
                        activity.showShortToast("下载完成");
                        activity.updateDownloadButton();
                        break;
                }
            }
        }
    }

}
