/*
 * Shows the business handling notes. These are built from the extras: a tips HTML string, a list
 * of related files and a list of descriptions. Matching descriptions are decoded from Base64 and
 * shown as separate lines. Tapping a file opens the download and preview screen. The top-right
 * button opens a dialog that sends the business files to an email address. That address is
 * prefilled from the enterprise contact or the user profile, depending on the token type.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrovel.utils.utils.Base64;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.utils.StringUtils;
import com.ralrovel.utils.view.MListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.FileDescriptionAdapter;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityAgencyOrder;
import com.fenmemex.service.entity.EntityDescription;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.dialog.SendToEmailDialog;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.message.PreviewUploadFileActivity;
import com.fenmemex.service.utils.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 业务办理须知
 */
public class BusinessDescriptionActivity extends BaseActivity {

    @ViewInject(R.id.textTips)
    TextView tipsText;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;

    @ViewInject(R.id.listFile)
    MListView fileList; //文件列表

    @ViewInject(R.id.textFileDes)
    TextView fileDesText; //文件描述

    @ViewInject(R.id.relativeRelativeInfoDes)
    RelativeLayout descLayout; //关联资料说明布局

    private String tipsHtml;
    private List<EntityFileDescription> fileDescriptions;
    private List<EntityDescription> descriptions;
    private ConstantTokenType tokenType;
    private EntityAgencyOrder order;
    private String bizCode;
    /**
     * The email stays empty when loadEmail finds no address, so the dialog then opens with an
     * empty address.
     */
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_description);
        subTag = "业务办理须知";
        init();
    }

    @Override
    protected void initData() {
        // The page starts scrolled to the top.
        scrollView.scrollTo(0, 0);

        Intent intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // A missing token type counts as a personal login.
        if (tokenType == null) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        bizCode = intent.getStringExtra("bizCode");
        tipsHtml = intent.getStringExtra("tips");
        order = (EntityAgencyOrder) intent.getSerializableExtra("entity1");
        fileDescriptions = (List<EntityFileDescription>) intent.getSerializableExtra("fileList");
        descriptions = (List<EntityDescription>) intent.getSerializableExtra("descriptions");

        // Html.fromHtml turns the markup into plain text, so only the tips text is shown, without
        // styling.
        tipsText.setText(Html.fromHtml(tipsHtml).toString().trim());

        // showTips reads both descriptions and fileDescriptions, so it must run after they are
        // read from the intent.
        showTips();

        // The adapter is set only for a non-empty list. The click listener indexes
        // fileDescriptions directly by position.
        if (!ListUtils.isEmpty(fileDescriptions)) {
            FileDescriptionAdapter fileDescriptionAdapter = new FileDescriptionAdapter(
                    fileList, fileDescriptions, R.layout.list_item_related_file);
            fileList.setAdapter(fileDescriptionAdapter);
        }

        loadEmail();

    }

    private void loadEmail() {
        // Enterprise logins take the contact email from the enterprise home info. Every other
        // token type takes the user profile email. Both leave the email empty when it is absent.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            if (BaseApplication.enterpriseHomeInfo != null && BaseApplication.enterpriseHomeInfo.contactItem != null) {
                email = TextUtils.isEmpty(BaseApplication.enterpriseHomeInfo.contactItem.contactEmail) ? "" : BaseApplication.enterpriseHomeInfo.contactItem.contactEmail;
            }
        } else {
            EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
            if (entityUserInfo != null && !TextUtils.isEmpty(entityUserInfo.email)) {
                email = entityUserInfo.email;
            }
        }
    }

    @Override
    protected void initListener() {
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityFileDescription item = fileDescriptions.get(position);

                DownloadAndSeeDetailActivity.launch(context, item.fileUrl, "", item.fileName, "", "", "", tokenType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.ll_bottom:
                // The upload preview needs the order's employee id, so nothing opens without an
                // order.
                if (order != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity.class).putExtra("employeeId", order.employeeId));
                }
                break;

            case R.id.btnImageRight:
                // The email request sends the order, so the dialog opens only when one was passed.
                if (order != null) {
                    showEmailDialog();
                }
                break;

            default:
                break;
        }
    }

    private void showEmailDialog() {
        SendToEmailDialog.show(context, "发送业务办理须知到邮箱", email, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from the dialog's static email field. The dialog is
                // dismissed only in the success callback.
                if (StringUtils.isEmail(SendToEmailDialog.email)) {
                    OrderApiService.getInstance().sendBizFilesToEmail(tokenType, SendToEmailDialog.email, bizCode, order, new ApiRequestCallback(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DialogUtils.showToast(context, "发送成功");
                            SendToEmailDialog.dialog.dismiss();
                        }
                    });
                } else {
                    DialogUtils.showToast(context, "请输入正确的邮箱");
                }
            }
        });
    }

    private void showTips() {
        String fileDesStr = "";
        // 设置文件上传说明
        if (!ListUtils.isEmpty(descriptions)) {
            // A decode failure ends the loop but keeps the entries decoded before it. For example,
            // if the second of two entries fails, only the first is shown.
            try {
                int size = descriptions.size();
                for (int i = 0; i < size; i++) {
                    EntityDescription entityDescription = descriptions.get(i);
                    // Only entries flagged isNees and named "资料说明" count. Their Base64 text is
                    // decoded and joined with a line separator character.
                    if (entityDescription.isNees && (TextUtils.equals(entityDescription.descName, "资料说明"))) {
                        // The first match is added as it is, and each later match is prefixed with
                        // the separator. For example, entries 甲 and 乙 become 甲, separator, 乙,
                        // which is displayed as two lines.
                        fileDesStr = TextUtils.isEmpty(fileDesStr) ? fileDesStr + new String(Base64.decode(entityDescription.description)) : fileDesStr + "\u2028" + new String(Base64.decode(entityDescription.description));
                    }
                }
            } catch (Exception e) {
                MLog.e("", "setTips" + e.toString());
            }
            if (TextUtils.isEmpty(fileDesStr)) {
                fileDesText.setVisibility(View.GONE);
            } else {
                fileDesText.setVisibility(View.VISIBLE);
                // Newlines left after the HTML conversion are removed, so lines break only between
                // entries.
                fileDesText.setText(Html.fromHtml(fileDesStr).toString().replace("\n", "").replace('\u2028', '\n'));
            }
        }

        // The whole related-info section hides only when there is neither decoded text nor any
        // file.
        if (TextUtils.isEmpty(fileDesStr) && ListUtils.isEmpty(fileDescriptions)) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
        }
    }

}
