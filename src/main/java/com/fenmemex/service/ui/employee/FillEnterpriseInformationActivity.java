/*
 * Collects the user's occupation status and, for status 1, their real name, position, company
 * name, address and HR contact, then creates or edits an enterprise record over the network. The
 * "orgID" intent extra chooses the mode: nonzero loads the existing detail and later calls
 * editEnterprise, while zero prefills the name from stored user info and later calls
 * addEnterprise. A single updateRequest is filled step by step, by initData, the status dialog,
 * loadEnterpriseDetail and finally submitForm, before it is sent. Both success paths save user
 * info, refresh employee state, open the detail screen when the status is 1, and call finishAll.
 */
package com.fenmemex.service.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseNetwork;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.city.CityDao;
import com.fenmemex.service.dto.DtoAddEnterpriseDetail;
import com.fenmemex.service.dto.DtoCommon;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUpdateEnterpriseInfo;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.tm.EntityTmAuthInfo;
import com.fenmemex.service.manager.AuthInfoManager;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.ui.mypage.MyPageFragment;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.ui.service.ServiceFragment;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class FillEnterpriseInformationActivity extends BaseActivity {

	@ViewInject(value = R.id.editTrueName)
	private EditText trueNameEdit;

	@ViewInject(value = R.id.textProfessionalStatusName)
	private TextView professionalStatusText;

	@ViewInject(value = R.id.editEnterpriseName)
	private EditText enterpriseNameEdit;

	@ViewInject(value = R.id.textEnterpriseAddressProvince)
	private TextView provinceText;

	@ViewInject(value = R.id.editCompanyAddress)
	private EditText companyAddressEdit;

	@ViewInject(value = R.id.editCurrentPosition)
	private EditText positionEdit;

	@ViewInject(value = R.id.editHRName)
	private EditText hrNameEdit;

	@ViewInject(value = R.id.editHRPhone)
	private EditText hrPhoneEdit;

	@ViewInject(value = R.id.relativeEnterpriseInfo)
	private RelativeLayout enterpriseInfoLayout;

	/**
	 * Shared by both save paths. Values copied in by loadEnterpriseDetail stay in it unless
	 * submitForm overwrites them, so a status other than 1 still sends the loaded fields.
	 */
	private EntityUpdateEnterpriseInfo updateRequest;

	/**
	 * A 1-based index into professionalStatusNames. Only the value 1 shows and validates the
	 * enterprise fields.
	 */
	private int vocationalType;
	private String[] professionalStatusNames;

	private DtoAddEnterpriseDetail enterpriseDetail;
	private CityDao cityRepository;
	/**
	 * An orgId of 0 means a new enterprise. The three location ids stay 0 until applyCity sets
	 * them.
	 */
	private int orgId, provinceId, cityId, countyId;
	private EntityUserInfo userInfo;
	private String sourceTag;
	/**
	 * Set only when submitForm runs with status 1. Otherwise it stays null, which skips both the
	 * name-change guard in submitForm and the name update in saveNewEnterprise.
	 */
	private String inputName;

	private EntityTmAuthInfo authInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_fill_enterprise_information);
		subTag = "填写企业信息页面";
		init();
	}

	@Override
	protected void initData() {
		// Reads updateRequest, professionalStatusNames and userInfo, so initView must have run
		// before this.
		Intent intent = getIntent();
		sourceTag = intent.getStringExtra("acTag");
		orgId = intent.getIntExtra("orgID", 0);

		vocationalType = 1;
		updateRequest.vocationalType = vocationalType;
		// The default type 1 shows the label at index 0 of the string array.
		professionalStatusText.setText(professionalStatusNames[vocationalType - 1]);
		enterpriseInfoLayout.setVisibility(View.VISIBLE);
		// 编辑企业信息
		if (orgId != 0) {
			updateRequest.orgID = orgId;
			loadEnterpriseDetail();
		} else {//个人信息
			// The name field is locked only when a stored name exists and the citizen check has
			// passed. Otherwise it stays editable.
			if (!TextUtils.isEmpty(userInfo.personalName)) {
				if (authInfo != null && authInfo.citizen_verified) {//实名认证通过，初始化都是不可编辑
					trueNameEdit.setFocusable(false);
				} else {
					trueNameEdit.setFocusable(true);
				}
				trueNameEdit.setText(userInfo.personalName);
			}
		}
	}

	@Override
	protected void initView() {
		ActivityStack.getInstance().addActivity(this);
		updateRequest = new EntityUpdateEnterpriseInfo();
		professionalStatusNames = getResources().getStringArray(R.array.professional_status);
		cityRepository = new CityDao(context);
		userInfo = UserInfoManager.getInstance().queryUserInfo();
		authInfo = AuthInfoManager.getInstance().queryAuthInfo();
		// The empty object stands in when nothing is stored, so the later personalName reads and
		// writes never dereference null.
		if (userInfo == null) {
			userInfo = new EntityUserInfo();
		}
	}

	@Override
	protected void initListener() {
		// Only shows a message for verified users. The actual locking is done through setFocusable
		// in initData and loadEnterpriseDetail.
		trueNameEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo != null && authInfo != null && authInfo.citizen_verified) {
					showShortToast("您已实名认证通过，无法更改");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;

			case R.id.textProfessionalStatusName:
				DialogUtils.showItemDialog(this, "请选择当前职业状态", professionalStatusNames, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						DialogUtils.closeItemDialog();

						// Maps a dialog row to a type. Row 0 becomes type 1, which shows the
						// enterprise section, and every other row hides it.
						vocationalType = position + 1;
						updateRequest.vocationalType = vocationalType;
						professionalStatusText.setText(professionalStatusNames[position]);
						if (vocationalType == 1) {
							enterpriseInfoLayout.setVisibility(View.VISIBLE);
						} else {
							enterpriseInfoLayout.setVisibility(View.GONE);
						}
					}
				});
				break;

			case R.id.textEnterpriseAddressProvince:
				// The request code is this view's id, and onActivityResult matches on that same
				// id.
				startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true)
						.putExtra("CityType", 3), R.id.textEnterpriseAddressProvince);
				break;

			case R.id.btnSave:
				submitForm();
				break;

			default:
				break;
		}
	}

	/**
	 * 提交表单并完成所有验证,最后保存数据
	 */
	private void submitForm() {
		if (updateRequest.vocationalType < 1) {
			DialogUtils.showToast(context, "请选择您的职业类型");
			return;
		}

		// Only status 1 reads and validates the form. Any validation failure returns before a
		// request is sent, although fields assigned earlier stay in updateRequest.
		if (vocationalType == 1) {
			inputName = trueNameEdit.getText().toString().trim();
			// 验证真实姓名
			if (!FormValidator.validateRealNameWithPrefix(context, true, inputName, "真实")) {
				return;
			}
			
			updateRequest.name = inputName;

			updateRequest.position = positionEdit.getText().toString().trim();
			// 验证当前职位
			if (!FormValidator.validatePosition(context, true, updateRequest.position)) {
				return;
			}

			String enterpriseName = enterpriseNameEdit.getText().toString().trim();
			// 验证企业名称
			if (!FormValidator.validateCompanyName(context, false, enterpriseName)) {
				return;
			}

			updateRequest.companyName = enterpriseName;
			updateRequest.orgID = orgId;
			updateRequest.companyAddress = companyAddressEdit.getText().toString().trim();
			// These stay 0 when no city was picked and the loaded detail had a townID of 0.
			updateRequest.provinceID = provinceId;
			updateRequest.cityID = cityId;
			updateRequest.countyID = countyId;

			String hrName = hrNameEdit.getText().toString().trim();
			updateRequest.hrName = hrName;
			// 验证负责人姓名
			if (!FormValidator.validateRealNameWithPrefix(context, true, hrName, "负责人")) {
				return;
			}
		
			// 手机号码不需要验证
			updateRequest.hrTel = hrPhoneEdit.getText().toString().trim();
		}

		// Re-reads the stored auth info so the guard below uses its current value rather than the
		// copy read in initView.
		authInfo = AuthInfoManager.getInstance().queryAuthInfo();
		//个人信息实名认证通过，不可编辑
		if (!TextUtils.isEmpty(inputName) && authInfo != null && authInfo.citizen_verified && userInfo != null && !TextUtils.equals(userInfo.personalName, inputName)) {
			DialogUtils.showMessageDialog(context, "温馨提示", "您已实名认证通过，无法更改", "确认", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeMessageDialog();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.closeMessageDialog();
				}
			});
			return;
		} else if (orgId != 0) {// 已有企业信息，直接更新
			updateEnterprise();
		} else {// 保存新服务企业信息
			saveNewEnterprise();
		}
	}


	/**
	 * 存储新的服务企业信息
	 */
	private void saveNewEnterprise() {
		EnterpriseNetwork.getInstance().addEnterprise(updateRequest, new ApiRequestCallback<DtoCommon>(context) {

			@Override
			public void onSuccessResult(DtoResult result) {
				// The returned id is the new organisation's id, which is passed to the detail
				// screen. If it is null, nothing is saved and the screen stays open.
				DtoCommon id = (DtoCommon) result.dataObject;
				if (id != null) {
					if (!TextUtils.isEmpty(inputName)) {
						userInfo.personalName = inputName;
					}
					// Stores the name typed in the form as the user's personal name, then writes
					// back the auth info exactly as it was read in submitForm.
					UserInfoManager.getInstance().saveUserInfo(userInfo);
					AuthInfoManager.getInstance().saveAuthInfo(authInfo);

					ServiceFragment.needRefresh = true;
					EmployeeServiceJudger.getInstance().judgeAndRefresh(FillEnterpriseInformationActivity.this, false, false);
					if (updateRequest.vocationalType == 1) {
						startActivity(new Intent(context, AddToEnterpriseDetailActivity.class)
								.putExtra("orgID", id.id));
					}
					ActivityStack.getInstance().finishAll();
				}
			}
		});
	}

	/**
	 * 更新编辑服务企业的信息
	 */
	private void updateEnterprise() {
		EnterpriseNetwork.getInstance().editEnterprise(updateRequest, new ApiRequestCallback(
				FillEnterpriseInformationActivity.this) {

			@Override
			public void onSuccessResult(DtoResult result) {
				// This path runs only when orgId is nonzero, so name comes either from submitForm
				// or from the value loadEnterpriseDetail copied in.
				userInfo.personalName = updateRequest.name;
				UserInfoManager.getInstance().saveUserInfo(userInfo);

				MyPageFragment.needRefresh = true;
				EmployeeServiceJudger.getInstance().judgeAndRefresh(FillEnterpriseInformationActivity.this, false, false);
				if (updateRequest.vocationalType == 1) {
					startActivity(new Intent(context, AddToEnterpriseDetailActivity.class)
							.putExtra("orgID", orgId));
				}
				ActivityStack.getInstance().finishAll();
			}
		});
	}

	/**
	 * 加载当前企业具体信息
	 */
	private void loadEnterpriseDetail() {
		EnterpriseNetwork.getInstance().getEnterpriseAddDetail(orgId, new ApiRequestCallback<DtoAddEnterpriseDetail>(this) {

			@Override
			public void onSuccessResult(DtoResult result) {
				// Fills each view and mirrors each value into updateRequest, so the fields the
				// user leaves untouched are still sent as loaded.
				enterpriseDetail = (DtoAddEnterpriseDetail) result.dataObject;
				if (enterpriseDetail != null) {
					enterpriseNameEdit.setText(enterpriseDetail.orgFullName);
					updateRequest.companyName = enterpriseDetail.orgFullName;
					companyAddressEdit.setText(enterpriseDetail.companyAddress);
					// A townID of 0 means no stored location, so the address label and location
					// ids stay unset. applyCity sets the ids and also returns the label text.
					if (enterpriseDetail.townID != 0) {
						provinceText.setText(applyCity(cityRepository.queryCity(enterpriseDetail.townID, "")));
					}
					trueNameEdit.setText(enterpriseDetail.name);
					/**
					 * 企业信息中的姓名与本人姓名一致且已实名认证时，不允许修改
					 */
					if (userInfo != null && !TextUtils.isEmpty(userInfo.personalName) && TextUtils.equals(enterpriseDetail.name, userInfo.personalName)) {
						if (authInfo != null && authInfo.citizen_verified) {
							trueNameEdit.setFocusable(false);
						} else {
							trueNameEdit.setFocusable(true);
						}
					} else {
						// A name that does not match the stored personal name is always editable,
						// whatever the verification state.
						trueNameEdit.setFocusable(true);
					}
					updateRequest.name = enterpriseDetail.name;
					positionEdit.setText(enterpriseDetail.position);
					updateRequest.position = enterpriseDetail.position;
					hrNameEdit.setText(enterpriseDetail.hrName);
					updateRequest.hrName = enterpriseDetail.hrName;
					hrPhoneEdit.setText(enterpriseDetail.hrTel);
					updateRequest.hrTel = enterpriseDetail.hrTel;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, and results without data, leave the address untouched.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
				case R.id.textEnterpriseAddressProvince:
					String cityName = data.getStringExtra("cityName");
					EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
					// Shows the picker's own cityName instead of applyCity's return value.
					// applyCity dereferences city, so the picker must return a "city" extra.
					provinceText.setText(cityName);
					applyCity(city);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 填充市区信息内容，返回显示用的名称
	 */
	private String applyCity(EntityNewCity city) {
		// An empty FirstName means a two-level entry: SecondId becomes the province, ID becomes
		// the city and the county is 0. For example, SecondId 10 and ID 101 give 10, 101 and 0.
		// Otherwise the levels shift to FirstId, SecondId and ID.
		if (TextUtils.isEmpty(city.FirstName)) {
			provinceId = city.SecondId;
			cityId = city.ID;
			countyId = 0;
		} else {
			provinceId = city.FirstId;
			cityId = city.SecondId;
			countyId = city.ID;
		}
		return city.SecondName + " " + city.Name;
	}

}
