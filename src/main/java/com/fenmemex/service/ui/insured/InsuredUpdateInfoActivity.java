/*
 * Activity that creates or edits an insured person's details. After inflating the layout and
 * binding views, initData reads intent extras to pick the title and button text, and builds a
 * UIEntityInsuredUpdate that holds the upload entity, the edit permissions and the save action.
 * Text watchers recolour the save button as fields fill in. onClick routes each tap by view id and
 * checks the permission flags first. The city is chosen in CityChooseActivity and returned through
 * onActivityResult, while the registration type comes from a dialog; both write into
 * uiEntity.uploadEntityInsured and update the matching label.
 */
package com.fenmemex.service.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.entity.EntityInsuredAuthority;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.uientity.insured.UIEntityInsuredUpdate;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.MyRelativeTitle;

/**
 * 参保人信息修改
 */

public class InsuredUpdateInfoActivity extends BaseActivity {

    /**
     * Created in initData. onClick and onActivityResult both read it, for its authority data and
     * for the entity they fill before saving.
     */
    public UIEntityInsuredUpdate uiEntity;


    /**
     * Read from the intent. When true, the button says next step and all five fields count toward
     * its enabled look; otherwise only name and ID number count.
     */
    public boolean needPerfectBankCardInfo;
    /**
     * Only chooses between the create and the edit title.
     */
    public boolean isCreate;
    @Bind(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @Bind(R.id.editInsuredName)
    public EditText editInsuredName;


    @Bind(R.id.editInsuredPhone)
    public EditText editInsuredPhone;

    @Bind(R.id.editInsuredIdNum)
    public EditText editInsuredIdNum;

    @Bind(R.id.textCity)
    public TextView textCity;

    @Bind(R.id.textRegisteredType)
    public TextView textRegisteredType;
    @Bind(R.id.buttonSave)
    public Button buttonSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The create layout serves both modes. ButterKnife.bind must follow setContentView so the
        // ids can be found.
        setContentView(R.layout.activity_insured_create);
        ButterKnife.bind(this);
        subTag = "参保人信息修改页面";
        init();
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Null when no entity is passed, for example when creating.
        EntityInsured entity1 = (EntityInsured) intent.getSerializableExtra("entity1");
        needPerfectBankCardInfo = intent.getBooleanExtra("needPerfectBankCardInfo", false);
        isCreate = intent.getBooleanExtra("isCreate", false);
        if (isCreate) {
            relativeTitle.setTitleText("创建参保人信息");
        } else {
            relativeTitle.setTitleText("编辑参保人信息");
        }
        if (needPerfectBankCardInfo) {
            buttonSave.setText("下一步");
        } else {
            buttonSave.setText("保存");
        }

        // Built whether or not entity1 is null. Only a non-null entity is pushed into the views
        // and has its details loaded.
        uiEntity = new UIEntityInsuredUpdate(this, entity1);
        if (entity1 != null) {
            uiEntity.updateUI();
            uiEntity.loadInsuredInfo();
        }

        // getStringExtra yields null when the extra is absent.
        uiEntity.acTag = intent.getStringExtra("acTag");

    }

