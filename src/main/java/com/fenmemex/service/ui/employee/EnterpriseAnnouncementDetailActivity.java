/*
 * Shows a single company announcement. Its id comes from the intent, loadDetail fetches it, and a
 * non-null response fills in the title, the formatted creation date, the author and the content.
 */
package com.fenmemex.service.ui.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoEnterpriseAnnouncementDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAnnouncementDetailActivity extends BaseActivity {
    @ViewInject(R.id.textAnnouncementTitle)
    private TextView titleText; //公告标题
    @ViewInject(R.id.textAnnouncementDate)
    private TextView dateText;  //公告发布时间
    @ViewInject(R.id.textName)
    private TextView authorText;//发布者姓名
    @ViewInject(R.id.textAnnouncementContent)
    private TextView contentText;   //公告内容

    private int announcementId; //公告ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_announcement_detail);
        subTag = "企业公告详情界面";
        init();
    }

    @Override
    protected void initData() {
        announcementId = getIntent().getIntExtra("announcementId", 0);
        // An id of 0, which is also the default when the extra is missing, shows a long toast and
        // closes the screen.
        if (announcementId == 0) {
            DialogUtils.showLongToast(context, "信息加载错误,请稍后重试");
            finish();
        }
        loadDetail();
    }

    private void loadDetail() {
        EnterpriseNetwork.getInstance().getAnnouncementDetail(announcementId, new ApiRequestCallback<DtoEnterpriseAnnouncementDetail>(this) {
            @Override
            public void onSuccessResult(DtoResult resultObject) {
                DtoEnterpriseAnnouncementDetail dto = (DtoEnterpriseAnnouncementDetail) resultObject.dataObject;
                // A null response body leaves the fields as laid out. onFailureResult is not
                // overridden here, so failures get only the base callback's behaviour.
                if (dto != null) {
                    titleText.setText(dto.title);
                    // ServiceDateUtils.getDate turns the createdate value into the date text
                    // shown.
                    dateText.setText(ServiceDateUtils.getDate(dto.createdate));
                    // createby is appended to an empty string, so it is shown as text whatever its
                    // type.
                    authorText.setText(dto.createby + "");
                    contentText.setText(dto.content);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                return;
        }
    }
}
