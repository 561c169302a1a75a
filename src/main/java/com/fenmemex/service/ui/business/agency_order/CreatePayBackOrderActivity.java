/*
 * Lets the user pick a city, loads that city's back-payment options, shows them as two selectable
 * plans and creates an order that opens a chat. initData starts from a reset screen and checks the
 * WeChat binding in the background. Tapping the city opens a chooser with request code 1, and its
 * result stores cityId and calls loadBusinessOrder. Depending on the loaded flags, that call
 * either resets the screen and shows a prompt, or calls refreshPlans. Plan rows set selectedPlan,
 * and the advisory button checks it before createOrder sends the order. The fields businessOrder,
 * selectedPlan, wxBound and cityId carry state between these steps.
 */
package com.fenmemex.service.ui.business.agency_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.R;
import com.fenmemex.service.api.NetworkWeChatBind;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.api.ServiceApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoValidOrder;
import com.fenmemex.service.dto.DtoWXIsBind;
import com.fenmemex.service.dto.PayBackBusinessOrder;
import com.fenmemex.service.entity.EntityNewCity;
import com.fenmemex.service.entity.EntityValidOrder;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.generalorder.GeneralServiceIntroduceActivity;
import com.fenmemex.service.ui.generalorder.GeneralServiceRecordListActivity;
import com.fenmemex.service.ui.generalorder.GeneralWebIntroduceActivity;
import com.fenmemex.service.ui.other.CityChooseActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.view.AttentionWechatDialog;

/**
 * 创建补缴订单
 */
