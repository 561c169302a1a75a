/*
 * Shows one order's details and lets the user close or delete it. initData needs an orderId in the
 * intent, registers the activity with ActivityStack and starts two independent requests.
 * loadDetail fills the text fields, the logo and the delete button; loadCancelStatus stores the
 * status that decides whether the close button is shown and what closeOrder does. Close and delete
 * are confirmed through a message dialog, call the order API, set needRefresh flags that other
 * screens read, and then finish every activity on the stack. The remaining buttons open payment,
 * result and document screens with the same orderId and tokenType.
 */
package com.fenmemex.service.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoGeneralOrderCanCancel;
import com.fenmemex.service.dto.DtoGeneralOrderDetail;
import com.fenmemex.service.dto.DtoGeneralOrderOtherInfo;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityGeneralOrderCanCancel;
import com.fenmemex.service.entity.EntityGeneralOrderDetail;
import com.fenmemex.service.ui.business.agency_order.AgencyOrderStatusStyler;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.DialogUtils;
import com.squareup.picasso.Picasso;

import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：通用订单详情页面
 *
 */
public class GeneralOrderDetailActivity extends BaseActivity {
    // 订单编号
    @ViewInject(R.id.textOrderNumber)
    TextView orderNumberText;
    // 订单状态
    @ViewInject(R.id.textOrderStatus)
    TextView orderStatusText;
    // 订单类型
    @ViewInject(R.id.textOrderType)
    TextView orderTypeText;
    // 创建时间
    @ViewInject(R.id.textOrderCreateTime)
    TextView createTimeText;
    // 订单描述
    @ViewInject(R.id.textOrderDes)
    TextView orderDescText;
    // 图片
    @ViewInject(R.id.imageLogo)
    ImageView logoImage;
    // 关闭订单按钮
    @ViewInject(R.id.btnCloseOrder)
    Button closeOrderButton;
    // 删除订单按钮
    @ViewInject(R.id.btnDeleteOrder)
    Button deleteOrderButton;

    /**
     * This intent extra is required; every request and every screen opened from here uses it.
     */
    private String orderId;// 订单id
    /**
     * Holds the status from the can-cancel request, not from the detail request. It stays null
     * until that request succeeds, and while it is null closeOrder does nothing.
     */
    private String orderStatus;
    /**
     * This optional intent extra is forwarded only to the related documents screen.
     */
    private String chatId;
    private EntityGeneralOrderDetail orderDetail;
    /**
     * Fixed to the personal token; nothing in this class changes it.
     */
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;// token类型(个人版/企业版)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_order_detail);
        subTag = "订单详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        chatId = intent.getStringExtra("chatId");

