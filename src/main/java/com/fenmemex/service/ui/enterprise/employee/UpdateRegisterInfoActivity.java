/*
 * Lets an enterprise user change an employee's household registration city and registration type,
 * then submit both. initData reads the organisation id from preferences and the employee id,
 * insured record and permission object from the launching Intent, and closes the screen when
 * either id is 0. Otherwise showRegisterInfo fills the two text fields. The city field opens
 * CityChooseActivity, and onActivityResult stores the chosen city id. The type field opens a
 * dialog that writes the chosen id. Both edits go into the shared insured object, which
 * saveRegisterInfo validates and sends, flagging two detail screens to reload on success.
 */
package com.fenmemex.service.ui.enterprise.employee;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class UpdateRegisterInfoActivity extends BaseActivity {
	@ViewInject(R.id.textCity)
	TextView cityText;
	@ViewInject(R.id.textRegisteredType)
	TextView registeredTypeText;
	
	private Resources resources;
	private String[] natureNames;
	
	private int enterpriseId;
	private int employeeId;
	/**
	 * Holds the last id picked in the dialog; the value actually saved is the copy written into
	 * insured.registeredResidenceId.
	 */
	private int registeredNatureId;
	private EntityInsuredAuthority insuredAuthority;
	private EntityInsured insured;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_register_info);
		subTag = "修改户口城市页面";
		init();
	}
	
	@Override
	protected void initData() {
		resources = getResources();
		natureNames = resources.getStringArray(R.array.registered_nature);
		
		Intent intent = getIntent();
		
		enterpriseId = BaseApplication.preferenceStore.getOrgId();
		//获取员工Id
		employeeId = intent.getIntExtra("employeeId", 0);
		// Zero is what getIntExtra returns when the extra is absent, so a missing employee id also
		// closes the screen.
		if (employeeId == 0 || enterpriseId == 0) {
			showShortToast("数据加载有误,请稍后重试!");
			finish();
		} else {
			insured = (EntityInsured) intent.getSerializableExtra("entityInsured");
			insuredAuthority = (EntityInsuredAuthority) intent.getSerializableExtra("entityInsuredAuthority");
			
			// A fresh record gives the later writes of fromCityId and registeredResidenceId a
			// target when the caller passed none.
			if (insured == null) {
				insured = new EntityInsured();
			}
			
			showRegisterInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
		    finish();
			break;
		case R.id.btnSave:
			saveRegisterInfo();
			break;
		case R.id.textCity:
			// With no permission object, taps on the city and type fields do nothing at all.
			if (insuredAuthority != null) {
				if (insuredAuthority.canEditCity) {
					Intent intent = new Intent(context, CityChooseActivity.class)
					.putExtra("isShow", true).putExtra("CityType", 3)
					.putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN);
					
					// The layout id is reused as the request code, and onActivityResult matches
					// the same constant.
					startActivityForResult(intent, R.layout.activity_update_enterprise_employee);
				} else {
					showShortToast("该员工暂时不支持修改户口城市");
				}
			}
			break;
		case R.id.textRegisteredType:
			if (insuredAuthority != null) {
				if (insuredAuthority.canEditHKXZ) {
					DialogUtils.showItemDialog(this, "选择户口性质", natureNames, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DialogUtils.closeItemDialog();
							// One position indexes both resource arrays, so registered_nature_id
							// and registered_nature must list entries in the same order; picking
							// position 1 stores registered_nature_id[1].
							registeredNatureId = resources.getIntArray(R.array.registered_nature_id)[position];
							registeredTypeText.setText(resources.getStringArray(R.array.registered_nature)[position]);
							insured.registeredResidenceId = registeredNatureId;
						}
					});
				} else {
					showShortToast("该员工暂时不支持修改户口性质");
				}
			}
			break;
		}
	}
	
	private void saveRegisterInfo() {
		// Both checks are needed because names preloaded from the record can fill the text while
		// fromCityId is still 0, and that case still prompts for a city.
		if (TextUtils.isEmpty(cityText.getText().toString().trim()) || insured.fromCityId == 0) {
			showShortToast("请选择户口城市");
		} else if (insured.registeredResidenceId == 0) {
			showShortToast("请选择户口性质");
		} else {
			EnterpriseApi.getInstance().changeEmployeeHouseholdRegistration(enterpriseId, insured, new ApiRequestCallback(context) {

				@Override
				public void onSuccessResult(DtoResult dto) {
					showShortToast("修改成功");
					// Static flags tell the two detail screens to reload when they are next shown.
					EmployeeDetailInfoActivity.needReload = true;
					EnterpriseEmployeeDetailsActivity.needReloadInfo = true;
					finish();
				}
			});
		
		}
	}

	private void showRegisterInfo() {
		if (insured != null) {
			// Stamps the id from the Intent onto the record that saveRegisterInfo sends.
			insured.employeeId = employeeId;
			
			if (!TextUtils.isEmpty(insured.fromProvinceName) && !TextUtils.isEmpty(insured.fromCityName)) {
				cityText.setText(insured.fromProvinceName + " " + insured.fromCityName);
			}
			
			// Ids other than 0, 1 and 2 leave the field's text as it was.
			switch (insured.registeredResidenceId) {
			case 0:
				registeredTypeText.setText("");
				break;
			case 1:
				registeredTypeText.setText("城镇户口");
				break;
			case 2:
				registeredTypeText.setText("农村户口");
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				case R.layout.activity_update_enterprise_employee:
						String cityName = data.getStringExtra("cityName");
						EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
						
						// Only the city id changes on the record; its province and city name
						// fields keep their old values, and only the text view shows the new name.
						insured.fromCityId = city.ID;
						cityText.setText(cityName);
					break;
				}
			}
		}
	}
}
