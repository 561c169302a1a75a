/*
 * First step of creating an enterprise: collects the full name, short name and region into a new
 * EntityUpdateManageEnterprise and hands it to EnterpriseCreate2Activity under the entity1 extra.
 * The region comes from CityChooseActivity, and its result is split into province, city and county
 * ids. Both steps register with ActivityCollector, so a successful registration in step two can
 * close them together.
 */
package com.fenmemex.service.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityUpdateManageEnterprise;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.ActivityCollector;
import com.fenmemex.service.utils.FormValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * 创建企业页面，页面1：输入基本信息
 */
public class EnterpriseCreateActivity extends BaseActivity {

    @ViewInject(R.id.editEnterpriseFullName)
    EditText fullNameEdit;
    @ViewInject(R.id.editEnterpriseShortName)
    EditText shortNameEdit;
    @ViewInject(R.id.textEnterpriseAddressName)
    TextView addressText;

    /**
     * Created once in initData and filled in across taps: region ids on each city pick, names on
     * each Next tap.
     */
    private EntityUpdateManageEnterprise enterpriseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_create);
        subTag = "创建企业页面";
        init(true);
    }

    @Override
    protected void initData() {
        ActivityCollector.getInstance().addActivity(this);
        enterpriseEntity = new EntityUpdateManageEnterprise();
    }

    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            switch (v.getId()) {
                // 返回
                case R.id.buttonReturn:
                    this.finish();
                    break;
                //选择地区
                case R.id.textEnterpriseAddressName:
                    // The view id doubles as the request code, and onActivityResult switches on
                    // the same id.
                    startActivityForResult(new Intent(context, CityChooseActivity.class)
                            .putExtra("isShow", true)
                            .putExtra("CityType", 3)
                        , R.id.textEnterpriseAddressName);
                    break;
                //转到下一步
                case R.id.btnNext:
                    validateAndGoNext();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 校验企业信息并跳入下一步填写联系方式页面
     */
    private void validateAndGoNext() {
        // Each name is written into the entity before it is validated, so a rejected name stays
        // there until the next tap. Only the two names are checked; the region ids are whatever
        // the last pick set.
        enterpriseEntity.orgFullName = fullNameEdit.getText().toString().trim();
        if (FormValidator.validateCompanyName(context, false, enterpriseEntity.orgFullName)) {
            enterpriseEntity.orgShortName = shortNameEdit.getText().toString().trim();
            if (FormValidator.validateCompanyShortName(context, false, enterpriseEntity.orgShortName)) {
                startActivity(new Intent(context, EnterpriseCreate2Activity.class)
                    .putExtra("entity1", enterpriseEntity));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 选择地区返回
                case R.id.textEnterpriseAddressName:
                    String cityName = data.getStringExtra("cityName");
                    EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
                    addressText.setText(cityName);
                    //没有一级地区时只有省、市两级
                    if (TextUtils.isEmpty(city.FirstName)) {
                        enterpriseEntity.provinceID = city.SecondId;
                        enterpriseEntity.cityID = city.ID;
                        enterpriseEntity.countyID = 0;
                    } else {
                        enterpriseEntity.provinceID = city.FirstId;
                        enterpriseEntity.cityID = city.SecondId;
                        enterpriseEntity.countyID = city.ID;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so a later finishAllActivities does not reach this destroyed screen.
        ActivityCollector.getInstance().removeActivity(this);
    }
}
