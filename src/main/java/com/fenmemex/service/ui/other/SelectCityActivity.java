/*
 * Lets the user pick a province from the left list and then a city from the right list, and
 * returns both to the caller. Provinces are fetched once in initData. The first province is
 * highlighted and its cities are requested at once. Each province tap moves the highlight and
 * reloads the right list, and replies for a province that is no longer selected are dropped. The
 * SELECT_CITY_TYPE_FLAG extra decides which city list in the reply fills the right side.
 */
package com.fenmemex.service.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoCity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityCity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 地区选择页面
 * 包含一级城市列表和二级城市列表
 */

public class SelectCityActivity extends BaseActivity {

    @ViewInject(R.id.listFirstClasses)
    private ListView firstClassList = null;
    @ViewInject(R.id.listSecondClasses)
    private ListView secondClassList = null;

    private List<EntityCity> firstClasses = null;
    private List<EntityCity> secondClasses = null;

    private EntityCity selectedProvince;
    private EntityCity selectedCity;
    private FirstClassAdapter firstClassAdapter;
    private SecondClassAdapter secondClassAdapter;
    private Bundle resultBundle = null;
    private int cityType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        subTag = "城市选择页面";

        init();
    }

    @Override
    public void initData() {
        // The default of 2 makes loadSecondClasses show the reply's thirdCityList; any other value
        // shows secondCityList.
        cityType = getIntent().getIntExtra("SELECT_CITY_TYPE_FLAG", 2);
        loadFirstClasses();
    }

    private void loadFirstClasses() {
        // 加载地区的一级分类
        firstClasses = new ArrayList<>();
        GeneralNetworkApi.getInstance().getProvinceList(new ApiRequestCallback<DtoCity>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoCity dataObject = (DtoCity) result.dataObject;
                // The province list from the reply becomes the adapter data, row 0 is highlighted,
                // and the right-hand adapter starts empty until its cities arrive.
                firstClasses = dataObject.itemList;
                firstClassAdapter = new FirstClassAdapter(firstClassList, firstClasses, R.layout.list_item_first_classes);
                firstClassAdapter.setSelectedIndex(0);
                firstClassList.setAdapter(firstClassAdapter);
                secondClasses = new ArrayList<>();
                secondClassAdapter = new SecondClassAdapter(secondClassList, secondClasses, R.layout.list_item_second_classes);
                // Set before loadSecondClasses, because that request's callback compares its
                // province Id against this field.
                selectedProvince = firstClasses.get(0);
                secondClassList.setAdapter(secondClassAdapter);
                loadSecondClasses(selectedProvince.Id);

            }
        });
    }

    private void loadSecondClasses(final int provinceId) {
        // The right list is emptied at once, so the previous province's cities are not shown while
        // the request runs.
        secondClasses.clear();
        secondClassAdapter.refresh(secondClasses);
        GeneralNetworkApi.getInstance().getCityList(provinceId, new ApiRequestCallback<DtoCity>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // Drops a stale reply. If province A is tapped and then B before A's cities
                // arrive, A's reply fails this check and B's list stays.
                if (provinceId != selectedProvince.Id) {
                    return;
                }
                DtoCity dataObject = (DtoCity) result.dataObject;
                if (cityType == 2) {
                    // The field is replaced by the reply's list, so the click handler below reads
                    // the same list the adapter shows.
                    secondClasses = dataObject.thirdCityList;
                } else {
                    secondClasses = dataObject.secondCityList;
                }
                secondClassAdapter.refresh(secondClasses);
            }
        });
    }

    @Override
    public void initListener() {
        firstClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The highlight is updated and notified before the load, so it moves at once.
                firstClassAdapter.setSelectedIndex(position);
                firstClassAdapter.notifyDataSetChanged();
                //显示二级列表
                selectedProvince = firstClasses.get(position);
                loadSecondClasses(selectedProvince.Id);
            }
        });

        secondClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 返回选中的城市和省份
                selectedCity = secondClasses.get(position);
                resultBundle = new Bundle();
                resultBundle.putSerializable("city", selectedCity);
                resultBundle.putSerializable("province", selectedProvince);
                // The caller receives city and province as serializable extras; the province is
                // the one currently highlighted.
                setResult(RESULT_OK, new Intent().putExtras(resultBundle));
                finish();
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

    ///一级城市列表
    class FirstClassAdapter extends MAdapter {
        /**
         * Row to highlight. Changing it does not refresh the list, so callers notify after setting
         * it.
         */
        private int selectedIndex = 0; // 直接默认选中第一个

        public FirstClassAdapter(final AbsListView view, final Collection<EntityCity> mDatas, final int itemLayoutId) {
            super(view, mDatas, itemLayoutId);
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void convert(final AdapterHolder helper, final Object item, final boolean visible, final int position) {
            bindFirstClass(helper, (EntityCity) item, visible, position);

        }

        public void bindFirstClass(final AdapterHolder helper, EntityCity city, boolean visible, final int position) {
            helper.setText(R.id.textView_firstClasses, city.name);
            View s = helper.getView(R.id.textView_firstClasses);
            View v = helper.getView(R.id.view_right);
            // The selected row gets tab_bg_color on both the name and the right-hand strip; other
            // rows get the normal background and a divider-coloured strip.
            if (position == selectedIndex) {
                s.setBackgroundColor(ContextCompat.getColor(BaseActivity.context, R.color.tab_bg_color));
                v.setBackgroundColor(ContextCompat.getColor(BaseActivity.context, R.color.tab_bg_color));
            } else {
                s.setBackgroundColor(ContextCompat.getColor(BaseActivity.context, R.color.activity_background));
                v.setBackgroundColor(ContextCompat.getColor(BaseActivity.context, R.color.divider_color));
            }
        }
    }

    //二级城市列表
    class SecondClassAdapter extends MAdapter {
        TextView cityNameView;

        public SecondClassAdapter(final AbsListView view, final Collection<EntityCity> mDatas, final int itemLayoutId) {
            super(view, mDatas, itemLayoutId);
        }

        @Override
        public void convert(final AdapterHolder helper, final Object item, final boolean checked, final int position) {
            bindSecondClass(helper, (EntityCity) item, checked, position);
        }

        public void bindSecondClass(final AdapterHolder helper, EntityCity city, boolean checked, final int position) {
            // Holds the name view of the row bound most recently.
            cityNameView = (TextView) helper.getView(R.id.textView_secondClasses);
            helper.setText(R.id.textView_secondClasses, city.name);
        }
    }

}