public class CreatePayBackOrderActivity extends BaseActivity {
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.iv_statue1)
    ImageView ivStatue1;
    @Bind(R.id.tv_desc1)
    TextView tvDesc1;
    @Bind(R.id.iv_statue2)
    ImageView ivStatue2;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.rl_item2)
    RelativeLayout rlItem2;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.rl_item1)
    RelativeLayout rlItem1;
    @Bind(R.id.btn_advisory)
    Button btnAdvisory;
    @Bind(R.id.step1)
    TextView step1;

    /**
     * Holds the plan data last loaded for the chosen city. It stays null until the first load
     * succeeds, and both refreshPlans and the plan-row clicks read it.
     */
    private PayBackBusinessOrder businessOrder;
    /**
     * -1 means no plan is chosen, 1 is the first (near) row and 2 the second (far) row. It is
     * reset to -1 at start and whenever a new city is chosen.
     */
    private int selectedPlan;
    private AttentionWechatDialog tipDialog;
    /**
     * Set asynchronously by checkWxBind and false until that reply arrives. It decides which
     * prompt appears when a city offers no plan.
     */
    private boolean wxBound;
    /**
     * ID of the city returned by the chooser, sent with businessType when plans are loaded.
     */
    private int cityId;
    private int businessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder requires every
        // bound id to exist in it.
        setContentView(R.layout.activity_create_pay_back_order);
        ButterKnife.bind(this);
        subTag = "创建补缴订单页面";
        init();
    }

    @Override
    protected void initData() {
        businessType = 1;
        if (getIntent() != null) {
            // getIntExtra also returns 1 when the extra is absent, so businessType is 1 unless the
            // caller passes another value.
            businessType = getIntent().getIntExtra(
                    "businessTypeFlag", 1);
        }
        selectedPlan = -1;
        tipDialog = new AttentionWechatDialog(this, R.style.DialogStyle);
        // Puts the screen in its empty state, with the button disabled, before any city is known.
        resetView();
        checkWxBind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tv_city:
                // Request code 1 matches case 1 in onActivityResult, which reads the chosen city.
                // The chooser gets "isShow" false and "CityType" 3.
                startActivityForResult(new Intent(
                        context,
                        CityChooseActivity.class)
                        .putExtra("isShow", false)
                        .putExtra("CityType",
                                3),
                        1);
                break;
            case R.id.btn_advisory:
                // An order needs both a city name and a chosen plan; when either is missing, the
                // method returns before any request is made.
                if (TextUtils.isEmpty(tvCity.getText())) {
                    showShortToast("");
                    return;
                }
                if (selectedPlan == -1) {
                    showShortToast("请选择补缴方案");
                    return;
                }
                // The button stays disabled while the request is pending, so repeated taps cannot
                // send it twice; the success callback enables it again.
                btnAdvisory.setEnabled(false);
                createOrder();
                break;
            case R.id.rl_item1:
                // Acts only when the selection changes. Row 1 gets the green marker, and row 2's
                // icon shows either off or unavailable, following isFarBackPay. selectedPlan
                // becomes 1 only once plans are loaded, so without them the advisory button still
                // refuses.
                if (selectedPlan != 1) {
                    btnAdvisory.setEnabled(true);
                    ivStatue1.setImageResource(R.drawable.icon_single_on_green);
                    if (businessOrder != null) {
                        if (businessOrder.isFarBackPay)
                            ivStatue2.setImageResource(R.drawable.icon_single_off_gray);
                        else
                            ivStatue2.setImageResource(R.drawable.icon_un_single_off_gray);
                        selectedPlan = 1;
                    }
                }
                break;
            case R.id.rl_item2:
                // Mirrors the row-1 case. For example, with isNearBackPay false, row 1 shows the
                // unavailable icon and selectedPlan becomes 2.
                if (selectedPlan != 2) {
                    btnAdvisory.setEnabled(true);
                    ivStatue2.setImageResource(R.drawable.icon_single_on_green);
                    if (businessOrder.isNearBackPay)
                        ivStatue1.setImageResource(R.drawable.icon_single_off_gray);
                    else
                        ivStatue1.setImageResource(R.drawable.icon_un_single_off_gray);
                    selectedPlan = 2;
                }
                break;
        }
    }

    /**
     * 创建订单
     */
    private void createOrder(){
        // Spaces are removed from the shown city name before it goes into the order content.
        String cityName = tvCity.getText().toString().replaceAll(" ", "");
        // The content is built from the cleaned city name plus a part chosen by whether plan 1 is
        // selected.
        String content = cityName + "" + (selectedPlan == 1 ? "" : "") + "";
        // The request either gets an existing order or adds a new one, using the personal token
        // type.
        OrderNetworkApi.getInstance().getOrAddOrder(
                ConstantTokenType.PERSONAL_TOKEN, "203", content,
                new ApiRequestCallback<DtoValidOrder>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        // The button is enabled again on success, whatever the result contains.
                        btnAdvisory.setEnabled(true);
                        DtoValidOrder resultObject = (DtoValidOrder) result.dataObject;
                        // Only a result with an item and a positive orderId goes on to the chat
                        // step; anything else is ignored.
                        if (resultObject != null && resultObject.item != null) {
                            EntityValidOrder order = resultObject.item;
                            if (order.orderId > 0) {
                                String[] viewList = new String[0];

                                // When chat is unavailable, a toast is shown instead. Otherwise an
                                // empty FAQ list is set and the order chat opens with the order's
                                // chatId and its orderId as a string.
                                if (!XChatManager.getInstance().isXChatAvailable()) {
                                    DialogUtils.showToast(context, "聊天功能暂不可用");
                                } else {
                                    ChatHolder.chatManager.setFaqs("", viewList);
                                    ChatEntryManager.getInstance().startOrderChat(context, order.chatId,
                                            String.valueOf(order.orderId));
                                }
                                // These flags are set whether or not the chat opened, so other
                                // screens refresh to show the new order.
                                GeneralServiceRecordListActivity.needRefresh = true;
                                GeneralServiceIntroduceActivity.needRefresh = true;
                                GeneralWebIntroduceActivity.needRefreshOnResume = true;
                            }
                        }
                    }
                });
    }

    /**
     * 检测是否已经绑定微信
     */
    private void checkWxBind() {
        NetworkWeChatBind.getInstance().checkWeChatBound(2, new ApiRequestCallback<DtoWXIsBind>(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                DtoWXIsBind resultObject = (DtoWXIsBind) result.dataObject;
                // A null result object counts as not bound.
                if (resultObject != null && resultObject.isBind) {
                    wxBound = true;
                } else {
                    wxBound = false;
                }
            }
        });
    }

    /**
     * This is the starting state. It clears the city and texts, hides the plan block, and disables
     * the button with its pale background. It also runs when the chosen city offers neither plan.
     */
    private void resetView() {
        step1.setText("");
        tip.setText("选择您要补缴的城市");
        tvCity.setText("");
        llInfo.setVisibility(View.GONE);
        btnAdvisory.setEnabled(false);
        btnAdvisory.setBackgroundResource(R.drawable.shape_circle_solid_96e8c8);
    }

    /**
     * The reverse of resetView: it shows the plan block and enables the button with its solid
     * background. The advisory click still requires a chosen plan.
     */
    private void showCityView(){
        step1.setText("");
        tip.setText("");
        llInfo.setVisibility(View.VISIBLE);
        btnAdvisory.setEnabled(true);
        btnAdvisory.setBackgroundResource(R.drawable.btn_circle_background_green_solid);
    }

    /**
     * 获取补缴信息
     */
    private void loadBusinessOrder() {
        ServiceApi.getInstance().backPayOrder(cityId, businessType, new ApiRequestCallback<PayBackBusinessOrder>(this){
            @Override
            public void onSuccessResult(DtoResult result) {
                // A null dataObject leaves both businessOrder and the screen as they were.
                if(result.dataObject!=null) {
                    businessOrder = (PayBackBusinessOrder) result.dataObject;
                    // When neither plan is offered, the screen resets, which also clears the city.
                    // If wxBound is still false, because the account is not bound or the check has
                    // not replied, tipDialog is shown; otherwise a follow message is shown.
                    if (!businessOrder.isNearBackPay && !businessOrder.isFarBackPay) {
                        resetView();
                        if (!wxBound) {
                            tipDialog.show();
                        } else {
                            DialogUtils.showMessageDialog(context,
                                    "",
                                    "您可以关注“晨星助手”公众号，该城市开通补缴的消息我们会第一时间在公众号公布，尽请留意！",
                                    "",
                                    null,
                                    null,
                                    null);
                        }
                    } else {
                        refreshPlans();
                    }
                }
            }
        });
    }

    /**
     * 显示补缴方案
     */
    private void refreshPlans() {
        // Each row is set up from its flag. An unavailable plan gets the grey icon, dimmed title
        // and description, and is disabled; an available one gets the unselected icon, normal
        // colours and is enabled. For example, near true and far false enables row 1 and disables
        // row 2. Neither row is left marked, which matches selectedPlan being -1.
        if (businessOrder != null) {
            showCityView();
            tvDesc1.setText(businessOrder.isNearBackPayRemark);
            tvDesc2.setText(businessOrder.isFarBackPayRemark);
            if (!businessOrder.isNearBackPay) {
                ivStatue1.setImageResource(R.drawable.icon_un_single_off_gray);
                tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.text_fourth_color));
                tvDesc1.setTextColor(ContextCompat.getColor(this, R.color.text_fourth_color));
                rlItem1.setEnabled(false);
            } else {
                ivStatue1.setImageResource(R.drawable.icon_single_off_gray);
                tvTitle1.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvDesc1.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
                rlItem1.setEnabled(true);
            }
            if (!businessOrder.isFarBackPay) {
                ivStatue2.setImageResource(R.drawable.icon_un_single_off_gray);
                tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.text_fourth_color));
                tvDesc2.setTextColor(ContextCompat.getColor(this, R.color.text_fourth_color));
                rlItem2.setEnabled(false);
            } else {
                ivStatue2.setImageResource(R.drawable.icon_single_off_gray);
                tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                tvDesc2.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
                rlItem2.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that returns no data, leaves the current city and plans
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The chooser returns the city object under "city" and its display name under
                // "cityName".
                EntityNewCity serviceCity = (EntityNewCity) data.getSerializableExtra("city");
                cityId = serviceCity.ID;
                String cityName = data.getStringExtra("cityName");
                tvCity.setText(cityName);
                // Any earlier choice is cleared before plans for the new city are loaded.
                selectedPlan = -1;
                loadBusinessOrder();
                break;
            default:
                break;
        }
    }
}
