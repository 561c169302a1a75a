/*
 * Lets the user report content passed in by intent extras, choosing a reason from a server-fetched
 * list and optionally adding a remark. initData validates the extras, builds the shared JSON
 * headers and two RequestHelper instances, registers click handlers and requests the reasons.
 * onSuccessResult then fills reasonBeans and the parallel reasonTexts array. The picker stores the
 * chosen reason's id and shows the remark box when that reason needs one. submitReport posts the
 * object, reason and remark as JSON and finishes the activity on success.
 */
package com.fenmemex.service.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 问答,圈子 举报
 */
public class QuestionReportActivity extends BaseActivity implements RequestHelper.RequestListener {
    /**
     * 举报内容字符串
     */
    private String objectContent;
    /**
     * 问题id
     */
    private String objectId;
    /**
     * 举报类型
     */
    private String reportType;
    /**
     * 举报理由id
     */
    private int selectedReasonId = -1;

    //请求理由标识
    private RequestHelper reasonLoader;
    //提交举报标识
    private RequestHelper submitLoader;
    //请求参数
    private Map<String, String> reasonParams;
    //请求(上传)头文件
    private Map<String, String> requestHeaders;
    /**
     * reasonBeans and reasonTexts are parallel: picker position i maps to reasonBeans.get(i),
     * which the picker relies on to read the id and remark flag.
     */
    private List<ReasonBean> reasonBeans;
    private String[] reasonTexts;

    @Bind(R.id.question_name)
    TextView questionName; // 问题内容
    @Bind(R.id.ll_report_reason)
    LinearLayout llReportReason;
    @Bind(R.id.et_report_reason_supplement)
    EditText etReportReasonSupplement;
    @Bind(R.id.btn_report)
    Button btnReport;
    @Bind(R.id.tv_report_reason)
    TextView tvReportReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_report);
        ButterKnife.bind(this);
        subTag = "举报界面";
        init();
    }

    /**
     * Both the content text and the report type are required. If either is empty, the method shows
     * a toast and finishes without loading reasons; the ID extra is not checked.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            objectContent = intent.getStringExtra("questionName");
            objectId = intent.getStringExtra("questionId");
            reportType = intent.getStringExtra("reportType");
        }
        if (!TextUtils.isEmpty(objectContent)) {
            questionName.setText(objectContent);
            if (TextUtils.isEmpty(reportType)) {
                showShortToast("未知类型举报错误，请重试");
                finish();
            } else {
                reasonParams = new ArrayMap<>();
                requestHeaders = new ArrayMap<>();
                reasonBeans = new ArrayList<>();
                requestHeaders.put("accept", "application/json");
                requestHeaders.put("token", token);
                reasonLoader = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
                submitLoader = new RequestHelper<>(this, ConstantsApiType.QUESTION_ANSWER, true);
                btnReport.setOnClickListener(this);
                llReportReason.setOnClickListener(this);
                reasonLoader.setCallback(this);
                reasonLoader.setDataClass(ReasonBean.class);
                // The report type is appended directly to the reason URL. reasonParams is still
                // empty here, so the reason request posts no form fields.
                String url = UrlConstants.REPORT_REASON_URL + reportType;
                reasonLoader.postFormWithHeaders(requestHeaders, url, reasonParams);
            }
        } else {
            showShortToast("数据有误，请稍后重试");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: // 返回
                finish();
                break;
            case R.id.ll_report_reason: // 选择举报原因
                showReasonPicker();
                break;
            case R.id.btn_report: // 提交举报信息
                submitReport();
                break;
        }
    }

    /**
     * 显示理由选择对话框
     */
    private void showReasonPicker() {
        // Until the reason list has loaded, or if it came back empty, tapping the reason row does
        // nothing.
        if (reasonTexts != null && reasonTexts.length != 0) {
            DialogUtils.showItemDialog(context, "选择原因", reasonTexts, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogUtils.closeItemDialog();
                    tvReportReason.setText(reasonTexts[position]);
                    selectedReasonId = reasonBeans.get(position).id;
                    // A remarkStatus of 1 shows the remark field, which submitReport then requires
                    // to be non-empty; any other value hides it.
                    if (reasonBeans.get(position).remarkStatus == 1) {
                        etReportReasonSupplement.setVisibility(View.VISIBLE);
                    } else {
                        etReportReasonSupplement.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void buildReasonTexts() {
        // Rebuilt from the whole reasonBeans list. With no reasons it yields a zero-length array,
        // which keeps the picker closed.
        reasonTexts = new String[reasonBeans.size()];
        for (int i = 0; i < reasonBeans.size(); i++) {
            reasonTexts[i] = reasonBeans.get(i).content;
        }
    }

    private void submitReport() {
        String supplement = etReportReasonSupplement.getText().toString().trim();
        // The checks run in this order: a visible but blank remark is reported before a missing
        // reason. selectedReasonId stays -1 until the picker sets it.
        if (etReportReasonSupplement.getVisibility() == View.VISIBLE && TextUtils.isEmpty(supplement)) {
            showShortToast("请先完善备注内容");
        } else if (selectedReasonId == -1) {
            showShortToast("请先选择举报原因");
        } else {
            // The map used for the reason request is reused here. contentId is the reason id as
            // text, so 7 becomes "7". remark is sent even when its field is hidden, carrying
            // whatever trimmed text the field holds.
            reasonParams.put("objectId", objectId);
            reasonParams.put("objectContent", objectContent);
            reasonParams.put("contentId", selectedReasonId + "");
            reasonParams.put("remark", supplement);
            String json = new Gson().toJson(reasonParams);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            submitLoader.postBody(requestHeaders, UrlConstants.REPORT_SUBMIT_URL, body);
            // Only success is acted on, with a toast and finish; on failure the screen stays open,
            // so the button can be pressed again.
            submitLoader.setCallback(new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult data) {
                    showShortToast("举报成功");
                    finish();
                }

                @Override
                public void onFailureResult() {
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * This callback serves reasonLoader only, because submitLoader gets its own listener.
     * dataObject is cast to a ReasonBean list, matching the class given to setDataClass, and new
     * reasons are appended before the texts are rebuilt.
     */
    @Override
    public void onSuccessResult(DtoResult data) {
        MLog.i("举报界面", data.toString());
        List<ReasonBean> recordBeans;
        recordBeans = (List<ReasonBean>) data.dataObject;
        if (recordBeans != null && recordBeans.size() > 0) {
            reasonBeans.addAll(recordBeans);
        }
        buildReasonTexts();
    }

    @Override
    public void onFailureResult() {
    }

    @Override
    public void onCompleted() {
    }

    /**
     * One reason from the server: id is sent back as contentId, content is shown in the picker,
     * and remarkStatus 1 makes the remark required.
     */
    class ReasonBean implements Serializable {
        public int id;
        public int remarkStatus;
        public String content;
    }
}
