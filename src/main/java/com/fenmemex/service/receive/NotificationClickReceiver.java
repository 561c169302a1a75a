/*
 * Handles a broadcast with action notification_click_action by reading the EntityXGReceiveMessage
 * stored under the entity1 extra and opening the order chat for its chatId. Nothing happens when
 * the message is absent or MainActivity.mainActivity is null, and any exception is logged.
 */
package com.fenmemex.service.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.entity.EntityXGReceiveMessage;
import com.fenmemex.service.ui.MainActivity;
import com.fenmemex.service.ui.counselor.ChatEntryManager;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            if(TextUtils.equals(action,"notification_click_action")){

                EntityXGReceiveMessage message = (EntityXGReceiveMessage)intent.getSerializableExtra("entity1");

                if(message != null) {
                    MainActivity mainActivity = MainActivity.mainActivity != null ? MainActivity.mainActivity : null;
                    // The chat opens only while the main screen instance exists; a click at any
                    // other time is dropped.
                    if (mainActivity != null) {


                        ChatEntryManager.getInstance().startOrderChat(context,message.chatId,"");

                    }
                }
            }

        }catch (Exception e){

            MLog.e("NotificationClickReceiver","onReceive" + e.toString());
        }
    }
}
