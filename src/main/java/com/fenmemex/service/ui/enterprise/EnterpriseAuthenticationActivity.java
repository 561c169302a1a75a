/*
 * Shows the organisation's company-verification record read-only: status, text details and up to
 * four document images, plus an overlay for viewing one image large. initView works out image
 * sizes from the screen width, initData checks the org id from preferences, and loadAuthInfo
 * fetches the record. showAuthInfo then fills the views and sets the has* flags, which onClick
 * uses to decide whether an image tap opens the overlay. onBackPressed closes the overlay before
 * leaving, and the re-verify button opens AuthenticationBusinessLicenseActivity with isNeedReAuth
 * set.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoCompanyAuthInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.ActivityStack;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业认证
 */
public class EnterpriseAuthenticationActivity extends BaseActivity {

    @ViewInject(R.id.imageStatus)
    ImageView statusImage;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textFailReason)
    TextView failReasonText;
    @ViewInject(R.id.relativeFail)
    RelativeLayout failReasonLayout;
    @ViewInject(R.id.textCompanyName)
    TextView companyNameText;
    @ViewInject(R.id.textAddress)
    TextView addressText;
    @ViewInject(R.id.textCreditCode)
    TextView creditCodeText;
    @ViewInject(R.id.textLegalPersonName)
    TextView legalPersonNameText;
    @ViewInject(R.id.textLegalPersonCard)
    TextView legalPersonCardText;
    @ViewInject(R.id.textContactName)
    TextView contactNameText;
    @ViewInject(R.id.textContactPhone)
    TextView contactPhoneText;
    @ViewInject(R.id.textOrgShortName)
    TextView orgShortNameText;
    @ViewInject(R.id.imageUploadBusinessLicense)
    ImageView businessLicenseImage;
    @ViewInject(R.id.imageUploadCardFront)
    ImageView cardFrontImage;
    @ViewInject(R.id.imageUploadCardOpposite)
    ImageView cardOppositeImage;
    @ViewInject(R.id.imageUploadAuthorization)
    ImageView authorizationImage;
    @ViewInject(R.id.imageBigPic)
    ImageView bigPicImage;
    @ViewInject(R.id.relativeExample)
    RelativeLayout exampleLayout;

    /**
     * Display width for every document image: the screen width minus the horizontal margin on both
     * sides.
     */
    private int imageWidth;
    /**
     * Heights keep each image's aspect ratio at imageWidth. They are computed in initView and used
     * by the Picasso resize calls in showAuthInfo.
     */
    private int largeImageHeight;
    private int smallImageHeight;
    private int orgId;
    /**
     * Each has* flag becomes true only when the matching image path in authInfo is non-empty.
     * Until the record loads they stay false, so image taps made while authInfo is still null do
     * nothing.
     */
    private boolean hasBusinessLicense = false;
    private boolean hasCardFront = false;
    private boolean hasCardOpposite = false;
    private boolean hasAuthorization = false;
    /**
     * Record from the last successful load; null before it arrives or when the server returns no
     * data.
     */
    private DtoCompanyAuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_authentication);
        ButterKnife.bind(this);
        subTag = "企业认证页面";
        init();
    }

    @Override
    protected void initView() {
        imageWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) -
                getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        // Multiplying before dividing keeps integer precision. For imageWidth 1000, the small
        // height is 1000*540/856 = 630 and the large height is 1000*1485/1050 = 1414. Dividing
        // first would give 1000/856 = 1 and a small height of only 540.
        smallImageHeight = imageWidth * 540 / 856;
        largeImageHeight = imageWidth * 1485 / 1050;
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addActivity(this);
        orgId = BaseApplication.preferenceStore.getOrgId();
        // Org id 0 is treated as missing: the screen closes without requesting anything.
        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            this.finish();
        } else {
            loadAuthInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.buttonReturn:
                this.finish();
                break;
            //营业执照扫描图
            case R.id.imageUploadBusinessLicense:
                if (hasBusinessLicense) {
                    // Shows the overlay and loads the full-size image into bigPicImage through the
                    // app's own image loader rather than Picasso; the other three image cases work
                    // the same way.
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage,
                            BaseApplication.getImageUrl(authInfo.businessLicenseImg));
                }
                break;
            //身份证正面
            case R.id.imageUploadCardFront:
                if (hasCardFront) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage,
                            BaseApplication.getImageUrl(authInfo.legalPersonIDImg01));
                }
                break;
            //身份证反面
            case R.id.imageUploadCardOpposite:
                if (hasCardOpposite) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage,
                            BaseApplication.getImageUrl(authInfo.legalPersonIDImg02));
                }
                break;
            //授权书
            case R.id.imageUploadAuthorization:
                if (hasAuthorization) {
                    exampleLayout.setVisibility(View.VISIBLE);
                    BaseApplication.imageLoader.loadDrawable(bigPicImage,
                            BaseApplication.getImageUrl(authInfo.attorneyPowerUrl_file));
                }
                break;
            //重新认证按钮
            case R.id.btnAgainAuthentication:
                // Opens the editable licence form. This screen is not finished here, so it remains
                // underneath.
                startActivity(new Intent(context, AuthenticationBusinessLicenseActivity.class)
                        .putExtra("isNeedReAuth", true));
                break;
            //关闭大图界面
            case R.id.buttonBigPicClose:
                exampleLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载认证信息
     */
    private void loadAuthInfo() {
        EnterpriseApi.getInstance().getCompanyAuthInfo(orgId, new ApiRequestCallback<DtoCompanyAuthInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // A null dataObject leaves every view as laid out.
                authInfo = (DtoCompanyAuthInfo) result.dataObject;
                if (authInfo != null) {
                    showAuthInfo();
                }

            }
        });
    }

    /**
     * 展示认证信息
     */
    private void showAuthInfo() {
        // Statuses 1, 2 and 3 are shown as in review, verified and failed. Any other value leaves
        // the status image and text as laid out.
        switch (authInfo.authStatus) {
            case 1:
                statusImage.setBackgroundResource(R.drawable.pic_1);
                statusText.setText("认证中");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.text_light_orange));
                break;
            case 2:
                statusImage.setBackgroundResource(R.drawable.pic_3);
                statusText.setText("已认证");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.text_green));
                break;
            case 3:
                statusImage.setBackgroundResource(R.drawable.pic_2);
                statusText.setText("认证失败");
                statusText.setTextColor(ContextCompat.getColor(context, R.color.red_xigua));
                // The failure-reason row is shown only for status 3 with a non-empty reason. For
                // other statuses its visibility is not touched.
                if (!TextUtils.isEmpty(authInfo.authFailReason)) {
                    failReasonLayout.setVisibility(View.VISIBLE);
                    failReasonText.setText(authInfo.authFailReason);
                } else {
                    failReasonLayout.setVisibility(View.GONE);
                }
                break;
        }
        companyNameText.setText(nonNullText(authInfo.orgFullName));
        addressText.setText(nonNullText(authInfo.companyAddress));
        creditCodeText.setText(nonNullText(authInfo.creditNumber));
        orgShortNameText.setText(nonNullText(authInfo.orgShortName));
        legalPersonNameText.setText(nonNullText(authInfo.legalPersonName));
        legalPersonCardText.setText(nonNullText(authInfo.legalPersonID));
        contactNameText.setText(nonNullText(authInfo.contactPerson));
        contactPhoneText.setText(nonNullText(authInfo.contactMobile));
        //营业执照
        if (!TextUtils.isEmpty(authInfo.businessLicenseImg)) {
            hasBusinessLicense = true;
            Picasso.get().load(BaseApplication.getImageUrl(authInfo.businessLicenseImg))
                    .resize(imageWidth, largeImageHeight)
                    .into(businessLicenseImage);
        }
        //身份证正面
        if (!TextUtils.isEmpty(authInfo.legalPersonIDImg01)) {
            hasCardFront = true;
            Picasso.get().load(BaseApplication.getImageUrl(authInfo.legalPersonIDImg01))
                    .resize(imageWidth, smallImageHeight)
                    .into(cardFrontImage);
        }
        //身份证反面
        if (!TextUtils.isEmpty(authInfo.legalPersonIDImg02)) {
            hasCardOpposite = true;
            Picasso.get().load(BaseApplication.getImageUrl(authInfo.legalPersonIDImg02))
                    .resize(imageWidth, smallImageHeight)
                    .into(cardOppositeImage);
        }
        //授权书
        if (!TextUtils.isEmpty(authInfo.attorneyPowerUrl_file)) {
            hasAuthorization = true;
            Picasso.get().load(BaseApplication.getImageUrl(authInfo.attorneyPowerUrl_file))
                    .resize(imageWidth, largeImageHeight)
                    .into(authorizationImage);
        }
    }

    /**
     * 空文字处理
     */
    private String nonNullText(String text) {
        // Maps null as well as empty text to "", so setText never receives null.
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public void onBackPressed() {
        // While the enlarged image is showing, back only hides it; a second press leaves the
        // screen.
        if (exampleLayout.getVisibility() == View.VISIBLE) {
            exampleLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
