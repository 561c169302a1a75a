/*
 * Searches job positions as the user types and lists the matching names; tapping one posts it on
 * the EventBus and closes the screen. Each change that leaves non-blank text sends the trimmed
 * keyword through RecruitRequest. The reply's dataObject is turned back into JSON, checked for a
 * non-empty position_show.children array, mapped to PositionShowBean and flattened by
 * showPositions into dash-joined names for the adapter. An empty reply or a failure hides the list
 * and shows the no-result panel, and the posted names use the dash format that HopeWorkActivity's
 * setJobPosition parses.
 */
package com.fenmemex.service.ui.recruit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PositionShowBean;
import com.fenmemex.service.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JobSearchActivity extends BaseActivity implements TextWatcher{
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.rv_job_list)
    RecyclerView rvJobList;
    @Bind(R.id.rl_no_result)
    RelativeLayout rlNoResult;

    /**
     * One list is reused by every search; showPositions clears it, refills it and hands it to the
     * adapter.
     */
    private List<String> jobNames;
    private SimpleDataAdapter<String> jobAdapter;
    private RecruitRequest recruitRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search);
        ButterKnife.bind(this);
        this.subTag="职位搜索界面";
        init();
    }

    @Override
    protected void initData() {
        jobNames=new ArrayList<>();
        rvJobList.setLayoutManager(new LinearLayoutManager(this));
        recruitRequest=new RecruitRequest(this,ConstantsApiType.RECRUIT,true);
        etSearchContent.addTextChangedListener(this);
        // The row layout comes from the resume editor, so bindItem hides its icon and pins the
        // text to the left.
        jobAdapter=new SimpleDataAdapter<String>(this,R.layout.adapter_edit_resume_data) {

            @Override
            public void bindItem(SimpleRecyclerViewViewHolder mHolder, final String jobName, int adapterPosition) {
               mHolder.findViewById(R.id.iv).setVisibility(View.GONE);
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                TextView tvJobname= (TextView) mHolder.findViewById(R.id.tv_company);
                tvJobname.setLayoutParams(params);
                tvJobname.setMaxEms(30);
                tvJobname.setText(jobName);
                mHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dash-joined name is posted as a plain String, so every registered
                        // String subscriber, such as HopeWorkActivity, receives it before this
                        // screen closes.
                        EventBus.getDefault().post(jobName);
                        finish();
                    }
                });
            }
        };
        rvJobList.setAdapter(jobAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.btn_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword=s.toString().trim();
        // Blank input sends no request and leaves the previous results on screen.
        if (!TextUtils.isEmpty(keyword)){
            recruitRequest.searchByKeyword(keyword, new RequestHelper.RequestListener() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    MLog.i("职位搜索界面",dtoResult.toString());
                    // A null dataObject leaves both views as they were.
                    if (dtoResult.dataObject!=null){
                        // dataObject has no fixed type here, so it is turned back into JSON text,
                        // its keys are read with org.json, and only then does Gson map the inner
                        // object.
                        Gson gson=new Gson();
                        String json = gson.toJson(dtoResult.dataObject);
                        try {
                            JSONObject jsonObject=new JSONObject(json);
                            // optJSONObject returns null on a missing key, so a reply without
                            // position_show shows the no-result panel.
                            if (jsonObject.optJSONObject("position_show")!=null) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("position_show");
                                // A missing children array and an empty one both count as no
                                // result.
                                if (jsonObject1.optJSONArray("children") != null && jsonObject1.optJSONArray("children").length() > 0) {
                                    rvJobList.setVisibility(View.VISIBLE);
                                    rlNoResult.setVisibility(View.GONE);
                                    PositionShowBean entity = gson.fromJson(jsonObject1.toString(), PositionShowBean.class);
                                    showPositions(entity);
                                } else {
                                    rvJobList.setVisibility(View.GONE);
                                    rlNoResult.setVisibility(View.VISIBLE);
                                }
                            }else{
                                rvJobList.setVisibility(View.GONE);
                                rlNoResult.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and visibility does not change.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailureResult() {
                    rvJobList.setVisibility(View.GONE);
                    rlNoResult.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Walks up to three levels of children and adds one name per leaf, joining the path with "-";
     * for example, node A holding B, which holds C and D, plus a childless node E, yields A-B-C,
     * A-B-D and E.
     */
    private void showPositions(PositionShowBean positionsEntity) {
        if (positionsEntity.children != null && positionsEntity.children.size() > 0) {
            // Cleared only when the top level has entries; otherwise the previous names stay and
            // are handed to the adapter again.
            jobNames.clear();
            for (int m = 0; m < positionsEntity.children.size(); m++) {
                if (positionsEntity.children.get(m).children != null && positionsEntity.children.get(m).children.size() > 0) {
                    for (int n = 0; n < positionsEntity.children.get(m).children.size(); n++) {
                        if (positionsEntity.children.get(m).children.get(n).children != null && positionsEntity.children.get(m).children.get(n).children.size() > 0) {
                            for (int i = 0; i < positionsEntity.children.get(m).children.get(n).children.size(); i++) {
                                jobNames.add(positionsEntity.children.get(m).name + "-" + positionsEntity.children.get(m).children.get(n).name + "-" + positionsEntity.children.get(m).children.get(n).children.get(i).name);
                            }
                        } else
                            jobNames.add(positionsEntity.children.get(m).name + "-" + positionsEntity.children.get(m).children.get(n).name);
                    }
                } else
                    jobNames.add(positionsEntity.children.get(m).name);
            }
        }
        MLog.i("职位搜索界面","onNext: " + jobNames.toString());
        jobAdapter.setData(jobNames);
    }
}
