/*
 * Screen for creating a service station for one relation from a name, a type picked from a
 * server-supplied list, and business content. The relation id comes in through the intent built by
 * start(), and initData closes the screen on a zero id or else requests the station types. Tapping
 * the type field lists the loaded titles in a dialog and stores the chosen type's id. submit
 * checks the three inputs, then posts them with that id and the relation id, and closes the screen
 * on success.
 */
package com.fenmemex.service.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.business.EntityStationType;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;

import java.util.List;

/**
 * 创建服务小站
 */
public class CreateServiceStationActivity extends BaseActivity {
    @Bind(R.id.editName)
    EditText editName;
    @Bind(R.id.textType)
    TextView textType;
    @Bind(R.id.editBusinessContent)
    EditText editBusinessContent;
    /**
     * stationTypes and stationTypeTitles run in parallel, so title i belongs to element i and a
     * dialog position selects the matching entity. Both stay null until the type request succeeds,
     * and selectedTypeId stays 0 until a type is picked.
     */
    private List<EntityStationType> stationTypes;
    private String[] stationTypeTitles;
    private int selectedTypeId;
    private String selectedTypeDescription;
    private long relationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_service_station);
        // bind must follow setContentView so the binder can find the layout's views, and init()
        // runs only after both.
        ButterKnife.bind(this);
        subTag = "创建服务小站";
        init();
    }

    public static void start(Context context, long relationId) {
        Intent intent = new Intent(context, CreateServiceStationActivity.class);
        intent.putExtra("relationId", relationId);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, and 0 closes the screen without loading anything.
        relationId = getIntent().getLongExtra("relationId", 0);
        if (relationId == 0) {
            finish();
        } else {
            EventTracker.trackEvent(context, "station_intoCreateVc", "");
            loadStationTypes();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textType:
                // The dialog does not open while the types are unloaded or the list is empty, so
                // after a failed load this tap does nothing.
                if (!ListUtils.isEmpty(stationTypes)) {
                    DialogUtils.showItemDialog(context, "", stationTypeTitles, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DialogUtils.closeItemDialog();
                            textType.setText(stationTypeTitles[position]);
                            // Example: with types loaded as [A with id 3, B with id 7], tapping
                            // position 1 shows B and sets selectedTypeId to 7.
                            selectedTypeId = stationTypes.get(position).id;
                            selectedTypeDescription = stationTypes.get(position).description;
                        }
                    });
                }
                break;
            case R.id.textSubmit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = editName.getText().toString();
        // The checks run in the order name, type, content, and the first empty one shows its toast
        // and ends the submit. TextUtils.isEmpty rejects only zero-length text, so text made of
        // spaces passes.
        if (TextUtils.isEmpty(name)) {
            showShortToast("请填写小站名称");
            return;
        }
        //        服务类型
        String type = textType.getText().toString();
        // textType's text is written only in the dialog callback, together with selectedTypeId, so
        // this check is what guards that a type was chosen.
        if (TextUtils.isEmpty(type)) {
            showShortToast("请选择小站服务类型");
            return;
        }
        //        经营内容
        String businessContent = editBusinessContent.getText().toString();
        if (TextUtils.isEmpty(businessContent)) {
            showShortToast("请填写经营内容");
            return;
        }
        // The server receives selectedTypeId rather than the type text. Failure and completion do
        // nothing in this class, so the form stays open with its input.
        SalaryApi.getInstance().createStation(context, name, selectedTypeId, businessContent, relationId, new RequestHelper
                .RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                showShortToast("创建成功");
                EventTracker.trackEvent(context, "station_createSuccess", "");
                finish();
            }

            @Override
            public void onFailureResult() {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void loadStationTypes() {
        SalaryApi.getInstance().getStationType(context, EntityStationType.class, new RequestHelper.RequestListener() {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null && result.dataObject != null) {
                    // The cast expects dataObject to hold a List of EntityStationType, matching
                    // the class passed to getStationType.
                    stationTypes = (List<EntityStationType>) result.dataObject;
                    if (!ListUtils.isEmpty(stationTypes)) {
                        int size = stationTypes.size();
                        stationTypeTitles = new String[size];
                        for (int index = 0; index < size; index++) {
                            stationTypeTitles[index] = stationTypes.get(index).title;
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
    }
}
