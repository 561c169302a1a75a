/*
 * Hosts a page in a BridgeWebView, taking its URL from the launching intent and its title from the
 * page, and exposes native actions to the page through JS bridge handlers. The showNativeCamera
 * handler stores the page's callback and request data, asks for camera and storage permissions if
 * needed, then launches the camera into a local file. onActivityResult processes that photo and
 * answers through the stored callback with JSON holding code, message and, on success,
 * imageBase64. Codes are "00" success, "10" internal error and "12" cancelled. Through
 * backToFrontPageNativeCallBack the page can block the back key, which then forwards presses to
 * the page.
 */
package com.fenmemex.service.ui.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallbackFunction;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.utils.ImageUtils2;
import com.fenmemex.service.view.MyRelativeTitle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Stack;

public class ZYWebActivity extends BaseActivity {

    private String pageTitle;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.webView)
    BridgeWebView webView;
    private String pageUrl;
    private Stack<Object> titleStack;
    /**
     * Set by onReceivedError and never reset, so after any load error the back key closes the
     * activity instead of going back in history.
     */
    private boolean loadFailed = false;
    /**
     * Request codes used to match the camera result and the permission result to this activity's
     * own requests.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 153;
    private static final int CAMERA_PERMISSION_CODE = 0x9999;
    /**
     * Set by openCamera before the camera starts, and read back in onActivityResult.
     */
    private String photoPath;
    /**
     * Target passed, as an int, to the compression step. It is replaced by the page's compressSize
     * on each camera request and reset to 200 when that value is 0 or less.
     */
    private double compressSize = 200;//默认压缩大小
    /**
     * Callback of the latest showNativeCamera call. Every camera outcome, including permission
     * denial, answers through it, and a newer call replaces it.
     */
    private CallbackFunction jsCallback;
    /**
     * Callback the page registers to receive back presses while shieldedState is "1".
     */
    private CallbackFunction backCallback;
    /**
     * Kept so the asynchronous permission result can run openCamera with the page's original
     * request.
     */
    private String cameraData;
    private String shieldedState;// 是否屏蔽返回键 1：屏蔽；0：不屏蔽；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zy_web);
        // Must run before anything uses relativeTitle or webView, because the binder is what fills
        // those fields.
        ButterKnife.bind(this);
        subTag = "中邮金融页面";
        init();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("title");
        pageUrl = intent.getStringExtra("url");
        titleStack = new Stack<>();

        // Overrides keep calling super so the bridge client still handles the page's bridge
        // messages.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title shows the fallback "网页".
                String nowTitle = TextUtils.isEmpty(title) ? "网页" : title;
                relativeTitle.setTitleText(nowTitle);
            }
        });

        // Settings and handlers are installed before loadUrl, so the page has them from its first
        // load.
        configureWebSettings();
        registerJsHandlers();
        webView.loadUrl(pageUrl);
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // With no cache, each load is fetched again from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.requestFocus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        // The title bar's return button goes back in history or closes. Unlike the back key, it
        // ignores shieldedState and loadFailed.
        switch (view.getId()) {
            case R.id.buttonReturn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btnImageRight:
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // true consumes the key. On false, handleBackPress has already called finish and the
            // event still goes to super.
            if (handleBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            HashMap<String, String> hashMap = new HashMap<>(4);
            if (resultCode == RESULT_OK) {
                String code;
                String message;
                File file = new File(photoPath);
                // The camera reported success, but no photo exists at photoPath, so the page gets
                // code "10".
                if (!file.exists()) {
                    code = "10";
                    message = "内部错误";
                    hashMap.put("code", code);
                    hashMap.put("message", message);
                } else {
                    // 按拍摄角度旋转后压缩，再编码为Base64
                    int bitmapDegree = ImageUtils2.readExifRotation(photoPath);
                    // The photo is read from photoPath and the compressed result is written over
                    // that same path, so the Base64 sent to the page comes from the rewritten
                    // file.
                    Bitmap compressImage = ImageUtils2.decodeSampledBitmap(photoPath, 720, 1280);
                    compressImage = ImageUtils2.rotateBitmap(bitmapDegree, compressImage);
                    ImageUtils2.compressBitmapToFile(compressImage, photoPath, (int) compressSize);
                    code = "00";
                    message = "调用相机成功";
                    hashMap.put("code", code);
                    hashMap.put("message", message);
                    String imageBase64 = ImageUtils2.encodeFileToBase64(photoPath);
                    hashMap.put("imageBase64", imageBase64);
                }
            } else {
                // Every non-OK result code, not only a user cancel, is reported as "12".
                String code = "12";
                String message = "取消拍照";
                hashMap.put("code", code);
                hashMap.put("message", message);
            }
            String toJson2 = ImageUtils2.toJson2(hashMap);
            // jsCallback is set only by the showNativeCamera handler; the null check covers a
            // result arriving without one.
            if (jsCallback != null) {
                jsCallback.onCallBack(toJson2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                openCamera(cameraData);
            } else {
                // Permission denied
                Toast.makeText(this, "CAMERA PERMISSION DENIED", Toast.LENGTH_SHORT).show();
                // A denial reaches the page as code "10", the same as an internal error.
                notifyCameraError();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void registerJsHandlers() {
        webView.registerHandler("nativeShare", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {

            }

        });

        webView.registerHandler("showNativeCamera", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {
                // Stored before the permission check so that onRequestPermissionsResult can resume
                // the same request later.
                jsCallback = function;
                cameraData = data;

                // If either camera or write-storage is missing, all three permissions are
                // requested together.
                if (ContextCompat.checkSelfPermission(ZYWebActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(ZYWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ZYWebActivity.this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            CAMERA_PERMISSION_CODE);
                } else {
                    openCamera(data);
                }
            }

        });

        webView.registerHandler("closeNativePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {
                finish();
                function.onCallBack("Response from closeNativePage");
            }

        });

        webView.registerHandler("backToFrontPageNativeCallBack", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {
                // isShielded is read as a String. If data does not parse, the previous
                // shieldedState stays, but the callback is still replaced.
                HashMap hashMap = (HashMap) ImageUtils2.fromJson2(data, HashMap.class);
                if (hashMap != null) {
                    shieldedState = (String) hashMap.get("isShielded");
                }
                backCallback = function;
            }

        });

        webView.registerHandler("modifyNativeTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {

            }

        });

        webView.registerHandler("checkLoginStatusCallback", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {

            }

        });

        webView.registerHandler("checkRealNameAuthStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallbackFunction function) {

            }

        });

    }

    private boolean handleBackPress() {
        // The page's block is checked first. For example, with a callback set and shieldedState
        // "1", the page receives {"code":"00"} and the activity stays open.
        if (backCallback != null && "1".equals(shieldedState)) {
            backCallback.onCallBack("{\"code\":\"00\"}");
        } else if (webView.canGoBack() && !loadFailed) {
            webView.goBack();
            if (titleStack.size() > 1) {
                relativeTitle.setTitleText(titleStack.peek().toString());
            }
        } else {
            finish();
            return false;
        }
        return true;
    }

    private void openCamera(String data) {
        // The front camera is the default. Any sent cameraDevice other than "CameraDeviceFront"
        // selects the back camera.
        String device = "CameraDeviceFront";

        HashMap hashMap = (HashMap) ImageUtils2.fromJson2(data, HashMap.class);
        if (hashMap != null && hashMap.size() > 0) {
            if (hashMap.containsKey("cameraDevice")) {
                device = String.valueOf(hashMap.get("cameraDevice"));
            }
            // Read on every request. An empty or unparsable data string leaves the previous
            // compressSize in place.
            compressSize = ImageUtils2.toDouble(hashMap.get("compressSize"));
        }
        // Example: a sent compressSize of -1 or 0 becomes 200.
        if (compressSize <= 0) {
            compressSize = 200;
        }


        try {
            File takePhotoFile = ImageUtils2.createPhotoFile("cacheTakePhoto.jpg");
            // Without a file the camera is not launched, and the page gets code "10" at once.
            if (takePhotoFile == null) {
                HashMap<String, String> hashMap2 = new HashMap<>(4);
                hashMap2.put("code", "10");
                hashMap2.put("message", "内部错误");
                String toJson2 = ImageUtils2.toJson2(hashMap2);
                if (jsCallback != null) {
                    jsCallback.onCallBack(toJson2);
                }
            } else {
                photoPath = takePhotoFile.getAbsolutePath();

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if ("CameraDeviceFront".equals(device)) {
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                } else {
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK);
                }
                if (Build.VERSION.SDK_INT < 24) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhotoFile));
                } else {
                    //save path
                    Uri photoURI = FileProvider.getUriForFile(this, "com.fenmemex.service.fileprovider", takePhotoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                }

                // 1 requests high quality.
                takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyCameraError();
        }
    }

    /**
     * Sends the same "10" payload used by the other internal-error paths, but only when a camera
     * callback is stored.
     */
    private void notifyCameraError() {
        HashMap<String, String> hashMap = new HashMap<>(4);
        hashMap.put("code", "10");
        hashMap.put("message", "内部错误");
        if (jsCallback != null) {
            jsCallback.onCallBack(ImageUtils2.toJson2(hashMap));
        }
    }
}
