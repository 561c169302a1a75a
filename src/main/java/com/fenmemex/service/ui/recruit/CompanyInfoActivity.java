/*
 * Shows one company's details and a paged list of its job posters, with two tabs that switch
 * between the poster list and the company description. initData reads the company id from the
 * launching intent, prepares the list and sends the first request. Every successful response goes
 * through applyPosterData, which fills the company header once and then merges poster rows into
 * the shared posters list. The refresh, load-more and failure paths all share pageIndex, pageCount
 * and posters: a refresh resets pageIndex to 1 so the next response replaces the list, and
 * load-more advances it so the next response is appended. Tapping a poster row opens
 * PreviewPosterActivity with that poster's id.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleDataAdapter;
import com.fenmemex.service.adapter.recycleview_adapter.SimpleRecyclerViewViewHolder;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.CompanyPosterBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.MyRecyclerViewHeader;
import com.fenmemex.service.view.MyRelativeTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业详情页
 */
public class CompanyInfoActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    @Bind(R.id.relativeTitle)      MyRelativeTitle relativeTitle;
    @Bind(R.id.tv_company_name)    TextView tvCompanyName;
    @Bind(R.id.tv_company_full_name) TextView tvCompanyFullName;
    @Bind(R.id.tv_company_address) TextView tvCompanyAddress;
    @Bind(R.id.iv_company_photo)   ImageView ivCompanyPhoto;
    @Bind(R.id.iv_is_authentication) ImageView ivIsAuthentication;

    @Bind(R.id.tv_recruit_position) TextView tvRecruitPosition;
    @Bind(R.id.view_recruit_position) View viewRecruitPosition;
    @Bind(R.id.rl_recruit_position) RelativeLayout rlRecruitPosition;
    @Bind(R.id.tv_company_desc_tip) TextView tvCompanyDescTip;
    @Bind(R.id.view_company_desc)  View viewCompanyDesc;
    @Bind(R.id.rl_company_desc)    RelativeLayout rlCompanyDesc;
    @Bind(R.id.rl_no_position)     RelativeLayout rlNoPosition;

    @Bind(R.id.rv_position)        RecyclerView rvPosition;
    @Bind(R.id.smartRefreshLayout) SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_company_desc)    TextView tvCompanyDesc;
    @Bind(R.id.ll_content)         LinearLayout llContent;

    /*企业Id*/
    private int companyId;
    /*当前页*/
    private int pageIndex;
    /*总页数*/
    private int pageCount;
    /*是否需要显示公司信息*/
    private boolean needsCompanyInfo;

    /**
     * Created once in initData and reused for every page request.
     */
    private RecruitRequest posterRequest;

    /**
     * Built in setupPositionList. It must exist before loadPosters runs, because the success path
     * calls setData on it.
     */
    private SimpleDataAdapter<CompanyPosterBean.PostersBean> positionAdapter;
    /**
     * Rows accumulated across pages. The adapter is given this list, and bindItem compares row
     * positions against its size.
     */
    private List<CompanyPosterBean.PostersBean> posters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        // Views are bound here, before init(), so the annotated fields are set by the time later
        // setup code uses them.
        ButterKnife.bind(this);
        subTag = "企业详情页";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, companyId is -1, and that value is passed unchanged to the
            // request.
            companyId = intent.getIntExtra("companyId", -1);
        }
        // Starting at page 1 makes the first response replace rows rather than append them.
        // needsCompanyInfo makes that same response fill the header.
        pageIndex = 1;
        needsCompanyInfo = true;
        posters = new ArrayList<>();
        posterRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        // Clears both tabs and then highlights the positions tab, so the page opens with that tab
        // selected.
        resetTabSelection();
        tvRecruitPosition.setTextColor(ContextCompat.getColor(this, R.color.green));
        viewRecruitPosition.setVisibility(View.VISIBLE);
        // The adapter has to be in place before loadPosters, whose success path calls
        // positionAdapter.setData.
        setupPositionList();
        loadPosters();
    }

    private void setupPositionList() {
        rvPosition.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setRefreshHeader(new MyRecyclerViewHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
        positionAdapter = new SimpleDataAdapter<CompanyPosterBean.PostersBean>(this, R.layout.adapter_recruit_position) {
            @Override
            public void bindItem(SimpleRecyclerViewViewHolder holder, final CompanyPosterBean.PostersBean item, int position) {
                RelativeLayout itemLayout = (RelativeLayout) holder.findViewById(R.id.ll_item);
                View divider = holder.findViewById(R.id.divider);
                TextView positionName = (TextView) holder.findViewById(R.id.tv_position_name);
                TextView address = (TextView) holder.findViewById(R.id.tv_address);
                TextView welfareInfo = (TextView) holder.findViewById(R.id.tv_welfare_info);
                welfareInfo.setTextColor(ContextCompat.getColor(CompanyInfoActivity.this, R.color.text_third_color));
                // Visibility is reset on every bind because a reused holder may still carry the
                // GONE state set for an earlier last row.
                address.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // Only the final row, at position posters.size() - 1, hides its divider. With 12
                // rows, for example, only position 11 has none.
                if (position == posters.size() - 1) {
                    divider.setVisibility(View.GONE);
                }
                positionName.setText(item.name);
                try {
                    // Only the part after the first dash is shown, so "A-B" shows "B" and "A-B-C"
                    // also shows "B". A value such as "A-" splits into a single element, so index
                    // 1 throws and the catch shows the raw text.
                    if (TextUtils.isEmpty(item.area)) {
                        address.setText("");
                    } else if (item.area.contains("-")) {
                        address.setText(item.area.split("-")[1]);
                    } else {
                        address.setText(item.area);
                    }
                } catch (Exception e) {
                    MLog.e("企业详情页", e.toString());
                    address.setText(item.area);
                }
                welfareInfo.setText(item.bright_points);

                // The listener captures the final item, so each row opens the poster it was bound
                // to.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PreviewPosterActivity.class)
                        .putExtra("poster_id", item.id));
                    }
                });
            }
        };
        positionAdapter.setData(posters);
        rvPosition.setAdapter(positionAdapter);
    }

    private void loadPosters() {
        // Requests page pageIndex with a page size of 10, which matches the threshold of 10 in
        // applyPosterData.
        posterRequest.getCompanyPosterList(CompanyPosterBean.class, companyId,
                pageIndex, 10, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        MLog.i("企业详情页", result.toString());
                        // A success with null data changes nothing on screen, and llContent keeps
                        // its current visibility.
                        if (result.dataObject != null) {
                            CompanyPosterBean dataObject = (CompanyPosterBean) result.dataObject;
                            try{
                                // The content area is made visible before the data is applied. If
                                // applyPosterData throws, the exception is only logged, and any
                                // fields set before the throw stay on screen.
                                llContent.setVisibility(View.VISIBLE);
                                applyPosterData(dataObject);
                            } catch (Exception e) {
                                MLog.e("企业详情页", e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailureResult() {
                        // A failure shows the empty placeholder only for the first page. A failed
                        // later page keeps the rows already loaded, and pageIndex is stepped back.
                        if (pageIndex == 1) {
                            rvPosition.setVisibility(View.GONE);
                            rlNoPosition.setVisibility(View.VISIBLE);
                        } else {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Both calls are made whichever gesture started the request, so the
                        // spinner also ends for the first load and for failures.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * The header is filled only on the first successful response. needsCompanyInfo is never set
     * back to true, so a later refresh does not update the name, logo or description.
     */
    private void applyPosterData(CompanyPosterBean dataObject) {
        if (needsCompanyInfo) {
            tvCompanyName.setText(dataObject.company_info_data.orgShortName);
            tvCompanyFullName.setText(dataObject.company_info_data.orgFullName);
            // The registered area and address are used only when both the current area and address
            // are empty.
            if (TextUtils.isEmpty(dataObject.company_info_data.area) && TextUtils.isEmpty(dataObject.company_info_data.address)) {
                tvCompanyAddress.setText(dataObject.company_info_data.register_area + " " + dataObject.company_info_data.register_address);
            } else {
                tvCompanyAddress.setText(dataObject.company_info_data.area + " " + dataObject.company_info_data.address);
            }
            if (TextUtils.isEmpty(dataObject.company_info_data.logoUrl)) {
                Picasso.get().load(R.drawable.icon_default_company_photo).into(ivCompanyPhoto);
            } else {
                // A non-empty logoUrl is resolved through BaseApplication.getApiUrl, and the
                // default company image is shown while it loads.
                String url = BaseApplication.getApiUrl(dataObject.company_info_data.logoUrl);
                Picasso.get().load(url).placeholder(R.drawable.icon_default_company_photo).into(ivCompanyPhoto);
            }
            // Only status value 2 shows the badge, and any other value hides it.
            if (dataObject.company_info_data.authStatus == 2) {
                ivIsAuthentication.setVisibility(View.VISIBLE);
            } else {
                ivIsAuthentication.setVisibility(View.GONE);
            }
            tvCompanyDesc.setText(dataObject.company_info_data.desc);
            needsCompanyInfo = false;
        }
        // The page count is read from every response, so a refresh keeps it current.
        pageCount = dataObject.page_count;

        if (dataObject.posters != null && dataObject.posters.size() > 0) {
            // On page 1 the old rows are cleared first, so a refresh replaces the list while later
            // pages append to it.
            if (pageIndex == 1) {
                posters.clear();
            }
            posters.addAll(dataObject.posters);
            // The check counts the whole accumulated list. With 10 rows per page, it turns
            // load-more off only when the first page brings fewer than 10 rows; later pages rely
            // on the pageCount check in onLoadmore.
            if (posters.size() < 10) {
                smartRefreshLayout.setEnableLoadmore(false);
            }
            positionAdapter.setData(posters);
            rvPosition.setVisibility(View.VISIBLE);
            rlNoPosition.setVisibility(View.GONE);
        } else {
            // An empty later page keeps the rows already shown. Only an empty first page swaps in
            // the no-position placeholder.
            if (pageIndex == 1) {
                rvPosition.setVisibility(View.GONE);
                rlNoPosition.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the back button and the two tabs. Each tab clears both tab styles, highlights
        // itself, and then shows either the refreshable list or the description text.
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.rl_recruit_position:
                resetTabSelection();
                tvRecruitPosition.setTextColor(ContextCompat.getColor(this, R.color.green));
                viewRecruitPosition.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                tvCompanyDesc.setVisibility(View.GONE);
                break;
            case R.id.rl_company_desc:
                resetTabSelection();
                tvCompanyDescTip.setTextColor(ContextCompat.getColor(this, R.color.green));
                viewCompanyDesc.setVisibility(View.VISIBLE);
                tvCompanyDesc.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts from page 1 and re-enables load-more if that was turned off
        // earlier.
        pageIndex = 1;
        smartRefreshLayout.setEnableLoadmore(true);
        loadPosters();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // pageCount comes from the latest successful response. For example, pageIndex 3 with
        // pageCount 3 gives 4 > 3, so loading stops. Before any successful response pageCount is
        // 0, so every load-more stops here.
        if (pageIndex + 1 > pageCount) {
            showShortToast("已加载全部");
            // No request is sent on this path, so onCompleted will not run and the footer must be
            // finished here.
            smartRefreshLayout.finishLoadmore();
            return;
        } else {
            // The index is advanced before the request is sent, and a failure rolls it
            // back.
            pageIndex ++;
            loadPosters();
        }
    }

    /**
     * 将两个tab恢复为未选中的文字颜色和指示条
     */
    public void resetTabSelection() {
        // Only tab text colours and indicator bars change here. Each caller then sets the list and
        // description visibility itself.
        tvRecruitPosition.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        viewRecruitPosition.setVisibility(View.GONE);
        tvCompanyDescTip.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        viewCompanyDesc.setVisibility(View.GONE);
    }
}
