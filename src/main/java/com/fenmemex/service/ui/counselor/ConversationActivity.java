/*
 * Runs a chat screen: it reads the chat id, order id and user from the launching intent, sets up a
 * message list, a text and voice input bar, an attachment panel and a configurable bottom menu,
 * and hands loading, sending, recording and playback to a ConversationController built in
 * initData. Voice recording is a small state machine: touch events on the press-to-talk button
 * post numbered messages to a main-thread Handler, and handleMessage drives the countdown, the
 * volume image and the stop decision through the shared recordState field. Picked images and files
 * come back through onActivityResult under the request codes used to open the pickers, are shown
 * in a preview layer, and are sent from its send button according to sendAsFile. Text is sent only
 * while the chat connection reports CONNECTED; when the user leaves, the newest message id is
 * marked read and the listeners, EventBus registration and media player are released.
 */
package com.fenmemex.service.ui.counselor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.photoview.PhotoView;
import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.FileUtils;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AutoListView;
import com.ralrovel.utils.view.MGridView;
import com.github.welveria.xchat.Status;
import com.github.welveria.xchat.message.FileMsg;
import com.github.welveria.xchat.model.UserChat;
import com.github.welveria.xchat.model.msg.UserChatMsg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.TagLongClickListener;
import com.fenmemex.service.adapter.chat.ChatMenuAdapter;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoRYToken;
import com.fenmemex.service.entity.chat.ChatMessage;
import com.fenmemex.service.entity.chat.EntityChatMenu;
import com.fenmemex.service.entity.chat.EntityChatMenuSon;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.manager.RYTokenCache;
import com.fenmemex.service.observer.ChatMessageObserverManager;
import com.fenmemex.service.observer.UnreadMessageListener;
import com.fenmemex.service.router.AppLinkRouter;
import com.fenmemex.service.router.OrderLinkRouter;
import com.fenmemex.service.ui.counselor.message.CardMessage;
import com.fenmemex.service.ui.counselor.message.JdMessage;
import com.fenmemex.service.ui.counselor.message.PaymentMessage;
import com.fenmemex.service.ui.counselor.message.RefundMessage;
import com.fenmemex.service.ui.counselor.message.ResultMessage;
import com.fenmemex.service.ui.counselor.message.ResumeMessage;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.generalorder.HandleResultDetailActivity;
import com.fenmemex.service.ui.generalorder.PaymentNoticeActivity;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.ActivityStack;
import com.fenmemex.service.utils.ClipboardUtils;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.ImagePickUtils;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.view.MyRelativeTitle;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 会话页面
 */
public class ConversationActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, AutoListView.OnRefreshListener, UnreadMessageListener {
    /**
     * Self reference, used where an Activity is needed inside the anonymous listeners and dialog
     * callbacks; it is assigned in onCreate before init() runs.
     */
    private ConversationActivity activity;
    /**
     * Launching intent, captured in onCreate; initData reads chatId, orderId and user from it, and
     * onCreate reads IdentityType from it.
     */
    private Intent intent;

    /**
     * Main-thread handler created in initData with this activity as its callback, so every message
     * it carries is handled by handleMessage below. It stays null when initData closes the screen
     * early because chatId or user is missing.
     */
    public Handler handler;

    /**
     * Opens the image gallery, camera and file picker under request codes 19, 22 and 21, and turns
     * their results into file paths; the same codes must appear in onActivityResult and
     * onRequestPermissionsResult.
     */
    public ImagePickUtils fileChooser;

    /**
     * Parses the JSON held in menu entries (paramsString and sonMenu) when a bottom menu item or
     * sub menu item is tapped; created in initData.
     */
    public Gson gson;

    @ViewInject(R.id.textFinishTips)
    public TextView textFinishTips;

    /**对方身份类型*/
    public int identityType;

    /**对方名称*/
    @ViewInject(R.id.textCounselorName)
    public TextView textCounselorName;

    @ViewInject(R.id.relativeCounselorInfo)
    public RelativeLayout relativeCounselorInfo;

    /**
     * Counselor name row, shown and hidden by the imageShowToHide button, which also swaps its
     * arrow drawable.
     */
    @ViewInject(R.id.relativeCounselorNameInfo)
    public RelativeLayout relativeCounselorNameInfo;

    /**显示隐藏指导老师的名字*/
    @ViewInject(R.id.imageShowToHide)
    public ImageView imageShowToHide;

    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle relativeTitle;

    /**
     * Message list; it has a header at position 0, so its item click handler subtracts one from
     * the list position before reading the adapter.
     */
    @ViewInject(R.id.listViewMessage)
    public AutoListView messageListView;

    @ViewInject(R.id.buttonVoice)
    public ImageView voiceSwitchButton;

    @ViewInject(R.id.buttonChangeToEdit)
    public ImageView changeToEditButton;

    @ViewInject(R.id.editMessage)
    public EditText editMessage;

    /**
     * Press-to-talk button; its touch listener consumes the whole gesture and drives recording
     * through handleTouch.
     */
    @ViewInject(R.id.buttonPressAndSay)
    public Button pressAndSayButton;

    /**
     * The send button and the more button share one slot: the text watcher shows only one of them,
     * depending on whether the edit field has any characters.
     */
    @ViewInject(R.id.btnSend)
    public Button sendButton;

    @ViewInject(R.id.buttonMore)
    public ImageView moreButton;

    /**
     * Recording popup with the volume image, the countdown and the hint text, all updated from
     * handleMessage while a recording is in progress.
     */
    @ViewInject(R.id.rcChat_popup)
    public LinearLayout recordPopup;

    @ViewInject(R.id.imageViewRecord)
    public ImageView recordImage;

    /**
     * Shows the seconds left, but only during the final stretch of a recording (at most the last
     * ten seconds).
     */
    @ViewInject(R.id.textCountdown)
    public TextView countdownText;

    @ViewInject(R.id.textDescribe)
    public TextView describeText;

    /**
     * Attachment panel with the picture, camera and file buttons. Touching the list, tapping the
     * root, switching input mode or opening the menu hides it, and back closes it before leaving
     * the screen.
     */
    @ViewInject(R.id.relativeMore)
    public RelativeLayout moreLayout;

    @ViewInject(R.id.imageBigPic)
    public PhotoView bigPicView;

    /**
     * Preview layer for a picked image or file before it is sent; back closes it first, and its
     * send button sends the current filePath.
     */
    @ViewInject(R.id.relativeBigPic)
    public RelativeLayout bigPicLayout;