    @Override
    protected void initListener() {
        //参保人姓名
        editInsuredName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Name edits recheck the button in both modes.
                updateSaveButton();
            }
        });

        //参保人身份证号
        editInsuredIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name and ID number fields refresh the button in every mode.
                updateSaveButton();

            }
        });

        //参保人城市
        textCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // City and registration type only affect the button in the bank-card flow, so
                // their changes are ignored otherwise.
                if (needPerfectBankCardInfo) {
                    updateSaveButton();

                }
            }
        });

        //参保人户口性质
        textRegisteredType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (needPerfectBankCardInfo) {
                    updateSaveButton();

                }
            }
        });
    }

    /**
     * Only swaps the background drawable and never disables the button, so a tap still reaches
     * saveInsured. Example: in the bank-card flow, with name, ID and phone filled but city empty,
     * the muted background shows; in the plain flow the same input gives solid green.
     */
    private void updateSaveButton() {

        if (needPerfectBankCardInfo) {
            if (TextUtils.isEmpty(editInsuredName.getText().toString()) ||
                    TextUtils.isEmpty(editInsuredIdNum.getText().toString())
                    || TextUtils.isEmpty(editInsuredPhone.getText().toString())
                    || TextUtils.isEmpty(textCity.getText().toString())
                    || TextUtils.isEmpty(textRegisteredType.getText().toString())) {
                buttonSave.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);

            } else {
                buttonSave.setBackgroundResource(R.drawable.btn_circle_background_green_solid);

            }

        } else {

            if (TextUtils.isEmpty(editInsuredName.getText().toString()) ||
                    TextUtils.isEmpty(editInsuredIdNum.getText().toString())) {
                buttonSave.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select3);

            } else {
                buttonSave.setBackgroundResource(R.drawable.btn_circle_background_green_solid);

            }

        }

    }

    @Override
    public void onClick(View v) {

        // Read once per tap and may be null. A null value blocks name and ID taps silently but
        // still allows the city and type choices.
        EntityInsuredAuthority entity = uiEntity.entityInsuredAuthority;

        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonSave:
                uiEntity.saveInsured();
                break;
            case R.id.editInsuredName:
                // A permitted tap on name or ID needs no further action; only a refusal shows a
                // toast.
                if (entity == null) {

                    return;
                }
                if (!entity.canEditName) {

                    showLongToast("暂不支持修改姓名");
                    return;
                }
                break;
            case R.id.editInsuredIdNum:
                if (entity == null) {

                    return;
                }
                if (!entity.canEditCardNo) {

                    showLongToast("暂不支持修改身份证");
                    return;
                }
                break;
            case R.id.textCity:
                // Unlike name and ID, missing authority data does not block choosing a city.
                if (entity != null && !entity.canEditCity) {

                    showLongToast("您当前正在办理业务,所以无法修改户口所在地");
                    return;
                }
                // The extras are passed unchanged for CityChooseActivity to read.
                Intent intent = new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 3);
                // The layout id serves as the request code, and onActivityResult matches against
                // it.
                startActivityForResult(intent, R.layout.activity_insured_create);
                break;

            case R.id.textRegisteredType:
                if (entity != null && !entity.canEditHKXZ) {
                    showLongToast("您当前正在办理业务,所以无法修改户口性质");
                    return;
                }
                // The labels shown come from the same array that is indexed again on selection.
                DialogUtils.showItemDialog(InsuredUpdateInfoActivity.this, "选择户口性质", getResources().getStringArray(R.array.registered_nature), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtils.closeItemDialog();
                        // The id and label arrays are indexed by the same position, so they must
                        // keep the same length and order. Picking position 1 stores the second id
                        // and shows the second label.
                        uiEntity.uploadEntityInsured.registeredResidenceId = getResources().getIntArray(R.array.registered_nature_id)[position];
                        // Setting the label fires the type watcher, which refreshes the button in
                        // the bank-card flow.
                        textRegisteredType.setText(getResources().getStringArray(R.array.registered_nature)[position]);
                    }
                });

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK result that carries data is used; a cancelled pick or
        // a null intent leaves the stored city and the label unchanged.
        if (RESULT_OK != resultCode || intent == null) {
            return;
        }
        // Only the city picker's request code is handled; other codes are ignored.
        switch (requestCode) {
            case R.layout.activity_insured_create:
                String cityName = intent.getStringExtra("cityName");
                EntityNewCity city = (EntityNewCity)intent.getSerializableExtra("city");
                // If the picked city has no first-level name, its second level is stored as the
                // province; otherwise the first level is used.
                if(TextUtils.isEmpty(city.FirstName)) {
                    uiEntity.uploadEntityInsured.fromProvinceId=city.SecondId;
                    uiEntity.uploadEntityInsured.fromProvinceName=city.SecondName;
                }else {
                    uiEntity.uploadEntityInsured.fromProvinceId=city.FirstId;
                    uiEntity.uploadEntityInsured.fromProvinceName=city.FirstName;
                }

                // City id and name are always taken from the city itself, whichever level became
                // the province.
                uiEntity.uploadEntityInsured.fromCityId=city.ID;
                uiEntity.uploadEntityInsured.fromCityName=city.Name;
                // The shown label comes from the separate cityName extra, not from city.Name.
                // Setting it fires the city watcher.
                textCity.setText(cityName);

        }
    }
}
