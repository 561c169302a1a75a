/*
 * Shows one service-fee manifest, passed as the "entity1" extra, and loads its item rows; the
 * "manifestType" extra decides both which header block is filled and which item API is called.
 * initData leaves right after a toast and finish when the manifest is missing, so bindManifest and
 * loadItems only run with a non-null manifest. bindManifest fills the header from the manifest
 * plus a local city lookup through CityDao. loadItems requests items by startDate, the manifest's
 * cityId and bizCodeType, and fills the shared items list, which holds either user-info rows or
 * other-info rows.
 */
package com.fenmemex.service.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.ServiceFeeDetailAdapter;
import com.fenmemex.service.api.EnterpriseManifestApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoServiceFeeManifestItemList;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityServiceFeeManifest;
import com.fenmemex.service.entity.EntityServiceFeeOtherInfo;
import com.fenmemex.service.entity.EntityServiceFeeUserInfo;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费账单详情页面
 */
public class ServiceFeeManifestDetailActivity extends BaseActivity {

    @ViewInject(R.id.listViewManifest)
    ListView itemListView;

    @ViewInject(R.id.textAccountName)
    TextView accountNameView;

    @ViewInject(R.id.textShouldCity)
    TextView cityView;

    @ViewInject(R.id.textDeadline)
    TextView deadlineView;

    @ViewInject(R.id.textShouldPay)
    TextView shouldPayView;

    /**
     * 未付:
     */
    @ViewInject(R.id.textShouldPayTag)
    TextView shouldPayLabelView;

    @ViewInject(R.id.relativeShouldPay)
    RelativeLayout shouldPayLayout;

    @ViewInject(R.id.textBelongMonthTag)
    TextView belongMonthLabelView;

    @ViewInject(R.id.textBelongMonth)
    TextView belongMonthView;

    @ViewInject(R.id.textHistoryCity)
    TextView historyCityView;

    @ViewInject(R.id.textHavePay)
    TextView havePayView;

    @ViewInject(R.id.textTotalPay)
    TextView totalPayView;

    @ViewInject(R.id.relativeHistoryPay)
    RelativeLayout historyPayLayout;

    /**
     * Typed as Object because it holds either EntityServiceFeeUserInfo or
     * EntityServiceFeeOtherInfo entries, never a mix, depending on which list the response fills.
     */
    List<Object> items = new ArrayList<>();

    private EntityServiceFeeManifest manifest;

    private ServiceFeeDetailAdapter itemAdapter;

    private CityDao cityDao;

    /**
     * 账单日期
     */
    private String startDate;