    /**
     * Shown and reset to unchecked only for picture previews; file previews hide it.
     */
    @ViewInject(R.id.checkBoxUseFull)
    public CheckBox fullCheckBox;

    /**
     * File summary (type icon, name, size) shown in the preview instead of the photo view when the
     * picked file is not a picture.
     */
    @ViewInject(R.id.relativeOtherFile)
    public RelativeLayout otherFileLayout;

    @ViewInject(R.id.imageType)
    public ImageView fileTypeImage;

    @ViewInject(R.id.textFileName)
    public TextView fileNameText;

    @ViewInject(R.id.textFileSize)
    public TextView fileSizeText;

    /**
     * The menu and edit toggle buttons swap visibility, so only one of them is visible at a time.
     */
    @ViewInject(R.id.btnShowMenu)
    public ImageView showMenuButton;

    @ViewInject(R.id.btnShowEdit)
    public ImageView showEditButton;

    @ViewInject(R.id.gridMenu)
    public MGridView menuGrid;

    @ViewInject(R.id.viewDividerMenu)
    public View menuDivider;

    @ViewInject(R.id.relativeFooter)
    public RelativeLayout footerLayout;

    /**
     * Single player for the whole screen. Tapping a tagged chat view stops it, onPause stops it,
     * and onDestroy releases it, after which it cannot be used again.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    // 最大录音秒数
    public int recordSeconds = 60;
    // 录音状态
    public int recordState = 0;

    /**
     * Paging cursor for older history: onRefresh asks for the messages before this id; it is null
     * until something sets it.
     */
    public Long oldestMessageId = null;
    public Long lastMessageId = null;
    /**
     * setMessageStatus marks the chat read up to this id and does nothing while it is null.
     */
    public Long latestMessageId = null;

    /**
     * Both userName and chatId must be non-empty or initData shows an error and finishes; chatId
     * is also the target of every send and is copied into BaseApplication.sessionKey.
     */
    public String userName = "";
    public String chatId = "";

    /**
     * Passed along to the result, payment, refund and file detail screens opened from chat rows.
     */
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    /**
     * The same list instance is given to ChatMenuAdapter in initView and indexed by the grid click
     * listener, so it has to be changed in place for the grid and the click positions to agree.
     */
    public List<EntityChatMenu> menuItems = new ArrayList<>();

    public float touchStartY;      // 按下时的Y坐标
    /**
     * Computed in initData as 70 dp in pixels: with a display density of 3.0 it is 70 × 3.0 = 210
     * px of upward travel before release means cancel.
     */
    public float swipeThreshold;   // 滑动阈值
    public AudioManager audioManager;
    /**
     * Copied from BaseApplication.sessionStartTime in initData.
     */
    public long sessionStartTime;

    /**
     * Most recent sub menu popup. showSubMenu replaces it on each call, and the grid click checks
     * it so that a tap while it is showing only dismisses it.
     */
    private ChatMenuPopup popupMenu;

    /**
     * Order id from the intent, passed to AppLinkRouter and OrderLinkRouter together with chatId
     * on every menu or card dispatch.
     */
    public String orderId;

    /**
     * Loaded from resources in initView and shown as a toast when inputLocked blocks switching to
     * text input.
     */
    private String orderClosedText; // 订单已关闭提示

    public String adContent;

    /**
     * Adapter for the bottom menu grid; it is built in initView around menuItems.
     */
    public ChatMenuAdapter chatAdapter;

    /**
     * Built in initData with this activity. It loads chat info and messages, sends text, images
     * and files, records and plays voice, and exposes phone, weiXin and recordStartTime, which
     * this class reads or writes.
     */
    private ConversationController chatHelper;  // 会话助手

    /**
     * Message list adapter built with the tap and long-press listeners below, so taps on tagged
     * views inside a row reach chatItemListener and chatItemCopyListener.
     */
    public CounselorChatAdapter messageAdapter;

    /**选中的文件绝对路径*/
    public String filePath;

    /**判断发送文件类型*/
    private boolean sendAsFile;

    /**
     * IM token read once from RYTokenCache in initData; refreshUnreadCount returns early while it
     * is null and matches chats by its newImGroupId.
     */
    private DtoRYToken rongToken;

    // 语音播放控件变量
    public ImageView greyVoiceIcon;
    /**
     * Icon of the sent voice message most recently started. Before another playback starts it is
     * reset to the third-frame white drawable and cleared, just as greyVoiceIcon is for received
     * voice.
     */
    public ImageView whiteVoiceIcon;
    public AnimationDrawable voiceAnimation;

    public com.github.welveria.promise.utils.Coalescer promise;

    /**
     * Unsubscribed in onDestroy when it has been set.
     */
    public rx.Subscription subscription;
    // 为true时订单已关闭，不能切换到输入
    public boolean inputLocked;
    public boolean pendingFlag;

    /**
     * Singleton unread-message observer; initData adds this activity, which then receives
     * updateMassage calls, and onDestroy removes it.
     */
    private ChatMessageObserverManager connectionListener;  // 未读消息监听
    /**
     * Static, so it is shared by every instance of this screen; initData and onResume both set it
     * back to false.
     */
    public static boolean chatOpen = false;

