package com.fenmemex.service.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenmemex.service.R;
import com.fenmemex.service.api.ActivityApi;
import com.fenmemex.service.api.MessageApi;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoGeneralOrderDetail;
import com.fenmemex.service.dto.DtoMessageDetail;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.activity.DtoWeChatBindInfo;
import com.fenmemex.service.entity.EntityGeneralOrderDetail;
import com.fenmemex.service.entity.EntityMessage;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.router.RouteDispatcher;
import com.fenmemex.service.ui.account.AccountRedPackageActivity;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.bind_third_platform.BindOfficialAccountActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.other.BaseWebViewActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * Shows one system message, marks it read and decrements the cached unread counts. The action
 * button routes by msgType.
 */
public class SystemMessageDetailsActivity extends BaseActivity {
    @ViewInject(R.id.textMsgTitle)
    TextView titleView;
    @ViewInject(R.id.textMsgTime)
    TextView timeView;
    @ViewInject(R.id.btnLookAt)
    TextView lookButton;
    @ViewInject(R.id.textMsgMessage)
    TextView messageView;
    @ViewInject(R.id.textWeChat)
    TextView wechatView;

    private EntityMessage message;
    private Gson gson;
    private EntityParams params;

    private ConstantTokenType tokenType;
    private int msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        subTag = "系统消息详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // A missing token type defaults to PERSONAL_TOKEN, matching the upload screen.
        if (tokenType == null) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        msgId = intent.getIntExtra("msgId", 0);
        // Ids of 0 or below, including an absent extra, close the page before any request is made.
        if (msgId <= 0) {
            showShortToast("数据有误，请重试");
            this.finish();
        } else {
            // gson is created only on the valid path, and it is used only by loadMessageDetail's
            // callback.
            gson = new Gson();
            loadMessageDetail();
            loadWeChatBindInfo();
        }
    }

    private void loadMessageDetail() {
        MessageApi.getInstance().getSystemMessageDetail(
                tokenType,
                msgId,
                new ApiRequestCallback<DtoMessageDetail>(context) {
                    @Override
                    public void onSuccessResult(DtoResult result) {
                        DtoMessageDetail data = (DtoMessageDetail) result.dataObject;
                        if (data != null) {
                            message = data.item;
                            // The title is read from msgTitle first, then from msgtitle when
                            // msgTitle is empty.
                            titleView.setText(TextUtils.isEmpty(message.msgTitle) ? message.msgtitle : message.msgTitle);
                            timeView.setText(message.createdDate);
                            messageView.setText(message.msgContent);
                            // Only unread messages are marked read, so opening the page again does
                            // not decrement the counts twice.
                            if (!message.isRead) {
                                MessageApi.getInstance().readSystemMessage(
                                        message.id,
                                        new ApiRequestCallback(context) {
                                            @Override
                                            public void onSuccessResult(DtoResult result) {
                                                EntityMessageCount cache = MessageCountCache.getInstance().queryMessageCount();
                                                // This guard stops sysmsgcount from going below
                                                // zero. allcount is decremented in step with it,
                                                // without its own check.
                                                if (cache.sysmsgcount > 0) {
                                                    cache.allcount--;
                                                    cache.sysmsgcount--;
                                                    MessageCountCache.getInstance().saveMessageCount(cache);
                                                }
                                            }
                                        });
                            }
                            // These types show the button without further checks. Each one has a
                            // matching branch in onClick.
                            if (message.msgType == ConstantsState.SystemMessageType.线下汇款成功.id
                                    || message.msgType == ConstantsState.SystemMessageType.在线充值成功.id
                                    || message.msgType == ConstantsState.SystemMessageType.社保代理订单扣费.id
                                    || message.msgType == ConstantsState.SystemMessageType.公积金代理订单扣费.id
                                    || message.msgType == ConstantsState.SystemMessageType.个税代理订单扣费.id
                                    || message.msgType == ConstantsState.SystemMessageType.红包列表.id) {
                                lookButton.setText("立即查看");
                                lookButton.setVisibility(View.VISIBLE);
                            } else if (message.msgType == ConstantsState.SystemMessageType.功能推广.id) {
                                // A feature-promotion message shows the button only when its JSON
                                // params parse to a non-empty url. The parsed params are kept for
                                // the click.
                                boolean isCanShow = false;
                                if (!TextUtils.isEmpty(message.params)) {
                                    params = gson.fromJson(message.params, EntityParams.class);
                                    if (params != null && !TextUtils.isEmpty(params.url)) {
                                        isCanShow = true;
                                    }
                                }
                                if (isCanShow) {
                                    lookButton.setText("立即查看");
                                    lookButton.setVisibility(View.VISIBLE);
                                } else {
                                    lookButton.setText("");
                                    lookButton.setVisibility(View.GONE);
                                }
                            } else {
                                lookButton.setText("");
                                lookButton.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            case R.id.textWeChat:
                intent = new Intent(context, BindOfficialAccountActivity.class);
                intent.putExtra("isBindOfficialAccount", false);
                startActivity(intent);
                break;
            case R.id.btnLookAt:
                // message stays null until the detail load succeeds, so taps made before then do
                // nothing.
                if (message != null) {
                    if (message.msgType == ConstantsState.SystemMessageType.线下汇款成功.id
                            || message.msgType == ConstantsState.SystemMessageType.在线充值成功.id) {
                        intent = new Intent(context, MyBalanceActivity.class);
                        startActivity(intent);
                    } else if (message.msgType == ConstantsState.SystemMessageType.社保代理订单扣费.id) {
                        RouteDispatcher.openInsuredOrVerify(context);
                    } else if (message.msgType == ConstantsState.SystemMessageType.公积金代理订单扣费.id) {
                        RouteDispatcher.openInsuredOrVerify(context);
                    } else if (message.msgType == ConstantsState.SystemMessageType.个税代理订单扣费.id) {
                        RouteDispatcher.openInsuredOrVerify(context);
                    } else if (message.msgType == ConstantsState.SystemMessageType.通用订单消息.id) {
                        // 通用订单消息
                        OrderNetworkApi.getInstance().getOrderDetail(
                                ConstantTokenType.PERSONAL_TOKEN,
                                message.relatedOrderId,
                                new ApiRequestCallback<DtoGeneralOrderDetail>(context) {
                                    @Override
                                    public void onSuccessResult(DtoResult result) {
                                        DtoGeneralOrderDetail resultData = (DtoGeneralOrderDetail) result.dataObject;
                                        if (resultData != null && resultData.item != null) {
                                            EntityGeneralOrderDetail order = resultData.item;
                                            ChatEntryManager.getInstance().startOrderChat(context, order.chatId, message.relatedOrderId);
                                        }
                                    }
                                });
                    } else if (message.msgType == ConstantsState.SystemMessageType.红包列表.id) {
                        intent = new Intent(context, AccountRedPackageActivity.class);
                        startActivity(intent);
                    } else if (message.msgType == ConstantsState.SystemMessageType.功能推广.id) {
                        // Checked again because params is set only for the promotion type and may
                        // be null.
                        if (params != null && !TextUtils.isEmpty(params.url)) {
                            intent = new Intent(context, BaseWebViewActivity.class);
                            intent.putExtra("title", message.msgTitle);
                            intent.putExtra("url", params.url);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void loadWeChatBindInfo() {
        ActivityApi.getInstance().getWeChatBindInfo(new ApiRequestCallback<DtoWeChatBindInfo>(context) {
            @Override
            public void onSuccessResult(DtoResult result) {
                if (result != null) {
                    DtoWeChatBindInfo data = (DtoWeChatBindInfo) result.dataObject;
                    // The prompt shows when there is no data, or when the account is either
                    // unsubscribed or unbound. It hides only when both are true.
                    if (data == null || !data.data.isSubscribe || !data.data.isBind) {
                        wechatView.setVisibility(View.VISIBLE);
                    } else {
                        wechatView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
