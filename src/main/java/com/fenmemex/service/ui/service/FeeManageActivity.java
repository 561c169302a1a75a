/*
 * Fee management screen that shows the account balance and operating cost from application-wide
 * values, plus a station section whose state comes from the employment relation fetched for the
 * employee and relation ids given to start(). Each onResume re-reads the two amounts and requests
 * the relation again. On success, hasStation is recomputed from the relation's station id and
 * updateStationView redraws the section. The station button then opens the manage page in a web
 * view, or leads to creation, either directly or through a dialog to the contract list when the
 * relation disallows creation.
 */
package com.fenmemex.service.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.SalaryApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EmploymentRelationshipBean;
import com.fenmemex.service.entity.EntityInsured;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.other.BaseWebViewActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.SpannableUtils;
import com.fenmemex.service.utils.StatusBarUtil;

/**
 * 费用管理
 */
public class FeeManageActivity extends BaseActivity {
    @Bind(R.id.textOperatingCosts)
    TextView textOperatingCosts;
    @Bind(R.id.textCurrentBalance)
    TextView textCurrentBalance;
    @Bind(R.id.textOperatingCostsDes)
    TextView textOperatingCostsDes;
    @Bind(R.id.textCreateDes)
    TextView textCreateDes;
    @Bind(R.id.textStationDes)
    TextView textStationDes;
    @Bind(R.id.textCreateOrManager)
    TextView textCreateOrManager;
    @Bind(R.id.linearManagerStation)
    LinearLayout linearManagerStation;
    /**
     * stationUrl is set only in updateStationView's has-station branch, and it is the address the
     * manage button opens.
     */
    private String stationUrl;
    /**
     * hasStation starts from the intent's haveStation extra and is replaced from the relation on
     * each successful load, while haveStationFlag keeps the intent value unchanged.
     */
    private boolean hasStation;
    private EmploymentRelationshipBean relation;//劳动关系对象
    private long relationId;//劳动关系Id
    private long employeeId;
    private boolean haveStationFlag;/*记录进入页面标记*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_manage);
        ButterKnife.bind(this);
        subTag = "费用管理页面";
        init();
    }

    public static void start(Context context, long employeeId, boolean haveStation, long relationId, boolean isFinish) {
        Intent intent = new Intent(context, FeeManageActivity.class);
        intent.putExtra("employeeId", employeeId);
        intent.putExtra("haveStation", haveStation);
        intent.putExtra("relationId", relationId);
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.green));
    }

    @Override
    protected void initData() {
        textOperatingCostsDes.setText(SpannableUtils.highlightAllWithColor(context, getText(R.string
                .text_operating_costs_des).toString(), "服务小站运营成本：", R.color.text_color));
        Intent intent = getIntent();
        employeeId = intent.getLongExtra("employeeId", 0);
        hasStation = intent.getBooleanExtra("haveStation", false);/*先赋值，再联网*/
        haveStationFlag = intent.getBooleanExtra("haveStation", false);
        relationId = intent.getLongExtra("relationId", 0);
        // A zero employee id means the extra was absent, so the screen shows an error toast and
        // finishes.
        if (employeeId == 0) {
            DialogUtils.showToast(context, "数据有误，请稍后重试");
            finish();
        }
    }


    private void updateStationView() {
        textCreateOrManager.setVisibility(View.VISIBLE);
        if (hasStation) {
//            已开通小站
            textCreateDes.setVisibility(View.GONE);
            textStationDes.setVisibility(View.VISIBLE);
            textCreateOrManager.setText("管理小站");
            // The default address is used unless the relation supplies a non-empty
            // stationManageUrl. Example: with stationManageUrl "abc", the text reads the address
            // label followed by "abc", stationUrl becomes "abc", and the last "abc" in the text is
            // highlighted in blue_service.
            String stationAddr = "小站地址：" + UrlConstants.DEFAULT_STATION_URL;
            stationUrl = UrlConstants.DEFAULT_STATION_URL;
            if (relation != null && !TextUtils.isEmpty(relation.stationManageUrl)) {
//                    拼接服务器返回的域名
                stationAddr = "小站地址：" + relation.stationManageUrl;
                stationUrl = relation.stationManageUrl;
            }
            textStationDes.setText(SpannableUtils.highlightLastOccurrence(stationAddr, stationUrl, ContextCompat.getColor(context, R.color.blue_service)));
        } else {
//            如果还没开通小站，则让其创建
            textCreateDes.setVisibility(View.VISIBLE);
            textStationDes.setVisibility(View.GONE);
            // If the screen was entered with haveStation true but the loaded relation has no
            // station id, the button is hidden and the early return skips showing
            // linearManagerStation. If haveStation was false, the button offers creation instead.
            if (haveStationFlag) {/*说明没有小站*/
                textCreateOrManager.setVisibility(View.GONE);/*标记没小站的话，隐藏管理小站按钮。*/
                return;
            } else {
                textCreateOrManager.setText("立即创建");
            }
        }
        linearManagerStation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textPay:
                startActivity(new Intent(context, MyBalanceActivity.class));
                break;
            case R.id.textCreateOrManager:
                if (hasStation) {
                    startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", stationUrl)
                            .putExtra("needAuthCode", true));
                } else {
                    EventTracker.trackEvent(context, "station_willCreate", "2");
                    //           没有开通，则进入小站页面
                    if (relation != null && !relation.createStationSwitch) {
                        DialogUtils.showMessageDialog(context, "提示", relation.createStationMemo, "立即前往", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                                EntityInsured mEntityInsured = new EntityInsured();
                                mEntityInsured.employeeId = employeeId;
                                ContractListActivity.start(context, relation.id, mEntityInsured);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeMessageDialog();
                            }
                        });
                    } else {
                        CreateServiceStationActivity.start(context, relationId);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Doing this in onResume rather than initData refreshes the amounts and the station state
        // each time the screen returns to the foreground, for example after coming back from the
        // balance or create screen.
        textCurrentBalance.setText(NumberUtils.formatFloatNumber(BaseApplication.accountBalance));
        textOperatingCosts.setText(NumberUtils.formatFloatNumber(BaseApplication.amountDue));
        loadRelation();
    }


    private void loadRelation() {
        SalaryApi.getInstance().getEmploymentRelationship(context, EmploymentRelationshipBean.class, employeeId,
                relationId, new RequestHelper.RequestListener() {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // A null result or null data leaves relation, hasStation and the section
                        // as they were.
                        if (result != null && result.dataObject != null) {
                            relation = (EmploymentRelationshipBean) result.dataObject;
//                            更新小站状态 根据小站信息
                            hasStation = !TextUtils.isEmpty(relation.contractStationId);
                            updateStationView();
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
