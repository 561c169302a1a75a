/*
 * Shows the social insurance and housing fund agency page for one city: the chosen city, the
 * user's first employee relation, per-type order summaries, switch-driven quick-query panels and
 * two menu grids filled from a remote code list. onCreate binds views and calls init(); initData
 * reads cityId from the intent, loads the city and employee, and refreshPage fans out to the city,
 * menu, switch and order loaders, whose callbacks update views independently and in any order.
 * cityId, isEmployeeInCity and the two order summaries are shared state read by the tip, button
 * and click logic, with the Beijing city id handled as a special case throughout. Later city
 * changes arrive through onActivityResult or the static cityChangedFlag checked in onResume, and
 * EventBus messages trigger partial reloads.
 */
package com.fenmemex.service.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.ralrovel.utils.view.MGridView;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.MenuGridAdapter;
import com.fenmemex.service.api.NetworkQuestion;
import com.fenmemex.service.api.InsuredApi;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.manager.EmployeeRelationManager;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.CityConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoMainServiceList;
import com.fenmemex.service.dto.DtoOrderAndFee;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoSearchDetailInfo;
import com.fenmemex.service.dto.DtoSearchToken;
import com.fenmemex.service.entity.EntityCustomMenuList;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.business.EntityEmployeeRelation;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.router.MenuActionDispatcher;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderListActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.salary.MySalaryActivity;
import com.fenmemex.service.ui.tools.WebsiteQueryGuideActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgencyServiceActivity extends BaseActivity {

	@Bind(R.id.scrollView)
	ScrollView scrollView;
	@Bind(R.id.textCity)
	TextView textCity;
	//社保办理
	@Bind(R.id.textSiOrderAndFee)
	TextView textSiOrderAndFee;
	@Bind(R.id.textSiCreate)
	TextView textSiCreate;
	@Bind(R.id.textSiTips)
	TextView textSiTips;
	//公积金办理
	@Bind(R.id.textAfOrderAndFee)
	TextView textAfOrderAndFee;
	@Bind(R.id.textAfCreate)
	TextView textAfCreate;
	@Bind(R.id.textAfTips)
	TextView textAfTips;
	//工资查询
	@Bind(R.id.textItOrderAndFee)
	TextView textItOrderAndFee;
	@Bind(R.id.textItCreate)
	TextView textItCreate;
	//特色服务
	@Bind(R.id.gridSpecial)
	MGridView gridSpecial;
	@Bind(R.id.relativeSpecialService)
	RelativeLayout relativeSpecialService;
	//快捷查询
	@Bind(R.id.textSiQueryRecord)
	TextView textSiQueryRecord;
	@Bind(R.id.textSiQueryDetail)
	TextView textSiQueryDetail;
	@Bind(R.id.linearQuery)
	LinearLayout linearQuery;
	@Bind(R.id.relativeSiSearch)
	RelativeLayout relativeSiSearch;
	@Bind(R.id.textAfQueryRecord)
	TextView textAfQueryRecord;
	@Bind(R.id.textAfQueryDetail)
	TextView textAfQueryDetail;
	@Bind(R.id.relativeAfSearch)
	RelativeLayout relativeAfSearch;
	@Bind(R.id.gridService)
	MGridView gridService;
	@Bind(R.id.linearOtherService)
	LinearLayout linearOtherService;
	//北京代办的顾问
	@Bind(R.id.textBJSiCounselor)
	TextView textBJSiCounselor;
	@Bind(R.id.textBJAfCounselor)
	TextView textBJAfCounselor;
	//员工代办信息
	@Bind(R.id.textEmployeeLogo)
	TextView textEmployeeLogo;
	@Bind(R.id.textEmployeeName)
	TextView textEmployeeName;
	@Bind(R.id.textEmployeeId)
	TextView textEmployeeId;
	@Bind(R.id.textWorkUnit)
	TextView textWorkUnit;
	@Bind(R.id.textWorkType)
	TextView textWorkType;
	@Bind(R.id.relativeEmployeeInfo)
	RelativeLayout relativeEmployeeInfo;
	@Bind(R.id.relativeContractManager)
	RelativeLayout relativeContractManager;
	@Bind(R.id.textFeeDetail)
	TextView textFeeDetail;
	@Bind(R.id.relativeFeeManager)
	RelativeLayout relativeFeeManager;
	@Bind(R.id.textChangeEmployee)
	TextView textChangeEmployee;
	@Bind(R.id.textItTips)
	TextView textItTips;

	/**
	 * 城市需要改变
	 */
	public static boolean cityChangedFlag = false;
	/**
	 * Starts as the intent's cityId, then is overwritten from currentCity.ID in applyCurrentCity.
	 * Every request, the Beijing check and the menu key read this value, so it must be set before
	 * those loaders run.
	 */
	private int cityId;
	/**
	 * The city shown on the page; when it is null, applyCurrentCity changes nothing and cityId
	 * keeps the intent value.
	 */
	private EntityNewCity currentCity;
	/**
	 * Holds only the first entry from EmployeeRelationManager and stays null when that list is
	 * empty.
	 */
	private EntityEmployeeRelation employeeRelation;
	/**
	 * True only when employeeRelation exists and its siPayCityId equals cityId. It is recomputed
	 * in loadEmployeeInfo and again in applyCurrentCity after a city change, and it allows Beijing
	 * payment entry and hides the Beijing counselor buttons.
	 */
	private boolean isEmployeeInCity;
	//社保
	private DtoOrderAndFee siOrderAndFee;
	//公积金
	private DtoOrderAndFee afOrderAndFee;
	/**
	 * Colors and strings are resolved once in initView so callbacks can switch tip text and color
	 * without repeated resource lookups; normalTipColor and thirdTextColor come from the same
	 * color resource.
	 */
	private int textColor;
	private int thirdTextColor;
	private int redColor;
	private int normalTipColor;
	private String payNowText;
	private String queryNowText;
	private String detailsText;
	private String counselorText;
	private String siServiceDesc;
	private String afServiceDesc;
	private String itServiceDesc;
	private String notSupportBjSiTip;
	private String notSupportBjAfTip;
	private String bjSiServiceDesc;
	private String bjAfServiceDesc;
	private String bjItServiceDesc;
	//菜单
	private List<EntityMenu> serviceMenus=new ArrayList<>();
	/**
	 * serviceMenus and specialMenus are cleared and refilled in place, never reassigned, because
	 * each adapter is built once around its list in initData and the grid click handlers index
	 * into these lists by position.
	 */
	private MenuGridAdapter serviceAdapter;
	List<EntityMenu> specialMenus=new ArrayList<>();
	private MenuGridAdapter specialAdapter;
	/**
	 * Values come from RecruitSwitchItemCache. All start false, and each keeps its previous value
	 * when its switch item is missing.
	 */
	private boolean siSearchShown =false;
	private boolean siUseAppSearch=false;
	private boolean afSearchShown=false;
	private boolean afUseAppSearch=false;
	//是否查询过
	private boolean siQueried=false;
	/**
	 * siQueried and afQueried record that a side's quick-query result has been handled, whether it
	 * succeeded, failed or was skipped. updateQueryVisibility shows the query panel only after
	 * both are true, and this class never sets them back to false.
	 */
	private boolean afQueried=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_service);
		// Binding must follow setContentView, which creates the views it looks up, and come before
		// init(), so anything init() triggers finds the fields set.
		ButterKnife.bind(this);
		subTag="社保页面";
		init();
	}

	@Override
	protected void initView() {
		thirdTextColor= ContextCompat.getColor(context, R.color.text_third_color);
		textColor=ContextCompat.getColor(context, R.color.text_color);
		redColor=ContextCompat.getColor(context, R.color.red_xigua);
		normalTipColor = ContextCompat.getColor(context, R.color.text_third_color);

		detailsText = getText(R.string.text_details).toString();
		counselorText=getText(R.string.text_bj_user_counselor).toString();
		payNowText= getText(R.string.text_immediately_pay).toString();
		queryNowText= getText(R.string.text_immediately_query).toString();

		siServiceDesc = getText(R.string.text_si_service_des).toString();
		afServiceDesc = getText(R.string.text_af_service_des).toString();
		itServiceDesc = getText(R.string.text_it_service_des).toString();

		notSupportBjSiTip = getText(R.string.text_not_support_bj_si_service).toString();
		notSupportBjAfTip = getText(R.string.text_not_support_bj_af_service).toString();
		bjSiServiceDesc = getText(R.string.text_bj_si_service_des).toString();
		bjAfServiceDesc = getText(R.string.text_bj_af_service_des).toString();
		bjItServiceDesc = getText(R.string.text_bj_it_service_des).toString();
	}

	@Override
	protected void initData() {
		subTag="社保页面";
		Intent intent=getIntent();
		// Registration happens before the cityId check, so the activity is registered even when it
		// finishes at once; onDestroy unregisters in both cases.
		EventBus.getDefault().register(this);
		//城市选择
		cityId=intent.getIntExtra("cityId",0);
		// cityId 0 is the getIntExtra default for an intent without a city, so the page asks for a
		// city and closes without loading anything.
		if(cityId==0){
			showShortToast(getText(R.string.hint_please_choose_city).toString());
			finish();
		}else{
			scrollView.scrollTo(0,0);
			// Clearing the flag here keeps the first onResume after creation from rebuilding the
			// page a second time.
			cityChangedFlag =false;
			// Adapters are attached before any loader runs, so loadMainServices can fill the lists
			// and notify them when its callback arrives.
			serviceAdapter=new MenuGridAdapter(context,serviceMenus);
			gridService.setAdapter(serviceAdapter);
			specialAdapter=new MenuGridAdapter(context,specialMenus);
			gridSpecial.setAdapter(specialAdapter);
			CityDao cityDao=new CityDao(context);
			currentCity=cityDao.queryCity(cityId,"");
			// loadEmployeeInfo must run before refreshPage: applyCurrentCity recomputes
			// isEmployeeInCity from employeeRelation, and with the relation still null the result
			// would be false for every city.
			loadEmployeeInfo();
			refreshPage();
		}
	}

	/**
	 * Applies the city first, so cityId and the global insurance city are current before the menu,
	 * switch and order requests read them. Logged-in users get tips and buttons from the
	 * order-summary callbacks; for guests the Beijing check alone decides, e.g. a guest on the
	 * Beijing id sees no create buttons, both counselor buttons and red not-supported tips.
	 */
	private void refreshPage() {
		applyCurrentCity();
        loadMainServices();
        loadSwitches();
		if (BaseApplication.preferenceStore.isLogin()) {
               //加载代办的订单
            loadOrderAndFee();
        }else{
			if(isBeijingCity()){
				//办理按钮不显示
				textSiCreate.setVisibility(View.GONE);
				textAfCreate.setVisibility(View.GONE);
				//顾问按钮可见
				textBJSiCounselor.setVisibility(View.VISIBLE);
				textBJAfCounselor.setVisibility(View.VISIBLE);
				textSiTips.setText(notSupportBjSiTip);
				textAfTips.setText(notSupportBjAfTip);
				textSiTips.setTextColor(redColor);
				textAfTips.setTextColor(redColor);
			}else{

				textSiCreate.setVisibility(View.VISIBLE);
				textAfCreate.setVisibility(View.VISIBLE);

				textBJSiCounselor.setVisibility(View.GONE);
				textBJAfCounselor.setVisibility(View.GONE);
				textSiTips.setText(siServiceDesc);
				textAfTips.setText(afServiceDesc);

				textSiTips.setTextColor(normalTipColor);
				textAfTips.setTextColor(normalTipColor);
			}
		}
	}

	/**
	 * Beijing is recognized only by comparing cityId with CityConstants.BEIJING_CITY_ID, so the
	 * result follows whatever applyCurrentCity last set.
	 */
	private boolean isBeijingCity() {
		return cityId==CityConstants.BEIJING_CITY_ID;
	}

	/**
	 * 应用当前城市
	 */
	private void applyCurrentCity() {
		if (currentCity != null) {
			cityId=currentCity.ID;
			isEmployeeInCity = employeeRelation != null && employeeRelation.siPayCityId == cityId;
			textCity.setText(currentCity.Name);

			// The global insurance city is created on first use so its fields can be copied below;
			// in that case the saved previous city holds default field values.
			if(BaseApplication.insuranceCity==null){
				BaseApplication.insuranceCity=new EntityNewCity();
			}
			EntityNewCity oldInsuranceCity = BaseApplication.insuranceCity;
			// 把旧的保存起来
			BaseApplication.lastInsuranceCity = new EntityNewCity();
			BaseApplication.lastInsuranceCity.Name = oldInsuranceCity.Name;
			BaseApplication.lastInsuranceCity.ID = oldInsuranceCity.ID;
			BaseApplication.lastInsuranceCity.FirstName = oldInsuranceCity.FirstName;
			BaseApplication.lastInsuranceCity.FirstId = oldInsuranceCity.FirstId;
			BaseApplication.lastInsuranceCity.SecondName = oldInsuranceCity.SecondName;
			BaseApplication.lastInsuranceCity.SecondId = oldInsuranceCity.SecondId;
			
			BaseApplication.insuranceCity.Name = currentCity.Name;
			BaseApplication.insuranceCity.ID = currentCity.ID;

			BaseApplication.insuranceCity.FirstName = currentCity.FirstName;
			BaseApplication.insuranceCity.FirstId = currentCity.FirstId;
			BaseApplication.insuranceCity.SecondName = currentCity.SecondName;
			BaseApplication.insuranceCity.SecondId = currentCity.SecondId;
		}
	}

	/**
	 * 加载主页的开关
	 */
	private void loadSwitches() {
		//社保搜索
		RecruitSwitchItemBean siSearchState = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("SiService_Main_IsShowSearch");
		//社保是否使用应用内搜索
		RecruitSwitchItemBean siAppSearchState = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("SiService_Main_IsUseQQXBSearch");
		//公积金搜索
		RecruitSwitchItemBean afSearchState = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("AfService_Main_IsShowSearch");
		//公积金是否使用应用内搜索
		RecruitSwitchItemBean afAppSearchState = RecruitSwitchItemCache.getInstance().querySwitchItemByKey("AfService_Main_IsUseQQXBSearch");

		// A missing switch item leaves its flag unchanged, so a switch that disappears from the
		// cache keeps its last value across refreshes.
		if(siSearchState!=null){
			siSearchShown =siSearchState.openStatus;
		}
		if(afSearchState!=null){
			afSearchShown =afSearchState.openStatus;
		}

		if(siAppSearchState!=null){
			siUseAppSearch=siAppSearchState.openStatus;
		}

		if(afAppSearchState!=null){
			afUseAppSearch=afAppSearchState.openStatus;
		}

		// The token is loaded when either search is shown, even if its entry stays hidden because
		// app search is off; querySearchInfo then fills the records for whichever side is shown.
		if(siSearchShown || afSearchShown){
			loadSearchToken();
		}

		// The search entry is visible only when both the show switch and the use-app-search switch
		// are on; e.g. show true with app search false hides it.
		if(siSearchShown){
			if(siUseAppSearch){
				relativeSiSearch.setVisibility(View.VISIBLE);
			}else{
				relativeSiSearch.setVisibility(View.GONE);
			}
		}else{
			relativeSiSearch.setVisibility(View.GONE);
		}

		if(afSearchShown){
			if(afUseAppSearch){
				relativeAfSearch.setVisibility(View.VISIBLE);
			}else{
				relativeAfSearch.setVisibility(View.GONE);
			}
		}else{
			relativeAfSearch.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListener() {
		// The clicked position indexes serviceMenus directly, which holds only while the adapter
		// shows that same list in the same order.
		gridService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EntityMenu menu=serviceMenus.get(position);
				MenuActionDispatcher.getInstance().dispatch(context,menu);
			}
		});
		gridSpecial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EntityMenu menu=specialMenus.get(position);
				MenuActionDispatcher.getInstance().dispatch(context,menu);
			}
		});
	}

    @Override
	public void onClick(View v) {
     
		switch (v.getId()) {
		case R.id.buttonReturn:
			//返回
			finish();
			break;

			case R.id.textCity:
				// 33 is the request code that onActivityResult matches to read the chosen city
				// back, so the two must change together.
				Intent intent=new Intent(context, CityChooseActivity.class)
						.putExtra("isShow",true)
						.putExtra("CityType", 3)
						.putExtra("secondCity",true);
				startActivityForResult(intent,33);
				break;

			case R.id.relativeSiPayment:
				// Entry is allowed when the summary reports employees, when the city is not
				// Beijing, or when the user's employee pays in this city. Example: Beijing,
				// summary still null (guest or failed request) and siPayCityId elsewhere gives
				// false and the consult dialog for type 1.
				boolean inCity=(siOrderAndFee!=null && siOrderAndFee.employeeCount>0) || ((cityId!=CityConstants.BEIJING_CITY_ID) || isEmployeeInCity);
				if(inCity){
					startActivity(new Intent(context,AgencyOrderListActivity.class).putExtra("businessTypeFlag",1));
				}else {
					ServiceDialogHelper.getInstance().showConsultDialog(this, AppConstants.UNSUPPORTED_SERVICE_ACTION, 1, null);
				}
				break;
			case R.id.relativeAfPayment:
				boolean inAfCity=(afOrderAndFee!=null && afOrderAndFee.employeeCount>0) || ((cityId!=CityConstants.BEIJING_CITY_ID) || isEmployeeInCity);
				if (inAfCity) {
					startActivity(new Intent(context,AgencyOrderListActivity.class).putExtra("businessTypeFlag",2));
				}else{
					ServiceDialogHelper.getInstance().showConsultDialog(this, AppConstants.UNSUPPORTED_SERVICE_ACTION, 2, null);
				}
				break;
			case R.id.relativeItPayment:
				//查工资
				startActivity(new Intent(context,MySalaryActivity.class).putExtra("cityId",cityId));
				break;
			case R.id.relativeFeeManager:
				startActivity(new Intent(context,FeeManageActivity.class));
				break;
			case R.id.relativeCounselor:
				//顾问
				if(RequestManager.getInstance().requireLogin(null)){
					if(cityId!=CityConstants.BEIJING_CITY_ID){
						ChatEntryManager.getInstance().startChatForType(context, 1);
					}else{
						ServiceDialogHelper.getInstance().showConsultDialog(this, AppConstants.UNSUPPORTED_SERVICE_ACTION, 1, null);
					}
				}
				break;

			case R.id.relativeSiSearch:
				//页面引导
				Intent siSearchIntent=new Intent(context, WebsiteQueryGuideActivity.class);
				siSearchIntent.putExtra("businessTypeFlag",1);
				startActivity(siSearchIntent);
				break;

			case R.id.relativeAfSearch:
				Intent afSearchIntent=new Intent(context, WebsiteQueryGuideActivity.class);
				afSearchIntent.putExtra("businessTypeFlag",2);
				startActivity(afSearchIntent);
				break;
		}
	}

	/**
	 * 加载员工的信息
	 */
	private void loadEmployeeInfo() {
		// Only the first relation is shown and used for the in-city check; an empty list hides the
		// employee, contract and fee sections.
		List<EntityEmployeeRelation> employeeList=EmployeeRelationManager.getInstance().getAll();
		if(ListUtils.isEmpty(employeeList)){
			relativeEmployeeInfo.setVisibility(View.GONE);
			relativeContractManager.setVisibility(View.GONE);
			relativeFeeManager.setVisibility(View.GONE);
		}else{
			employeeRelation=employeeList.get(0);

			isEmployeeInCity= employeeRelation!=null && employeeRelation.siPayCityId ==cityId;

			relativeEmployeeInfo.setVisibility(View.VISIBLE);
			relativeContractManager.setVisibility(View.VISIBLE);
			relativeFeeManager.setVisibility(View.VISIBLE);

			textEmployeeName.setText(employeeRelation.name);
			textEmployeeId.setText(employeeRelation.personalIdCardNo);

			// The logo shows the first character of the name; with an empty or null name it keeps
			// its previous text.
			if (!TextUtils.isEmpty(employeeRelation.name) && employeeRelation.name.length() > 0) {
				textEmployeeLogo.setText(employeeRelation.name.substring(0, 1));
			}
			textWorkUnit.setText(employeeRelation.company);
			textWorkType.setText(employeeRelation.employmentTypeName);

			// The fee line is filled only for a positive monthly fee from BaseApplication; at zero
			// or below it keeps its layout text.
			if(BaseApplication.monthlyFee>0){
				textFeeDetail.setText("本月应缴" + NumberUtils.formatFloatNumber(BaseApplication.monthlyFee) + "元");
			}
		}
	}


    /**
     * 加载社保和公积金的订单与费用
     */
	private void loadOrderAndFee() {
		//社保
		InsuredApi.getInstance().getSiFeeSummary(cityId, new ApiRequestCallback<DtoOrderAndFee>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				siOrderAndFee=(DtoOrderAndFee)result.dataObject;
				// A successful response without a data object is handled as a failure, so the
				// social insurance row falls back to the create button.
				if(siOrderAndFee==null){
					onFailureResult(result);
				}else{
					updateOrderAndFee(siOrderAndFee,1);
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				super.onFailureResult(result);
				//如果请求是失败的，默认显示创建按钮，不显示数量
				updateOrderAndFee(null,1);
			}
		});
		//公积金
		InsuredApi.getInstance().getAfFeeSummary(cityId, new ApiRequestCallback<DtoOrderAndFee>(context) {
			// The two summary requests are independent and may complete in either order; each
			// callback updates only its own type's count and buttons, though updateOrderAndFee may
			// set the tips of both types.
			@Override
			public void onSuccessResult(DtoResult result) {
				afOrderAndFee=(DtoOrderAndFee)result.dataObject;
				if(afOrderAndFee==null){
					onFailureResult(result);
				}else{
					updateOrderAndFee(afOrderAndFee,2);
				}
			}

			@Override
			public void onFailureResult(DtoResult result) {
				super.onFailureResult(result);
				updateOrderAndFee(null,2);
			}
		});
	}

    /**
     * Type 1 drives the social insurance views and type 2 the housing fund views. Example:
     * Beijing, not in city, type 1, employeeCount 0 gives a red not-supported tip, empty count,
     * counselor visible and create hidden; employeeCount 3 instead shows "当前人数：3人" with create
     * visible and counselor hidden. A null summary shows create and hides the counselor in any
     * city.
     */
    private void updateOrderAndFee(DtoOrderAndFee orderAndFee,int type) {
		if (orderAndFee != null) {
			
			//如果是北京地区，根据是否是北京员工区分简述
			if(isBeijingCity()){
				// For an employee in this Beijing city, as for any non-Beijing city, both types'
				// tips are set together, so the callback that arrives second rewrites the same
				// text.
				if(isEmployeeInCity){
					textSiTips.setTextColor(normalTipColor);
					textAfTips.setTextColor(normalTipColor);
					textSiTips.setText(bjSiServiceDesc);
					textAfTips.setText(bjAfServiceDesc);
					textItTips.setText(bjItServiceDesc);
				}else{
					textItTips.setText(bjItServiceDesc);
					if(orderAndFee.employeeCount>0){
						if(type==1){
							textSiTips.setText(bjSiServiceDesc);
							textSiTips.setTextColor(normalTipColor);
						}else{
							textAfTips.setText(bjAfServiceDesc);
							textAfTips.setTextColor(normalTipColor);
						}
					}else{
						if(type==1){
							textSiTips.setTextColor(redColor);
							textSiTips.setText(notSupportBjSiTip);
						}else{
							textAfTips.setTextColor(redColor);
							textAfTips.setText(notSupportBjAfTip);
						}
					}
				}
			}else{
				textSiTips.setTextColor(normalTipColor);
				textAfTips.setTextColor(normalTipColor);
				textSiTips.setText(siServiceDesc);
				textAfTips.setText(afServiceDesc);
				textItTips.setText(itServiceDesc);
			}

			switch (type){
				case 1:
					if (orderAndFee.employeeCount==0) {
						textSiOrderAndFee.setText("");
						if(isBeijingCity()){
							if(isEmployeeInCity){
								//不显示顾问按钮
								textBJSiCounselor.setVisibility(View.GONE);
							}else{
								//显示顾问按钮
								textBJSiCounselor.setVisibility(View.VISIBLE);
							}
							textSiCreate.setVisibility(View.GONE);
						}else{
							//显示创建
							textBJSiCounselor.setVisibility(View.GONE);
							textSiCreate.setVisibility(View.VISIBLE);
						}
					}else{
						textSiOrderAndFee.setText("当前人数："+orderAndFee.employeeCount+"人");
						textSiCreate.setVisibility(View.VISIBLE);
						textBJSiCounselor.setVisibility(View.GONE);
					}
					break;
				case 2:
					if(orderAndFee.employeeCount==0){
						textAfOrderAndFee.setText("");
						if(isBeijingCity()){
							if(isEmployeeInCity){
								//不显示顾问按钮
								textBJAfCounselor.setVisibility(View.GONE);
							}else{
								//显示顾问按钮
								textBJAfCounselor.setVisibility(View.VISIBLE);
							}
							textAfCreate.setVisibility(View.GONE);
						}else{
							//显示创建
							textBJAfCounselor.setVisibility(View.GONE);
							textAfCreate.setVisibility(View.VISIBLE);
						}
					}else{
						textAfOrderAndFee.setText("当前人数："+orderAndFee.employeeCount+"人");
						textAfCreate.setVisibility(View.VISIBLE);
						textBJAfCounselor.setVisibility(View.GONE);
					}
					break;
			}
		} else {
			switch (type){
				case 1:
					textSiOrderAndFee.setText("");
					textSiCreate.setVisibility(View.VISIBLE);
					textBJSiCounselor.setVisibility(View.GONE);
					break;
				case 2:
					textAfOrderAndFee.setText("");
					textAfCreate.setVisibility(View.VISIBLE);
					textBJAfCounselor.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * 加载查询的信息
	 */
	private void loadSearchToken() {
		// A cached token is reused; only when it is empty is one fetched, saved to preferences and
		// then used.
		String searchToken = BaseApplication.preferenceStore.getJwtToken();
		if(TextUtils.isEmpty(searchToken)){
			GeneralNetworkApi.getInstance().getJwtToken(new ApiRequestCallback<DtoSearchToken>(context) {
				// After a failed fetch nothing is queried, so siQueried and afQueried stay as they
				// were and the query panel keeps its visibility.
				@Override
				public void onFailureResult(DtoResult result) {

				}

				@Override
				public void onSuccessResult(DtoResult result) {
					DtoSearchToken searchTokenDto= (DtoSearchToken) result.dataObject;
					if(searchTokenDto!=null){
						//保存token到本地
					BaseApplication.preferenceStore.setJwtToken(searchTokenDto.task_agency_jwt);
						querySearchInfo(searchTokenDto.task_agency_jwt);
					}
				}
			});
		}else{
			querySearchInfo(searchToken);
		}
	}

	/**
	 * 查询搜索的信息
	 * @param searchToken
	 */
	private void querySearchInfo(String searchToken) {
		// Each shown side is queried separately; a hidden side is marked as handled at once so it
		// does not hold back the panel.
		if(siSearchShown){
			GeneralNetworkApi.getInstance().getSiSearchResult(searchToken, 0, new ApiRequestCallback<DtoSearchDetailInfo>(context) {
				@Override
				public void onSuccessResult(DtoResult result) {
					DtoSearchDetailInfo searchDetailInfo= (DtoSearchDetailInfo) result.dataObject;
					// A response without data, or with isSearched false, goes through
					// onFailureResult, which blanks the record but still counts the side as
					// queried.
					if(searchDetailInfo!=null && searchDetailInfo.isSearched){
						//查询状态为查询有数据
						siQueried=true;
						updateQueryVisibility();
						// An empty payMonth, or "0" or "0.0", means there is no month to show.
						// Otherwise the social insurance amount is perMoney plus comMoney, e.g.
						// 300 and 700 give 1000 before formatting.
						if(!TextUtils.isEmpty(searchDetailInfo.payMonth) && !TextUtils.equals(searchDetailInfo.payMonth,"0") && !TextUtils.equals(searchDetailInfo.payMonth,"0.0")){
							//投保月份有值，显示，无则不显示
							double totalPayMon=searchDetailInfo.perMoney+searchDetailInfo.comMoney;
							String totalDes= NumberUtils.formatFloatNumber(totalPayMon);
							textSiQueryRecord.setText("最近缴纳￥"+totalDes);
						}else{
							textSiQueryRecord.setText("");
						}
					}else{
						onFailureResult(result);
					}
				}

				@Override
				public void onFailureResult(DtoResult result) {
					textSiQueryRecord.setText("");
					//查询状态为查询没有数据量
					siQueried=true;
					updateQueryVisibility();
				}
			});
		}else{
			siQueried=true;
			updateQueryVisibility();
		}

		if(afSearchShown){
			GeneralNetworkApi.getInstance().getAfSearchResult(searchToken, 0, new ApiRequestCallback<DtoSearchDetailInfo>(context) {
				@Override
				public void onSuccessResult(DtoResult result) {
					DtoSearchDetailInfo searchDetailInfo= (DtoSearchDetailInfo) result.dataObject;
					if(searchDetailInfo!=null && searchDetailInfo.isSearched){

						afQueried=true;
						updateQueryVisibility();

						// The housing fund record uses lastPayment alone rather than a sum, with
						// the same payMonth check.
						if(!TextUtils.isEmpty(searchDetailInfo.payMonth)  && !TextUtils.equals(searchDetailInfo.payMonth,"0")&& !TextUtils.equals(searchDetailInfo.payMonth,"0.0")){
							//投保月份有值，显示，无则不显示
							String totalDes= NumberUtils.formatFloatNumber(searchDetailInfo.lastPayment);
							textAfQueryRecord.setText("最近缴纳￥"+totalDes);
						}else{
							textAfQueryRecord.setText("");
						}
					}else{
						onFailureResult(result);
					}
				}

				@Override
				public void onFailureResult(DtoResult result) {
					afQueried=true;
					textAfQueryRecord.setText("");
					updateQueryVisibility();
					//查询状态为查询没有数据量
				}
			});
		}else{
			afQueried=true;
			updateQueryVisibility();
		}
	}

	/**
	 * 更新查询的可见性
	 */
	private void updateQueryVisibility() {
		// Example: si shown and af hidden, so af is marked handled at once but the panel stays
		// hidden until the si callback sets siQueried.
		boolean hasQueryData=(siQueried && afQueried) && (siSearchShown || afSearchShown);
		if(hasQueryData){
			linearQuery.setVisibility(View.VISIBLE);
		}else{
			linearQuery.setVisibility(View.GONE);
		}
	}

	private void loadMainServices(){
		// Builds one pipe-separated key for four code groups; for cityId 10 it is
		// si_home|si_home_10|af_home|af_home_10.
		String key="si_home|si_home_"+cityId;
		key+="|af_home|af_home_"+cityId;
		NetworkQuestion.getInstance().getAppCodeList(key, new ApiRequestCallback<DtoMainServiceList>(context) {
			@Override
			public void onSuccessResult(DtoResult result) {
				DtoMainServiceList  serviceList= (DtoMainServiceList) result.dataObject;
				// An empty or missing list is handled as a failure, which hides the other-service
				// and special-service sections.
				if(serviceList==null || ListUtils.isEmpty(serviceList.itemList)){
					onFailureResult(result);
					return;
				}
				List<EntityCustomMenuList> menuLists=serviceList.itemList;
				Map<String,String> menuMap=new HashMap<>();
				// Codes map to their values, and a repeated code keeps the value of its last
				// occurrence.
				for(EntityCustomMenuList menuList:menuLists){
					menuMap.put(menuList.code,menuList.value);
				}
				//处理服务
				serviceMenus.clear();
				List<EntityMenu> siMenus=ServiceMenuHelper.getInstance().loadMenusFromMap(menuMap,"si_home",serviceAdapter);
				List<EntityMenu> afMenus=ServiceMenuHelper.getInstance().loadMenusFromMap(menuMap,"af_home",serviceAdapter);
				if(ListUtils.isEmpty(siMenus) && ListUtils.isEmpty(afMenus)){
					gridService.setVisibility(View.GONE);
					linearOtherService.setVisibility(View.GONE);
				}else{
					if(!ListUtils.isEmpty(siMenus)){
						serviceMenus.addAll(siMenus);
					}
					if(!ListUtils.isEmpty(afMenus)){
						serviceMenus.addAll(afMenus);
					}
					gridService.setVisibility(View.VISIBLE);
					linearOtherService.setVisibility(View.VISIBLE);
				}
				serviceAdapter.notifyDataSetChanged();

				//处理特殊服务
				List<EntityMenu> specialMe= ServiceMenuHelper.getInstance().loadMenusFromMap(cityId,menuMap,"si_home_",specialAdapter);
				if(ListUtils.isEmpty(specialMe)){
					relativeSpecialService.setVisibility(View.GONE);
					gridSpecial.setVisibility(View.GONE);
				}else{
					specialMenus.clear();
					specialMenus.addAll(specialMe);
					relativeSpecialService.setVisibility(View.VISIBLE);
					gridSpecial.setVisibility(View.VISIBLE);
				}
				specialAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailureResult(DtoResult result) {
				linearOtherService.setVisibility(View.GONE);
				relativeSpecialService.setVisibility(View.GONE);
			}
		});
	}

	    @Override
    protected void onResume() {
        super.onResume();
        // cityChangedFlag is static, so it can be raised without a reference to this activity; on
        // resume the flag is cleared before the page is rebuilt from
        // BaseApplication.insuranceCity.
        if (cityChangedFlag) {
            cityChangedFlag = false;
            currentCity = BaseApplication.insuranceCity;
	        refreshPage();
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe
	public void onEventMainThread(final ConstantsState.EventBusMsgWhatEnum what) {
		// A plain @Subscribe is delivered on the posting thread, so the handler moves to the UI
		// thread before touching views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (what) {
					// updateSearchInfo reloads search records only when the social insurance
					// search is shown and uses app search; refreshLoginInfo reloads menus,
					// switches and summaries, and refreshAgencyOrderCreate reloads only the
					// summaries.
					case updateSearchInfo:
						if(siSearchShown && siUseAppSearch){
							loadSearchToken();
						}
						break;
					case refreshLoginInfo:
						loadMainServices();
						loadSwitches();
						loadOrderAndFee();
						break;
					case refreshAgencyOrderCreate:
						loadOrderAndFee();
						break;
					// Other messages, including the refreshCityChange this activity posts itself,
					// are ignored here.
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without RESULT_OK or without data, such as a cancelled city choice, leaves the
		// page unchanged.
		if (resultCode == Activity.RESULT_OK && null != data) {
			switch (requestCode) {
				case 33:// 城市切换
					// 保存选择城市
					EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
					if (city != null) {
						// A chosen city reloads the city, search records, menus and summaries;
						// switches and employee info are not reloaded, but applyCurrentCity
						// recomputes isEmployeeInCity for the new city.
						currentCity = city;
						applyCurrentCity();
						String searchToken = BaseApplication.preferenceStore.getJwtToken();
						querySearchInfo(searchToken);
						loadMainServices();
						loadOrderAndFee();
						// The chosen id is saved and refreshCityChange is posted for other
						// subscribers; this activity's own handler ignores it.
						BaseApplication.preferenceStore.setSaveSelectCityId(city.ID);
						EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshCityChange);
					}
					break;
				default:
					break;
			}
		}
	}

}
