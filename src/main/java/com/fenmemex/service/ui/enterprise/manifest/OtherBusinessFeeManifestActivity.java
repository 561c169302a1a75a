/*
 * Lists "other business" fee records for a start date, paged and filterable by deal kind (all,
 * deduction or refund) and by a business code chosen from a grid. initData fills the grid with one
 * "全部" entry, requests page 1 and issues two more requests for deduction and refund business
 * types, which extend the grid lists. The title's right button toggles the filter panel; closing
 * it with "保存" resets to page 1 and reloads with the current filterType and bizCode. Each request
 * increments requestSeq, so only the newest reply updates the shared fees list, adapter and
 * footer. Tapping a row opens OtherFeeManifestDetailActivity with that fee.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.view.AutoListView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.list.OtherFeeAdapter;
import com.fenmemex.service.adapter.BusinessPersonPaymentAdapter;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoGeneralBusinessList;
import com.fenmemex.service.dto.DtoOtherFeeList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityBusinessPersonPayment;
import com.fenmemex.service.entity.EntityOtherFee;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 其他业务费用清单页面
 */
public class OtherBusinessFeeManifestActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewManifest)
    AutoListView manifestListView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout typeSelectLayout;
    @ViewInject(R.id.textPay)
    TextView payTextView;
    @ViewInject(R.id.textAll)
    TextView allTextView;
    @ViewInject(R.id.textPayBack)
    TextView payBackTextView;
    @ViewInject(R.id.textBusinessTypeTag)
    TextView businessTypeTag;
    @ViewInject(R.id.gridType)
    GridView typeGrid;

    private OtherFeeAdapter feeAdapter;
    /**
     * Read once in initView and used to restyle the three filter buttons when one of them is
     * chosen.
     */
    private int textColor, whiteColor;
    private String startDate;
    private int manifestType;
    private DtoOtherFeeList feeListResult;
    private BusinessPersonPaymentAdapter payTypeAdapter;
    /**
     * Set from the tapped grid entry; reset to "", the same code the "全部" entries carry, whenever
     * the filter kind changes.
     */
    private String bizCode = "";
    private int filterType = 0;//筛选类型(0:全部  1:扣费  2:退费)
    private int pageIndex = 1;
    /**
     * Incremented by every loadData call, and each callback keeps its own copy; if a refresh (seq
     * 1) is followed by a filter save (seq 2), a late reply to request 1 is dropped.
     */
    private int requestSeq = 0;
    List<EntityOtherFee> fees = new ArrayList<>();
    /**
     * The grid shows one of these three lists, chosen by filterType, and a grid position indexes
     * the list being shown. Each list starts with a "全部" entry at index 0.
     */
    List<EntityBusinessPersonPayment> allPayTypes = new ArrayList<>();
    List<EntityBusinessPersonPayment> payTypes = new ArrayList<>();
    List<EntityBusinessPersonPayment> payBackTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_business_fee_manifest);
        subTag = "其他业务费用清单页面";
        init();
    }

    @Override
    protected void initView() {
        textColor = ContextCompat.getColor(context, R.color.text_color);
        whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        startDate = intent.getStringExtra("startDate");
        manifestType = intent.getIntExtra("manifestType", ManifestTypes.TYPE_HISTORY);
        // Added before the grid adapter is built, so the grid is never empty even if both type
        // requests return nothing.
        allPayTypes.add(new EntityBusinessPersonPayment("", "全部"));
        feeAdapter = new OtherFeeAdapter(manifestListView, fees, R.layout.list_item_other_business_fee_manifest);
        manifestListView.setOnRefreshListener(this);
        manifestListView.setOnLoadListener(this);
        manifestListView.setAdapter(feeAdapter);
        payTypeAdapter = new BusinessPersonPaymentAdapter(typeGrid, allPayTypes, R.layout.grid_item_pay_type);
        typeGrid.setAdapter(payTypeAdapter);
        loadData();
        // The type requests run independently of the fee request; their replies only extend the
        // grid lists and never trigger a fee reload.
        loadBusinessTypes();
    }

    @Override
    protected void initListener() {
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; the fee list is not reloaded until the panel is closed
                // with the right title button.
                payTypeAdapter.setSelectedPosition(position);
                // The filter buttons switch the grid to the list that matches filterType, so
                // position is looked up in that same list.
                switch (filterType) {
                    case 0:
                        EntityBusinessPersonPayment selectedPayType1 = allPayTypes.get(position);
                        bizCode = selectedPayType1.bizCode;
                        payTypeAdapter.refresh(allPayTypes);
                        break;
                    case 1:
                        EntityBusinessPersonPayment selectedPayType2 = payTypes.get(position);
                        bizCode = selectedPayType2.bizCode;
                        payTypeAdapter.refresh(payTypes);
                        break;
                    case 2:
                        EntityBusinessPersonPayment selectedPayType3 = payBackTypes.get(position);
                        bizCode = selectedPayType3.bizCode;
                        payTypeAdapter.refresh(payBackTypes);
                        break;
                default:break;
                }
            }
        });
        manifestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and fees.size() + 1 are not fee rows, and row positions are shifted
                // by one against the fees list.
                if (position == 0 || position == 1 + fees.size()) {
                    return;
                }
                EntityOtherFee fee = fees.get(position - 1);
                // The detail page reads this key with getSerializableExtra and casts it to
                // EntityOtherFee.
                startActivity(new Intent(context, OtherFeeManifestDetailActivity.class)
                        .putExtra("entityServiceFeeManifest", fee));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // The button label doubles as the panel state: the first tap shows the panel and
                // sets the label to "保存"; the second tap hides it, resets to page 1 and reloads
                // with the chosen filter.
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
                    titleBar.setRightBtnText("保存");
                    typeSelectLayout.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setRightBtnText("筛选");
                    typeSelectLayout.setVisibility(View.GONE);
                    pageIndex = 1;
                    loadData();
                }
                break;
            // Each filter button sets filterType, clears bizCode, highlights itself, resets the
            // grid selection to the "全部" entry at index 0 and swaps the grid list; no request is
            // sent here.
            case R.id.textPay:
                filterType = 1;
                bizCode = "";
                allTextView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                allTextView.setTextColor(textColor);
                payTextView.setBackgroundResource(R.drawable.btn_rect_background_blue_solid);
                payTextView.setTextColor(whiteColor);
                payBackTextView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payBackTextView.setTextColor(textColor);
                payTypeAdapter.setSelectedPosition(0);
                payTypeAdapter.refresh(payTypes);
                break;
            case R.id.textAll:
                filterType = 0;
                bizCode = "";
                allTextView.setBackgroundResource(R.drawable.btn_rect_background_blue_solid);
                allTextView.setTextColor(whiteColor);
                payTextView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payTextView.setTextColor(textColor);
                payBackTextView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payBackTextView.setTextColor(textColor);
                payTypeAdapter.setSelectedPosition(0);
                payTypeAdapter.refresh(allPayTypes);
                break;
            case R.id.textPayBack:
                filterType = 2;
                bizCode = "";
                allTextView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                allTextView.setTextColor(textColor);
                payTextView.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
                payTextView.setTextColor(textColor);
                payBackTextView.setBackgroundResource(R.drawable.btn_rect_background_blue_solid);
                payBackTextView.setTextColor(whiteColor);
                payTypeAdapter.setSelectedPosition(0);
                payTypeAdapter.refresh(payBackTypes);
                break;
            default:
                break;
        }
    }

    //加载数据
    private void loadData() {
        // Pre-increment: the first request gets 1 and every later call gets a larger value, so a
        // match with requestSeq means no newer request was started.
        final int seq = ++requestSeq;
        if (manifestType == ManifestTypes.TYPE_HISTORY) {
            EnterpriseManifestApi.getInstance().getHistoryDeductionList(startDate, pageIndex, filterType, bizCode, new ApiRequestCallback<DtoOtherFeeList>(context) {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    if (seq != requestSeq) {
                        return;
                    }
                    feeListResult = (DtoOtherFeeList) dtoResult.dataObject;
                    // A null data object, or an empty first page, is treated as a failure so the
                    // no-data layout shows.
                    if (feeListResult == null || (pageIndex == 1 && ListUtils.isEmpty(feeListResult.itemList))) {
                        onFailureResult(dtoResult);
                    } else {
                        showLoadedData();
                    }
                }

                @Override
                public void onFailureResult(DtoResult dtoResult) {
                    if (seq != requestSeq) {
                        return;
                    }
                    super.onFailureResult(dtoResult);
                    showEmptyState();
                }
            });
        } else {
            // Same handling as the history branch; only the endpoint differs.
            EnterpriseManifestApi.getInstance().getUnpaidDeductionList(startDate, pageIndex, filterType, bizCode, new ApiRequestCallback<DtoOtherFeeList>(context) {
                @Override
                public void onSuccessResult(DtoResult dtoResult) {
                    if (seq != requestSeq) {
                        return;
                    }
                    feeListResult = (DtoOtherFeeList) dtoResult.dataObject;
                    if (feeListResult == null || (pageIndex == 1 && ListUtils.isEmpty(feeListResult.itemList))) {
                        onFailureResult(dtoResult);
                    } else {
                        showLoadedData();
                    }
                }

                @Override
                public void onFailureResult(DtoResult dtoResult) {
                    if (seq != requestSeq) {
                        return;
                    }
                    super.onFailureResult(dtoResult);
                    showEmptyState();
                }
            });
        }
    }

    //展示无数据
    private void showEmptyState() {
        // Clears the list and shows the no-data layout only on a failed first page; a failed
        // later page keeps its rows.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            fees.clear();
            manifestListView.onRefreshComplete();
        } else {
            manifestListView.onLoadComplete();
        }
        manifestListView.setFooterState(0);
        feeAdapter.refresh(fees);
    }

    //展示有数据
    private void showLoadedData() {
        noDataLayout.setVisibility(View.GONE);
        manifestListView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            fees.clear();
            manifestListView.onRefreshComplete();
        } else {
            manifestListView.onLoadComplete();
        }
        fees.addAll(feeListResult.itemList);
        if (fees.size() >= feeListResult.totalCount) {
            manifestListView.setFooterState(1);
        } else {
            manifestListView.setFooterState(2);
        }
        feeAdapter.refresh(fees);
    }

    //加载其他业务类型
    private void loadBusinessTypes() {
        //加载扣费类型
        EnterpriseApi.getInstance().getGeneralServicesByDealType(1, new ApiRequestCallback<DtoGeneralBusinessList>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoGeneralBusinessList data = (DtoGeneralBusinessList) dtoResult.dataObject;
                if (data != null && !ListUtils.isEmpty(data.itemList)) {
                    // The type tag becomes visible as soon as either request returns at least one
                    // type.
                    businessTypeTag.setVisibility(View.VISIBLE);
                    payTypes.clear();
                    // allPayTypes is only appended to, so it keeps its initial "全部" entry at index
                    // 0 and gains both kinds in the order the replies arrive.
                    allPayTypes.addAll(data.itemList);
                    // payTypes is rebuilt from scratch with its own "全部" entry first, so index 0
                    // stays the "all" choice.
                    payTypes.add(new EntityBusinessPersonPayment("", "全部"));
                    payTypes.addAll(data.itemList);
                }
            }
        });
        //加载退费类型
        EnterpriseApi.getInstance().getGeneralServicesByDealType(2, new ApiRequestCallback<DtoGeneralBusinessList>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoGeneralBusinessList data = (DtoGeneralBusinessList) dtoResult.dataObject;
                if (data != null && !ListUtils.isEmpty(data.itemList)) {
                    businessTypeTag.setVisibility(View.VISIBLE);
                    payBackTypes.clear();
                    allPayTypes.addAll(data.itemList);
                    // Same pattern as payTypes, but for refund types.
                    payBackTypes.add(new EntityBusinessPersonPayment("", "全部"));
                    payBackTypes.addAll(data.itemList);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // Advances the page before the request; after a failed later page, pageIndex keeps its
        // advanced value.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Keeps the current filterType and bizCode and restarts at page 1.
        pageIndex = 1;
        loadData();
    }
}
