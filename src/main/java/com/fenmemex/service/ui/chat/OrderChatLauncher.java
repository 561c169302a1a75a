/*
 * Opens an order chat for a custom menu entry or an order id. It first asks OrderNetworkApi to get
 * or add a valid order for the current login token type. The chat is started through
 * ChatEntryManager only when the reply has an item with a positive orderId and XChatManager
 * reports chat as available. Otherwise a toast is shown if chat is unavailable, and nothing
 * happens when there is no valid order. The class is a lazily created singleton, and
 * openMenuDetail opens a menu's URL in DownloadAndSeeDetailActivity instead of a chat.
 */
package com.fenmemex.service.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.api.OrderNetworkApi;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.dto.DtoValidOrder;
import com.fenmemex.service.entity.EntityValidOrder;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityParams;
import com.fenmemex.service.ui.activity.CustomMenuParamParser;
import com.fenmemex.service.ui.base.LoginAccountManager;
import com.fenmemex.service.ui.counselor.ChatEntryManager;
import com.fenmemex.service.ui.counselor.XChatManager;
import com.fenmemex.service.ui.enterprise.counselor.EnterpriseCounselorRecordFragment;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileUtils2;

public class OrderChatLauncher {
    private static OrderChatLauncher instance;

    private OrderChatLauncher() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static OrderChatLauncher getInstance() {
        if (instance == null) {
            synchronized (OrderChatLauncher.class) {
                if (instance == null) {
                    instance = new OrderChatLauncher();
                }
            }
        }

        return instance;
    }

    public void openChatByMenu(final Context context, EntityMenu menu) {
        // The menu's params string is parsed to get the order id sent to the server and the
        // customer type passed to the chat.
        final EntityParams params = CustomMenuParamParser.getInstance().parseParams(menu.params);

        final ConstantTokenType tokenType = LoginAccountManager.getInstance().getTokenType();

        OrderNetworkApi.getInstance().getOrAddValidOrder(tokenType, String.valueOf(params.id), new ApiRequestCallback<DtoValidOrder>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoValidOrder data = (DtoValidOrder) dtoResult.dataObject;

                if (data != null && data.item != null) {

                    EntityValidOrder entity = data.item;

                    // An order id of 0 or less means no usable order, and the call ends silently.
                    if (entity.orderId > 0) {
                        String[] faqs = {};

                        if (!XChatManager.getInstance().isXChatAvailable()) {//聊天不可用
                            DialogUtils.showToast(context, "聊天功能暂不可用");
                        } else {
                            // Sets an empty FAQ list before every chat, so FAQs left from a
                            // previous chat are not shown.
                            ChatHolder.chatManager.setFaqs("", faqs);
                            openChatWithType(context, entity.chatId, String.valueOf(entity.orderId), params.type);
                        }
                    }
                }
            }
        });
    }

    public void openChatByOrderId(final Context context, String orderId) {
        final ConstantTokenType tokenType = LoginAccountManager.getInstance().getTokenType();

        final String t;
        // Maps the login token type to the customer type text: employee and enterprise tokens get
        // their names, and personal or any other token gets an empty string.
        switch (tokenType) {
            case PERSONAL_TOKEN:
                t = "";
                break;
            case EMPLOYEE_TOKEN:
                t = "employee";
                break;
            case ENTERPRISE_TOKEN:
                t = "enterprise";
                break;
            default:
                t = "";
                break;
        }

        OrderNetworkApi.getInstance().getOrAddValidOrder(tokenType, orderId, new ApiRequestCallback<DtoValidOrder>(context) {
            @Override
            public void onSuccessResult(DtoResult dtoResult) {
                DtoValidOrder data = (DtoValidOrder) dtoResult.dataObject;

                if (data != null && data.item != null) {

                    EntityValidOrder entity = data.item;

                    if (entity.orderId > 0) {
                        // Flags the counselor record list to reload, since this call may have just
                        // added an order.
                        EnterpriseCounselorRecordFragment.needRefresh = true;
                        String[] faqs = {};

                        if (!XChatManager.getInstance().isXChatAvailable()) {//聊天不可用
                            DialogUtils.showToast(context, "聊天功能暂不可用");
                        } else {
                            ChatHolder.chatManager.setFaqs("", faqs);
                            openChatWithType(context, entity.chatId, String.valueOf(entity.orderId), t);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the order chat with the chat id and order id through ChatEntryManager and always
     * returns true.
     */
    private boolean openChatWithType(Context context, String xChatId, String orderId, String customerType) {
        ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

        if (TextUtils.isEmpty(customerType)) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        } else if (TextUtils.equals(customerType, "enterprise")) {
            tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
        } else if (TextUtils.equals(customerType, "employee")) {
            tokenType = ConstantTokenType.EMPLOYEE_TOKEN;
        }

        ChatEntryManager.getInstance().startOrderChat(context, xChatId, orderId);

        return true;
    }

    public void openMenuDetail(Context context, EntityMenu menu) {
        ConstantTokenType tokenType = LoginAccountManager.getInstance().getTokenType();

        // The menu URL is passed as both URLs, and the file name is taken from it.
        DownloadAndSeeDetailActivity.launchWithJoinUrl(context, menu.url, menu.url, FileUtils2.getFileName(menu.url), "", "", "", tokenType, false);
    }
}