    /**
     * 聊天内容点击监听
     */
    private TagClickListener chatItemListener = new TagClickListener() {
        // Handles taps on tagged views inside a chat row. It first resets any voice icon that is
        // playing and stops the media player, so a tap on any tagged view ends playback. The row
        // content opens images in the viewer, picture files in the viewer, other files in the
        // download screen, and card, resume and JdMessage types through AppLinkRouter. The three
        // detail buttons open the result or payment screens only when the message has the matching
        // class.
        @Override
        public void onTagClick(int i, View view) {
            com.github.welveria.converter.Msg msg = null;

            // 如果存在语音消息正在播放，停止
            if (ConversationActivity.this.greyVoiceIcon != null) {
                ConversationActivity.this.greyVoiceIcon.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
                ConversationActivity.this.greyVoiceIcon = null;
            }

            if (ConversationActivity.this.whiteVoiceIcon != null) {
                ConversationActivity.this.whiteVoiceIcon.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
                ConversationActivity.this.whiteVoiceIcon = null;
            }

            if (ConversationActivity.this.mediaPlayer.isPlaying()) {
                ConversationActivity.this.mediaPlayer.stop();
            }

            // The index from the tag listener goes straight to getMessage, unlike the list item
            // click, which subtracts one for the header.
            ChatMessage message = ConversationActivity.this.messageAdapter.getMessage(i);
            if (message != null && message.msg != null) {
                msg = message.msg.msg;
            }
            switch (view.getId()) {
                case R.id.relativeContent: {
                    // The row's view type decides which message class msg is cast to; view types
                    // 15 to 19 are read as CardMessage, ResumeMessage or JdMessage below.
                    int type = messageAdapter.getItemViewType(i);
                    if (message != null && message.msg != null) {
                        switch (type) {
                            case CounselorChatAdapter.TYPE_RECEIVE_IMAGE:
                            case CounselorChatAdapter.TYPE_SEND_IMAGE: {
                                // 获取对象
                                com.github.welveria.xchat.message.ImageMsg imageMsg = (com.github.welveria.xchat.message.ImageMsg) msg;
                                if (imageMsg != null) {
                                    // 显示图片查看页面
                                    chatHelper.showBigImage(activity, imageMsg.url, imageMsg.name);
                                }
                            }
                            break;
                            case CounselorChatAdapter.TYPE_RECEIVE_FILE:
                            case CounselorChatAdapter.TYPE_SEND_FILE: {
                                FileMsg fileMsg = (FileMsg) msg;
                                if (fileMsg != null) {
                                    // A file message whose url is a picture opens in the image
                                    // viewer, so pictures sent as files still preview in the app.
                                    if (FileUtils.isPicture(fileMsg.url)) {
                                        // 显示图片查看页面
                                        chatHelper.showBigImage(activity, fileMsg.url, fileMsg.name);
                                    } else {
                                        // Other files open the download screen with the url passed
                                        // twice, the size as text, and the timestamp formatted
                                        // first as year-month-day hours-minutes-seconds and then
                                        // converted to month-day-time.
                                        DownloadAndSeeDetailActivity.launchWithJoinUrl(activity, fileMsg.url, fileMsg.url, fileMsg.name, String.valueOf(fileMsg.size), ServiceDateUtils.toMonthDayTime(DateUtils.longToStrDate(DateUtils.ymdhms, message.getTimestamp())), "", tokenType, false);
                                    }
                                }
                                break;
                            }
                            // View type 15 is handled as a CardMessage and routed only when its
                            // path is non-empty, using its own openMode and params.
                            case 15: {
                                // 图文消息
                                CardMessage cardMessage = (CardMessage) msg;
                                if (cardMessage != null && !TextUtils.isEmpty(cardMessage.path)) {
                                    AppLinkRouter.getInstance().dispatch(context, cardMessage.openMode, cardMessage.path, cardMessage.params, chatId, orderId);
                                }
                                break;
                            }
                            // View types 16 and 17 share the ResumeMessage handling, which routes
                            // the same way as the card.
                            case 16:
                            case 17: {
                                // 发布简历消息
                                ResumeMessage resumeMessage = (ResumeMessage) msg;
                                if (resumeMessage != null && !TextUtils.isEmpty(resumeMessage.path)) {
                                    AppLinkRouter.getInstance().dispatch(context, resumeMessage.openMode, resumeMessage.path, resumeMessage.params, chatId, orderId);
                                }
                                break;
                            }
                            // View types 18 and 19 are handled as JdMessage, again routed only
                            // when path is non-empty.
                            case 18:
                            case 19: {
                                JdMessage jdMessage = (JdMessage) msg;
                                if (jdMessage != null && !TextUtils.isEmpty(jdMessage.path)) {
                                    AppLinkRouter.getInstance().dispatch(context, jdMessage.openMode, jdMessage.path, jdMessage.params, chatId, orderId);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                }
                case R.id.btnCheck: {
                    // 结果通知查看按钮
                    if (msg != null && msg instanceof ResultMessage) {
                        ResultMessage resultMessage = (ResultMessage) msg;
                        startActivity(new Intent(context, HandleResultDetailActivity.class)
                                .putExtra("resultId", resultMessage.resultId)
                                .putExtra("tokenType", tokenType));
                    }
                    break;
                }
                case R.id.btnClickToSeeDetail: {
                    // 缴费通知查看按钮
                    if (msg != null && msg instanceof PaymentMessage) {
                        PaymentMessage paymentMessage = (PaymentMessage) msg;
                        startActivity(new Intent(context, PaymentNoticeActivity.class)
                                .putExtra("paymentId", paymentMessage.paymentId)
                                .putExtra("tokenType", tokenType));
                    }
                    break;
                }
                case R.id.btnClickToSeeDetailRefund: {
                    // 退款通知查看按钮
                    if (msg != null && msg instanceof RefundMessage) {
                        // Refund notices open the same PaymentNoticeActivity as payment notices,
                        // under the same paymentId extra key.
                        RefundMessage paymentMessage = (RefundMessage) msg;
                        startActivity(new Intent(context, PaymentNoticeActivity.class)
                                .putExtra("paymentId", paymentMessage.paymentId)
                                .putExtra("tokenType", tokenType));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 聊天内容复制
     */
    private TagLongClickListener chatItemCopyListener = new TagLongClickListener() {
        // Copies a message's text on a long press of the row content. Only the text and legacy
        // text view types are handled, and each shows a toast after copying; other types and other
        // views are ignored.
        @Override
        public void onTagLongClick(int i, View view) {
            switch (view.getId()) {
                case R.id.relativeContent: {
                    // 获取对象
                    ChatMessage message = ConversationActivity.this.messageAdapter.getMessage(i);
                    int type = messageAdapter.getItemViewType(i);
                    if (message != null && message.msg != null) {
                        com.github.welveria.converter.Msg msg = message.msg.msg;
                        switch (type) {
                            case CounselorChatAdapter.TYPE_RECEIVE_TEXT:
                            case CounselorChatAdapter.TYPE_SEND_TEXT: {
                                com.github.welveria.xchat.message.TextMsg textMsg = (com.github.welveria.xchat.message.TextMsg) msg;
                                ClipboardUtils.copyToClipboard(activity, textMsg.text);
                                DialogUtils.showToast(activity, "消息已复制到粘贴板");
                                break;
                            }
                            // Legacy text rows carry a StringMsg from the codec package rather
                            // than a TextMsg, but the text is read the same way.
                            case CounselorChatAdapter.TYPE_RECEIVE_LEGACY_TEXT:
                            case CounselorChatAdapter.TYPE_SEND_LEGACY_TEXT:
                                com.github.welveria.xchat.codec.StringMsg stringMsg = (com.github.welveria.xchat.codec.StringMsg) msg;
                                ClipboardUtils.copyToClipboard(activity, stringMsg.text);
                                DialogUtils.showToast(activity, "消息已复制到粘贴板");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // IdentityType is read before the layout is set and defaults to 1 when the extra is
        // missing; activity is assigned before init() so code run during init can use it.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        identityType = intent.getIntExtra("IdentityType", 1);
        setContentView(R.layout.activity_conversation);
        activity = this;
        subTag = "会话界面";
        init();
    }

    @Override
    protected void initView() {
        // The closed-order text and the menu adapter are prepared here; the grid shows menuItems,
        // which is empty until something fills it.
        orderClosedText = getResources().getString(R.string.order_have_closed);
        chatAdapter = new ChatMenuAdapter(context);
        chatAdapter.setMenus(menuItems);
        menuGrid.setAdapter(chatAdapter);
    }

    @Override
    protected void initData() {
        // Resets the shared static flag each time a conversation screen starts.
        chatOpen = false;

        // 获取会话ID
        chatId = intent.getStringExtra("chatId");
        orderId = intent.getStringExtra("orderId");
        // 获取用户
        userName = intent.getStringExtra("user");
        // Everything below needs both a chat id and a user; without them nothing is registered and
        // the screen finishes, which is why onDestroy checks each registration before undoing it.
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(userName)) {
            ActivityStack.getInstance().addActivity(this);

            // Read once here; refreshUnreadCount relies on it later.
            rongToken = RYTokenCache.getInstance().queryRYToken();

            // 注册EventBus
            EventBus.getDefault().register(this);

            // Registering this activity makes it receive updateMassage callbacks, which recount
            // unread messages.
            connectionListener = ChatMessageObserverManager.getInstance();
            connectionListener.addListener(this);

            // Marks this chat as the one on screen; onDestroy sets it back to an empty string.
            BaseApplication.sessionKey = chatId;

            chatHelper = new ConversationController(this);
            gson = new Gson();
            sessionStartTime = BaseApplication.sessionStartTime;
            // 创建主线程Handler
            handler = new Handler(getMainLooper(), this);

            // 初始化列表数据适配器
            messageAdapter = new CounselorChatAdapter(this, chatItemListener, chatItemCopyListener);
            // The adapter is given userName through setChatId, not the chatId field.
            messageAdapter.setChatId(userName);

            // 设置列表数据适配器
            messageListView.setOnRefreshListener(this);
            // Bottom load-more is turned off, so older history is only fetched through
            // pull-to-refresh in onRefresh.
            messageListView.setLoadEnable(false);
            messageListView.setAdapter(messageAdapter);

            // 初始化文件选择器
            fileChooser = new ImagePickUtils(this);

            // 初始化音频管理器
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            // 获取滑动阈值
            swipeThreshold = 70 * getResources().getDisplayMetrics().density;

            // The controller fills in the counselor name, the chat info and the newest messages;
            // these calls run after the adapter, list and handler are set up.
            chatHelper.updateCounselorName();

            chatHelper.loadChatInfo();

            chatHelper.loadLatestMessages();

        } else {
            // Missing chat id or user: the screen shows a toast and closes right away.
            DialogUtils.showToast(activity, "数据异常,请稍后重试");
            finish();
        }

    }

    @Override
    protected void initListener() {
        // All press-to-talk gestures go to handleTouch, which turns them into handler messages.
        pressAndSayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(v, event);
            }
        });

        //按键拦截
        editMessage.addTextChangedListener(new TextWatcher() {
            // Non-empty text shows the send button and hides the more button; the length is
            // checked untrimmed, so spaces alone still show send.
            public void afterTextChanged(Editable edt) {
                if (editMessage.getText().toString().length() > 0) {
                    moreButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        //列表点击
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            // Touching the list hides the attachment panel and the keyboard; returning false lets
            // the list still scroll and deliver item clicks.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //隐藏更多面板，隐藏键盘
                moreLayout.setVisibility(View.GONE);
                hideKeyboard();
                return false;
            }
        });

        // Plays voice messages when their row is tapped, after resetting any icon from an earlier
        // playback.
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 修正Header
                MLog.i("ConversationActivity", "onClick2" + "23 i = " + i);
                // Position 0 is the list header and is ignored.
                if (i != 0) {
                    // 如果存在语音消息正在播放，停止
                    if (greyVoiceIcon != null) {
                        greyVoiceIcon.setBackgroundResource(R.drawable.consult_icon_voice_grey_3);
                        greyVoiceIcon = null;
                    }

                    if (whiteVoiceIcon != null) {
                        whiteVoiceIcon.setBackgroundResource(R.drawable.consult_icon_voice_white_3);
                        whiteVoiceIcon = null;
                    }

                    // 获取对象
                    ChatMessage message = messageAdapter.getMessage(i - 1);
                    // List positions are one ahead of adapter positions: list position 3 reads
                    // adapter item 2.
                    int type = messageAdapter.getItemViewType(i - 1);
                    if (message != null && message.msg != null) {
                        com.github.welveria.converter.Msg msg = message.msg.msg;
                        switch (type) {
                            case CounselorChatAdapter.TYPE_RECEIVE_VOICE: {
                                // 获取对象
                                com.github.welveria.xchat.message.AudioMsg audioMsg = (com.github.welveria.xchat.message.AudioMsg) msg;
                                // A voice message with an empty url cannot be played, so
                                // the user only gets a toast.
                                if (TextUtils.isEmpty(audioMsg.url)) {
                                    DialogUtils.showToast(activity, "语音损毁,不能播放");
                                } else {
                                    // For a received voice row the row's tag is its
                                    // VoiceReceiveHolder; its icon is kept in greyVoiceIcon so the
                                    // next tap can reset it, and playback is started with the flag
                                    // 0.
                                    CounselorChatAdapter.VoiceReceiveHolder accessReceiveHolder = (CounselorChatAdapter.VoiceReceiveHolder) view.getTag();
                                    greyVoiceIcon = accessReceiveHolder.voiceImage;
                                    chatHelper.playVoiceMessage(audioMsg, greyVoiceIcon, 0);
                                }
                                break;
                            }
                            case CounselorChatAdapter.TYPE_SEND_VOICE: {
                                // 获取对象
                                com.github.welveria.xchat.message.AudioMsg audioMsg = (com.github.welveria.xchat.message.AudioMsg) msg;
                                if (TextUtils.isEmpty(audioMsg.url)) {
                                    DialogUtils.showToast(activity, "语音损毁,不能播放");
                                } else {
                                    // For a sent voice row the tag is a VoiceSendHolder and the
                                    // flag passed is 1.
                                    CounselorChatAdapter.VoiceSendHolder accessSendHolder = (CounselorChatAdapter.VoiceSendHolder) view.getTag();
                                    whiteVoiceIcon = accessSendHolder.voiceImage;
                                    // A failed send is played from its url with startPlayback, and
                                    // any other sent message goes through playVoiceMessage; if
                                    // either call throws, playVoiceMessage is tried once more.
                                    try {
                                        if (chatHelper.isFailed(message)) {
                                            // 发送失败的语音按地址播放
                                            chatHelper.startPlayback(audioMsg.url, whiteVoiceIcon, 1);
                                        } else {
                                            // 播放语音
                                            chatHelper.playVoiceMessage(audioMsg, whiteVoiceIcon, 1);
                                        }
                                    } catch (Exception e) {
                                        MLog.e("ConversationActivity", "onItemClick" + e.toString());
                                        chatHelper.playVoiceMessage(audioMsg, whiteVoiceIcon, 1);
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        });

        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes menuItems directly. Params default to an empty map when
                // paramsString is empty, and the TypeToken keeps the generic Map type for Gson.
                EntityChatMenu entityChatMenu = menuItems.get(i);
                Map<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(entityChatMenu.paramsString)) {
                    params = gson.fromJson(entityChatMenu.paramsString, new TypeToken<Map<String, Object>>() {}.getType());
                }
                boolean isHaveEntityChatMenu = false;
                ChatMenuAdapter.MenuViewHolder menuViewHolder = (ChatMenuAdapter.MenuViewHolder) view.getTag();
                List<EntityChatMenuSon> entityChatMenuSonList = new ArrayList<>();
                // A non-empty sonMenu JSON list makes this item open a sub menu instead of
                // routing.
                if (!TextUtils.isEmpty(entityChatMenu.sonMenu)) {
                    entityChatMenuSonList = gson.fromJson(entityChatMenu.sonMenu, new TypeToken<List<EntityChatMenuSon>>() {}.getType());
                    if (!ListUtils.isEmpty(entityChatMenuSonList)) {
                        isHaveEntityChatMenu = true;
                    }
                }

                if (isHaveEntityChatMenu) {
                    // While a sub menu is showing, a tap on any grid item only dismisses it; a
                    // second tap is needed to open another item's sub menu.
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    } else {
                        showSubMenu(entityChatMenuSonList, menuViewHolder.titleView);
                    }
                } else {
                    // Items without a sub menu route directly through OrderLinkRouter with their
                    // open mode, path and parsed params.
                    OrderLinkRouter.getInstance().dispatch(context, entityChatMenu.open_mode, entityChatMenu.path, params, chatId, orderId);
                }
            }
        });
    }

    /**
     * 下方功能按钮的子菜单一级菜单
     * @param entityChatMenuSonList
     * @param textView
     */
    private void showSubMenu(final List<EntityChatMenuSon> entityChatMenuSonList, TextView textView) {
        // A new popup is built for every call and stored in popupMenu so the grid click can
        // dismiss it. A sub item tap routes through OrderLinkRouter with that item's params and
        // then closes the popup.
        popupMenu = new ChatMenuPopup(context, entityChatMenuSonList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EntityChatMenuSon entityChatMenuSon = entityChatMenuSonList.get(i);
                Map<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(entityChatMenuSon.paramsString)) {
                    params = gson.fromJson(entityChatMenuSon.paramsString, new TypeToken<Map<String, Object>>() {}.getType());
                }

                OrderLinkRouter.getInstance().dispatch(context, entityChatMenuSon.open_mode, entityChatMenuSon.path, params, chatId, orderId);
                popupMenu.dismiss();
            }
        });

        // The popup is anchored above the title view of the tapped grid cell.
        popupMenu.showAboveAnchor(textView);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id for the title, counselor contact, input bar, attachment
        // panel and preview buttons; unknown ids are ignored.
        switch (view.getId()) {
            case R.id.buttonReturn: {
                onBackPressed();
                break;
            }
            case R.id.relativeRoot: {
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    moreLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.imageCounselorMobile: {
                try {
                    // Dials only when the controller has a non-empty phone; any exception from
                    // starting the dial intent, such as when no app can handle it, is logged and
                    // swallowed.
                    if (!TextUtils.isEmpty(chatHelper.phone)) {
                        startActivity(IntentUtils.getDialIntent(chatHelper.phone));
                    }
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }
                break;
            }
            case R.id.imageCounselorWeixin: {
                try {
                    // Copies the controller's weiXin account to the clipboard and explains it in a
                    // dialog; the positive button opens the WeChat app through WXAPIFactory and
                    // closes the dialog, and the negative button has no handler.
                    ClipboardUtils.copyToClipboard(activity, chatHelper.weiXin);
                    DialogUtils.showMessageDialog(
                        activity,
                        "微信公众账号",
                        "已为您复制乐帮服务公众账号(" + this.chatHelper.weiXin + ")\n您可以通过微信“添加朋友”功能关注乐帮服务公众账号\n这样您就可以向乐帮提问啦",
                        "立即咨询", "以后再说",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WXAPIFactory.createWXAPI(ConversationActivity.this.activity, "YOUR_WECHAT_APP_ID").openWXApp();
                                DialogUtils.closeMessageDialog();
                            }
                        }, null);
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "onClick" + e.toString());
                }

                break;
            }
            case R.id.imageShowToHide: {
                if (relativeCounselorNameInfo.getVisibility() == View.VISIBLE) {
                    relativeCounselorNameInfo.setVisibility(View.GONE);
                    imageShowToHide.setImageResource(R.drawable.line_bottom);
                } else {
                    relativeCounselorNameInfo.setVisibility(View.VISIBLE);
                    imageShowToHide.setImageResource(R.drawable.line_top);
                }
                break;
            }
            case R.id.btnShowMenu: {
                // Menu mode shows the grid and the edit toggle, and hides the attachment panel and
                // the keyboard.
                menuGrid.setVisibility(View.VISIBLE);
                showEditButton.setVisibility(View.VISIBLE);
                showMenuButton.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                hideKeyboard();
                break;
            }
            case R.id.btnShowEdit: {
                // While inputLocked is true the screen stays in menu mode and shows the
                // order-closed text instead.
                if (!inputLocked) {
                    menuGrid.setVisibility(View.GONE);
                    showEditButton.setVisibility(View.GONE);
                    showMenuButton.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);
                } else {
                    showShortToast(orderClosedText);
                }
                break;
            }
            case R.id.buttonVoice: {
                // 切换到语音输入
                voiceSwitchButton.setVisibility(View.GONE);
                editMessage.setVisibility(View.GONE);
                changeToEditButton.setVisibility(View.VISIBLE);
                pressAndSayButton.setVisibility(View.VISIBLE);
                hideKeyboard();
                moreLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.buttonChangeToEdit: {
                // 切换到文字输入
                voiceSwitchButton.setVisibility(View.VISIBLE);
                editMessage.setVisibility(View.VISIBLE);
                changeToEditButton.setVisibility(View.GONE);
                pressAndSayButton.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.buttonPressAndSay: {
                chatHelper.startRecording();
                break;
            }
            case R.id.btnSend: {
                try {
                    // 发送文本
                    String trim = editMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // 消息对象
                        XChatManager xChatManager = XChatManager.getInstance();
                        Status.State state = xChatManager.state;
                        // Text is sent only while XChatManager reports CONNECTED; otherwise a
                        // toast appears and the typed text stays in place.
                        if (state != null && state == Status.State.CONNECTED) {
                            com.github.welveria.xchat.message.TextMsg content = com.github.welveria.xchat.message.TextMsg.create(trim);
                            boolean b = ChatHolder.chatManager.sendRipeNoNote(this.chatId, content);

                            // The field is cleared once the send call returns; the send's boolean
                            // result is only logged.
                            editMessage.setText("");
                            MLog.i("ConversationActivity", "onClick b = " + b);
                        } else {
                            DialogUtils.showToast(activity, "连接失败，请重新登录或稍后重试！");
                        }
                    }
                } catch (Exception exception) {
                    MLog.e("ConversationActivity", "onClick" + exception.toString());
                }

                break;
            }
            case R.id.buttonMore: {
                // 打开选择框
                if (moreLayout.getVisibility() == View.VISIBLE) {
                    moreLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.tvSendPic: {
                // 发送图片
                if (!fileChooser.openGalleryImages(19)) {
                    DialogUtils.showLongToast(activity, "SD卡不可用,请检查SD卡状态");
                }
                break;
            }
            case R.id.tvTakePhoto: {
                // Request code 22 opens the camera, writing to AppConstants.CAMERA_PATH; the
                // result is read back from getCameraImagePath.
                if (!fileChooser.openCamera(22, AppConstants.CAMERA_PATH)) {
                    DialogUtils.showLongToast(activity, "SD卡不可用,请检查SD卡状态");
                }
                break;
            }
            case R.id.tvSendFile: {
                // 发送文件
                if (!fileChooser.openGallery(21)) {
                    DialogUtils.showLongToast(activity, "SD卡不可用,请检查SD卡状态");
                }
                break;
            }
            case R.id.buttonBigPicClose: {
                bigPicLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.btnSendPic: {
                // 发送文件
                if (sendAsFile) {
                    // 文件选择不为空
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(activity, "文件读取错误");
                    } else {
                        sendAsFile = false;
                        chatHelper.sendFileMessage(filePath);
                    }
                } else {
                    // 文件选择不为空
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(activity, "图片读取错误");
                    } else {
                        chatHelper.sendImageMessage(filePath);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hiding needs the window token of the focused view, so nothing happens when no view has
        // focus.
        InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        View currentFocus = getCurrentFocus();
        if (inputMethodManager != null && currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * ListView的下拉刷新监听器回调
     */
    @Override
    public void onRefresh() {
        // Loads older history when the list is pulled down. The refresh indicator is stopped
        // whether or not a fetch started, including when the connection is not CONNECTED or a call
        // throws.
        try {
            // 消息对象
            XChatManager xChatManager = XChatManager.getInstance();
            Status.State state = xChatManager.state;
            if (state != null && state == Status.State.CONNECTED) {
                // 加载历史消息
                chatHelper.fetchMessageList(null, oldestMessageId, 20, true);
            }
        } catch (Exception e) {
            MLog.e("ConversationActivity", "onRefresh" + e.toString());
        }

        // 停止刷新
        messageListView.onRefreshComplete();
    }

    /**
     * 处理触摸事件(用于实现超过阈值取消语音)
     * 
     * @param v
     *            触摸的View
     * @param event
     *            触摸事件对象
     * @return 始终返回true
     */
    private boolean handleTouch(View v, MotionEvent event) {
        // Down records the start Y and posts message 4, which starts recording; the root view goes
        // along as obj, but case 4 does not read it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 手指按下时,记录Y轴坐标
            touchStartY = event.getY();
            // 开始文字应该设置为上滑取消
            handler.obtainMessage(4, v.getRootView()).sendToTarget();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 手指松开或事件取消时
            if (event.getEventTime() - event.getDownTime() < 1000) {
                // 记录状态为时间太短,取消录音
                recordState = 7;
            }
            // A press shorter than 1000 ms between down and release sets recordState to 7 first,
            // so case 5 shows "too short" and stops with false. The false obj is what case 5
            // passes on when the finger was released in the cancel zone; the countdown end posts
            // true instead.
            handler.obtainMessage(5, false).sendToTarget();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 手指移动时,超过阈值的话,显示为取消发送,否则显示为上滑取消
            if (touchStartY - event.getY() > swipeThreshold) {
                // Y shrinks as the finger moves up: from Y 800 to Y 580 the finger travels 220 px,
                // which beats a 210 px threshold and posts message 2 (cancel prompt); a smaller
                // distance posts message 6.
                handler.obtainMessage(2).sendToTarget();
            } else {
                handler.obtainMessage(6).sendToTarget();
            }
        }
        // Returning true consumes every event, so the button receives the full down, move and up
        // sequence here instead of in its own touch handling.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回处理
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19: {
                    // 获取图片地址
                    filePath = fileChooser.getRealPathFromIntent(activity, data);
                    // An unresolved gallery path stops here with a toast that suggests taking a
                    // photo instead.
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(activity, "图片读取错误，您可以尝试拍照上传");
                        return;
                    }
                    // Percent escapes are decoded before the checks, so "my%20pic.jpg" becomes "my
                    // pic.jpg".
                    filePath = Uri.decode(filePath);
                    // Only paths with a supported image extension continue to the preview.
                    if (!fileChooser.hasImageExtension(filePath)) {
                        DialogUtils.showToast(activity, "请选择支持的文件类型");
                        return;
                    }

                    // Gallery images are sent as images, so the picture preview is used.
                    sendAsFile = false;
                    showPicturePreview();
                    break;
                }
                case 21:
                    // File picks must pass the size check and then the type check; each failure
                    // returns before sendAsFile or the preview is touched.
                    filePath = fileChooser.getRealPathFromIntent(activity, data);
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(activity, "文件读取错误，请稍后重试");
                        return;
                    }
                    filePath = Uri.decode(filePath);
                    if (!FileUtils.checkFileSize(filePath)) {
                        DialogUtils.showToast(activity, "文件大小不得超出20M，请重新选择");
                        return;
                    }
                    if (!FileUtils.checkFileClass(filePath)) {
                        // An unsupported file type gets a dialog listing the accepted extensions,
                        // and its only button closes the dialog.
                        DialogUtils.showMessageDialog(
                            activity,
                            "提示",
                            "请选择支持的文件格式\n" +
                                "支持上传的文件格式：jpg,png,jpeg,jpe,gif,bmp,doc,docx,ppt,pps,pptx,xls,xlsx,pdf,zip,rar,7z,gz,txt",
                            "知道了", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.closeMessageDialog();
                                }
                            }, null);

                        return;
                    }
                    // Files from this picker are sent as files even when they are pictures; a
                    // picture only changes which preview is shown.
                    sendAsFile = true;
                    if (FileUtils.isPicture(filePath)) {
                        showPicturePreview();
                    } else {
                        showFilePreview();
                    }
                    break;
                case 22: {
                    // Camera results are read from the chooser's own saved path, with no decoding
                    // or extension check.
                    filePath = fileChooser.getCameraImagePath();
                    // 文件选择不为空
                    if (TextUtils.isEmpty(filePath)) {
                        DialogUtils.showToast(activity, "图片读取错误");
                    } else {
                        sendAsFile = false;
                        showPicturePreview();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * File preview: it hides the photo view and the checkbox and shows the name, the formatted
     * size and a large type icon for filePath.
     */
    private void showFilePreview() {
        this.fullCheckBox.setVisibility(View.GONE);
        this.bigPicLayout.setVisibility(View.VISIBLE);
        this.bigPicView.setVisibility(View.GONE);
        this.otherFileLayout.setVisibility(View.VISIBLE);
        this.fileNameText.setText(FileInfoUtils.getFileName(filePath));
        this.fileSizeText.setText(FileUtils2.formatFileSize(FileInfoUtils.getFileSize(filePath)));
        FileTypeHelper.setLargeIcon(filePath, this.fileTypeImage, false);
    }

    /**
     * Picture preview: it resets the checkbox to unchecked, hides the file summary and loads
     * filePath into the photo view.
     */
    private void showPicturePreview() {
        this.fullCheckBox.setVisibility(View.VISIBLE);
        this.fullCheckBox.setChecked(false);
        this.bigPicLayout.setVisibility(View.VISIBLE);
        this.bigPicView.setVisibility(View.VISIBLE);
        this.otherFileLayout.setVisibility(View.GONE);
        //显示所要发送的图片
        BaseApplication.imageLoader.loadDrawable(bigPicView, filePath);
    }

    /**
     * Runs the recording state machine on the main thread. recordState is 4 once recording starts,
     * 2 while the finger is in the cancel zone, 6 when it is back inside the threshold, and 7 for
     * a press that was too short; codes 99 and 98 send a message and report a connection error.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 处理线程消息
        switch (msg.what) {
            // arg1 is the number of seconds left. With recordSeconds 60, case 4 posts arg1 10
            // after 50 s; it shows "10s", then re-posts 9, 8 and so on each second, and at 0 hides
            // the countdown and posts message 5 with obj true to end the recording.
            case 1: // 录音計時
                // Shows the countdown at the first tick (arg1 equals the smaller of recordSeconds
                // and 10), or when the finger is back inside the threshold (state
                // 6).
                if (msg.arg1 == Math.min(recordSeconds, 10) || recordState == 6) {
                    countdownText.setVisibility(View.VISIBLE);
                }
                countdownText.setText(msg.arg1 + "s");
                if (msg.arg1 > 0) {
                    // The pre-decrement lowers arg1 before the next tick is built, so each tick
                    // shows one less.
                    handler.sendMessageDelayed(handler.obtainMessage(1, --msg.arg1, 0), 1_000);
                } else {
                    countdownText.setVisibility(View.GONE);
                    Message message = Message.obtain();
                    message.what = 5;
                    message.obj = true;
                    handler.sendMessage(message);
                }
                break;
            case 2: // 上滑取消提示
                // Cancel prompt: setting state 2 makes the volume loop stop rescheduling and keeps
                // later countdown ticks hidden.
                describeText.setText("松开手指，取消发送");
                recordImage.setImageResource(R.drawable.vonice_cancel);
                recordState = 2;
                countdownText.setVisibility(View.GONE);
                break;
            case 3: // 音量圖片提示
                // 上滑取消或时间太短时不再刷新
                if (recordState != 2 && recordState != 7) {
                    handler.sendMessageDelayed(handler.obtainMessage(3), 150);
                    int recordLevel = chatHelper.getVoiceLevel();
                    switch (recordLevel / 5) {
                        case 0:
                            recordImage.setImageResource(R.drawable.vonice1);
                            break;
                        case 1:
                            recordImage.setImageResource(R.drawable.vonice2);
                            break;
                        case 2:
                            recordImage.setImageResource(R.drawable.vonice3);
                            break;
                        case 3:
                            recordImage.setImageResource(R.drawable.vonice4);
                            break;
                        case 4:
                            recordImage.setImageResource(R.drawable.vonice5);
                            break;
                        case 5:
                            recordImage.setImageResource(R.drawable.vonice6);
                            break;
                        case 6:
                            recordImage.setImageResource(R.drawable.vonice7);
                            break;
                        default:
                            recordImage.setImageResource(R.drawable.vonice8);
                            break;
                    }
                }
                break;
            case 4: // 开始录音
                // Starting records the start time from elapsedRealtime and schedules the
                // countdown: with recordSeconds 5 the first tick posts at once with 5, and with 60
                // it posts 10 after (60 - 10) × 1000 ms.
                chatHelper.startRecording();
                recordState = 4;
                chatHelper.recordStartTime = SystemClock.elapsedRealtime();
                // 最大录音时间不超过10s时直接开始倒计时, 否则在剩余10s时开始倒计时
                if (recordSeconds <= 10) {
                    handler.sendMessage(handler.obtainMessage(1, recordSeconds, 0));
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(1, 10, 0), (recordSeconds - 10) * 1_000L);
                }
                countdownText.setVisibility(View.GONE);
                // 设置音量改变回调
                handler.sendMessageDelayed(handler.obtainMessage(3), 150);
                describeText.setText("手指上滑，取消发送");
                recordImage.setImageResource(R.drawable.vonice1);
                break;
            case 5: // 录音结束
                // 移除所有回调
                handler.removeMessages(4);
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.removeMessages(3);
                // From the cancel zone the obj flag decides the stop argument: false when the
                // finger was released, true when the countdown ran out. A short press stops with
                // false, and any other state stops with true.
                if (recordState == 2) {
                    // 取消录音
                    chatHelper.stopRecording(((Boolean) msg.obj).booleanValue());
                } else if (recordState == 7) {
                    describeText.setText("时间太短");
                    recordImage.setImageResource(R.drawable.vonice0);
                    chatHelper.stopRecording(false);
                } else {
                    // 结束录音
                    chatHelper.stopRecording(true);
                }
                break;
            case 6: // 手指未超过阈值
                // Only state 2 stopped the volume loop, so it is restarted only when leaving that
                // state; setting state 6 makes the next countdown tick show again.
                if (recordState == 2) {
                    countdownText.setVisibility(View.VISIBLE);
                    // 音量动画
                    handler.sendMessageDelayed(handler.obtainMessage(3), 150);
                }
                recordState = 6;
                describeText.setText("手指上滑，取消发送");
                recordImage.setImageResource(R.drawable.vonice1);
                countdownText.setVisibility(View.GONE);
                break;
            case 99: // 发送消息
            {
                try {
                    // Sends the Msg carried in obj to this chat through XChatManager; a null obj
                    // is skipped and exceptions are logged.
                    com.github.welveria.converter.Msg msg1 = (com.github.welveria.converter.Msg) msg.obj;
                    if (msg1 != null) {
                        // 消息对象
                        XChatManager xChatManager = XChatManager.getInstance();
                        xChatManager.sendMessage(this.chatId, msg1, null);
                    }
                } catch (Exception e) {
                    MLog.e("ConversationActivity", "handleMessage" + e.toString());
                }
                break;
            }
            case 98:    // 连接错误
                DialogUtils.showToast(activity, "聊天系统暂时不可用，请稍后重试或致电客服");
                break;
            default:
                break;
        }

        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Marks the chat read up to latestMessageId; it does nothing while that id is null and logs
     * any failure.
     */
    public void setMessageStatus() {
        if (latestMessageId != null) {
            try {
                XChatManager.getInstance().setMsgReadStatus(this.chatId, String.valueOf(latestMessageId));
            } catch (Exception e) {
                MLog.e("ConversationActivity", "setMsgStatus" + e.toString());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 19:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 再次弹出图库
                    if (!fileChooser.openGalleryImages(19)) {
                        DialogUtils.showLongToast(activity, "SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(activity, "请同意乐帮的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 21:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 再次弹出文件选择
                    if (!fileChooser.openGallery(21)) {
                        DialogUtils.showLongToast(activity, "SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(activity, "请同意乐帮的存储空间权限\n以正常使用文件选择功能");
                }
                break;
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 再次打开相机
                    if (!fileChooser.openCamera(22, AppConstants.CAMERA_PATH)) {
                        DialogUtils.showLongToast(activity, "SD卡不可用,请检查SD卡状态");
                    }
                } else {
                    DialogUtils.showToast(activity, "请同意乐帮的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            case 25:
                if (grantResults.length > 0) {
                    boolean isAllGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        // Every result is ANDed in, so one denial out of several leaves
                        // isAllGranted false.
                        isAllGranted=isAllGranted&&grantResults[i]==PackageManager.PERMISSION_GRANTED;
                        MLog.i("ConversationActivity", "onRequestPermissionsResult i = " + grantResults[i]);
                    }
                    if (isAllGranted) {
                        chatHelper.startRecording();
                    } else {
                        DialogUtils.showToast(activity, "请同意乐帮的录音和文件读写权限\n以正常使用语音聊天功能");
                    }
                } else {
                    DialogUtils.showToast(activity, "请同意乐帮的录音和文件读写权限\n以正常使用语音聊天功能");
                }
                break;
            // 查看大图
            case 33:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.showToast(activity, "请重试");
                } else {
                    DialogUtils.showToast(activity, "请同意乐帮的存储空间权限\n以正常使用图片选择功能");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        getWindow().getAttributes();
        // 检查大图状态
        if (bigPicLayout.getVisibility() == View.VISIBLE) {
            bigPicLayout.setVisibility(View.GONE);
        } else if (moreLayout.getVisibility() == View.VISIBLE) {
            moreLayout.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            setMessageStatus();
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEventMainThread(Object e) {
        if (e instanceof UserChatMsg) {
            final UserChatMsg userChatMsg = (UserChatMsg) e;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageAdapter.updateMessage(userChatMsg);
                }
            });

        }
    }

    @Override
    protected void onPause() {
        // Stops voice playback when the screen leaves the foreground; the player is kept for later
        // use.
        super.onPause();
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        // Recounts unread messages each time the screen returns, and clears the shared chatOpen
        // flag.
        super.onResume();
        refreshUnreadCount();
        if (chatOpen) {
            chatOpen = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the open-chat marker, then undoes each registration only if it exists, since
        // initData may have finished early before making them.
        BaseApplication.sessionKey = "";
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (this.connectionListener != null) {
            this.connectionListener.removeListener(this);
        }

        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }

        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            // Release follows stop; after this the player must not be used again.
            this.mediaPlayer.release();
        }
    }

    @Override
    public void updateMassage() {
        refreshUnreadCount();
    }

    private void refreshUnreadCount() {
        // Returns early when the cached message count is null, the chat list is empty, or no token
        // was loaded.
        if (MessageCountCache.getInstance().queryMessageCount() == null) {
            return;
        }
        List<UserChat> chatList = BaseApplication.chatUserList;
        if(ListUtils.isEmpty(chatList) || rongToken == null){
            return;
        }
        Iterator<UserChat> iterator = chatList.iterator();
        while (iterator.hasNext()) {
            UserChat userChat = iterator.next();
            // Looks for the chat whose chatID equals the token's newImGroupId, reads its unread
            // count into an int, and stops at the first match.
            if (TextUtils.equals(userChat.chatID, rongToken.newImGroupId)) {
                int unreadCount = (int) userChat.unreadCount;
                break;
            }
        }
    }

}
