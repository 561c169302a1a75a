package com.fenmemex.service.ui.counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.router.RouteDispatcher;
import com.fenmemex.service.ui.tools.sicalculate.SICalcSplashActivity;
import com.github.welveria.xchat.Status;
import com.github.welveria.xchat.codec.StringMsg;
import com.github.welveria.xchat.message.TextMsg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stub.backend.NewsAndActivityHandlers;
import stub.backend.Store;
import stub.chat.ChatServer;

/**
 * The counselor chat against the chat stand-in: a consult opens the conversation, a text is sent
 * and stored, the counselor's answer is shown, and nothing is sent while the connection is lost;
 * a picture and a file go out as their kinds, and the sent picture shows; a message of a kind the
 * app does not know keeps its content through cooking.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /** The chat address must be known before the application builds its RPC client. */
    @BeforeClass
    public static void chatServer() {
        ChatServer.start();
    }

    @Test
    public void aConsultOpensItsConversation() throws Exception {
        Store.User u = ChatTestSupport.connect("13920000001");

        // the route of the "专属顾问" entries, from the screen the user is on
        Activity from = StartApp.launch(SICalcSplashActivity.class, null);
        RouteDispatcher.handleRoute(from, "OnlineCounselor");
        StartApp.idle(2000);

        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        String chatId = next.getStringExtra("chatId");
        assertTrue(ChatServer.get().chatsOf(NewsAndActivityHandlers.chatUser(u)).contains(chatId));
    }

    @Test
    public void aTextIsSentAndTheAnswerIsShown() throws Exception {
        Store.User u = ChatTestSupport.connect("13920000002");
        String user = NewsAndActivityHandlers.chatUser(u);
        String counselor = NewsAndActivityHandlers.counselorOf("qqxb_social");
        String chatId = ChatServer.get().openChat("qqxb_social", "", "社保顾问", user, counselor);

        Activity screen = StartApp.launch(ConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                        .putExtra("user", user).putExtra("chatId", chatId));
        ((EditText) screen.findViewById(R.id.editMessage)).setText("我想咨询社保");
        screen.findViewById(R.id.btnSend).performClick();
        assertTrue(ChatTestSupport.waitFor(() -> ChatTestSupport.stored(chatId, "我想咨询社保"), 8000));

        ChatServer.get().post(chatId, counselor, ChatTestSupport.text("您好，请提供参保城市"));
        // the title bar heads the screen and the message list has little room left: the user
        // scrolls down to the newest message
        ListView list = screen.findViewById(R.id.listViewMessage);
        ChatTestSupport.waitFor(() -> {
            list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
            return StartApp.texts(screen).contains("您好，请提供参保城市");
        }, 5000);
        assertTrue(StartApp.texts(screen).toString(), StartApp.texts(screen).contains("您好，请提供参保城市"));
    }

    @Test
    public void nothingIsSentWhileDisconnected() throws Exception {
        Store.User u = ChatTestSupport.connect("13920000003");
        String user = NewsAndActivityHandlers.chatUser(u);
        String chatId = ChatServer.get().openChat("qqxb_social", "", "社保顾问", user, NewsAndActivityHandlers.counselorOf("qqxb_social"));

        ChatServer.get().dropConnections();
        assertTrue(ChatTestSupport.waitFor(() -> XChatManager.getInstance().state != Status.State.CONNECTED, 8000));

        assertFalse(XChatManager.getInstance().sendMessage(chatId, TextMsg.create("离线时的消息"), null));
        StartApp.idle(4000);
        assertFalse(ChatTestSupport.stored(chatId, "离线时的消息"));
    }

    @Test
    public void aReconnectHandlesItsConnectedStatusOnce() throws Exception {
        Store.User u = ChatTestSupport.connect("13920000005");
        String chatId = ChatServer.get().openChat("qqxb_social", "", "社保顾问", NewsAndActivityHandlers.chatUser(u),
                NewsAndActivityHandlers.counselorOf("qqxb_social"));
        ChatServer.get().dropConnections();
        assertTrue(ChatTestSupport.waitFor(() -> XChatManager.getInstance().state != Status.State.CONNECTED, 8000));
        int before = ChatServer.get().published().size();

        // a send while disconnected connects again; the CONNECTED status then publishes the user info once
        XChatManager.getInstance().sendMessage(chatId, TextMsg.create("重连"), null);
        assertTrue(ChatTestSupport.waitFor(() -> XChatManager.getInstance().state == Status.State.CONNECTED, 8000));
        StartApp.idle(2000);
        long published = ChatServer.get().published().subList(before, ChatServer.get().published().size()).stream()
                .filter(p -> "pubUserInfo".equals(p.get(0))).count();
        assertEquals(1, published);
    }

    @Test
    public void aPictureAndAFileAreSentAsTheirKinds() throws Exception {
        Store.User u = ChatTestSupport.connect("13920000004");
        String user = NewsAndActivityHandlers.chatUser(u);
        String chatId = ChatServer.get().openChat("qqxb_social", "", "社保顾问", user, NewsAndActivityHandlers.counselorOf("qqxb_social"));
        Activity screen = StartApp.launch(ConversationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                        .putExtra("user", user).putExtra("chatId", chatId));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "社保卡.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "合同.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }

        // the more panel, opened by its control, holds 图片 and 文件: a picture from the gallery,
        // then a file from the file picker, each sent from its preview
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.buttonMore).performClick();
        StartApp.idle(300);
        StartApp.touch(screen, "图片");
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        screen.findViewById(R.id.btnSendPic).performClick();
        StartApp.touch(screen, "文件");
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
        screen.findViewById(R.id.btnSendPic).performClick();

        assertTrue(ChatTestSupport.waitFor(() -> kind(chatId, png.getName()) != null && kind(chatId, pdf.getName()) != null, 8000));
        assertEquals("image", kind(chatId, png.getName()));
        assertEquals("file", kind(chatId, pdf.getName()));
        // uploaded first: the stored messages carry the upload's address, not the local path
        assertTrue(ChatTestSupport.stored(chatId, "/im/"));
        assertFalse(ChatTestSupport.stored(chatId, png.getPath()));
        // the user's own sent picture, scrolled to, loads from the address its upload answered
        ListView list = screen.findViewById(R.id.listViewMessage);
        StartApp.idle(2000);
        int at = 0;
        while (list.getAdapter().getItemViewType(at) != CounselorChatAdapter.TYPE_SEND_IMAGE) at++;
        list.setSelection(at);
        StartApp.idle(1000);
        Drawable sent = ((ImageView) list.getChildAt(at - list.getFirstVisiblePosition()).findViewById(R.id.imageViewContent)).getDrawable();
        assertNotNull(sent);
        assertNotEquals("the load-failed mark", R.drawable.load_failed_pic, Shadows.shadowOf(sent).getCreatedFromResId());
    }

    @Test
    public void aMessageOfAnUnknownKindKeepsItsContentThroughCooking() throws Exception {
        Store.User u = ChatTestSupport.connect("13920000095");
        String user = NewsAndActivityHandlers.chatUser(u);
        String chatId = ChatServer.get().openChat("qqxb_social", "", "社保顾问", user, NewsAndActivityHandlers.counselorOf("qqxb_social"));

        // sent as it is on the wire; the stand-in hands it back to be cooked, where the app reads
        // it as an unknown message and answers it written out again
        assertTrue(XChatManager.getInstance().sendMessage(chatId, StringMsg.create("__UNKNOWN__:名片:张顾问"), null));
        boolean kept = ChatTestSupport.waitFor(() -> ChatTestSupport.stored(chatId, "__UNKNOWN__:名片:张顾问"), 8000);
        assertTrue(String.valueOf(ChatServer.get().messages(chatId)), kept);
    }

    /** The kind ("image", "file" ...) of the chat's stored message that names the file, or null. */
    private static String kind(String chatId, String fileName) {
        for (Map<String, Object> m : ChatServer.get().messages(chatId)) {
            String msg = String.valueOf(m.get("msg"));
            if (msg.contains(fileName)) return msg.substring(0, msg.indexOf(':'));
        }
        return null;
    }
}