        // No request is made without an order id; the page simply closes.
        if (TextUtils.isEmpty(orderId)) {
            showShortToast("");
            finish();
        } else {
            // Registered with the stack whose finishAll runs after a successful close or delete.
            ActivityStack.getInstance().addActivity(this);
            // The two requests run independently and may finish in either order; each one updates
            // different views.
            loadDetail();//订单详情请求
            loadCancelStatus();//订单取消状态请求
        }
    }

    /**
     * 请求订单详情接口
     */
    private void loadDetail() {
        OrderNetworkApi.getInstance().getOrderDetail(tokenType, orderId,
                new ApiRequestCallback<DtoGeneralOrderDetail>(
                        context) {

                    @Override
                    public void onSuccessResult(DtoResult resultObject) {
                        // If the response or its item is missing, nothing on screen changes and
                        // orderDetail stays null.
                        DtoGeneralOrderDetail detail = (DtoGeneralOrderDetail) resultObject.dataObject;
                        if (detail != null && detail.item != null) {
                            orderDetail = detail.item;
                            orderNumberText.setText(orderDetail.orderNo);//订单编号
                            orderDescText.setText(orderDetail.orderDesc);//订单描述
                            // Both styler calls are keyed on the status code; the second also
                            // receives statusName for the displayed text.
                            AgencyOrderStatusStyler.setStatusIconBackgroundByCode(orderDetail.orderStatus, orderStatusText);
                            AgencyOrderStatusStyler.setStatusTextByCode(orderDetail.orderStatus, orderStatusText, orderDetail.statusName);
                            orderTypeText.setText(orderDetail.outerName);//订单类型
                            createTimeText.setText(orderDetail.createdDate);//创建时间

                            // Delete is shown only for status codes "2" and "3"; any other code,
                            // including null, hides it.
                            if (TextUtils.equals(orderDetail.orderStatus, "2") || TextUtils.equals(orderDetail.orderStatus, "3")) {
                                deleteOrderButton.setVisibility(View.VISIBLE);
                            } else {
                                deleteOrderButton.setVisibility(View.GONE);
                            }
                            // Parent types 9 and 18 always get the local placeholder icon instead
                            // of a remote logo.
                            if (orderDetail.parentTypeId == 9 || orderDetail.parentTypeId == 18) {
                                logoImage.setImageResource(R.drawable.ic_order_non);
                            } else {
                                if (!TextUtils.isEmpty(orderDetail.logo)) {
                                    // BaseApplication turns the stored logo path into a full URL,
                                    // and Picasso shows the default logo if loading that URL
                                    // fails.
                                    String logoUrl = BaseApplication.getImageUrl(orderDetail.logo);
                                    Picasso.get()
                                            .load(logoUrl)
                                            .error(
                                                    R.drawable.ic_default_order_logo)
                                            .into(logoImage);
                                } else {
                                    // With no logo path, the default logo is loaded directly and
                                    // no network request is made.
                                    Picasso.get()
                                            .load(R.drawable.ic_default_order_logo)
                                            .into(logoImage);
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://返回当前页
                finish();
                break;
            // Each of these screens receives orderId and tokenType as extras; only the documents
            // screen also receives chatId.
            case R.id.btnPaymentHistory:
                startActivity(new Intent(context, PaymentRecordActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("tokenType", tokenType));
                break;
            case R.id.btnResult:
                startActivity(new Intent(context, HandleResultListActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("tokenType", tokenType));
                break;
            case R.id.btnRelatedDocuments:
                startActivity(new Intent(context, RelatedDocumentsActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("tokenType", tokenType).putExtra("chatId", chatId));
                break;
            case R.id.btnCloseOrder:
                closeOrder();
                break;
            case R.id.btnDeleteOrder:
                deleteOrder();
                break;
        }
    }

    /**
     * 订单取消状态接口请求
     */
    public void loadCancelStatus() {
        // onStarted is overridden with an empty body, so whatever the base callback does when a
        // request starts is not run for this check.
        OrderNetworkApi.getInstance().getCanCancelStatus(tokenType, orderId, new ApiRequestCallback<DtoGeneralOrderCanCancel>(context) {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSuccessResult(DtoResult resultObject) {
                DtoGeneralOrderCanCancel canCancel = (DtoGeneralOrderCanCancel) resultObject.dataObject;
                if (canCancel != null && canCancel.item != null) {
                    EntityGeneralOrderCanCancel item = canCancel.item;
                    orderStatus = item.status;
                    // Status "3" hides the close button and any other received status shows it. A
                    // missing item leaves the visibility as the layout set it.
                    if (TextUtils.equals(orderStatus, "3")) {
                        closeOrderButton.setVisibility(View.GONE);
                    } else {
                        closeOrderButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void closeOrder() {
        // Status "1" closes the order through modifyOrderStatus with 1, and status "2" posts a
        // communication record instead. Any other status, including null before loadCancelStatus
        // returns, shows no dialog.
        if (TextUtils.equals(orderStatus, "1")) {
            String title = "";
            String content = "";
            String confirmText = "";
            String cancelText = "";
            DialogUtils.showMessageDialog(context, title, content, cancelText, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the request starts, so no dialog is on screen
                    // while the request runs.
                    DialogUtils.closeMessageDialog();
                    OrderNetworkApi.getInstance().modifyOrderStatus(tokenType,
                            orderId,
                            1,
                            new ApiRequestCallback<Object>(context) {

                                @Override
                                public void onSuccessResult(
                                        DtoResult resultObject) {
                                    DialogUtils.showToast(context, "关闭订单成功");
                                    // These static flags are left for other screens to read, and
                                    // then this activity and everything on ActivityStack are
                                    // finished.
                                    GeneralServiceRecordListActivity.needRefresh = true;
                                    OrderListFragment.needRefresh = true;
                                    GeneralServiceIntroduceActivity.needRefresh = true;
                                    GeneralWebIntroduceActivity.needRefreshOnResume = true;
                                    GeneralOrderDetailActivity.this.finish();
                                    ActivityStack.getInstance().finishAll();
                                }


                            });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                }
            });
        } else if (TextUtils.equals(orderStatus, "2")) {
            String title = "";
            String content = "";
            String cancelText = "";
            String confirmText = "";
            DialogUtils.showMessageDialog(context, title, content, cancelText, confirmText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                    String tag = "";
                    OrderNetworkApi.getInstance().addCommunicationRecord(tokenType, orderId, tag,
                            new ApiRequestCallback<DtoGeneralOrderOtherInfo>(context) {

                                @Override
                                public void onSuccessResult(
                                        DtoResult resultObject) {
                                    // Unlike the status "1" branch, this path shows no toast and
                                    // does not call finish directly. Only finishAll ends this
                                    // screen, which it does because initData registered it.
                                    GeneralServiceRecordListActivity.needRefresh = true;
                                    OrderListFragment.needRefresh = true;
                                    GeneralServiceIntroduceActivity.needRefresh = true;
                                    GeneralWebIntroduceActivity.needRefreshOnResume = true;
                                    ActivityStack.getInstance().finishAll();
                                }

                                @Override
                                public void onFailureResult(
                                        DtoResult resultObject) {
                                    // A failed record request leaves the user on this page;
                                    // nothing is finished.
                                    super.onFailureResult(resultObject);
                                    DialogUtils.showToast(context, "");
                                }
                            });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.closeMessageDialog();
                }
            });
        }
    }

    public void deleteOrder() {
        String title = "";
        String content = "";
        String cancelText = "";
        String confirmText = "";
        // No status check is made here, because loadDetail shows this button only for codes "2"
        // and "3".
        DialogUtils.showMessageDialog(context, title, content, cancelText, confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
                // Deleting uses the same status API as closing, with 2 in place of 1, and success
                // runs the same flag and finish steps.
                OrderNetworkApi.getInstance().modifyOrderStatus(tokenType,
                        orderId,
                        2,
                        new ApiRequestCallback<Object>(context) {

                            @Override
                            public void onSuccessResult(DtoResult resultObject) {
                                DialogUtils.showToast(context, "删除订单成功");
                                GeneralServiceRecordListActivity.needRefresh = true;
                                OrderListFragment.needRefresh = true;
                                GeneralServiceIntroduceActivity.needRefresh = true;
                                GeneralWebIntroduceActivity.needRefreshOnResume = true;
                                GeneralOrderDetailActivity.this.finish();
                                ActivityStack.getInstance().finishAll();
                            }

                        });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.closeMessageDialog();
            }
        });
    }
}
