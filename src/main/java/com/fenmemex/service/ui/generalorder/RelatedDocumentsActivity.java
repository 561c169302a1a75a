package com.fenmemex.service.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.OrderFileAdapter;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderResultDetail;
import com.fenmemex.service.dto.DtoGeneralOrderResultList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderFileList;
import com.fenmemex.service.entity.EntityGeneralOrderResultList;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关文件（通用订单）: the files attached to the handling results of one order. The results are
 * listed with "orderCommunicationRecordResultList"; the files of each come with its detail.
 */
public class RelatedDocumentsActivity extends BaseActivity {

    @ViewInject(R.id.listViewRelatedDocuments)
    ListView fileListView;
    @ViewInject(R.id.textNoData)
    TextView noDataText;

    private String orderId;
    private ConstantTokenType tokenType;
    private List<EntityGeneralOrderFileList> files = new ArrayList<>();
    private OrderFileAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_documents);
        subTag = "相关文件页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType == null) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        fileAdapter = new OrderFileAdapter(fileListView, files, R.layout.list_item_related_documents);
        fileListView.setAdapter(fileAdapter);
        if (TextUtils.isEmpty(orderId)) {
            showShortToast("数据加载有误,请稍后重试");
            finish();
        } else {
            loadResults();
        }
    }

    @Override
    protected void initListener() {
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntityGeneralOrderFileList file = files.get(position);
                DownloadAndSeeDetailActivity.launch(context, file.filePath, "", file.fileName,
                        file.fileSize, file.uploadDate, file.fileRemark, tokenType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void loadResults() {
        OrderNetworkApi.getInstance().getResultList(tokenType, orderId, 1, new ApiRequestCallback<DtoGeneralOrderResultList>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneralOrderResultList resultList = (DtoGeneralOrderResultList) result.dataObject;
                if (resultList == null || ListUtils.isEmpty(resultList.itemList)) {
                    showFiles();
                    return;
                }
                for (EntityGeneralOrderResultList item : resultList.itemList) {
                    loadResultFiles(item.resultId);
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                super.onFailureResult(result);
                showFiles();
            }
        });
    }

    private void loadResultFiles(String resultId) {
        OrderNetworkApi.getInstance().getResultDetail(tokenType, resultId, new ApiRequestCallback<DtoGeneralOrderResultDetail>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoGeneralOrderResultDetail detail = (DtoGeneralOrderResultDetail) result.dataObject;
                if (detail != null && detail.item != null && !ListUtils.isEmpty(detail.item.fileItem)) {
                    files.addAll(detail.item.fileItem);
                }
                showFiles();
            }
        });
    }

    private void showFiles() {
        noDataText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        fileAdapter.refresh(files);
    }
}