    private int manifestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_manifest_detail);
        subTag = "服务费账单详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        manifestType = intent.getIntExtra("manifestType", ManifestTypes.TYPE_HISTORY);
        startDate = intent.getStringExtra("startDate");
        manifest = (EntityServiceFeeManifest) intent.getSerializableExtra("entity1");
        // Without the manifest neither the header nor the item request has input, so the page
        // closes instead of binding.
        if (manifest == null) {
            showShortToast("数据有误，请稍后重试！");
            finish();
        } else {
            cityDao = new CityDao(context);
            bindManifest();

            itemAdapter = new ServiceFeeDetailAdapter(context);
            itemAdapter.setDisplayMode(manifestType);
            itemListView.setAdapter(itemAdapter);
            loadItems();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void bindManifest() {
        accountNameView.setText(manifest.businessName);

        // A local lookup with an empty second argument; a null result leaves cityName empty
        // instead of failing.
        EntityNewCity city = cityDao.queryCity(manifest.cityId, "");
        cityView.setText(manifest.cityName);
        // Composed as the city's SecondName, a space, then Name; the raw manifest.cityName set
        // just above stays in cityView unless the current-mode branch replaces it.
        String cityName = city != null ? city.SecondName + " " + city.Name : "";
        if (manifestType == ManifestTypes.TYPE_HISTORY) {
            historyPayLayout.setVisibility(View.VISIBLE);
            shouldPayLayout.setVisibility(View.GONE);

            // For the two CITYLESS types, the month and city rows are hidden because they do not
            // apply; other types show the composed city name and planMonth formatted by
            // ServiceDateUtils.getYearMonth.
            if (manifest.bizCodeType == BizCodeType.CITYLESS_TYPE
                    || manifest.bizCodeType == BizCodeType.CITYLESS_OTHER_TYPE) {
                belongMonthView.setVisibility(View.GONE);
                belongMonthLabelView.setVisibility(View.GONE);
                historyCityView.setVisibility(View.GONE);
            } else {
                belongMonthView.setVisibility(View.VISIBLE);
                belongMonthLabelView.setVisibility(View.VISIBLE);
                historyCityView.setVisibility(View.VISIBLE);

                historyCityView.setText(cityName);
                belongMonthView.setText(ServiceDateUtils.getYearMonth(manifest.planMonth));
            }

            // History mode shows both the paid amount and the total, each formatted by
            // NumberUtils.formatFloatNumber with "元" appended.
            havePayView.setText(NumberUtils.formatFloatNumber(manifest.paidMoney) + "元");
            totalPayView.setText(NumberUtils.formatFloatNumber(manifest.money) + "元");
        } else {
            historyPayLayout.setVisibility(View.GONE);
            shouldPayLayout.setVisibility(View.VISIBLE);

            // The same CITYLESS rule as above, applied to the current-mode city row.
            if (manifest.bizCodeType == BizCodeType.CITYLESS_TYPE
                    || manifest.bizCodeType == BizCodeType.CITYLESS_OTHER_TYPE) {
                cityView.setVisibility(View.GONE);
            } else {
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(cityName);
            }

            // The two PENDING_COLLECTION types are labelled "待托收：" and every other type "未付："; the
            // amount shown under either label is manifest.money.
            if (manifest.bizCodeType == BizCodeType.PENDING_COLLECTION_TYPE
                    || manifest.bizCodeType == BizCodeType.PENDING_COLLECTION_OTHER_TYPE) {
                shouldPayLabelView.setText("待托收：");
            } else {
                shouldPayLabelView.setText("未付：");
            }

            shouldPayView.setText(NumberUtils.formatFloatNumber(manifest.money) + "元");
            deadlineView.setText(ServiceDateUtils.getDate(manifest.dueDate));
        }
    }

    /**
     * Only onSuccessResult is overridden, so a failed request is left to the base callback and the
     * list keeps its previous contents.
     */
    private void loadItems() {
        if (manifestType == ManifestTypes.TYPE_HISTORY) {
            EnterpriseManifestApi.getInstance().getHistoryServiceItemList(startDate,
                    manifest.cityId, manifest.bizCodeType,
                    new ApiRequestCallback<DtoServiceFeeManifestItemList>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DtoServiceFeeManifestItemList list =
                                    (DtoServiceFeeManifestItemList) dtoResult.dataObject;
                            // The rows are replaced only when at least one of the two lists has
                            // entries; a null or fully empty response leaves the list unchanged.
                            if (list != null && (!ListUtils.isEmpty(list.itemList)
                                    || !ListUtils.isEmpty(list.otherItemList))) {
                                List<EntityServiceFeeUserInfo> itemList = list.itemList;
                                List<EntityServiceFeeOtherInfo> otherItemList = list.otherItemList;

                                items.clear();
                                // itemList wins when it is non-empty; otherItemList is used only
                                // in the other case. For example, an empty itemList and 3 other
                                // entries gives 3 other-info rows.
                                if (!ListUtils.isEmpty(itemList)) {
                                    items.addAll(itemList);
                                } else {
                                    items.addAll(otherItemList);
                                }
                                itemAdapter.setItems(items);
                                itemAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else {
            EnterpriseManifestApi.getInstance().getUnpaidServiceItemList(startDate, manifest.cityId,
                    manifest.bizCodeType, new ApiRequestCallback<DtoServiceFeeManifestItemList>(context) {
                        @Override
                        public void onSuccessResult(DtoResult dtoResult) {
                            DtoServiceFeeManifestItemList list =
                                    (DtoServiceFeeManifestItemList) dtoResult.dataObject;
                            // Same handling as the history branch; only the endpoint differs.
                            if (list != null && (!ListUtils.isEmpty(list.itemList)
                                    || !ListUtils.isEmpty(list.otherItemList))) {
                                List<EntityServiceFeeUserInfo> itemList = list.itemList;
                                items.clear();
                                List<EntityServiceFeeOtherInfo> otherItemList = list.otherItemList;

                                items.clear();
                                if (!ListUtils.isEmpty(itemList)) {
                                    items.addAll(itemList);
                                } else {
                                    items.addAll(otherItemList);
                                }
                                // The adapter gets the same list instance, then is told to redraw.
                                itemAdapter.setItems(items);
                                itemAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }
}
