/*
 * Shows the screen reached after an enterprise is created, with one button that either launches a
 * companion app, if its package is installed, or obtains it. initData checks for the package and
 * starts an asynchronous request for download links. The button label and description depend only
 * on that check. onClick sends the button to openApp or startDownload. startDownload reads the
 * downloadUrl field that the request callback fills in, so a tap before the response arrives gets
 * the contact-support dialog instead of a download.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoDownloadUrlList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityDownloadUrl;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileDownloader2;

import org.xutils.view.annotation.ViewInject;

/**
 * 创建企业成功
 */
public class EnterpriseCreateSuccessActivity extends BaseActivity  {
    @ViewInject(R.id.btnDownload)
    Button downloadButton;
    @ViewInject(R.id.textDownloadDes)
    TextView downloadDescText;
    /**
     * Starts empty so startDownload can test it with TextUtils.isEmpty; it is replaced only when
     * the server list holds an entry with the matching app name.
     */
    private String downloadUrl = "";
    /**
     * Computed once in initData and not rechecked, so installing or removing the app while this
     * screen is open does not change the button's action until the screen is created again.
     */
    private boolean appInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_create_success);
        subTag = "创建企业页面";
        init();
    }

    @Override
    protected void initData() {
        appInstalled = isAppInstalled(context, "com.qqxb.hrs100");
        loadDownloadUrl();

        if(appInstalled){
            downloadButton.setText("打开APP");
            downloadDescText.setText("点击按钮打开企业人事社保管家APP开启服务");
        }else {
            downloadButton.setText("立即下载");
            downloadDescText.setText("点击按钮下载企业人事社保管家APP开启服务");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
            case R.id.textBack:
                finish();
                break;
            case R.id.btnDownload:
                if(appInstalled){
                    openApp();
                }else{
                    startDownload();
                }
                break;
        }
    }

    /**
     * The package manager lookup throws when the package is absent; that exception is caught and
     * reported as false. A null or empty name is also reported as false without a lookup.
     */
    public boolean isAppInstalled(Context context, String uri) {
        boolean installed =false;
        if(uri!=null&&!"".equals(uri)){
            try {
                context.getPackageManager().getApplicationInfo(uri, 0);
                installed =true;

            } catch(Exception e){
                installed =false;
            }
        }else{
            installed =false;
        }
        return installed;
    }

    private void loadDownloadUrl(){
        EnterpriseManifestApi.getInstance().getAppVersionUrl(new ApiRequestCallback<DtoDownloadUrlList>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoDownloadUrlList list = (DtoDownloadUrlList) result.dataObject;
                // An empty or null list leaves downloadUrl empty. If several entries carry the
                // name, the loop keeps the URL of the last one.
                if(list != null && !ListUtils.isEmpty(list.itemList)){
                    for(EntityDownloadUrl url : list.itemList){
                        if(TextUtils.equals(url.appName,"hrs100")){
                            downloadUrl = url.downloadUrl;
                        }
                    }
                }
            }
        });
    }

    private void openApp(){
        try {
            // Any exception from getting or starting the launch intent is caught and only logged,
            // so the tap then has no visible effect.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.qqxb.hrs100");
            this.startActivity(intent);
        } catch (Exception e) {
            MLog.i("创建企业页面","openApp e = "+e);
        }
    }

    private void startDownload(){
        try {
            // The URL is empty when the link request has not returned yet, failed, or listed no
            // matching app; the user is then offered a chat with customer service through
            // ChatEntryManager with type 1.
            if(TextUtils.isEmpty(downloadUrl)){
                DialogUtils.showMessageDialog(context, "提示", "下载功能暂不可用，请联系您的客服获取下载链接", "联系客服",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                ChatEntryManager.getInstance().startChatForType(BaseActivity.context, 1);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
            }else {
                // A URL containing "apk" anywhere is downloaded in the background under the text
                // after its last slash; for example "…/files/app.apk" gives "app.apk", and with no
                // slash lastIndexOf returns -1, so the whole string is used. Any other URL opens
                // in the in-app web view under the "url" extra.
                if(downloadUrl.contains("apk")){
                    String filename = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                    new FileDownloader2(context).download(downloadUrl,filename);
                    DialogUtils.showToast(context,"已在后台下载，请在通知栏查看下载进度");
                }else {
                    startActivity(new Intent(context, BaseWebViewActivity.class)
                            .putExtra("url", downloadUrl));
                }
            }
        }catch (Exception e){
            // Any exception from the dialog, the download or the activity start ends here and is
            // shown as a download-failed toast.
            MLog.i("创建企业页面","startDownload e = "+e);
            DialogUtils.showToast(context,"下载失败，请重试");
        }
    }

}
