/*
 * Receives Xiaomi push callbacks and turns a tapped notification into an in-app screen. The
 * arrival, pass-through and click callbacks record the latest content and one of topic, alias or
 * user account in instance fields. The click callback then rebuilds an EntityXGReceiveMessage from
 * the push extras and enriches it from its params and business data. It either hands the message
 * to PushJumpHandler or, if the app has not been launched, caches it on BaseApplication and opens
 * the start screen. Command results keep the registration id, alias, topic and accepted time
 * window, and a successful registration sends the id to the server.
 */
package com.fenmemex.service.receive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.google.gson.Gson;
import com.fenmemex.service.api.GeneralNetworkApi;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.entity.custom_menu.EntityPushParams;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MiMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private  String mReason;
    private String mCommand;

    /**
     * Shared by the extras-to-JSON-to-entity round trip in handleNotificationJump.
     */
    private Gson gson = new Gson();
    private long mResultCode = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Only the first non-empty one of topic, alias and user account is stored, and the other
        // two keep their earlier values; the other message callbacks use the same order.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //清除通知栏的消息
        MiPushClient.clearNotification(BaseApplication.instance);

        // Clearing the notification area comes first, so it happens whatever the payload holds.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        //消息被点击事件
        handleNotificationJump(context, message);
    }

    /**
     * 通过点击通知栏的消息来处理跳转
     */
    private void handleNotificationJump(Context context,MiPushMessage message){
        // Any failure while parsing or starting a screen is caught and only logged, so a bad
        // payload leads nowhere.
        try {
            EntityXGReceiveMessage receivedMessage;
            Map<String, String> customContentMap = message.getExtra();
            // With no extras there is nothing to route by, and the click only clears
            // notifications.
            if (customContentMap != null && customContentMap.size() > 0) {
                // The extras map is written out as a JSON object and read back, so keys that match
                // the entity's JSON field names fill those fields; for example, an extra pmode=web
                // sets receivedMessage.pmode to web.
                String jsonStr = gson.toJson(customContentMap);
                if (!TextUtils.isEmpty(jsonStr)) {

                    receivedMessage = gson.fromJson(jsonStr, EntityXGReceiveMessage.class);
                    if (receivedMessage != null) {
                        // Title and content come from the notification itself and override any
                        // extras with the same names.
                        receivedMessage.title = message.getTitle();
                        receivedMessage.content = message.getContent();

                        if(!TextUtils.isEmpty(receivedMessage.params)){

                            // parseParams returns an empty object rather than null when params is
                            // malformed; business_data is then empty and this block is skipped.
                            EntityPushParams params = PushJumpHandler.getInstance().parseParams(receivedMessage.params);
                            if(params != null && !TextUtils.isEmpty(params.business_data)){

                                receivedMessage.business_data = params.business_data;
                                // The chat info parsed from business_data supplies orgId, identity
                                // and userId, which dispatchMessage and the identity checks in
                                // PushJumpHandler compare with the current login.
                                receivedMessage.chatOtherInfo = XChatManager.getInstance().parseBusinessData(receivedMessage.business_data);

                                if(receivedMessage.chatOtherInfo != null){
                                    receivedMessage.orgId = receivedMessage.chatOtherInfo.orgId;
                                    receivedMessage.identity = receivedMessage.chatOtherInfo.identity;
                                    receivedMessage.userId = receivedMessage.chatOtherInfo.usermemberId;
                                }
                            }
                        }
                        // Before launch the message is marked pending, stored in
                        // BaseApplication.pushMessage and also posted on EventBus. This makes it
                        // reachable both by code that reads the static field and by EventBus
                        // subscribers.
                        if (!BaseApplication.appLaunched){
                            //先进入启动页，并缓存和发送该消息
                            BaseApplication.isPushEventPending = true;
                            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not
                            // an Activity.
                            context.startActivity(new Intent(context, StartActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            BaseApplication.isPushPending = true;
                            BaseApplication.pushMessage = receivedMessage;
                            EventBus.getDefault().post(receivedMessage);
                        }else{
                            // Here the url field, not pmode, selects the information-detail path;
                            // every other message goes through dispatchMessage, and its boolean
                            // result is not used.
                            if (TextUtils.equals("ShareWeb_Details", receivedMessage.url)) {
                                PushJumpHandler.getInstance().openInformationDetail(context, receivedMessage);
                            } else{
                                PushJumpHandler.getInstance().dispatchMessage(context, receivedMessage);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            MLog.e("XGMessageReceiver","onNotifactionClickedResult" + e.toString());
        }
    }



    /**
     * Only records fields; nothing is shown or routed when a notification arrives.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null; for example, a command with one argument gives cmdArg2 ==
        // null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 is the SDK's success code; failed commands leave the stored
            // values unchanged.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, the start and the end of the accepted time
            // window.
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * Only a successful register command is acted on here; other commands are ignored.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                // The new registration id is sent to the server as the device token; the callback
                // methods are empty, so the outcome of that request changes nothing here.
                MLog.i("MiMessageReceiver","onReceiveRegisterResult mRegId = " + mRegId);
                //发送device_token给服务端
                GeneralNetworkApi.getInstance().sendDeviceToken(mRegId, new ApiRequestCallback(context) {

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {
                    }

                    @Override
                    public void onFailureResult(DtoResult result) {
                    }
                });

            }
        }
    }

}
