/*
 * Shows one processing result: its text, its update time and its attached files, where tapping a
 * file opens DownloadAndSeeDetailActivity. onCreate reads the identity from the intent and picks
 * an enterprise, employee or personal layout, falling back to personal for null or any other
 * value. initData requires a result id, attaches an adapter and requests the detail. The callback
 * fills the views and replaces fileList so the click listener and the adapter index the same list.
 */
package com.fenmemex.service.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.OrderFileAdapter;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderResultDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderFileList;
import com.fenmemex.service.entity.EntityGeneralOrderResultDetail;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 处理结果信息详情（通用）
 */
public class HandleResultDetailActivity extends BaseActivity {

    /**
     * Kept so initData can read the resultId from the same intent used in onCreate.
     */
    private Intent intent;
    private ConstantTokenType tokenType;

    @ViewInject(R.id.textResultDes)
    TextView resultDes;// 处理结果描述
    @ViewInject(R.id.textResultListExist)
    TextView resultListExistText;// 处理结果文件文案
    @ViewInject(R.id.listViewResultFileList)
    ListView resultFileList;// 处理结果文件列表
    @ViewInject(R.id.textTime)
    TextView timeText;// 更新时间
    @ViewInject(R.id.relativeFile)
    RelativeLayout fileLayout;// 相关文件区域

    private String resultId;// 处理结果id
    private List<EntityGeneralOrderFileList> fileList;// 处理结果文件列表
    private OrderFileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");

        // 根据不同的订单身份，设置不同的ContentView
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {// 企业身份
            setContentView(R.layout.activity_handle_result_detail_enterprise);
        }
        else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {// 员工身份
            setContentView(R.layout.activity_handle_result_detail_employee);
        }
        else {// 个人身份
            // Normalising here means the detail request and the file screen never receive a null
            // identity.
            tokenType = ConstantTokenType.PERSONAL_TOKEN;// 默认为个人身份
            setContentView(R.layout.activity_handle_result_detail);
        }

        subTag = "处理结果详情页面";
        init();
    }

    @Override
    protected void initData() {

        resultId = intent.getStringExtra("resultId");
        // finish() does not return from this method, so it returns right after it and no request
        // is sent with the empty id.
        if (TextUtils.isEmpty(resultId)) {
            DialogUtils.showToast(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }

        // fileList is still null at this point; the loaded list reaches the adapter later through
        // refresh.
        fileAdapter = new OrderFileAdapter(resultFileList, fileList, R.layout.list_item_related_documents);
        resultFileList.setAdapter(fileAdapter);

        loadResultDetail();

    }

    @Override
    protected void initListener() {

        // 处理结果文件列表条目点击监听器
        resultFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index fileList, which the success callback sets to the same list given
                // to the adapter.
                EntityGeneralOrderFileList entityGeneralOrderFileList = fileList.get(position);

                // The second argument is passed as an empty string.
                DownloadAndSeeDetailActivity.launch(context,
                        entityGeneralOrderFileList.filePath, "",
                        entityGeneralOrderFileList.fileName, entityGeneralOrderFileList.fileSize,
                        entityGeneralOrderFileList.uploadDate, entityGeneralOrderFileList.fileRemark, tokenType);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:// 返回按钮
                finish();
                break;
        }
    }


    // 加载详情
    private void loadResultDetail() {

        OrderNetworkApi.getInstance().getResultDetail(tokenType, resultId, new ApiRequestCallback<DtoGeneralOrderResultDetail>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneralOrderResultDetail orderResultDetail = (DtoGeneralOrderResultDetail) result.dataObject;
                // Only a non-null response updates the views; otherwise they keep their layout
                // defaults.
                if (orderResultDetail != null) {

                    EntityGeneralOrderResultDetail entityResultDetail = orderResultDetail.item;
                    resultDes.setText(entityResultDetail.resultContent);
                    // The update date is shown in the form produced by
                    // ServiceDateUtils.toMinuteTime.
                    timeText.setText(ServiceDateUtils.toMinuteTime(entityResultDetail.updatedDate));
                    // With no files, both the file area and the list are hidden rather than
                    // showing an empty list.
                    if (ListUtils.isEmpty(entityResultDetail.fileItem)) {
                        fileLayout.setVisibility(View.GONE);
                        resultFileList.setVisibility(View.GONE);
                    }
                    else {
                        fileLayout.setVisibility(View.VISIBLE);
                        resultFileList.setVisibility(View.VISIBLE);
                        resultListExistText.setText("");
                        // The field is replaced as well as the adapter data, so later taps read
                        // the rows that are shown.
                        fileList = entityResultDetail.fileItem;
                        fileAdapter.refresh(fileList);
                    }
                }

            }
        });
    }

}
