/*
 * Lets the user pick up to five cities for a question entity passed in the launch intent, then
 * returns that entity with its cityList set. The main ListView is driven by CityListAdapter: row 0
 * shows the chosen cities as removable labels, row 1 a grid of hot cities, and every later row one
 * city with an index letter and a check mark. The chosen cities live in selectedCities, one list
 * shared by the activity, the adapter and the label view. toggleCity changes that list, while
 * checkedMap (keyed by row position, which is city index plus two) and the hot grid's flags are
 * kept in step by hand. City data comes from a same-day cache or a network request started on a
 * background thread, and picks from the separate search screen arrive through onActivityResult.
 */
package com.fenmemex.service.ui.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MyLabelsView;
import com.fenmemex.service.R;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.adapter.QuestionCityAdapter;
import com.fenmemex.service.adapter.question.CityAdapter;
import com.fenmemex.service.manager.QuestionCityCache;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityCreateQuestion;
import com.fenmemex.service.entity.question.EntityQuestionCity;
import com.fenmemex.service.net.QuestionRequest;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ViewInject;

/**
 * The activity registers itself as the scroll listener of the all-cities list, so
 * onScrollStateChanged and onScroll below receive its events.
 */
public class SpecialCityChooseActivity extends BaseActivity implements AbsListView.OnScrollListener{
    @ViewInject(R.id.listViewAllCities)
    private ListView allCitiesList;    // 城市列表
    /** 搜索结果列表 */
    @ViewInject(R.id.listResultCities)
    private ListView searchResultList;
    @ViewInject(R.id.textNoSearchResult)
    private TextView noResultText;

    @ViewInject(R.id.editSearch)
    private EditText searchEdit;
    @ViewInject(R.id.btnCancel)
    private Button cancelButton;
    @ViewInject(R.id.btnCancelEditText)
    private ImageView clearSearchButton;

    /**
     * Holds every city in display order; index i here is shown at adapter row i + 2.
     */
    private List<EntityQuestionCity> allCityList = new ArrayList<>();//全部城市
    /**
     * Filled by loadHotCities and handed by reference to recentCityAdapter in initData, so
     * appending here changes what the hot-city grid shows.
     */
    private List<EntityQuestionCity> hotCityList = new ArrayList<>(); //热门城市
    /**
     * Rebuilt on each non-empty keystroke in the search box; the search adapter was built over
     * this same list object, so clearing and refilling it is enough before notifying.
     */
    private List<EntityQuestionCity> searchResultCities = new ArrayList<>();//搜索结果
    private CityListAdapter cityAdapter; //总列表
    private CityAdapter recentCityAdapter; //热门城市列表
    private QuestionCityAdapter searchAdapter;//搜索结果
    private CityDao cityRequestHelper;
    private EntityCreateQuestion question;
    private int businessType;//暂时没用到
    private int pageIndex = 1;
    private boolean isLoading = false;
    /**
     * 问题的城市最多五个，所以此处要选择一组城市
     */
    private List<EntityQuestionCity> selectedCities = new ArrayList<>();
    /**
     * Set each time the adapter inflates row 0; stays null until that header has been drawn, which
     * is why toggleCity checks it before refreshing labels.
     */
    private MyLabelsView labelsView;//已选择的城市列表
    private MyLabelsView.LabelTextProvider<EntityQuestionCity> labelProvider;//label文字解析
    private boolean userScrolled = false;//记录滚动状态
    /**
     * Maps an index letter to the index in allCityList of the first city carrying that letter;
     * rebuilt by every new CityListAdapter.
     */
    private HashMap<String, Integer> letterIndex;
    private boolean isSecondCity;
    private boolean dataReady;
    private Intent launchIntent;

