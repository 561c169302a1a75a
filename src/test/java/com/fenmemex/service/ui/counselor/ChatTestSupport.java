package com.fenmemex.service.ui.counselor;

import static org.junit.Assert.assertTrue;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.entity.EntityXChatInfo;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.manager.XChatInfoManager;
import com.fenmemex.service.ui.counselor.message.MessageTypes;
import com.fenmemex.service.ui.account.AccountTestSupport;
import com.github.welveria.fastjson.FastJsonCodec;
import com.github.welveria.xchat.Status;
import com.github.welveria.xchat.message.TextMsg;
import com.github.welveria.xchat.message.codec.MessageDecoder;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;
import stub.chat.ChatServer;

/**
 * Shared steps of the chat tests: a signed-in user whose chat credentials are stored (as the
 * credential request of LoginAccountManager leaves them) and whose chat connection is open on the
 * chat stand-in.
 */
public final class ChatTestSupport {

    private ChatTestSupport() {
    }

    /** A signed-in user connected to the chat stand-in. */
    public static Store.User connect(String mobile) {
        ChatServer.start();
        Store.User u = AccountTestSupport.signIn(mobile);
        RYTokenCache.getInstance().saveRYToken(new DtoRYToken());
        EntityXChatInfo info = new EntityXChatInfo();
        info.username = NewsAndActivityHandlers.chatUser(u);
        info.token = u.token;
        info.ws_url = "";
        XChatInfoManager.getInstance().saveXChatInfo(info);
        // an earlier test leaves the state CONNECTED: cleared, it is CONNECTED again only by this connect
        XChatManager.getInstance().state = null;
        XChatManager.getInstance().openXChat(info.token, info.username, info.ws_url, null, null);
        assertTrue(waitFor(() -> XChatManager.getInstance().state == Status.State.CONNECTED
                && ChatServer.get().connectedUsers().contains(info.username), 8000));
        return u;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 200) {
            StartApp.idle(200);
        }
        return condition.getAsBoolean();
    }

    /** A text message as the app encodes it in a chat. */
    public static String text(String text) {
        return new MessageDecoder(new FastJsonCodec(), MessageTypes.typeClasses).convert(TextMsg.create(text));
    }

    /** True when a stored message of the chat holds the text. */
    public static boolean stored(String chatId, String text) {
        for (Map<String, Object> m : ChatServer.get().messages(chatId)) {
            if (String.valueOf(m.get("msg")).contains(text)) return true;
        }
        return false;
    }
}
