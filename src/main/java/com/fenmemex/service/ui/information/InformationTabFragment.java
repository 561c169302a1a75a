/*
 * Shows a three-tab article list (tabType 0, 1 and 2) with a featured top picture and title that
 * appear only on tab 0. Data comes from the network, or from one ACache store per tab when
 * offline. initData sets up the per-tab lists, starts the top-picture load, fills tab 0 with
 * placeholders and requests the first page. A tab tap sets tabType, restyles the labels and calls
 * refreshListByTab, which shows cached data, reuses the tab's loaded list or fetches page 1.
 * Pull-down resets the tab to page 1, and pull-up requests the page stored in pageIndexList.
 */
package com.fenmemex.service.ui.information;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.ACache;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.MListView;
import com.ralrovel.utils.view.PullToRefreshView;
import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.InformationListAdapter;
import com.fenmemex.service.api.NetworkQuestion;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoInformationList;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInformationList;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.net.RetrofitClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound through the xUtils ContentView annotation, and every ViewInject field is
 * filled from it before initView runs.
 */
@ContentView(R.layout.activity_information_tab)
public class InformationTabFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    public static final String TAG = "资讯页面";

    @ViewInject(R.id.pullToRefreshLayout)
    private PullToRefreshView pullToRefreshLayout;

    @ViewInject(R.id.listViewQuickMsg) MListView listViewQuickMsg;
    /**
     * Items of the tab currently on screen; item clicks index into this list, so it has to stay in
     * step with what the adapter was last given.
     */
    private List<EntityInformationList> informationLists = new ArrayList<>();
    /**
     * One accumulated list per tab, indexed by tabType; initInformationListData adds the three
     * empty lists before any code reads them.
     */
    private List<List<EntityInformationList>> informationListList = new ArrayList<>();
    @ViewInject(R.id.textTitle) private TextView textTitle;
    private InformationListAdapter informationListAdapter;
    /**
     * First item of the home-article response; it stays null until that request succeeds, and taps
     * on the top picture or title do nothing meanwhile.
     */
    private EntityInformationList entityInformationTopPic;

    /**
     * Cache stores per tab: aCache1 for tab 0, aCache2 for tab 1 and aCache3 for tab 2, each
     * holding the last successful response as JSON under one key.
     */
    private ACache aCache2;
    private ACache aCache3;
    private ACache aCache1;

    @ViewInject(R.id.btnPolicy) private TextView btnPolicy;
    @ViewInject(R.id.btnHome) private TextView btnHome;
    @ViewInject(R.id.btnNews) private TextView btnNews;
    private int textColor;
    private int textColorGray;
    @ViewInject(R.id.imageTopPic) private ImageView imageTopPic;
    @ViewInject(R.id.relativeHome) private RelativeLayout relativeHome;
    @ViewInject(R.id.relativePolicy) private RelativeLayout relativePolicy;
    @ViewInject(R.id.relativeNews) private RelativeLayout relativeNews;
    /**
     * Next page to request for each tab; only indices 0 to 2 are ever set or read.
     */
    private int[] pageIndexList = new int[5];
    /**
     * Page for the request in progress; it is copied from pageIndexList before each network load.
     */
    private int pageIndexDefault = 1;
    private int tabType = 0;
    private TextPaint tpHome;
    private TextPaint tpPolicy;
    private TextPaint tpNews;
    private int informationPicWidth;
    private int informationPicHeight;
    private int cityId;
    private CityDao operateCitiesDatabase;

    private ACache aCacheTopImg;
    private ACache aCacheTopTitle;
    /**
     * Holds the Picasso Target in a field because Picasso keeps targets only weakly, so a target
     * held nowhere else could be collected before the bitmap arrives.
     */
    private Target topPicTarget;
    /**
     * True while placeholder rows are shown. Because it is static, every instance shares it. Item
     * clicks are ignored while it is set, and the first successful list response clears it.
     */
    private static boolean isNeedLoading;


    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initView() {
        subTag = TAG;
        tpHome = btnHome.getPaint();
        tpPolicy = btnPolicy.getPaint();
        tpNews = btnNews.getPaint();
        textColor = ContextCompat.getColor(context, R.color.text_color);
        textColorGray = ContextCompat.getColor(context, R.color.text_color);

        // The width is the screen width minus the horizontal margin on both sides, and the height
        // keeps a 740:300 ratio. For example, a 1080 px screen with a 30 px margin gives 1020 wide
        // and 1020*300/740 = 413 high after integer division.
        informationPicWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - getResources().getDimensionPixelSize(R.dimen.ac_hor_margin) * 2;
        informationPicHeight = informationPicWidth * 300 / 740;

        // The home tab starts selected, so its label starts bold.
        tpHome.setFakeBoldText(true);
        listViewQuickMsg.setFocusable(false);
    }

    @Override
    protected void initData() {
        subTag = TAG;
        aCache1 = ACache.get(context, "推荐");
        aCache2 = ACache.get(context, "政策");
        aCache3 = ACache.get(context, "新闻");
        aCacheTopImg = ACache.get(context, "顶部图片");
        aCacheTopTitle = ACache.get(context, "顶部Title");

        // Focus goes to the top divider, and the list was made non-focusable in initView, so the
        // list does not take the initial focus.
        viewDividerTop.requestFocus();

        // The DAO must exist before initInformationListData, which queries it for cityId.
        operateCitiesDatabase = new CityDao(context);

        // The order matters. The adapter and the three tab lists must exist before the
        // placeholders are added, and the placeholders must be in place before the list request
        // whose first success clears them.
        initInformationListData();
        loadInformationTop();
        initLoadingData();
        loadInformationList();
    }


    @Override
    protected void initListener() {
        imageTopPic.setOnClickListener(this);
        textTitle.setOnClickListener(this);
        relativeHome.setOnClickListener(this);
        relativePolicy.setOnClickListener(this);
        relativeNews.setOnClickListener(this);

        listViewQuickMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while placeholders are shown or the list is empty; otherwise
                // the tapped item's url, title, summary and icon go to the detail screen.
                if (!isNeedLoading) {
                    if (informationLists.size() > 0) {
                        EntityInformationList entityInformationList = informationLists.get(position);
                        startActivity(new Intent(context, InformationDetailActivity.class)
                                .putExtra("url", entityInformationList.url)
                                .putExtra("title", "资讯详情")
                                .putExtra("shareTitle", entityInformationList.title)
                                .putExtra("shareDesc", entityInformationList.summary)
                                .putExtra("shareLogo", entityInformationList.icon));
                    }
                }
            }
        });
    }

    @ViewInject(R.id.viewDividerTop) View viewDividerTop;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textTitle:
            case R.id.imageTopPic:
                if (entityInformationTopPic != null) {
                    startActivity(new Intent(context, InformationDetailActivity.class)
                            .putExtra("url", entityInformationTopPic.url)
                            .putExtra("title", "资讯详情")
                            .putExtra("shareTitle", entityInformationTopPic.title)
                            .putExtra("shareDesc", entityInformationTopPic.summary)
                            .putExtra("shareLogo", entityInformationTopPic.icon));
                }
                break;

            // Only the home tab reloads the top picture on tap; the other two tabs just switch
            // lists.
            case R.id.relativeHome:
                tabType = 0;
                loadInformationTop();
                setTextColorAndBackground(true, false, false, false, false);
                break;

            case R.id.relativePolicy:
                tabType = 1;
                setTextColorAndBackground(false, true, false, false, false);
                break;

            case R.id.relativeNews:
                tabType = 2;
                setTextColorAndBackground(false, false, true, false, false);
                break;
            default:
                break;
        }
    }


    /**
     * Creates the adapter, three empty tab lists and page indexes of 1, then looks up the city id
     * for BaseApplication.city. If no city matches, cityId keeps its default of 0.
     */
    private void initInformationListData() {
        tabType = 0;
        informationListAdapter = new InformationListAdapter(context);
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        informationListList.add(new ArrayList<EntityInformationList>());
        pageIndexList[0] = pageIndexList[1] = pageIndexList[2] = 1;

        EntityNewCity EntityNewCity = operateCitiesDatabase.queryCity(0, BaseApplication.city);
        if (EntityNewCity != null) {
            cityId = EntityNewCity.ID;
        }
        informationListAdapter.updateItems(informationListList.get(0), 0);
        listViewQuickMsg.setAdapter(informationListAdapter);
        pullToRefreshLayout.setOnHeaderRefreshListener(this);
        pullToRefreshLayout.setOnFooterLoadListener(this);
    }

    /**
     * When online it loads from the network. When offline with a non-empty cache for the current
     * tab it shows the cache. When offline with no cache it still tries the network, whose failure
     * ends in requestFail and an empty list. Exceptions are only logged.
     */
    private void loadInformationList() {
        try {
            if (RetrofitClient.isNetworkAvailable(context)) {
                loadInfoFromNet();
            } else if (getDataList()!=null&&!ListUtils.isEmpty(getDataList().itemList)) {
                loadInfoFromCache();
            } else {
                loadInfoFromNet();
            }
        } catch (Exception e) {
            MLog.e(TAG, e.toString());
        }
    }

    /**
     * Shows the current tab's cached response and derives the tab's next page from it. With
     * pageIndexDefault 1 and at most one cached item the page stays 1; otherwise it becomes
     * pageIndexDefault plus the item count, so 1 and 10 items give 11. An empty cached list leaves
     * the page index unchanged but still clears the shown items.
     */
    private void loadInfoFromCache() {
        if(getDataList()!=null){
            List<EntityInformationList> list = getDataList().itemList;
            if (!ListUtils.isEmpty(list)) {
                if (pageIndexDefault == 1 && list.size()<=1){
                    pageIndexList[tabType]=pageIndexDefault;
                }else {
                    pageIndexList[tabType] = pageIndexDefault + list.size();
                }
            }
            informationLists.clear();
            if (!ListUtils.isEmpty(list)) {
                informationLists.addAll(list);
            }
            informationListAdapter.setDarkMode(false);
            informationListAdapter.updateItems(list,tabType);
            informationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the current tab's cached JSON with Gson. It returns null when nothing is cached, when
     * tabType is outside 0 to 2, or when parsing throws, which is logged.
     */
    private DtoInformationList getDataList(){
        DtoInformationList DtoResult = null;
        try {
            if (tabType==0){
                if (aCache1.getAsJSONObject("推荐")!=null){
                    DtoResult = new Gson().fromJson(aCache1.getAsJSONObject("推荐").toString(), DtoInformationList.class);
                }
            }else if (tabType==1){
                if (aCache2.getAsJSONObject("政策")!=null){
                    DtoResult = new Gson().fromJson(aCache2.getAsJSONObject("政策").toString(), DtoInformationList.class);
                }
            }else if (tabType==2){
                if (aCache3.getAsJSONObject("新闻")!=null){
                    DtoResult = new Gson().fromJson(aCache3.getAsJSONObject("新闻").toString(), DtoInformationList.class);
                }
            }
        }catch (Exception e){
            MLog.e(TAG,e.toString());
        }
        return DtoResult;
    }

    /**
     * 加载网络的数据
     */
    private void loadInfoFromNet() {
        // Tab and page are captured in finals because the user can switch tabs before the response
        // arrives. The callback stores results into the requesting tab's list and touches the
        // adapter only if that tab is still shown.
        pageIndexDefault = pageIndexList[tabType];
        final int requestTab = tabType;
        final int requestPage = pageIndexDefault;
        NetworkQuestion.getInstance().loadArticleList(context, cityId, requestTab, requestPage, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult DtoResult) {
                DtoInformationList dataObject = (DtoInformationList) DtoResult.dataObject;
                // The first successful response, whichever tab asked, removes tab 0's
                // placeholders.
                if (isNeedLoading){
                    informationListList.get(0).clear();
                    isNeedLoading = false;
                }

                // A response with no data or a totalCount of zero is handled the same way as a
                // network failure.
                if (dataObject != null && dataObject.totalCount > 0) {
                    if (requestTab == 0) {
                        // Each cache is cleared and replaced by this response alone, so after
                        // paging it holds only the last page fetched.
                        aCache1.clear();
                        aCache1.put("推荐", new Gson().toJson(DtoResult.dataObject));
                    } else if (requestTab == 1) {
                        aCache2.clear();
                        aCache2.put("政策", new Gson().toJson(DtoResult.dataObject));
                    } else if(requestTab == 2) {
                        aCache3.clear();
                        aCache3.put("新闻",new Gson().toJson(DtoResult.dataObject));
                    }
                    List<EntityInformationList> list = dataObject.itemList;
                    List<EntityInformationList> list2 = informationListList.get(requestTab);
                    // Page 1 replaces the tab's list; any later page is appended to it.
                    if (requestPage == 1) {
                        list2.clear();
                    }
                    // Both indicators are stopped, whichever gesture started the load.
                    pullToRefreshLayout.onFooterLoadComplete();
                    pullToRefreshLayout.onHeaderRefreshComplete();
                    list2.addAll(list);
                    informationListList.set(requestTab, list2);
                    // The next page is derived as in loadInfoFromCache. Page 1 with 20 items gives
                    // 21, page 1 with one item stays 1, and an empty list leaves the index
                    // unchanged.
                    if (!ListUtils.isEmpty(list)) {
                        if (requestPage == 1 && list.size()<=1){
                            pageIndexList[requestTab]=requestPage;
                        }else {
                            pageIndexList[requestTab] = requestPage + list.size();
                        }
                    }
                    if (requestTab == tabType) {
                        informationLists.clear();
                        informationLists.addAll(list2);
                        informationListAdapter.setDarkMode(false);
                        informationListAdapter.updateItems(list2, tabType);
                        informationListAdapter.notifyDataSetChanged();
                    }
                } else {
                    requestFail();
                }
            }

            @Override
            public void onFailureResult() {
                requestFail();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Resets the page of the tab shown now, not necessarily the tab that made the request, and
     * clears only the displayed list. The tab's entry in informationListList keeps its items.
     */
    private void requestFail() {
        pageIndexList[tabType] = 1;
        pageIndexDefault = 1;
        informationLists.clear();
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();
        informationListAdapter.updateItems(informationLists, tabType);
        informationListAdapter.notifyDataSetChanged();
    }

    /**
     * When offline and a cached icon exists, it shows the cached picture and title directly.
     * Otherwise, including whenever the network is up, it requests the first home article.
     */
    private void loadInformationTop() {
        if(!TextUtils.isEmpty(aCacheTopImg.getAsString("顶部图片")) && !RetrofitClient.isNetworkAvailable(context)) {
            // In this offline path the picture is loaded into the ImageView content, rounded to 4
            // dp and fitted inside the computed size.
            Picasso.get().load(BaseApplication.getImageUrl(aCacheTopImg.getAsString("顶部图片")))
                    .resize(informationPicWidth, informationPicHeight)
                    .transform(new RoundedCornerTransform(DensityUtil.dip2px(4)))
                    .centerInside().into(imageTopPic);
            textTitle.setText(aCacheTopTitle.getAsString("顶部Title"));
            textTitle.setVisibility(View.VISIBLE);
        }else {
            NetworkQuestion.getInstance().getHomeArticleList(1, new ApiRequestCallback<DtoInformationList>(context) {
                @Override
                public void onSuccessResult(DtoResult DtoResult) {
                    DtoInformationList dataObject = (DtoInformationList) DtoResult.dataObject;
                    if (dataObject != null && !ListUtils.isEmpty(dataObject.itemList)) {
                        imageTopPic.setVisibility(View.VISIBLE);
                        // The first item becomes the featured article, and its icon and title are
                        // cached for the offline path above.
                        entityInformationTopPic = dataObject.itemList.get(0);
                        aCacheTopImg.put("顶部图片",entityInformationTopPic.icon);
                        aCacheTopTitle.put("顶部Title",entityInformationTopPic.title);
                        Picasso.get().load(BaseApplication.getImageUrl(entityInformationTopPic.icon))
                                .resize(informationPicWidth, informationPicHeight)
                                .transform(new RoundedCornerTransform(DensityUtil.dip2px(4)))
                                .centerInside()
                                .into(topPicTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                        // setBackgroundDrawable is used below API 16 because
                                        // setBackground does not exist there.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                            imageTopPic.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                                        } else {
                                            imageTopPic.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                                        }
                                        textTitle.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                        // The title text is set at once, but on this path it is made visible only
                        // after the bitmap loads.
                        textTitle.setText(entityInformationTopPic.title);
                    } else {
                        // An empty result goes through the failure handler, which hides both the
                        // picture and the title.
                        onFailureResult(DtoResult);
                    }
                }

                @Override
                public void onFailureResult(DtoResult DtoResult) {
                    super.onFailureResult(DtoResult);
                    imageTopPic.setVisibility(View.GONE);
                    textTitle.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * The top picture shows only on tab 0 and only after the featured article has loaded; the
     * title shows on tab 0 either way. A selected label is drawn at 24 sp and bold, an unselected
     * one at 18 sp and not bold. The method ends by refreshing the list for the new tab.
     */
    private void setTextColorAndBackground(Boolean home, Boolean policy, Boolean news, Boolean isOnly, Boolean isOnlyNews) {
        if (tabType == 0) {
            if(entityInformationTopPic!=null){
                imageTopPic.setVisibility(View.VISIBLE);
            }
            textTitle.setVisibility(View.VISIBLE);
        } else {
            imageTopPic.setVisibility(View.GONE);
            textTitle.setVisibility(View.GONE);
        }
        if (policy) {
            btnPolicy.setTextColor(textColor);
            btnPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tpPolicy.setFakeBoldText(true);
        } else {
            btnPolicy.setTextColor(textColorGray);
            btnPolicy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tpPolicy.setFakeBoldText(false);
        }
        if (news) {
            btnNews.setTextColor(textColor);
            btnNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tpNews.setFakeBoldText(true);
        } else {
            btnNews.setTextColor(textColorGray);
            btnNews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tpNews.setFakeBoldText(false);
        }
        if (home) {
            btnHome.setTextColor(textColor);
            btnHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tpHome.setFakeBoldText(true);
        } else {
            btnHome.setTextColor(textColorGray);
            btnHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tpHome.setFakeBoldText(false);
        }
        listViewQuickMsg.setVisibility(View.VISIBLE);
        refreshListByTab();
    }

    /**
     * When offline it shows the tab's cache. When online and the tab is still on page 1 with no
     * items, it fetches. Otherwise it shows the tab's in-memory list, or the cached list if memory
     * is empty. Exceptions are only logged.
     */
    private void refreshListByTab() {
        if (!RetrofitClient.isNetworkAvailable(context)){
            loadInfoFromCache();
        }else {
            informationListAdapter.notifyDataSetChanged();
            try {
                pageIndexDefault = pageIndexList[tabType];
                informationLists.clear();
                if (pageIndexDefault == 1 && ListUtils.isEmpty(informationListList.get(tabType))) {
                    loadInformationList();
                } else {
                    if (ListUtils.isEmpty(informationListList.get(tabType))) {
                        informationLists.addAll(getDataList().itemList);
                    } else {
                        informationLists.addAll(informationListList.get(tabType));
                    }
                    informationListAdapter.updateItems(informationLists, tabType);
                    informationListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                MLog.e("InformationTabFragment", "setTextColorAndBackground" + e.toString());
            }
        }

    }

    // Fills the first tab with placeholder items until the first network result arrives
    private void initLoadingData() {
        for(int i=0;i<20;i++){
            EntityInformationList entityInformationList = new EntityInformationList();
            entityInformationList.title = "这是默认标题";
            informationListList.get(0).add(entityInformationList);
        }
        // Placeholder rows are drawn in the adapter's dark mode, and every path that shows real
        // data switches that mode off again.
        isNeedLoading = true;
        informationListAdapter.setDarkMode(true);
        informationListAdapter.updateItems(informationListList.get(0),0);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Requests the stored next page for the current tab. When offline it only shows a toast
        // and stops the footer, so the offline cache fallback in loadInformationList is not
        // reached from here.
        if (RetrofitClient.isNetworkAvailable(mActivity)) {
            pageIndexDefault = pageIndexList[tabType];
            loadInformationList();
        } else {
            showLongToast("请您检查网络链接");
            pullToRefreshLayout.onFooterLoadComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (RetrofitClient.isNetworkAvailable(mActivity)) {
            // The top picture is reloaded only while tab 0 is selected.
            if (tabType == 0){
                loadInformationTop();
            }
            // The header indicator is stopped at once, before the request completes. The page is
            // reset to 1 so that a successful response replaces the tab's list instead of
            // appending to it.
            pullToRefreshLayout.onHeaderRefreshComplete();
            pageIndexList[tabType] = 1;
            loadInformationList();
        } else {
            showLongToast("请您检查网络链接");
            pullToRefreshLayout.onHeaderRefreshComplete();
        }
    }

}
