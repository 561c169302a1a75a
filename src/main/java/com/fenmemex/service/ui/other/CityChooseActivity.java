/*
 * Lets the user pick a city from an alphabetical list, a grid of hot cities or a text search. It
 * then either checks the city with a server or hands it straight back to the caller. City rows are
 * read from CityDao on a background thread and shown by the inner CityListAdapter, whose first row
 * hosts the hot-city grid filled by a network request. Touching a letter on the side index jumps
 * to a position stored in letterIndexMap. Typing swaps the full list for a result list. Each
 * selection goes through onCitySelected, where the intent extras choose the check.
 */
package com.fenmemex.service.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.CityAdapter;
import com.fenmemex.service.api.NetworkCity;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoCommon;
import com.fenmemex.service.dto.DtoHotCity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityCity;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.net.RequestHelper.RequestListener;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择城市界面
 */
public class CityChooseActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Created in initData; the full list load, every keyword search and every hot-city lookup go
     * through it.
     */
    private CityDao cityRepository;
    @ViewInject(R.id.editSearch)
    private EditText searchEditText; // 搜索框
    @ViewInject(R.id.letterListView)
    private MyLetterListView letterListView; // 右侧按照字母顺序排列的列表

    @ViewInject(R.id.btnCancelEditText)
    private ImageView clearSearchButton; // 清除搜索框按钮
    @ViewInject(R.id.btnCancel)
    private Button cancelButton; // 取消搜索按钮
    @ViewInject(R.id.textNoSearchResult)
    private TextView noSearchResultText; // 搜索没有结果时要显示的记录
    @ViewInject(R.id.listViewAllCities)
    private ListView allCitiesList;// 所有城市列表
    @ViewInject(R.id.listResultCities)
    private ListView resultCitiesList; // 搜索结果列表
    @ViewInject(R.id.relativeLoadingDataLayout)
    private RelativeLayout loadingLayout;
    /**
     * Read from the isShow extra, default false, and passed as the second argument to every
     * CityDao query, for both the full list and searches.
     */
    private boolean isShow = false;
    /**
     * Row 0 is a placeholder for the hot-city grid and the rest are the queried cities, so adapter
     * positions index this list directly.
     */
    private List<EntityNewCity> allCityList; // 城市列表
    /**
     * Filled by loadHotCities and shared by reference with hotCityAdapter and the row-0 grid, so
     * appending to it and notifying updates the grid.
     */
    private List<EntityCity> hotCityList; // 热门城市列表
    /**
     * The same list object is wrapped by resultAdapter, so the text watcher clears and refills it
     * in place rather than replacing it.
     */
    private List<EntityNewCity> searchResultList; // 搜索结果列表
    private BaseAdapter allCitiesAdapter;
    /**
     * Maps an index letter to the first row of its run; the CityListAdapter constructor replaces
     * this map, so it stays empty until the full list has loaded.
     */
    private HashMap<String, Integer> letterIndexMap; // 存放存在的汉语拼音首字母和与之对应的列表位置

    /**
     * Read from the CityType extra (default 1); together with businessType it decides how
     * onCitySelected handles a chosen city.
     */
    private int cityType; // 城市选择类型
    private int businessType; // 业务类型
    private boolean secondCity; // 是否查询二级城市
    private ConstantTokenType tokenType;
    private CityAdapter resultAdapter;
    private Intent intent;

    // 字母索引触摸监听，跳转到对应位置
    private class LetterTouchListener implements MyLetterListView.LetterTouchCallback {
        @Override
        public void onTouchingLetterChanged(final String s) {
            // A letter jump is not a user scroll, so the flag that lets onScroll act is cleared.
            scrolling = false;
            // Only letters that start a run in the loaded list have an entry; any other letter
            // neither jumps nor shows the toast.
            if (letterIndexMap.get(s) != null) {
                int position = letterIndexMap.get(s);
                // setSelection brings the first row of that letter's run to the top of the list.
                allCitiesList.setSelection(position);
                DialogUtils.showToast(context, s);
            }
        }
    }

    /**
     * Gates onScroll together with scrolling; set once in initData through markPinYinReady.
     */
    private boolean pinYinReady;

    private void markPinYinReady() {
        pinYinReady = true;
    }

    /**
     * 数据适配器
     */
    public class CityListAdapter extends BaseAdapter { // 数据适配器

        private class CityViewHolder { // 记录每个条目中的控件，提高更新UI的效率
            TextView alphaView;
            TextView nameView;
        }

        /**
         * Shared across getView calls and reassigned for each type-1 row, so it refers only to the
         * row being bound at that moment.
         */
        CityViewHolder holder;
        private LayoutInflater inflater; // 用于将XML实例化为View对象

        private List<EntityNewCity> cities;
        private List<EntityCity> hotCities;


        final int viewTypeCount = 2; // 总共有2个类型的条目
        // 第一个条目显示的是热门城市，之后显示城市列表
        // 第一个条目使用类型0，其它条目使用类型1。这里的类型与getViewTypeCount和getItemViewType()两个函数相关

        CityListAdapter(Context context, List<EntityNewCity> cityList, List<EntityCity> hotCityList) {
            inflater = LayoutInflater.from(context);
            cities = cityList;
            hotCities = hotCityList;

            // Rebuilds the activity's index map from this list by recording a letter at each row
            // whose letter differs from the previous row's. For PinYin values 1, anqing, aomen,
            // beijing the letters are #, A, A, B, which gives {#=0, A=1, B=3}. If a letter
            // reappears after a different one, the later position overwrites the earlier entry.
            letterIndexMap = new HashMap<String, Integer>();
            String[] sections = new String[cities.size()];
            for (int position = 0; position < cities.size(); position++) {

                String currentIndexLetter = getIndexLetter(cities.get(position)
                        .PinYin);

                String pre;
                if (position - 1 >= 0) {
                    pre = getIndexLetter(cities.get(position - 1).PinYin);
                } else {
                    // Row 0 has no predecessor, and getIndexLetter never returns a blank string,
                    // so row 0 always starts a run.
                    pre = " ";
                }
                if (!pre.equals(currentIndexLetter)) {
                    String name = getIndexLetter(cities.get(position).PinYin);
                    letterIndexMap.put(name, position);
                    sections[position] = name;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is type 0 (the hot-city grid) and every later row is type 1, matching the two
            // view types above so recycled views never mix layouts.
            return position >= 1 ? 1 : position;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int item) {
            return cities.get(item);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (getItemViewType(position) == 0) { // 显示热门城市控件
                // The grid row is inflated fresh on each call instead of reusing the recycled
                // view. Its grid shares the activity's hotCityAdapter, so hot cities that arrive
                // later appear when that adapter is notified.
                view = inflater.inflate(R.layout.recent_city, null);
                GridView gridView = (GridView) view.findViewById(R.id.recent_city);
                gridView.setAdapter(hotCityAdapter);
                TextView recentHint = (TextView) view.findViewById(R.id.recentHint);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 设置点击每一项时所做的操作
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        MLog.i("ListAdapter", " onItemClick cityHotList.get(position).getName() = " + hotCities.get(position).name);
                        // Hot items are EntityCity objects, so the matching EntityNewCity is
                        // looked up in CityDao by Id, with an empty key, before selection.
                        selectCityByCode(hotCities.get(position).Id, "");
                    }
                });
                recentHint.setText("热门城市");
            } else {
                // A null view leaves nothing to recycle; type-1 views carry their holder as the
                // tag, which the item click handler also reads.
                if (view == null) {
                    view = inflater.inflate(R.layout.list_item, null);
                    holder = new CityViewHolder();
                    holder.alphaView = (TextView) view.findViewById(R.id.alpha);
                    holder.nameView = (TextView) view.findViewById(R.id.textCityName);
                    view.setTag(holder);
                } else {
                    holder = (CityViewHolder) view.getTag();
                }
                // Always true for type-1 rows; it keeps row 0 out of the name and header binding.
                if (position >= 1) {
                    holder.nameView.setText(cities.get(position).Name);

                    String currentStr = getIndexLetter(cities.get(position).PinYin);
                    String previewStr;
                    if (position - 1 >= 0) {
                        previewStr = getIndexLetter(cities.get(position - 1).PinYin);
                    } else {
                        previewStr = " ";
                    }
                    // Uses the same run rule as the constructor, so a letter header shows on the
                    // rows that start a run, which are the positions the index map records.
                    if (!previewStr.equals(currentStr)) {
                        holder.alphaView.setVisibility(View.VISIBLE);
                        holder.alphaView.setText(currentStr);
                    } else {
                        holder.alphaView.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }
    }

    // 普通方法,初始化数据和控件
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // Only an explicit ENTERPRISE_TOKEN picks the enterprise layout; a missing or any other
        // value falls back to the personal layout, and tokenType is set to PERSONAL_TOKEN.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_city_choose_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_city_choose);
        }
        subTag = "城市选择页面";

        // init() runs only after setContentView, once the layout chosen for the token type is in
        // place.
        init();
    }

    @Override
    protected void initData() {
        // Defaults when extras are missing: isShow false, CityType 1, secondCity false and
        // businessTypeFlag 0. With businessType 0, onCitySelected sends type 0 to the server check
        // for CityType 1 and 2.
        isShow = intent.getBooleanExtra("isShow", false);
        cityType = intent.getIntExtra("CityType", 1);
        secondCity = intent.getBooleanExtra("secondCity", false);
        businessType = intent.getIntExtra("businessTypeFlag", 0);

        cityRepository = new CityDao(context);
        allCityList = new ArrayList<>();
        hotCityList = new ArrayList<>();
        // Created before loadHotCities so the network callback can append to hotCityList and
        // notify this adapter.
        hotCityAdapter = new com.fenmemex.service.adapter.CityListAdapter(context);
        hotCityAdapter.setItems(hotCityList);
        searchResultList = new ArrayList<>(); // 用于存放搜索结果中的城市列表

        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        letterIndexMap = new HashMap<>();

        allCitiesList.setAdapter(allCitiesAdapter);
        allCitiesList.setOnScrollListener(this);
        // Sets the flag that lets onScroll read allCityList.
        markPinYinReady();
        loadHotCities();
        // The full-city query runs on a new thread so the database read does not hold up initData;
        // the hot-city request was already started and runs independently of it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAllCities();
            }
        }).start();
        // Wraps the same searchResultList instance, which the text watcher refills in place.
        resultAdapter = new CityAdapter(this, searchResultList);
        resultCitiesList.setAdapter(resultAdapter);
    }

    @Override
    protected void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() { // 加入文字变化监听事件

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text restores the full list and the letter index and hides the result
                // views. Empty text also comes from the reset done when a result is tapped or the
                // clear button is pressed.
                if (TextUtils.isEmpty(s)) {
                    letterListView.setVisibility(View.VISIBLE);
                    allCitiesList.setVisibility(View.VISIBLE);
                    resultCitiesList.setVisibility(View.GONE);
                    noSearchResultText.setVisibility(View.GONE);
                    clearSearchButton.setVisibility(View.GONE);
                } else { // 隐藏选择城市列表，显示搜索结果列表
                    clearSearchButton.setVisibility(View.VISIBLE);
                    // Each change reruns a CityDao query with the trimmed text on the UI thread;
                    // clearing first keeps only the latest results.
                    searchResultList.clear();
                    letterListView.setVisibility(View.GONE);
                    allCitiesList.setVisibility(View.GONE);
                    List<EntityNewCity> cities = searchCities(s.toString()
                            .trim(), isShow);
                    searchResultList.addAll(cities);
                    // Zero matches shows the no-result text and hides the list; the adapter is
                    // notified only when there is something to show.
                    if (searchResultList.size() <= 0) {
                        noSearchResultText.setVisibility(View.VISIBLE);
                        resultCitiesList.setVisibility(View.GONE);
                    } else {
                        noSearchResultText.setVisibility(View.GONE);
                        resultCitiesList.setVisibility(View.VISIBLE);
                        resultAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 城市列表的点击事件
        allCitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Row 0 is the hot-city placeholder, whose own grid handles taps, so it is
                // skipped; other positions index allCityList directly because the adapter shows
                // that same list.
                if (position >= 1) {
                    final EntityNewCity city = allCityList.get(position);
                    MLog.i("CityChooseActivity", " onItemClick entityNewCity = " + city);
                    CityListAdapter.CityViewHolder entityViewHolder = (CityListAdapter.CityViewHolder) view.getTag();
                    // Rows that show a letter header select the city on the first tap and also
                    // attach a click listener to the name view, which selects the city currently
                    // shown in that row on later taps on the name.
                    if (entityViewHolder == null || entityViewHolder.alphaView.getVisibility() != View.VISIBLE) {
                        MLog.i("CityChooseActivity", " onClick allCityLists.get(position).getName()2 = " + allCityList.get(position).Name);
                        onCitySelected(city);
                    } else {
                        onCitySelected(city);
                        entityViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Looks the row up again from the view, because the row may have
                                // been recycled for another city since this listener was attached.
                                EntityNewCity currentCity = allCityList.get(allCitiesList.getPositionForView(v));
                                MLog.i("CityChooseActivity", " onClick allCityLists.get(position).getName() = " + currentCity.Name);
                                onCitySelected(currentCity);
                            }
                        });
                    }
                }
            }
        });

        // 搜索结果城市列表的点击事件
        resultCitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clearing the text restores the full list through the watcher. Its empty branch
                // does not clear searchResultList, so the tapped result can still be read below.
                searchEditText.setText("");
                letterListView.setVisibility(View.VISIBLE);
                allCitiesList.setVisibility(View.VISIBLE);
                resultCitiesList.setVisibility(View.GONE);
                noSearchResultText.setVisibility(View.GONE);
                EntityNewCity city = searchResultList.get(position);
                MLog.i("CityChooseActivity", " onClick cityResultList.get(position).getName() = " + searchResultList.get(position).Name);
                onCitySelected(city);
            }
        });
    }

    // 控件的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancelEditText: // 取消搜索框
                // Setting empty text fires the watcher, which shows the full list again.
                searchEditText.setText("");
                cancelButton.setVisibility(View.GONE);
                clearSearchButton.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    private com.fenmemex.service.adapter.CityListAdapter hotCityAdapter;

    // 加载所有城市列表,头部添加热门城市条目
    private void loadAllCities() {
        // Placeholder for row 0, which getView draws as the hot-city grid. Its PinYin 1 maps to
        // the index letter #, so it starts the first run.
        EntityNewCity entityNewCity = new EntityNewCity();
        entityNewCity.Name = "热门";
        entityNewCity.PinYin = "1";
        allCityList.add(entityNewCity);
        // An empty key loads the whole city set from CityDao, filtered by isShow and secondCity.
        List<EntityNewCity> cities = searchCities("", isShow);
        allCityList.addAll(cities);
        // Runs on the background thread. Building the adapter, the setAdapter call and hiding the
        // loading layout are posted to the UI thread.
        setupAllCitiesAdapter(allCityList, hotCityList);
    }

    /**
     * 加载热门城市
     */
    public void loadHotCities() {
        // Asynchronous; its result only feeds hotCityList and the grid adapter, so it does not
        // wait for the full-list load.
        NetworkCity.getInstance().getHotCityList(new ApiRequestCallback<DtoHotCity>(this) {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSuccessResult(DtoResult result) {
                DialogUtils.closeProgressDialog();
                DtoHotCity dataObject = (DtoHotCity) result.dataObject;
                // A null payload or an empty item list leaves the grid unchanged; otherwise the
                // items are appended to the existing list.
                if (dataObject != null && !ListUtils.isEmpty(dataObject.itemList)) {
                    hotCityList.addAll(dataObject.itemList);
                    hotCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureResult(DtoResult result) {
                // Failures are handled by ApiRequestCallback; hotCityList stays empty, so the grid
                // has no items.
                super.onFailureResult(result);
            }
        });
    }

    /**
     * 按关键字查询城市
     */
    public List<EntityNewCity> searchCities(String key, boolean isShow) {
        // Delegates to CityDao. The isShow parameter hides the field of the same name, and callers
        // pass that field's value.
        return cityRepository.queryCities(key, isShow, secondCity);
    }

    /**
     * 设置城市列表控件的数据适配器，使控件中有对应的数据显示
     */
    private void setupAllCitiesAdapter(final List<EntityNewCity> allCityLists, final List<EntityCity> cityHotLists) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The constructor replaces letterIndexMap, so letter jumps work only after this
                // runs. The loading layout is hidden here, at the point the rows are set on the
                // list.
                allCitiesAdapter = new CityListAdapter(CityChooseActivity.this,
                        allCityLists, cityHotLists);
                allCitiesList.setAdapter(allCitiesAdapter);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 按城市ID查询城市并选中
     */
    private void selectCityByCode(int cityId, String key) {
        // The city returned by CityDao is passed unchanged to onCitySelected.
        EntityNewCity city = cityRepository.queryCity(cityId, key);
        onCitySelected(city);
    }

    /**
     * CityType 1 with businessType 1, 2 or 3 sends check type 1, 2 or 3, and CityType 2 sends 4, 5
     * or 6; any other businessType sends 0. For example, CityType 2 with businessTypeFlag 3 sends
     * 6. CityType 3 returns the city with no check, CityType 4 uses the salary service check, and
     * any other CityType ignores the selection.
     */
    private void onCitySelected(final EntityNewCity city) {
        switch (cityType) {
            case 1:
                switch (businessType) {
                    case 1:
                        saveCityToServer(city, 1);
                        break;
                    case 2:
                        saveCityToServer(city, 2);
                        break;
                    case 3:
                        saveCityToServer(city, 3);
                        break;
                    default:
                        saveCityToServer(city, 0);
                        break;
                }
                break;
            case 2:
                switch (businessType) {
                    case 1:
                        saveCityToServer(city, 4);
                        break;
                    case 2:
                        saveCityToServer(city, 5);
                        break;
                    case 3:
                        saveCityToServer(city, 6);
                        break;
                    default:
                        saveCityToServer(city, 0);
                        break;
                }
                break;
            case 3:
                returnCityResult(city);
                break;
            case 4:
                submitCitySelection(city);
                break;
            default:
                break;
        }
    }

    private void saveCityToServer(final EntityNewCity city, int type) {
        // Asynchronous: the activity stays open until the server answers, and a null payload does
        // nothing.
        NetworkCity.getInstance().checkCityCanBusiness(city.ID, type, new ApiRequestCallback<DtoCommon>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoCommon orderData = (DtoCommon) result.dataObject;
                if (orderData != null) {
                    if (orderData.isOk) {
                        // returnCityResult calls finish, but the lines below still run, because
                        // finish does not stop this callback.
                        returnCityResult(city);
                        // Only CityType 1 copies the city into the app-wide
                        // BaseApplication.newCity, creating it on first use. Fields are copied
                        // into the existing object, so code holding that object sees the new
                        // values.
                        if (cityType == 1) {
                            if (BaseApplication.newCity == null) {
                                BaseApplication.newCity = new EntityNewCity();
                            }
                            BaseApplication.newCity.Name = city.Name;
                            BaseApplication.newCity.ID = city.ID;
                            BaseApplication.newCity.FirstName = city.FirstName;
                            BaseApplication.newCity.FirstId = city.FirstId;
                            BaseApplication.newCity.SecondName = city.SecondName;
                            BaseApplication.newCity.SecondId = city.SecondId;
                        } else if (cityType == 2) {

                        }
                    } else {
                        DialogUtils.showToast(context, "该城市暂时无法办理业务,请重新选择城市");
                    }
                }
            }
        });
    }

    // 查询该城市是否支持办理业务,支持则返回选择结果
    private void submitCitySelection(final EntityNewCity city) {
        SalaryApi.getInstance().getCitySupportService(CityChooseActivity.this, city.ID, new RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                // Any non-null payload counts as supported. Error code 12 shows the failure toast,
                // and any other result with a null payload does nothing.
                if (result.dataObject != null) {
                    returnCityResult(city);
                    // Updates BaseApplication.newCity in place, the same way saveCityToServer does
                    // for CityType 1.
                    if (BaseApplication.newCity == null) {
                        BaseApplication.newCity = new EntityNewCity();
                    }
                    BaseApplication.newCity.Name = city.Name;
                    BaseApplication.newCity.ID = city.ID;
                    BaseApplication.newCity.FirstName = city.FirstName;
                    BaseApplication.newCity.FirstId = city.FirstId;
                    BaseApplication.newCity.SecondName = city.SecondName;
                    BaseApplication.newCity.SecondId = city.SecondId;
                } else if (TextUtils.equals("12", result.errcode)) {
                    onFailureResult();
                }
            }

            @Override
            public void onFailureResult() {
                showShortToast("当前城市暂不能办理业务，请重新选择");
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    // 向前个页面返回结果
    private void returnCityResult(EntityNewCity city) {
        // Joins the second-level name and the city name with a space: SecondName A and Name B give
        // A B. The whole entity is also sent under the city extra.
        String cityName = city.SecondName + " " + city.Name;
        // 设置返回结果
        setResult(RESULT_OK, new Intent().putExtra("cityName", cityName).putExtra("city", city));
        // finish() is overridden below to hide the keyboard first.
        finish();
    }

    /**
     * Returns the uppercase first letter of the trimmed PinYin. It returns # for null, blank or
     * non-letter values, and 热门 only when the untrimmed value is exactly 0. For example, beijing
     * gives B, 1 gives #, and 0 gives 热门.
     */
    private String getIndexLetter(String pinyin) {
        if (pinyin == null) {
            return "#";
        }
        if (pinyin.trim().length() == 0) {
            return "#";
        }
        char c = pinyin.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (pinyin.equals("0")) {
            return "热门";
        } else {
            return "#";
        }
    }

    private int mode = 1;

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set by a touch or fling scroll and cleared by a letter touch; onScroll acts only while it is
     * set.
     */
    private boolean scrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 开始滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Both flags must be set; firstVisibleItem indexes allCityList directly because the rows
        // follow that list.
        if (scrolling && pinYinReady) {
            String currentName = allCityList.get(firstVisibleItem).Name;
            String currentPinYin = allCityList.get(firstVisibleItem).PinYin;
            if (firstVisibleItem >= 1) {
                currentPinYin.substring(0, 1).toUpperCase();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 重写finish方法，如果此时输入法界面打开必先关闭
    @Override
    public void finish() {
        // Hiding the keyboard before super.finish() covers every exit, including returnCityResult
        // and the return button handled in onClick.
        hideSoftInput();
        super.finish();
    }

    public void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