    /**
     * initData reads launchIntent and never assigns it, so it is stored before init() is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchIntent = getIntent();
        setContentView(R.layout.activity_special_city_choose);
        subTag = "城市选择页面";
        init();
    }

    @Override
    protected void initData() {
        // The caller passes the question under "entity1"; the same key carries it back in every
        // result Intent this screen sets.
        question = (EntityCreateQuestion) launchIntent.getSerializableExtra("entity1");
        isSecondCity = launchIntent.getBooleanExtra("secondCity",true);
        businessType = launchIntent.getIntExtra("businessTypeFlag",0);
        cityRequestHelper = new CityDao(context);
        recentCityAdapter = new CityAdapter(context);
        recentCityAdapter.setCities(hotCityList);
        letterIndex = new HashMap<String, Integer>();
        // cityAdapter is still unset at this point; setupAdapter later builds one and installs it
        // once the city list has loaded.
        allCitiesList.setAdapter(cityAdapter);
        allCitiesList.setOnScrollListener(this);
        // Labels for the selected-city header show only each city's name.
        labelProvider = new MyLabelsView.LabelTextProvider<EntityQuestionCity>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, EntityQuestionCity city) {
               return getCityLabel(label,position,city);
            }

            public CharSequence getCityLabel(TextView label, int position, EntityQuestionCity city) {
                return city.name;
            }
        };
        // dataReady is raised here, before either load starts, so onScroll only waits for the user
        // to scroll.
        markReady();
        loadHotCities();
        // loadAllCities reads the cache off the UI thread; anything it does to views goes back
        // through runOnUiThread or setupAdapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAllCities();
            }
        }).start();
        searchAdapter = new QuestionCityAdapter(this,searchResultCities);
        searchResultList.setAdapter(searchAdapter);
        // Typing is disabled here; a tap runs onClick for editSearch and opens SearchCityActivity,
        // whose pick comes back through onActivityResult with request code 1.
        searchEdit.setInputType(InputType.TYPE_NULL);
        searchEdit.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        //搜索
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty box, including after setText(""), restores the full list and hides the
                // results, the no-result text and the clear button. searchResultCities itself is
                // left as it was.
                if(TextUtils.isEmpty(s)){
                    allCitiesList.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                    clearSearchButton.setVisibility(View.GONE);
                }else{
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchResultCities.clear();
                    allCitiesList.setVisibility(View.GONE);
                    // The trimmed keyword is queried against QuestionCityCache and also passed to
                    // the search adapter as its filter text.
                    String searchKey = s.toString().trim();
                    List<EntityQuestionCity> matchedCities = QuestionCityCache.getInstance().queryQuestionListByKeyword(searchKey);
                    searchAdapter.setFilterText(searchKey);
                    searchResultCities.addAll(matchedCities);
                    // With no match, the no-result text replaces the result list. Example: a
                    // keyword that matches no city leaves searchResultCities empty, so only
                    // noResultText shows.
                    if (searchResultCities.size() <= 0){
                        noResultText.setVisibility(View.VISIBLE);
                        searchResultList.setVisibility(View.GONE);
                    }else{
                        noResultText.setVisibility(View.GONE);
                        searchResultList.setVisibility(View.VISIBLE);
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 遍历城市显示列表监听
        allCitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are the label and hot-city headers, so only positions 2 and up map
                // to a city at allCityList index position - 2.
                if(position >= 2){
                    final EntityQuestionCity city = allCityList.get(position - 2);
                    MLog.i("CityChooseActivity"," onItemClick entityNewCity = "  +city);
                    final CityListAdapter.CityViewHolder holder = (CityListAdapter.CityViewHolder) view.getTag();
                    // On a row whose letter header is visible, the same toggle logic is attached
                    // to the name view and run at once through performClick. Both branches update
                    // the selection, checkedMap and the hot grid the same way.
                    if (holder != null && holder.alphaView.getVisibility() == View.VISIBLE){
                        holder.nameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MLog.i("CityChooseActivity"," onClick allCityLists.get(position).getName() = " + city.name);
                                // toggleCity returns true whenever the selection changed (added or
                                // removed) and false only when an add is refused at the five-city
                                // limit, so the check mark is flipped only in the true case.
                                boolean isNew = toggleCity(city);
                                if(isNew){
                                    Boolean isChosen = cityAdapter.checkedMap.get(position);
                                    cityAdapter.setChecked(position,!isChosen);
                                }
                                // The hot grid entry with the same id, if any, is flipped whatever
                                // toggleCity returned.
                                refreshHotCity(city);
                                cityAdapter.notifyDataSetChanged();
                            }
                        });
                        holder.nameView.performClick();
                    }else{
                        MLog.i("CityChooseActivity"," onClick allCityLists.get(position).getName()2 = " + city.name);
                        final boolean isNew = toggleCity(city);
                        if(isNew){
                            Boolean isChosen = cityAdapter.checkedMap.get(position);
                            cityAdapter.setChecked(position,!isChosen);
                        }
                        refreshHotCity(city);
                        cityAdapter.notifyDataSetChanged();
                    }
                }
                // This runs for every tapped row, headers included. While fewer than five cities
                // are chosen, the current selection is returned and the screen closes; at five,
                // canSelectMore shows its toast and the screen stays open.
                if(canSelectMore()) {
                    question.cityList = selectedCities;
                    setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", question));
                    finish();
                }
            }
        });

        // 查找城市显示列表
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Nothing happens at the limit apart from the toast that canSelectMore shows.
                if(canSelectMore()) {
                    // Clearing the text runs the watcher's empty branch, which switches the lists
                    // back but keeps searchResultCities, so the tapped entry can still be read
                    // from it below.
                    searchEdit.setText("");

                    allCitiesList.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                    EntityQuestionCity city = searchResultCities.get(position);
                    MLog.i("CityChooseActivity", " onClick cityResultList.get(position).getName() = " + searchResultCities.get(position).name);
                    // Duplicates are detected by id; a city already selected is left as it is
                    // rather than toggled off.
                    boolean isNew = true;
                    if (!ListUtils.isEmpty(selectedCities)) {
                        for (EntityQuestionCity selectedEntity : selectedCities) {
                            if (TextUtils.equals(selectedEntity.id, city.id)) {
                                isNew = false;
                                break;
                            }
                        }
                    }
                    // selectCity sets the check mark and the hot-grid flag, then toggleCity adds
                    // the city to selectedCities and refreshes the labels; the earlier duplicate
                    // check keeps toggleCity from removing the city here.
                    if (isNew && canSelectMore()) {
                        selectCity(city);
                        toggleCity(city);
                    }
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 判断是否还可以选择城市（最多选择5个）
     * @return true 表示可以
     */
    private boolean canSelectMore(){
        // Five is the cap. Example: with 4 chosen this returns true; with 5 it shows the toast and
        // returns false, and callers then skip adding or returning.
        if(selectedCities.size() >= 5){
            showShortToast("最多可以选择5个城市");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                // The back button goes through the same save or discard dialog as the system back
                // key.
                onBackPressed();
                break;
            case R.id.btnRight:
                // The confirm button returns the current selection without checking the limit.
                question.cityList = selectedCities;
                setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", question));
                finish();
                break;
            case R.id.editSearch:
                startActivityForResult(new Intent(this,SearchCityActivity.class),1);
                break;
            case R.id.btnCancelEditText:
                // Clearing the text runs the watcher's empty branch, which also hides the clear
                // button.
                searchEdit.setText("");
                cancelButton.setVisibility(View.GONE);
                clearSearchButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取全部城市列表（当天有缓存时使用缓存）
     */
    private void loadAllCities(){
        // Called from a background thread. The cache is used only when it is non-empty and its
        // first entry's todayDate equals today's short date string; otherwise the list is
        // requested from the network.
        List<EntityQuestionCity> allQuestionList = QuestionCityCache.getInstance().queryQuestionList();
        if(!ListUtils.isEmpty(allQuestionList) && TextUtils.equals(allQuestionList.get(0).todayDate , DateUtils.getNowDateShortString())){
            // The list fill and adapter setup touch views and the shared lists, so they are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    allCityList.addAll(allQuestionList);
                    setupAdapter(allCityList, hotCityList, selectedCities);
                    restoreSelection();
                }
            });
        }else {
            RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(context, true, true, "/app/v/city/list", new RequestHelper.RequestListener() {
                @Override
                public void onSuccessResult(DtoResult aDtoResult) {
                    DialogUtils.closeProgressDialog();
                    if (aDtoResult != null && aDtoResult.dataObject != null) {
                        List<EntityQuestionCity> questionList = (List<EntityQuestionCity>) aDtoResult.dataObject;
                        if (!ListUtils.isEmpty(questionList)) {
                            // The fresh list is saved to the cache and then read back, so the
                            // screen shows exactly what the cache holds, in the cache's order.
                            allCityList.clear();
                            QuestionCityCache.getInstance().saveQuestionList(questionList);
                            List<EntityQuestionCity> cacheList = QuestionCityCache.getInstance().queryQuestionList();
                            if (!ListUtils.isEmpty(cacheList)) {
                                allCityList.addAll(cacheList);
                                setupAdapter(allCityList, hotCityList, selectedCities);
                                restoreSelection();
                            }
                        }
                    }
                }

                @Override
                public void onFailureResult() {

                }

                @Override
                public void onCompleted() {
                }
            });
            requestHelper.setDataClass(EntityQuestionCity.class);
            QuestionRequest.getInstance().getDefaultQuestions(requestHelper);
        }
    }

    /**
     * 恢复question时的选择状态
     */
    private void restoreSelection(){
        // Matches by id against allCityList and adds the list's own object to selectedCities, so
        // later id comparisons and label removal work on the same instances. Must run after
        // setupAdapter, since it writes into the new adapter's checkedMap.
        if(question != null && !ListUtils.isEmpty(question.cityList) && !ListUtils.isEmpty(allCityList)){
            for(EntityQuestionCity selectedEntity: question.cityList){
                for(int i = 0; i < allCityList.size(); i++){
                    final EntityQuestionCity cell = allCityList.get(i);
                    if(TextUtils.equals(cell.id,selectedEntity.id)){
                        // Row position is city index plus two because of the two header rows; for
                        // example, the city at index 0 is checked at row 2.
                        cityAdapter.setChecked(i + 2,true);
                        selectedCities.add(allCityList.get(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取热门城市列表
     */
    public void loadHotCities(){
        RequestHelper requestHelper = QuestionRequest.getInstance().createRequest(context,true,true, "/app/v/city/hotList",new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult aDtoResult) {
                // The progress dialog is closed here on success and again in onCompleted.
                DialogUtils.closeProgressDialog();
                if(aDtoResult != null && aDtoResult.dataObject != null){
                    List<EntityQuestionCity> hotList = (List<EntityQuestionCity>)aDtoResult.dataObject;
                    if(!ListUtils.isEmpty(hotList)){
                        // Results are appended, not replacing, to the list the hot grid already
                        // shows.
                        hotCityList.addAll(hotList);
                    }
                    // Cities already on the question are marked in the hot grid, matched by id;
                    // each match flips that entry once through toggleChoose.
                    if(question != null && !ListUtils.isEmpty(question.cityList) && !ListUtils.isEmpty(hotCityList)){
                        for(EntityQuestionCity selectedEntity: question.cityList){
                            for(int i = 0; i < hotCityList.size(); i++){
                                final EntityQuestionCity cell = hotCityList.get(i);
                                if(TextUtils.equals(cell.id, selectedEntity.id )){
                                    recentCityAdapter.toggleChoose(i);
                                    break;
                                }
                            }
                        }
                    }
                    recentCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {
                DialogUtils.closeProgressDialog();
            }
        });
        requestHelper.setDataClass(EntityQuestionCity.class);
        QuestionRequest.getInstance().getDefaultQuestions(requestHelper);
    }

    /**
     * Builds a new adapter over the shared lists, which resets every check mark to false and
     * rebuilds letterIndex; installing it on the ListView is posted to the UI thread.
     */
    private void setupAdapter(List<EntityQuestionCity> allCities,List<EntityQuestionCity> hotCities,List<EntityQuestionCity> selectedCities){
        cityAdapter = new CityListAdapter(this,allCities,hotCities,selectedCities);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                allCitiesList.setAdapter(cityAdapter);
            }
        });
    }

    /**
     * 选择或取消城市
     * @param city 待选择的城市
     * @return true 表示选择状态已改变
     */
    private boolean toggleCity(EntityQuestionCity city){
        boolean isNew = true;
        // The loop breaks right after remove, so the list is not iterated again after it changes.
        for(EntityQuestionCity cell: selectedCities){
            if(TextUtils.equals(cell.id,city.id)){
                selectedCities.remove(cell);
                isNew = false;
                break;
            }
        }
        boolean toggled = true;
        // Example: tapping a city not yet chosen while 5 are chosen shows the toast and returns
        // false with the list unchanged; tapping a chosen city removes it and returns true.
        if(isNew){
            boolean canBeChoose = canSelectMore();
            if(canBeChoose){
                selectedCities.add(city);
            }else{
                toggled = false;
            }
        }
        // The label header exists only once row 0 has been drawn, hence the null check.
        if(labelsView != null && labelProvider != null){
            labelsView.setLabels(selectedCities,labelProvider);
        }
        return toggled;
    }

    /**
     * 勾选城市
     * @param city 要勾选的城市
     * @param checked 是否勾选
     */
    private void setCityChecked(EntityQuestionCity city,boolean checked){
        // Finds the row by id and sets its check mark; a city not in allCityList changes nothing.
        if(!ListUtils.isEmpty(allCityList)){
        for(int i = 0; i < allCityList.size(); i++){
            final EntityQuestionCity cell = allCityList.get(i);
            if(TextUtils.equals(cell.id,city.id)){
                cityAdapter.setChecked(2+i,checked);
                break;
            }
        }
        }
    }

    /**
     * 更新热门城市列表
     * @param city 要找的城市
     */
    private void refreshHotCity(EntityQuestionCity city){
        // Flips the hot grid entry with the same id, so a chosen hot city becomes unchosen and the
        // reverse.
        if(!ListUtils.isEmpty(hotCityList)) {
            for (int i = 0; i < hotCityList.size(); i++) {
                final EntityQuestionCity cell = hotCityList.get(i);
                if (TextUtils.equals(cell.id, city.id)) {
                    recentCityAdapter.toggleChoose(i);
                    break;
                }
            }
        }
    }

    /**
     * 选择城市
     * @param city 要选择的城市
     */
    private void selectCity(EntityQuestionCity city){
        // Sets the display state only: the hot entry is flipped and the main row is checked, while
        // selectedCities is left to toggleCity, which callers run right after.
        if(!ListUtils.isEmpty(hotCityList)) {
            for (int i = 0; i < hotCityList.size(); i++) {
                final EntityQuestionCity cell = hotCityList.get(i);
                if (TextUtils.equals(cell.id, city.id)) {
                    recentCityAdapter.toggleChoose(i);
                    break;
                }
            }
        }
        if(!ListUtils.isEmpty(allCityList)){
            for(int i = 0; i < allCityList.size(); i++){
                final EntityQuestionCity cell = allCityList.get(i);
                if(TextUtils.equals(cell.id, city.id)){
                    // The main list is always set to checked here rather than flipped, unlike the
                    // hot grid above.
                    cityAdapter.setChecked(2+i,true);
                    break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void markReady(){
        dataReady = true;
    }

    /**
     * 根据城市拼音获取索引字母
     * @param pinyin 城市拼音
     * @return 拼音首字母或者#
     */
    private String getIndexLetter(String pinyin){
        // Returns the upper-cased first letter of the trimmed pinyin when it is A to Z, for
        // example "beijing" gives "B". A pinyin of exactly "0" gives "热门". Null, blank or any
        // other first character, such as "1abc", gives "#".
        String indexLetter = "#";
        if (pinyin == null) {
            indexLetter = "#";
        }else if(pinyin.trim().length()==0){
            indexLetter = "#";
        }else {
            char letter=pinyin.trim().substring(0,1).charAt(0);
            Pattern pattern=Pattern.compile("^[A-Za-z]+$");
            if(pattern.matcher(letter+"").matches()){
                indexLetter = (letter+"").toUpperCase();
            } else{
                // This compares the untrimmed string, so only the exact text "0" maps to the hot
                // label.
                if(pinyin.equals("0")){
                    indexLetter="热门";
                }else {
                    indexLetter = "#";
                }
            }
        }
        return indexLetter;
    }

    public class CityListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<EntityQuestionCity> cities;
        private List<EntityQuestionCity> hotCities;
        private List<EntityQuestionCity> selectedCities;
        CityViewHolder holder;
        /**
         * Row position minus this value is the index of the previous city. For example, row 5
         * shows city 3, and 5 - 3 = 2 is the city before it.
         */
        final int headerCount = 3;
        /**
         * Keyed by adapter row position, from 2 up to cities.size() + 1, each starting as false in
         * the constructor.
         */
        public Map<Integer,Boolean> checkedMap = new HashMap<>();

        CityListAdapter(Context context,List<EntityQuestionCity> list,List<EntityQuestionCity> hotList,List<EntityQuestionCity> selectedCities) {
            inflater = LayoutInflater.from(context);
            this.cities = list;
            this.hotCities = hotList;
            this.selectedCities = selectedCities;
            letterIndex = new HashMap<String, Integer>();
            // Example: pinyins "anqing", "aomen", "baoding" put A at index 0 and B at index 2 in
            // the activity's letterIndex.
            String[] sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                checkedMap.put(i + 2,false);
                String currentStr = getIndexLetter(list.get(i).pinyin);
                // The first city is compared with a single space, which never equals a letter
                // result, so it always starts a group.
                String previewStr = (i - 1) >= 0 ? getIndexLetter(list.get(i - 1).pinyin) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getIndexLetter(list.get(i).pinyin);
                    letterIndex.put(name, i);
                    sections[i] = name;
                }
            }
        }

        public void setChecked(int position,boolean checked){
            checkedMap.put(position,checked);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows 0 and 1 are their own view types and every city row shares type 2, which
            // matches the three types reported above.
            return position >= 2 ? 2 : position;
        }

        @Override
        public int getCount() {
            // Two header rows come before the cities, so an empty city list still gives a count of
            // 2.
            return cities.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return position >= 2 ? cities.get(position - 2) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View justReturn;
            int viewType = getItemViewType(position);
            switch (viewType){
                case 0:
                    // The label header is inflated fresh on every call, and the labelsView field
                    // is repointed at the new view so toggleCity refreshes the one on screen.
                    convertView = inflater.inflate(R.layout.choose_city, null);
                    labelsView = (MyLabelsView)convertView.findViewById(R.id.labelsChooseCity);
                    final MyLabelsView labels_normal  = labelsView;
                    labels_normal.setLabels(selectedCities,labelProvider);
                    labels_normal.setOnLabelClickListener(new MyLabelsView.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(TextView label, Object data, int position) {
                            EntityQuestionCity entity = (EntityQuestionCity)data;
                            // Removing a label clears the main-list check and flips the hot grid
                            // entry before the city leaves selectedCities, then the labels are
                            // redrawn from the shortened list.
                            setCityChecked(entity,false);
                            refreshHotCity(entity);
                            cityAdapter.notifyDataSetChanged();
                            recentCityAdapter.notifyDataSetChanged();
                            selectedCities.remove(data);
                            labelsView.setLabels(selectedCities,labelProvider);
                        }
                    });
                    justReturn = convertView;
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.recent_city, null);
                    GridView local = (GridView) convertView.findViewById(R.id.recent_city);
                    local.setAdapter(recentCityAdapter);
                    TextView hint = (TextView) convertView.findViewById(R.id.recentHint);
                    local.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Grid positions index hotCities directly, as the grid has no header
                            // rows.
                            final EntityQuestionCity city = hotCities.get(position);
                            MLog.i("ListAdapter", " onItemClick cityHotList.get(position).getName() = " + city.name);
                            final boolean isNew;
                            isNew = toggleCity(city);
                            // The hot flag is flipped only when toggleCity changed the selection,
                            // so a refused sixth city stays unmarked.
                            if (isNew) {
                                recentCityAdapter.toggleChoose(position);
                                recentCityAdapter.notifyDataSetChanged();
                            }
                            // The main-list check is copied from the hot entry's isChoose flag,
                            // keeping both views on the same state.
                            setCityChecked(hotCities.get(position), city.isChoose);
                            cityAdapter.notifyDataSetChanged();
                            // As with the main list, a tap that leaves fewer than five chosen
                            // returns the selection and closes the screen.
                            if (canSelectMore()) {
                                question.cityList = selectedCities;
                                setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", question));
                                finish();
                            }
                        }
                    });
                    hint.setText("热门城市");
                    justReturn = convertView;
                    break;
                case 2:
                    view:
                    {
                        // City rows reuse a recycled view and its holder when one is given; only
                        // when there is none is a new one inflated.
                        if(convertView == null){
                            convertView = inflater.inflate(R.layout.list_item_city_choose,null);
                            holder = new CityViewHolder();
                            holder.alphaView = (TextView)convertView.findViewById(R.id.alpha);
                            holder.nameView = (TextView)convertView.findViewById(R.id.textCityName);
                            holder.checkView = (ImageView)convertView.findViewById(R.id.imageChoose);
                            convertView.setTag(holder);
                        }else{
                            holder = (CityViewHolder)convertView.getTag();
                        }
                        if(position >= 2){
                            holder.nameView.setText(cities.get(position - 2).name);
                            // position - headerCount + 1 equals position - 2, the current city's
                            // index, and it is compared with the letter of the city just before
                            // it.
                            String currentStr = getIndexLetter(cities.get(position-headerCount+1).pinyin);
                            String previewStr = (position - headerCount) >= 0 ? getIndexLetter(cities.get(position - headerCount).pinyin) : " ";
                            // A letter header is shown only on the first city of each letter
                            // group; the first city row always shows one.
                            if(!previewStr.equals(currentStr)){
                                holder.alphaView.setVisibility(View.VISIBLE);
                                holder.alphaView.setText(currentStr);
                            }else{
                                holder.alphaView.setVisibility(View.GONE);
                            }
                            // The check mark is read from checkedMap by row position, not from
                            // selectedCities.
                            boolean isChecked = checkedMap.get(position);
                            if (isChecked){
                                holder.checkView.setVisibility(View.VISIBLE);
                            }else{
                                holder.checkView.setVisibility(View.GONE);
                            }
                        }

                        justReturn = convertView;
                        break view;
                    }
                    break;
                default:
                    justReturn = null;
                    break;
            }
            return justReturn;
        }

        private class CityViewHolder{
            TextView alphaView;
            TextView nameView;
            ImageView checkView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Saving returns the current selection as the result. Not saving just finishes, so the
        // caller gets the default canceled result and the question is not sent back.
        DialogUtils.showMessageDialog(context,"提示","是否保存信息","保存","不保存",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                question.cityList = selectedCities;
                setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", question));
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when the search box opens SearchCityActivity, which
        // returns the chosen city under "entity1".
        if (resultCode == RESULT_OK && requestCode == 1){
            EntityQuestionCity entity = (EntityQuestionCity) data.getSerializableExtra("entity1");
            if(entity == null){
                return;
            }
            // At the limit the pick is dropped after canSelectMore shows its toast, and the lists
            // are left as they are.
            if(!canSelectMore()){
                return;
            }
            allCitiesList.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            boolean isNew = true;
            if (!ListUtils.isEmpty(selectedCities)) {
                for (EntityQuestionCity selectedEntity : selectedCities) {
                    if (TextUtils.equals(selectedEntity.id, entity.id)) {
                        isNew = false;
                        break;
                    }
                }
            }
            // Same flow as a tap in the search result list: duplicates by id are ignored, and new
            // cities are marked by selectCity and added by toggleCity.
            if (isNew && canSelectMore()) {
                selectCity(entity);
                toggleCity(entity);
            }
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // userScrolled becomes true on the first touch scroll or fling and is never reset in this
        // class.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            userScrolled = true;
        }
    }

    /**
     * Does nothing until the user has scrolled by touch or fling and dataReady is set.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrolled && dataReady) {
            String cityName = allCityList.get(firstVisibleItem).name;
            String cityPy = allCityList.get(firstVisibleItem).pinyin;
            if(firstVisibleItem >= 1){
                String title = cityPy.substring(0,1).toUpperCase();
            }
        }
    }
}
