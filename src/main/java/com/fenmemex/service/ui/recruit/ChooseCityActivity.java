/*
 * Shows a list of cities fetched from the recruit API and returns the tapped city's name to the
 * caller under the key "entity1". Loading starts with an empty name, which asks for the full list,
 * and every edit in the search box reloads the list using the trimmed text as the filter. Each
 * successful load copies the results into cityList and builds a new CityAdapter over that list,
 * with letter headers only when the search is empty. Header letters come from alphaIndexOf applied
 * to each city's second pinyin entry, and a header is shown when it differs from the previous
 * row's.
 */
package com.fenmemex.service.ui.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.recruit.PositionCityBean;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 城市选择
 *
 */
public class ChooseCityActivity extends BaseActivity implements TextWatcher, AbsListView.OnScrollListener {
    @Bind(R.id.editSearch)
    EditText editSearch;
    @Bind(R.id.listViewAllCities)
    ListView listViewAllCities;
    @Bind(R.id.textNoSearchResult)
    TextView textNoSearchResult;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    /**
     * Stays null until the first successful load, so initData attaches no adapter and the list
     * starts out empty.
     */
    private CityAdapter cityAdapter;
    /**
     * The same list object is cleared and refilled on each load and passed to the new adapter, so
     * item-click positions index it directly.
     */
    private List<PositionCityBean> cityList = new ArrayList<>();
    /**
     * Maps each header label to the index of the first row in its group; every CityAdapter
     * constructor replaces it.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Set to true once the user touches or flings the list; the idle state does not reset it.
     */
    private boolean userScrolled = false;
    private RecruitRequest cityListRequest;
    private boolean showAlphaIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_city_choose);
        ButterKnife.bind(this);
        subTag = "城市选择界面";
        init();
    }

    @Override
    protected void initData() {
        relativeTitle.setBtnRightVisible(View.GONE);
        cityListRequest = new RecruitRequest(this, ConstantsApiType.RECRUIT, true);
        letterPositions = new HashMap<>();
        listViewAllCities.setAdapter(cityAdapter);
        listViewAllCities.setOnScrollListener(this);
        //加载城市数据
        loadCities("");
        editSearch.addTextChangedListener(this);
        editSearch.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        listViewAllCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cityList, which is the same list object the current adapter
                // shows.
                setResult(RESULT_OK, new Intent().putExtra("entity1", cityList.get(position).name));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // Clearing the search text triggers afterTextChanged, which reloads the full list.
                onBackPressed();
                break;
            case R.id.btnCancelEditText:
                editSearch.setText("");
                break;
        }
    }

    /**
     * cityName is final so the listener can later decide whether the response gets letter headers.
     */
    private void loadCities(final String cityName) {
        cityListRequest.getCityList(PositionCityBean.class, cityName, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                MLog.i("城市选择界面", dtoResult.toString());
                // A null dataObject leaves the list and its visibility unchanged, while an empty
                // list hides the list and shows the no-result text.
                if (dtoResult.dataObject != null) {
                    final List<PositionCityBean> cities = (List<PositionCityBean>) dtoResult.dataObject;
                    if (cities != null && cities.size() > 0) {
                        listViewAllCities.setVisibility(View.VISIBLE);
                        textNoSearchResult.setVisibility(View.GONE);
                        cityList.clear();
                        cityList.addAll(cities);
                        // Headers are shown only for the unfiltered list: "" gives true, while a
                        // search such as "bei" gives false.
                        if (TextUtils.isEmpty(cityName)){
                            refreshAdapter(cityList, true);
                        } else {
                            refreshAdapter(cityList, false);
                        }
                    } else {
                        listViewAllCities.setVisibility(View.GONE);
                        textNoSearchResult.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailureResult() {
                // On failure, the no-result text replaces the list.
                listViewAllCities.setVisibility(View.GONE);
                textNoSearchResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 刷新Adapter
     */
    private void refreshAdapter(List<PositionCityBean> cities, boolean isNeedAlphaIndex) {
         // A fresh adapter is built for every load; its constructor also rebuilds letterPositions
         // from the new rows.
         cityAdapter = new CityAdapter(this, cities, isNeedAlphaIndex);
        // runOnUiThread runs the Runnable at once when already on the UI thread, and otherwise
        // posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listViewAllCities.setAdapter(cityAdapter);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 城市首字母的顺序
     */
    private String alphaIndexOf(String city) {
        String alphaIndex;
        if (city == null) {
            alphaIndex = "#";
        } else if (city.trim().length() == 0) {
            alphaIndex = "#";
        } else {
            char index = city.trim().substring(0, 1).charAt(0);
            boolean res = Pattern.compile("^[A-Za-z]+$").matcher(index + "").matches();
            if (res) {
                alphaIndex = (index + "").toUpperCase();
            } else if (city.equals("0")) {
                alphaIndex = "热门";
            } else {
                alphaIndex = "#";
            }
        }
        return alphaIndex;
    }

    public class CityAdapter extends BaseAdapter {
        private List<PositionCityBean> cities;
        private boolean showLetter;
        private LayoutInflater inflater;
        /**
         * Two view types are declared; getItemViewType puts row 0 in type 0 and every later row in
         * type 1, and both use the same layout.
         */
        final int viewTypeCount = 2;
        ViewHolder holder;

        private class ViewHolder {
            TextView nameView;
            TextView letterView;
        }

        /**
         * Every city must have at least two namePinYin entries, because index 1 is read for each
         * row. For rows with letters B, B, C, letterPositions ends up as B→0 and C→2.
         */
        CityAdapter(Context context, List<PositionCityBean> cities, boolean isNeedAlphaIndex) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;
            this.showLetter = isNeedAlphaIndex;
            letterPositions = new HashMap<>();
            String[] nameLetter = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                String currentAlpha = alphaIndexOf(cities.get(i).namePinYin.get(1));
                String previewAlpha;
                if (i - 1 >= 0) {
                    previewAlpha = alphaIndexOf(cities.get(i - 1).namePinYin.get(1));
                } else {
                    // A single space can never equal an alphaIndexOf result, so row 0 always
                    // starts a group.
                    previewAlpha = " ";
                }
                if (!previewAlpha.equals(currentAlpha)) {
                    String name = alphaIndexOf(cities.get(i).namePinYin.get(1));
                    letterPositions.put(name, i);
                    nameLetter[i] = name;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            return position >= 1 ? 1 : position;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The row id is simply the position.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.letterView = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView.findViewById(R.id.textCityName);
                convertView.setTag(holder);
            } else {
                // Each recycled row reuses the holder stored in its tag, so findViewById runs only
                // when a row is first inflated.
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(cities.get(position).name);
            // The header is set to GONE in both other branches, so a recycled row never keeps a
            // header from its previous position.
            if (showLetter) {
                String alpha = alphaIndexOf(cities.get(position).namePinYin.get(1));
                String previewAlpha;
                if (position - 1 >= 0) {
                    previewAlpha = alphaIndexOf(cities.get(position - 1).namePinYin.get(1));
                } else {
                    previewAlpha = " ";
                }
                // The same previous-row comparison as in the constructor, so a header appears
                // exactly at the starts recorded in letterPositions.
                if (!previewAlpha.equals(alpha)) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText(alpha);
                } else {
                    holder.letterView.setVisibility(View.GONE);
                }
            } else {
                holder.letterView.setVisibility(View.GONE);
            }
            return convertView;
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
        // Clearing the search reloads the full list.
        if (!TextUtils.isEmpty(editSearch.getText().toString().trim())){
            loadCities(editSearch.getText().toString().trim());
        } else {
            loadCities("");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only touch scrolls and flings set the flag, so programmatic scrolling before any user
        // touch leaves it false.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            userScrolled = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs only after a user scroll and with the index flag set; for a top row past row 0, it
        // derives the upper-cased first character of that city's second pinyin entry.
        if (userScrolled && showAlphaIndex) {
            String name = cityList.get(firstVisibleItem).name;
            String str = cityList.get(firstVisibleItem).namePinYin.get(1);

            String firstAlphaIndex;
            if (firstVisibleItem >= 1) {
                str = str.substring(0, 1);
                firstAlphaIndex = str.toUpperCase();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
