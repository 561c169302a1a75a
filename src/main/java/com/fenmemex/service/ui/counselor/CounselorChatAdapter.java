/*
 * Feeds a ListView with the rows of a counselor chat, turning each ChatMessage into one of
 * twenty-two row kinds. The kind depends on whether the message is RECEIVED and on the class of
 * its Msg payload. Callers load data through prependMessages, appendMessages or setMessages, which
 * fill historyMessages and pendingMessages and rebuild displayMessages as history followed by
 * pending; updateMessage swaps one payload in place. getView inflates a layout per row kind, keeps
 * its child views in a holder stored as the row's tag, then calls the matching bind method. The
 * bind methods share helpers for the time label, the sender's avatar and name (fetched
 * asynchronously), the failed-send marker, bubble sizes and tappable link spans.
 */
package com.fenmemex.service.ui.counselor;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DateUtils;
import com.ralrovel.utils.utils.DensityUtils;
import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.github.welveria.mainthread.MainThreadExecutor;
import com.github.welveria.converter.Msg;
import com.github.welveria.promise.functions.Consumer;
import com.github.welveria.xchat.message.AudioMsg;
import com.github.welveria.xchat.message.FileMsg;
import com.github.welveria.xchat.message.ImageMsg;
import com.github.welveria.xchat.message.TextMsg;
import com.github.welveria.xchat.model.UserProFile;
import com.github.welveria.xchat.model.msg.ChatMsgType;
import com.github.welveria.xchat.model.msg.ChatTxMsg;
import com.github.welveria.xchat.model.msg.UserChatMsg;
import com.google.gson.Gson;
import com.fenmemex.service.ChatHolder;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.adapter.TagLongClickListener;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.chat.ChatMessage;
import com.fenmemex.service.ui.counselor.message.CardMessage;
import com.fenmemex.service.ui.counselor.message.JdMessage;
import com.fenmemex.service.ui.counselor.message.NotifyMessage;
import com.fenmemex.service.ui.counselor.message.PaymentMessage;
import com.fenmemex.service.ui.counselor.message.RefundMessage;
import com.fenmemex.service.ui.counselor.message.ResultMessage;
import com.fenmemex.service.ui.counselor.message.ResumeMessage;
import com.fenmemex.service.utils.SafeTypes;
import com.fenmemex.service.ui.information.CircleTransform;
import com.fenmemex.service.ui.information.RoundedCornerTransform;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.FileUtils2;
import com.fenmemex.service.utils.PhoneSpanNoUnderline;
import com.fenmemex.service.utils.ServiceDateUtils;
import com.fenmemex.service.utils.SpannableUtils;
import com.fenmemex.service.utils.URLSpanNoUnderline;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.DensityUtil;

/**
 * Clicks and long clicks from every row go to the two listeners passed to the constructor; each
 * view that gets a listener also gets its row position as its tag, which is the only thing that
 * tells rows apart when the shared listener fires.
 */
public class CounselorChatAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private TagClickListener itemClickListener;
	private TagLongClickListener itemLongClickListener;
	private int displayMode = 1;
	private String chatId;
	private int textColor;
	/**
	 * Pixel bounds for image bubbles, set once in the constructor from the screen width.
	 * calcBubbleWidth never returns more than maxBubbleWidth and never less than minBubbleWidth.
	 */
	private int maxBubbleWidth;
	private int minBubbleWidth;
	private Resources resources;
	private Gson gson;
	private int avatarSize;
	private int imageSize;
	private RoundedCornerTransform cornerTransform;
	private final CircleTransform circleTransform;
	List<UserProFile> userProfiles = new ArrayList<>();
	/**
	 * Messages already stored. prependMessages inserts older ones at the front and appendMessages
	 * adds to the end; neither method removes any history.
	 */
	public ArrayList<ChatMessage> historyMessages = new ArrayList<>();

	/**
	 * Messages not yet in the history. Unlike historyMessages, appendMessages clears this list and
	 * replaces it as a whole on each call, while prependMessages leaves it as it is.
	 */
	public ArrayList<ChatMessage> pendingMessages = new ArrayList<>();
	/**
	 * The list the ListView shows, rebuilt by mergeMessages as all history followed by all pending
	 * messages. Every position used by getView, getItemViewType and setTimeText indexes this list.
	 * It holds the same ChatMessage objects as the other two lists, so a payload changed through
	 * updateMessage is seen in all three.
	 */
	public ArrayList<ChatMessage> displayMessages = new ArrayList<ChatMessage>();
	/**
	 * Attached to the failed marker of send rows only if it is non-null when the row is inflated;
	 * a recycled row keeps whatever was attached at inflation.
	 */
	private View.OnClickListener retryListener;
	
	public CounselorChatAdapter(Activity activity,
                                TagClickListener itemClickListener,
                                TagLongClickListener itemLongClickListener) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.itemClickListener = itemClickListener;
		this.itemLongClickListener = itemLongClickListener;
		this.gson = new Gson();
		this.resources = activity.getResources();
		this.textColor = ContextCompat.getColor(activity,R.color.text_color);
		// Bubble bounds are whole-pixel percentages of screen width computed with integer math: on
		// a screen 1080 px wide the maximum is 1080*37/100 = 399 and the minimum is 1080*14/100 =
		// 151.
		maxBubbleWidth = GetAndroidScreenSize.getScreenPixelsWidth(activity) * 37 / 100;
		minBubbleWidth = GetAndroidScreenSize.getScreenPixelsWidth(activity) * 14 / 100;
		
		// Avatar size is 40 dp converted to pixels; imageSize takes the same value and setIdentity
		// resizes customer avatars to a square of that side before the circle crop.
		avatarSize =DensityUtils.dip2px(activity, 40.0F);
		imageSize = avatarSize;
		// Image messages are drawn with 10 dp rounded corners. Both transforms are created once
		// and shared by every Picasso load this adapter makes.
		cornerTransform = new RoundedCornerTransform(DensityUtil.dip2px(10.0F));
		circleTransform = new CircleTransform();
	}

	/**
	 * View type ids are used by ListView as indexes into its recycle pools, so each must be
	 * distinct and lie in 0..TYPE_MAX_COUNT-1. The public ids cover text, image, voice and file
	 * rows in both directions; the private ids cover the business message rows and the two unknown
	 * fallbacks.
	 */
	public static final int TYPE_RECEIVE_TEXT = 0;
	public static final int TYPE_SEND_TEXT = 1;
	public static final int TYPE_RECEIVE_IMAGE = 2;
	public static final int TYPE_SEND_IMAGE = 3;
	public static final int TYPE_RECEIVE_VOICE = 4;
	public static final int TYPE_SEND_VOICE = 5;

	public static final int TYPE_RECEIVE_LEGACY_TEXT = 6;
	public static final int TYPE_SEND_LEGACY_TEXT = 7;
	public static final int TYPE_RECEIVE_FILE = 8;
	public static final int TYPE_SEND_FILE = 9;

	private static final int TYPE_RECEIVE_PAY_MSG = 10;
	private static final int TYPE_RECEIVE_REFUND_MSG = 11;
	private static final int TYPE_RECEIVE_RESULT_MSG = 12;
	private static final int TYPE_RECEIVE_NOTIFY_MSG = 13;
	private static final int TYPE_SEND_NOTIFY_MSG = 14;
	private static final int TYPE_RECEIVE_CARD_MSG = 15;
	private static final int TYPE_Send_RESUME = 16;
	private static final int TYPE_REVEIVE_RESUME = 17;
	private static final int TYPE_SEND_POSTER = 18;
	private static final int TYPE_REVEIVE_POSTER = 19;
	private static final int TYPE_SEND_UNKNOWN = 20;
	private static final int TYPE_RECEIVE_UNKNOWN = 21;


	/**
	 * Equals the number of TYPE_ constants (0..21). Any new type needs this count raised, or
	 * recycled views may be given the wrong holder.
	 */
	private static final int TYPE_MAX_COUNT = 22;

	@Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
	public int getCount() {
		return displayMessages.size();
	}


	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	
	/**
	 * Maps each message to a view type by direction and Msg subclass. The returned value must stay
	 * inside 0..TYPE_MAX_COUNT-1 for ListView recycling. Unknown payloads use TYPE_SEND_UNKNOWN and
	 * TYPE_RECEIVE_UNKNOWN.
	 */
	@Override
	public int getItemViewType(int position) {
		ChatMessage chatMessage = displayMessages.get(position);
		ChatMessage.Type type = chatMessage.getType();
		Msg msg = chatMessage.msg.msg;
		if (type == ChatMessage.Type.RECEIVED) {
			// Checks run top to bottom and the first matching instanceof wins, which matters only
			// if one listed payload class extends another.
			if (msg instanceof TextMsg) {
				return TYPE_RECEIVE_TEXT;
			} else if (msg instanceof ImageMsg) {
				return TYPE_RECEIVE_IMAGE;
			} else if (msg instanceof AudioMsg) {
				return TYPE_RECEIVE_VOICE;
			} else if (msg instanceof FileMsg) {
				return TYPE_RECEIVE_FILE;
			} else if (msg instanceof PaymentMessage) {
				return TYPE_RECEIVE_PAY_MSG;
			} else if (msg instanceof RefundMessage) {
				return TYPE_RECEIVE_REFUND_MSG;
			} else if (msg instanceof ResultMessage) {
				return TYPE_RECEIVE_RESULT_MSG;
			} else if (msg instanceof NotifyMessage) {
				return TYPE_RECEIVE_NOTIFY_MSG;
			} else if (msg instanceof CardMessage) {
				return TYPE_RECEIVE_CARD_MSG;
			}else if (msg instanceof ResumeMessage) {
				return TYPE_REVEIVE_RESUME;
			}else if (msg instanceof JdMessage) {
				return TYPE_REVEIVE_POSTER;
			}
			// TYPE_RECEIVE_UNKNOWN is used for an unknown received payload. getView renders it with
			// the receive-text layout and a fixed placeholder string.
			return TYPE_RECEIVE_UNKNOWN;
		} else {
			if (msg instanceof TextMsg) {
				return TYPE_SEND_TEXT;
			} else if (msg instanceof ImageMsg) {
				return TYPE_SEND_IMAGE;
			} else if (msg instanceof AudioMsg) {
				return TYPE_SEND_VOICE;
			} else if (msg instanceof FileMsg) {
				return TYPE_SEND_FILE;
			} else if (msg instanceof NotifyMessage) {
				return TYPE_SEND_NOTIFY_MSG;
			} else if (msg instanceof ResumeMessage) {
				return TYPE_Send_RESUME;
			}else if (msg instanceof JdMessage) {
				return TYPE_SEND_POSTER;
			}else if (msg instanceof CardMessage) {
				return TYPE_RECEIVE_CARD_MSG;
			}
			// TYPE_SEND_UNKNOWN is used for an unknown sent payload, or any non-RECEIVED type.
			// getView renders it with the send-text layout.
			return TYPE_SEND_UNKNOWN;
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	public ChatMessage getMessage(int position) {
		// Throws IndexOutOfBoundsException for a position outside displayMessages, as
		// ArrayList.get does. setTimeText calls this with position - 1 for any position above
		// zero.
		return displayMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id stops naming the same message once prependMessages
		// shifts the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Works in three steps: when convertView is null, inflate the layout for the type and
		// build its holder; otherwise take the holder back from the tag; then bind the message.
		// ListView only passes a convertView that was made for the same view type, which is why
		// each reuse branch can cast the tag straight to that type's holder class.
		View view = convertView;
		final ChatMessage message = getMessage(position);
		int type = getItemViewType(position);
		// Only the holder for the current type gets assigned; all the others stay null and are
		// never read in this call.
		TextReceiveHolder RtextHolder = null;
		TextSendHolder StextHolder = null;

		ImageReceiveHolder RimageHolder = null;
		ImageSendHolder SimageHolder = null;

		VoiceReceiveHolder RvoiceHolder = null;
		VoiceSendHolder SvoiceHolder = null;

		FileSendHolder SfileHolder = null;
		FileReceiveHolder RfileHolder = null;

		PayHolder payHolder = null;
		RefundHolder refundHolder = null;
		ResultHolder resultHolder = null;
		NotifyHolder RnotifyHolder = null;
		NotifyHolder SnotifyHolder = null;
		CardHolder cardHolder = null;
		ResumeReceiveHolder RresumeHolder = null;
		ResumeSendHolder SresumeHolder = null;
		PosterSendHolder SposterHolder = null;
		PosterReceiveHolder RposterHolder = null;

		TextSendHolder unSendHolder = null;
		TextReceiveHolder unReceiveHolder = null;

		if (view == null) {
			if (type == TYPE_RECEIVE_TEXT) {
				// Layouts are inflated with a null parent, so the inflater does not apply the
				// layout_ attributes on the root of each row layout.
				view = inflater.inflate(R.layout.list_item_counselor_receive_text, null);
			} else if (type == TYPE_SEND_TEXT) {
				view = inflater.inflate(R.layout.list_item_counselor_send_text, null);
			} else if (type == TYPE_RECEIVE_IMAGE) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_img, null);
			} else if (type == TYPE_SEND_IMAGE) {
				view = inflater.inflate(R.layout.list_item_counselor_send_img, null);
			} else if (type == TYPE_RECEIVE_VOICE) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_voice, null);
			} else if (type == TYPE_SEND_VOICE) {
				view = inflater.inflate(R.layout.list_item_counselor_send_voice, null);
			} else if (type == TYPE_RECEIVE_FILE) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_file, null);
			} else if (type == TYPE_SEND_FILE) {
				view = inflater.inflate(R.layout.list_item_counselor_send_file, null);
			} else if (type == TYPE_RECEIVE_PAY_MSG) {
				view = inflater.inflate(R.layout.list_item_receive_pay_msg, null);
			} else if (type == TYPE_RECEIVE_REFUND_MSG) {
				view = inflater.inflate(R.layout.list_item_receive_refund_msg, null);
			} else if (type == TYPE_RECEIVE_RESULT_MSG) {
				view = inflater.inflate(R.layout.list_item_receive_result_msg, null);
			} else if (type == TYPE_RECEIVE_NOTIFY_MSG) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_notify, null);
			} else if (type == TYPE_SEND_NOTIFY_MSG) {
				// Sent notify rows reuse the received notify layout, so notices look the same
				// whichever side sent them.
				view = inflater.inflate(R.layout.list_item_counselor_receive_notify, null);
			} else if (type == TYPE_RECEIVE_CARD_MSG) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_card, null);
			}else if (type == TYPE_Send_RESUME) {
				view = inflater.inflate(R.layout.list_item_counselor_send_resume, null);
			}else if (type == TYPE_REVEIVE_RESUME) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_resume, null);
			}else if (type == TYPE_SEND_POSTER) {
				view = inflater.inflate(R.layout.list_item_counselor_send_poster, null);
			}else if (type == TYPE_REVEIVE_POSTER) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_poster, null);
			}else if (type == TYPE_SEND_UNKNOWN) {
				// Unknown payloads reuse the plain text layouts of their direction.
				view = inflater.inflate(R.layout.list_item_counselor_send_text, null);
			}else if (type == TYPE_RECEIVE_UNKNOWN) {
				view = inflater.inflate(R.layout.list_item_counselor_receive_text, null);
			}

			// Each holder is filled once per inflated row so later binds avoid findViewById; the
			// holder goes into the row's tag for the reuse branch below.
			if (type == TYPE_RECEIVE_TEXT) {
				RtextHolder = new TextReceiveHolder();
				RtextHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RtextHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				RtextHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				RtextHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				RtextHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(RtextHolder);
			} else if (type == TYPE_SEND_TEXT) {
				StextHolder = new TextSendHolder();
				StextHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				StextHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				StextHolder.progressBar = view.findViewById(R.id.progressBar);
				StextHolder.failedView = view.findViewById(R.id.image_failed);
				StextHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				StextHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				StextHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);

				// The retry listener is set here, at inflation, not during binding; the failed
				// marker it sits on is shown or hidden per message by setFailedIndicator.
				if (retryListener != null) {
					StextHolder.failedView.setOnClickListener(retryListener);
				}
				view.setTag(StextHolder);
			} else if (type == TYPE_RECEIVE_IMAGE) {
				RimageHolder = new ImageReceiveHolder();
				RimageHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RimageHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				RimageHolder.contentImage = (ImageView) view.findViewById(R.id.imageViewContent);
				RimageHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				RimageHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				RimageHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(RimageHolder);
			} else if (type == TYPE_SEND_IMAGE) {
				SimageHolder = new ImageSendHolder();
				SimageHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				SimageHolder.contentImage = (ImageView) view.findViewById(R.id.imageViewContent);
				SimageHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				SimageHolder.progressBar = view.findViewById(R.id.progressBar);
				SimageHolder.failedView = view.findViewById(R.id.image_failed);
				SimageHolder.sendingText = (TextView) view.findViewById(R.id.txtSending);
				SimageHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				SimageHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				SimageHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);

				if (retryListener != null) {
					SimageHolder.failedView.setOnClickListener(retryListener);
				}
				view.setTag(SimageHolder);
			} else if (type == TYPE_RECEIVE_VOICE) {
				RvoiceHolder = new VoiceReceiveHolder();
				RvoiceHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				RvoiceHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RvoiceHolder.durationText = (TextView) view.findViewById(R.id.textTimes);
				RvoiceHolder.voiceImage = (ImageView) view.findViewById(R.id.imageViewContent);
				RvoiceHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				RvoiceHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);

				view.setTag(RvoiceHolder);
			} else if (type == TYPE_SEND_VOICE) {
				SvoiceHolder = new VoiceSendHolder();
				SvoiceHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				SvoiceHolder.durationText = (TextView) view.findViewById(R.id.textTimes);
				SvoiceHolder.voiceImage = (ImageView) view.findViewById(R.id.imageViewContent);
				SvoiceHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				SvoiceHolder.progressBar = view.findViewById(R.id.progressBar);
				SvoiceHolder.failedView = view.findViewById(R.id.image_failed);
				SvoiceHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				SvoiceHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);

				if (retryListener != null) {
					SvoiceHolder.failedView.setOnClickListener(retryListener);
				}
				view.setTag(SvoiceHolder);
			} else if (type == TYPE_SEND_LEGACY_TEXT) {
				LegacySendTextHolder legacyTextHolder = new LegacySendTextHolder();
				legacyTextHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				legacyTextHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				legacyTextHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				legacyTextHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);

				view.setTag(legacyTextHolder);
			} else if (type == TYPE_RECEIVE_LEGACY_TEXT) {
				LegacyReceiveTextHolder legacyTextHolder = new LegacyReceiveTextHolder();
				legacyTextHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				legacyTextHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				legacyTextHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				legacyTextHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				view.setTag(legacyTextHolder);
			} else if (type == TYPE_RECEIVE_FILE) {
				RfileHolder = new FileReceiveHolder();
				RfileHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				RfileHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RfileHolder.fileTypeImage = (ImageView) view.findViewById(R.id.imageType);
				RfileHolder.fileNameText = (TextView) view.findViewById(R.id.textViewName);
				RfileHolder.fileSizeText = (TextView) view.findViewById(R.id.textViewSize);
				RfileHolder.contentImage = (ImageView) view.findViewById(R.id.imageViewContent);
				RfileHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				RfileHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);

				view.setTag(RfileHolder);
			} else if (type == TYPE_SEND_FILE) {
				SfileHolder = new FileSendHolder();
				SfileHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				SfileHolder.fileTypeImage = (ImageView) view.findViewById(R.id.imageType);
				SfileHolder.fileNameText = (TextView) view.findViewById(R.id.textViewName);
				SfileHolder.fileSizeText = (TextView) view.findViewById(R.id.textViewSize);
				SfileHolder.progressBar = view.findViewById(R.id.progressBar);
				SfileHolder.failedView = view.findViewById(R.id.image_failed);
				SfileHolder.sendingText = (TextView) view.findViewById(R.id.txtSending);
				SfileHolder.contentImage = (ImageView) view.findViewById(R.id.imageViewContent);
				SfileHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				SfileHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				SfileHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				if (retryListener != null) {
					SfileHolder.failedView.setOnClickListener(retryListener);
				}
				view.setTag(SfileHolder);
			} else if (type == TYPE_RECEIVE_PAY_MSG) {
				payHolder = new PayHolder();
				payHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				payHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				payHolder.projectNameText = (TextView) view.findViewById(R.id.textProjectName);
				payHolder.statusText = (TextView) view.findViewById(R.id.textStatus);
				payHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				payHolder.totalMoneyText = (TextView) view.findViewById(R.id.textTotalMoney);
				payHolder.payButton = (Button) view.findViewById(R.id.btnPay);
				payHolder.detailButton = (Button) view.findViewById(R.id.btnClickToSeeDetail);
				payHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(payHolder);
			} else if (type == TYPE_RECEIVE_REFUND_MSG) {
				refundHolder = new RefundHolder();
				refundHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				refundHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				refundHolder.projectNameText = (TextView) view.findViewById(R.id.textProjectName);
				refundHolder.statusText = (TextView) view.findViewById(R.id.textStatus);
				refundHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				refundHolder.totalMoneyText = (TextView) view.findViewById(R.id.textTotalMoney);
				refundHolder.detailButton = (Button) view.findViewById(R.id.btnClickToSeeDetailRefund);
				refundHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(refundHolder);
			} else if (type == TYPE_RECEIVE_RESULT_MSG) {
				resultHolder = new ResultHolder();
				resultHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				resultHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				resultHolder.resultText = (TextView) view.findViewById(R.id.textResultDes);
				resultHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				resultHolder.checkButton = (Button) view.findViewById(R.id.btnCheck);
				resultHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(resultHolder);
			} else if (type == TYPE_RECEIVE_NOTIFY_MSG) {
				RnotifyHolder = new NotifyHolder();
				RnotifyHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RnotifyHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				view.setTag(RnotifyHolder);
			} else if (type == TYPE_SEND_NOTIFY_MSG) {
				SnotifyHolder = new NotifyHolder();
				SnotifyHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				SnotifyHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				view.setTag(SnotifyHolder);
			} else if (type == TYPE_RECEIVE_CARD_MSG) {
				cardHolder = new CardHolder();
				cardHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				cardHolder.titleText = (TextView) view.findViewById(R.id.textTitle);
				cardHolder.dateText = (TextView) view.findViewById(R.id.textDate);
				cardHolder.firstDescriptionText = (TextView) view.findViewById(R.id.textDes1);
				cardHolder.secondDescriptionText = (TextView) view.findViewById(R.id.textDes2);
				cardHolder.detailText = (TextView) view.findViewById(R.id.textDetail);
				cardHolder.valuesLayout = (LinearLayout) view.findViewById(R.id.listInfo);
				cardHolder.detailDivider = view.findViewById(R.id.viewDividerDetail);
				cardHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(cardHolder);
			}  else if (type == TYPE_Send_RESUME) {
				SresumeHolder = new ResumeSendHolder();
				SresumeHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				SresumeHolder.nameText = (TextView) view.findViewById(R.id.textName);
				SresumeHolder.positionText = (TextView) view.findViewById(R.id.textPosition);
				SresumeHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				SresumeHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				SresumeHolder.progressBar = view.findViewById(R.id.progressBar);
				SresumeHolder.failedView = view.findViewById(R.id.image_failed);
				SresumeHolder.sendingText = (TextView) view.findViewById(R.id.txtSending);
				SresumeHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				view.setTag(SresumeHolder);
			} else if (type==TYPE_REVEIVE_RESUME) {
				RresumeHolder = new ResumeReceiveHolder();
				RresumeHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				RresumeHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RresumeHolder.nameText = (TextView) view.findViewById(R.id.textName);
				RresumeHolder.positionText = (TextView) view.findViewById(R.id.textPosition);
				RresumeHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				RresumeHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(RresumeHolder);
			}else if (type == TYPE_SEND_POSTER) {
				SposterHolder = new PosterSendHolder();
				SposterHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				SposterHolder.nameText = (TextView) view.findViewById(R.id.textName);
				SposterHolder.descriptionText = (TextView) view.findViewById(R.id.textDes);
				SposterHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				SposterHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				SposterHolder.progressBar = view.findViewById(R.id.progressBar);
				SposterHolder.failedView = view.findViewById(R.id.image_failed);
				SposterHolder.sendingText = (TextView) view.findViewById(R.id.txtSending);
				SposterHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				view.setTag(SposterHolder);
			} else if (type==TYPE_REVEIVE_POSTER) {
				RposterHolder = new PosterReceiveHolder();
				RposterHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				RposterHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				RposterHolder.nameText = (TextView) view.findViewById(R.id.textName);
				RposterHolder.descriptionText = (TextView) view.findViewById(R.id.textDes);
				RposterHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				RposterHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
				view.setTag(RposterHolder);
			}else if (type==TYPE_SEND_UNKNOWN) {
				// The unknown holders fill only the message, time, identity and avatar fields;
				// their binding below touches only the time and message views.
				unSendHolder = new TextSendHolder();
				unSendHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				unSendHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				unSendHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				unSendHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				view.setTag(unSendHolder);
			} else if (type==TYPE_RECEIVE_UNKNOWN) {
				unReceiveHolder = new TextReceiveHolder();
				unReceiveHolder.messageText = (TextView) view.findViewById(R.id.textView_msg);
				unReceiveHolder.timeText = (TextView) view.findViewById(R.id.textTime);
				unReceiveHolder.identityText = (TextView) view.findViewById(R.id.textIdentity);
				unReceiveHolder.avatarImage = (ImageView) view.findViewById(R.id.imageLogo);
				view.setTag(unReceiveHolder);
			}
		} else {
			if (type == TYPE_RECEIVE_TEXT) {
				// Each cast here matches the holder class that the inflation branch above stored
				// for the same type.
				RtextHolder = (TextReceiveHolder) view.getTag();
			} else if (type == TYPE_SEND_TEXT) {
				StextHolder = (TextSendHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_IMAGE) {
				RimageHolder = (ImageReceiveHolder) view.getTag();
			} else if (type == TYPE_SEND_IMAGE) {
				SimageHolder = (ImageSendHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_VOICE) {
				RvoiceHolder = (VoiceReceiveHolder) view.getTag();
			} else if (type == TYPE_SEND_VOICE) {
				SvoiceHolder = (VoiceSendHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_FILE) {
				RfileHolder = (FileReceiveHolder) view.getTag();
			} else if (type == TYPE_SEND_FILE) {
				SfileHolder = (FileSendHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_PAY_MSG) {
				payHolder = (PayHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_REFUND_MSG) {
				refundHolder = (RefundHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_RESULT_MSG) {
				resultHolder = (ResultHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_NOTIFY_MSG) {
				RnotifyHolder = (NotifyHolder) view.getTag();
			} else if (type == TYPE_SEND_NOTIFY_MSG) {
				SnotifyHolder = (NotifyHolder) view.getTag();
			} else if (type == TYPE_RECEIVE_CARD_MSG) {
				cardHolder = (CardHolder) view.getTag();
			}else if (type == TYPE_REVEIVE_RESUME) {
				RresumeHolder = (ResumeReceiveHolder) view.getTag();
			}else if (type == TYPE_Send_RESUME) {
				SresumeHolder = (ResumeSendHolder) view.getTag();
			}else if (type == TYPE_SEND_POSTER) {
				SposterHolder = (PosterSendHolder) view.getTag();
			}else if (type == TYPE_REVEIVE_POSTER) {
				RposterHolder = (PosterReceiveHolder) view.getTag();
			}else if (type == TYPE_SEND_UNKNOWN) {
				unSendHolder = (TextSendHolder) view.getTag();
			}else if (type == TYPE_RECEIVE_UNKNOWN) {
				unReceiveHolder = (TextReceiveHolder) view.getTag();
			}
		}
		// Binding runs only when both the message and its payload wrapper exist. Each branch hands
		// the raw payload to a bind method that casts it to the class getItemViewType matched for
		// this type.
		if (message != null && message.msg != null) {
			Msg msg = message.msg.msg;
			if (type == TYPE_RECEIVE_TEXT) {
				bindTextReceive(position, message, RtextHolder, msg);
			} else if (type == TYPE_SEND_TEXT) {
				bindTextSend(position, message, StextHolder, msg);
			} else if (type == TYPE_RECEIVE_IMAGE) {
				bindImageReceive(position, message, RimageHolder, msg);
			} else if (type == TYPE_SEND_IMAGE) {
				bindImageSend(position, message, SimageHolder, msg);
			} else if (type == TYPE_RECEIVE_VOICE) {
				bindVoiceReceive(position, message, RvoiceHolder, msg);
			} else if (type == TYPE_SEND_VOICE) {
				bindVoiceSend(position, message, SvoiceHolder, msg);
			} else if (type == TYPE_RECEIVE_FILE) {
				bindFileReceive(position, message, RfileHolder, msg);
			} else if (type == TYPE_SEND_FILE) {
				bindFileSend(position, message, SfileHolder, msg);
			} else if (type == TYPE_RECEIVE_PAY_MSG) {
				bindPay(position, message, payHolder, msg);
			} else if (type == TYPE_RECEIVE_REFUND_MSG) {
				bindRefund(position, message, refundHolder, msg);
			} else if (type == TYPE_RECEIVE_RESULT_MSG) {
				bindResult(position, message, resultHolder, msg);
			} else if (type == TYPE_RECEIVE_NOTIFY_MSG) {
				bindNotify(position, message, RnotifyHolder, msg);
			} else if (type == TYPE_SEND_NOTIFY_MSG) {
				bindNotify(position, message, SnotifyHolder, msg);
			} else if (type == TYPE_RECEIVE_CARD_MSG) {
				bindCard(position, message, cardHolder, msg);
			}else if (type == TYPE_REVEIVE_RESUME) {
				bindReceiveResume(position, message, RresumeHolder, msg);
			}else if (type == TYPE_Send_RESUME) {
				bindSendResume(position, message, SresumeHolder, msg);
			}else if (type == TYPE_REVEIVE_POSTER) {
				bindReceivePoster(position, message, RposterHolder, msg);
			}else if (type == TYPE_SEND_POSTER) {
				bindSendPoster(position, message, SposterHolder, msg);
			}else if (type == TYPE_SEND_UNKNOWN) {
				// Unknown rows hide the time label and show a fixed placeholder string; no avatar,
				// identity or click handling is bound for them.
				unSendHolder.timeText.setVisibility(View.GONE);
				unSendHolder.messageText.setText("未知消息类型");
			}else if (type == TYPE_RECEIVE_UNKNOWN) {
				unReceiveHolder.timeText.setVisibility(View.GONE);
				unReceiveHolder.messageText.setText("未知消息类型");
			}
		}
		return view;
	}

	/**
	 * Binds an outgoing JdMessage: time label, sender identity without a nickname, failed marker,
	 * then title and desc into the name and description views. The content layout sends clicks to
	 * the shared item listener with the row position as its tag.
	 */
	private void bindSendPoster(int position, ChatMessage message, PosterSendHolder SposterHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position,SposterHolder.timeText);
		setIdentity(position, message, SposterHolder.avatarImage,SposterHolder.identityText, false);
		JdMessage jdMessage= (JdMessage) msg;
		setFailedIndicator(message, SposterHolder.failedView);
		SposterHolder.nameText.setText(jdMessage.title);
		SposterHolder.descriptionText.setText(jdMessage.desc);
		SposterHolder.contentLayout.setOnClickListener(itemClickListener);
		SposterHolder.contentLayout.setTag(position);

	}

	/**
	 * Same as the outgoing poster row but passes true to setIdentity, so a customer sender's
	 * personalName can appear, and has no failed marker.
	 */
	private void bindReceivePoster(int position, ChatMessage message, PosterReceiveHolder RposterHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position,RposterHolder.timeText);
		setIdentity(position, message, RposterHolder.avatarImage,RposterHolder.identityText, true);
		JdMessage jdMessage= (JdMessage) msg;
		RposterHolder.nameText.setText(jdMessage.title);
		RposterHolder.descriptionText.setText(jdMessage.desc);
		RposterHolder.contentLayout.setOnClickListener(itemClickListener);
		RposterHolder.contentLayout.setTag(position);
	}

	/**
	 * Binds an outgoing ResumeMessage; its title goes to the name view and its desc to the
	 * position view. The failed marker is updated from the message's send state.
	 */
	private void bindSendResume(int position, ChatMessage message, ResumeSendHolder SresumeHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position,SresumeHolder.timeText);
		setIdentity(position, message, SresumeHolder.avatarImage,SresumeHolder.identityText, false);

		ResumeMessage resumeMessage= (ResumeMessage) msg;
		setFailedIndicator(message, SresumeHolder.failedView);
		SresumeHolder.nameText.setText(resumeMessage.title);
		SresumeHolder.positionText.setText(resumeMessage.desc);
		SresumeHolder.contentLayout.setOnClickListener(itemClickListener);
		SresumeHolder.contentLayout.setTag(position);
	}

	/**
	 * Received resume rows bind like sent ones, minus the failed marker, and allow the sender's
	 * nickname through setIdentity.
	 */
	private void bindReceiveResume(int position, ChatMessage message, ResumeReceiveHolder RresumeHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position,RresumeHolder.timeText);
		setIdentity(position, message, RresumeHolder.avatarImage,RresumeHolder.identityText, true);
		ResumeMessage resumeMessage= (ResumeMessage) msg;
		RresumeHolder.nameText.setText(resumeMessage.title);
		RresumeHolder.positionText.setText(resumeMessage.desc);
		RresumeHolder.contentLayout.setOnClickListener(itemClickListener);
		RresumeHolder.contentLayout.setTag(position);
	}

	/**
	 * Card rows have no avatar or identity. Optional parts collapse when empty: each description
	 * when its text is empty, the value list when values is empty, and the detail text together
	 * with its divider when path is empty. Showing each part again in the non-empty case is needed
	 * because a recycled row may have hidden it.
	 */
	private void bindCard(int position, ChatMessage message, CardHolder cardHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position, cardHolder.timeText);
		CardMessage cardMessage = (CardMessage) msg;
		cardHolder.titleText.setText(cardMessage.title);
		cardHolder.dateText.setText(cardMessage.date);
		if (TextUtils.isEmpty(cardMessage.firstDescription)) {
			cardHolder.firstDescriptionText.setVisibility(View.GONE);
		} else {
			cardHolder.firstDescriptionText.setVisibility(View.VISIBLE);
			cardHolder.firstDescriptionText.setText(cardMessage.firstDescription);
		}
		if (ListUtils.isEmpty(cardMessage.values)) {
			cardHolder.valuesLayout.setVisibility(View.GONE);
		} else {
			cardHolder.valuesLayout.setVisibility(View.VISIBLE);
			// A recycled card row still holds the value TextViews of its previous message, so they
			// are removed before adding the new ones.
			cardHolder.valuesLayout.removeAllViews();
			// Each map in values becomes one 14 sp TextView in the body text color, with text
			// built as key, a full-width colon and value: key "Fee" with value "20" gives Fee：20.
			for (Map<String, Object> item : cardMessage.values) {
				TextView textView = new TextView(activity);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setTextColor(textColor);
				// SafeTypes.safeString converts the map entries, whose values are typed Object, to
				// strings before concatenation.
				String key = SafeTypes.safeString(item.get("key"));
				String value = SafeTypes.safeString(item.get("value"));
				String itemText = key + "：" + value;
				// The key and its colon, for example Fee：, are passed to
				// SpannableUtils.highlightAllWithColor as the text to highlight in the third text
				// color.
				textView.setText(SpannableUtils.highlightAllWithColor(activity, itemText, key + "：", R.color.text_third_color));
				cardHolder.valuesLayout.addView(textView);
			}
		}
		if (TextUtils.isEmpty(cardMessage.secondDescription)) {
			cardHolder.secondDescriptionText.setVisibility(View.GONE);
		} else {
			cardHolder.secondDescriptionText.setVisibility(View.VISIBLE);
			cardHolder.secondDescriptionText.setText(cardMessage.secondDescription);
		}
		if (TextUtils.isEmpty(cardMessage.path)) {
			cardHolder.detailText.setVisibility(View.GONE);
			cardHolder.detailDivider.setVisibility(View.GONE);
		} else {
			cardHolder.detailText.setVisibility(View.VISIBLE);
			cardHolder.detailDivider.setVisibility(View.VISIBLE);
		}
		cardHolder.contentLayout.setOnClickListener(itemClickListener);
		cardHolder.contentLayout.setTag(position);
	}

	/**
	 * Notify rows show only the time label and the notice text. Both directions use this method
	 * with the same holder class and bind no click listener.
	 */
	private void bindNotify(int position, ChatMessage message, NotifyHolder Holder, Msg msg) {
		setTimeText(message.getTimestamp(), position, Holder.timeText);
		NotifyMessage notifyMessage = (NotifyMessage) msg;
		Holder.messageText.setText(notifyMessage.text);
	}

	/**
	 * Shows the file icon chosen by FileTypeHelper from the file name, the size formatted by
	 * FileUtils2.formatFileSize and the name itself, then updates the failed marker. Clicks on the
	 * content layout reach the item listener with the position as tag.
	 */
	private void bindFileSend(int position, ChatMessage message, FileSendHolder holder, Msg msg) {
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, holder.avatarImage, holder.identityText, false);
		FileMsg fileMsg = (FileMsg) msg;
		FileTypeHelper.setSmallIcon(fileMsg.name, holder.fileTypeImage,false);
		holder.fileSizeText.setText(FileUtils2.formatFileSize(fileMsg.size));
		holder.fileNameText.setText(fileMsg.name);
		setFailedIndicator(message, holder.failedView);

		holder.contentLayout.setOnClickListener(itemClickListener);
		holder.contentLayout.setTag(position);
	}

	/**
	 * Same as the sent file row without the failed marker; setIdentity gets true so a customer
	 * sender's nickname can show.
	 */
	private void bindFileReceive(int position, ChatMessage message, FileReceiveHolder holder, Msg msg) {
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, holder.avatarImage, holder.identityText, true);
		FileMsg fileMsg = (FileMsg) msg;
		FileTypeHelper.setSmallIcon(fileMsg.name, holder.fileTypeImage,false);
		holder.fileSizeText.setText(FileUtils2.formatFileSize(fileMsg.size));
		holder.fileNameText.setText(fileMsg.name);

		holder.contentLayout.setOnClickListener(itemClickListener);
		holder.contentLayout.setTag(position);
	}

	/**
	 * Pay rows pass a null avatar to setIdentity, so only the identity text is updated from the
	 * profile. Both buttons share itemClickListener and each carries the row position as its tag.
	 */
	private void bindPay(int position, ChatMessage message, PayHolder holder, Msg msg) {
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, null, holder.identityText, true);

		PaymentMessage payMsg = (PaymentMessage) msg;
		MLog.i("OrderChatMessageAdapter", "getView payMsg = " + payMsg);
		holder.projectNameText.setText(payMsg.totalName);
		// The total is a fixed prefix, the raw totalMoney value and a fixed suffix, with no number
		// formatting applied.
		holder.totalMoneyText.setText("总计:" + payMsg.totalMoney + "元");

		holder.payButton.setOnClickListener(itemClickListener);
		holder.payButton.setTag(position);
		holder.detailButton.setOnClickListener(itemClickListener);
		holder.detailButton.setTag(position);

		// Statuses 1, 2 and 3 each hide the pay button and set their own label and color. Other
		// status values change neither the button nor the status text.
		if (payMsg.status == 1) {
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("状态:待扣费");
			holder.statusText.setTextColor(resources.getColor(R.color.text_money));
		} else if (payMsg.status == 2) {
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("状态:已扣费");
			holder.statusText.setTextColor(resources.getColor(R.color.green));
		} else if (payMsg.status == 3) {
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("状态:付费失败");
			holder.statusText.setTextColor(resources.getColor(R.color.text_hint_color_deep));
		}
	}

	/**
	 * Received text links get a fixed blue color, and LinkMovementMethod lets the URL and phone
	 * spans from linkify respond to taps. If linkify throws, the plain text is shown instead. The
	 * content layout gets the long-click listener, not the click listener.
	 */
	private void bindTextReceive(int position, ChatMessage message, TextReceiveHolder holder, Msg msg) {
		TextMsg textMsg = (TextMsg) msg;
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, holder.avatarImage, holder.identityText, true);

		holder.messageText.setLinkTextColor(ContextCompat.getColor(activity,R.color.color_077AEC));
		holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			holder.messageText.setText(linkify(textMsg.text));
		} catch (Exception e) {
			holder.messageText.setText(textMsg.text);
			e.printStackTrace();
		}
		holder.contentLayout.setOnLongClickListener(itemLongClickListener);
		holder.contentLayout.setTag(position);
	}

	/**
	 * Binds like the received text row, but links use a translucent white color and the failed
	 * marker is updated last.
	 */
	private void bindTextSend(int position, ChatMessage message, TextSendHolder holder, Msg msg) {
		TextMsg textMsg = (TextMsg) msg;
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, holder.avatarImage, holder.identityText, false);

		holder.messageText.setLinkTextColor(ContextCompat.getColor(activity,R.color.white_transparent5));
		holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
		try {
			holder.messageText.setText(linkify(textMsg.text));
		} catch (Exception e) {
			holder.messageText.setText(textMsg.text);
			e.printStackTrace();
		}
		holder.contentLayout.setOnLongClickListener(itemLongClickListener);
		holder.contentLayout.setTag(position);
		setFailedIndicator(message, holder.failedView);

	}

	/**
	 * Duration is in milliseconds and is shown as whole seconds by integer division, so 2500 shows
	 * as 2. The same duration widens the bubble through setBubbleWidth.
	 */
	private void bindVoiceReceive(int position, ChatMessage message, VoiceReceiveHolder RvoiceHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position, RvoiceHolder.timeText);
		setIdentity(position, message, RvoiceHolder.avatarImage, RvoiceHolder.identityText, true);
		AudioMsg audioMsg = (AudioMsg) msg;
		RvoiceHolder.durationText.setText(audioMsg.duration/ 1000 + "″");
		setBubbleWidth(audioMsg.duration, RvoiceHolder.contentLayout);

	}

	private void bindVoiceSend(int position, ChatMessage message, VoiceSendHolder SvoiceHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position, SvoiceHolder.timeText);
		setIdentity(position, message, SvoiceHolder.avatarImage, SvoiceHolder.identityText, false);
		AudioMsg audioMsg = (AudioMsg) msg;
		SvoiceHolder.durationText.setText(audioMsg.duration / 1000 + "″");
		setBubbleWidth(audioMsg.duration, SvoiceHolder.contentLayout);
		setFailedIndicator(message, SvoiceHolder.failedView);
	}

	private void bindImageSend(int position, ChatMessage message, ImageSendHolder SimageHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position, SimageHolder.timeText);
		setIdentity(position, message, SimageHolder.avatarImage, SimageHolder.identityText, false);
		final ImageMsg imageMsg = (ImageMsg) msg;
		if (!TextUtils.isEmpty(imageMsg.thumbnail)) {
			String imgUrl = imageMsg.thumbnail;
			// Width and height come from calcBubbleWidth with the arguments swapped: for a 300x600
			// image on a 1080 px screen the width is calcBubbleWidth(300, 600) = 199 and the
			// height is calcBubbleWidth(600, 300) = 399.
			Picasso.get().load(imgUrl)
					.resize(calcBubbleWidth(imageMsg.width, imageMsg.height), calcBubbleWidth(imageMsg.height, imageMsg.width))
					.transform(cornerTransform).centerInside().error(R.drawable.load_failed_pic).into(SimageHolder.contentImage);
		} else if (imageMsg.url.startsWith("http")) {
			Picasso.get().load(imageMsg.url)
					.resize(calcBubbleWidth(imageMsg.width, imageMsg.height), calcBubbleWidth(imageMsg.height, imageMsg.width))
					.transform(cornerTransform).centerInside().error(R.drawable.load_failed_pic).into(SimageHolder.contentImage);
		} else {
			// A local send is loaded from its file.
			Picasso.get().load("file://" + imageMsg.url)
					.resize(calcBubbleWidth(imageMsg.width, imageMsg.height), calcBubbleWidth(imageMsg.height, imageMsg.width))
					.transform(cornerTransform).centerInside()
					.error(R.drawable.load_failed_pic).into(SimageHolder.contentImage);
		}
		setFailedIndicator(message, SimageHolder.failedView);
		SimageHolder.contentLayout.setOnClickListener(itemClickListener);
		SimageHolder.contentLayout.setTag(position);
	}

	private void bindImageReceive(int position, ChatMessage message, ImageReceiveHolder RimageHolder, Msg msg) {
		setTimeText(message.getTimestamp(), position, RimageHolder.timeText);
		setIdentity(position, message, RimageHolder.avatarImage, RimageHolder.identityText, true);
		ImageMsg imageMsg = (ImageMsg) msg;
		if (!TextUtils.isEmpty(imageMsg.thumbnail)) {
			String imgUrl = imageMsg.thumbnail;
			Picasso.get().load(imgUrl)
					.resize(calcBubbleWidth(imageMsg.width, imageMsg.height), calcBubbleWidth(imageMsg.height, imageMsg.width))
					.transform(cornerTransform).centerInside().error(R.drawable.load_failed_pic).into(RimageHolder.contentImage);
		} else {
			Picasso.get().load(imageMsg.url)
					.resize(calcBubbleWidth(imageMsg.width, imageMsg.height), calcBubbleWidth(imageMsg.height, imageMsg.width))
					.transform(cornerTransform).centerInside().error(R.drawable.load_failed_pic).into(RimageHolder.contentImage);
		}
		RimageHolder.contentLayout.setOnClickListener(itemClickListener);
		RimageHolder.contentLayout.setTag(position);
	}

	/**
	 * Result rows show only the remark text and a check button; as with pay rows, setIdentity gets
	 * a null avatar and only updates the identity text.
	 */
	private void bindResult(int position, ChatMessage message, ResultHolder holder, Msg msg) {
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, null, holder.identityText, true);

		ResultMessage resultMsg = (ResultMessage) msg;
		holder.resultText.setText(resultMsg.remark);
		holder.checkButton.setOnClickListener(itemClickListener);
		holder.checkButton.setTag(position);
	}

	/**
	 * Refund rows mirror pay rows without a pay button: project name, total with the same fixed
	 * prefix and suffix, a status label and a detail button that carries the position.
	 */
	private void bindRefund(int position, ChatMessage message, RefundHolder holder, Msg msg) {
		setTimeText(message.getTimestamp(), position, holder.timeText);
		setIdentity(position, message, null, holder.identityText, true);
		RefundMessage refundMsg = (RefundMessage) msg;
		holder.projectNameText.setText(refundMsg.totalName);
		holder.totalMoneyText.setText("总计:" + refundMsg.totalMoney + "元");

		// Statuses 1 and 3 share the pending label and color; 2 gets its own. Other values leave
		// the status text unchanged.
		if (refundMsg.status == 1 || refundMsg.status == 3) {
			holder.statusText.setText("状态:待退费");
			holder.statusText.setTextColor(resources.getColor(R.color.text_money));
		} else if (refundMsg.status == 2) {
			holder.statusText.setText("状态:已退费");
			holder.statusText.setTextColor(resources.getColor(R.color.blue));
		}

		holder.detailButton.setOnClickListener(itemClickListener);
		holder.detailButton.setTag(position);
	}

	/**
	 * Scales one side of an image bubble from the image proportions. When width is at least height
	 * the result is maxBubbleWidth; otherwise it is width * maxBubbleWidth / height, raised to
	 * minBubbleWidth if smaller. With bounds 399 and 151, an 800x200 image gets width 399, and its
	 * height calcBubbleWidth(200, 800) = 99 is raised to 151.
	 */
	public int calcBubbleWidth(int width, int height) {
		int target = 0;
		if (width >= height) {
			target = maxBubbleWidth;
		} else {
			target = (width * maxBubbleWidth / height);
		}
		if (target < minBubbleWidth) {
			target = minBubbleWidth;
		}
		return target;
	}

	/**
	 * Only TX wrappers can be marked failed: the wrapper is cast to ChatTxMsg and isFailed shows
	 * or hides the view. Every other wrapper type hides the view, which also clears a marker left
	 * by a recycled row.
	 */
	public void setFailedIndicator(ChatMessage message, View failedView) {
		if (message.msg.msgType() == ChatMsgType.TX) {
			ChatTxMsg txMsg = (ChatTxMsg) message.msg;
			if (txMsg.isFailed) {
				failedView.setVisibility(View.VISIBLE);
			} else {
				failedView.setVisibility(View.GONE);
			}
			MLog.i("HistoryMessageAdapter", "isFailed tx = " + txMsg.toString());
		} else {
			failedView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置头像和身份名称；checkTimeNeed 为 true 时显示用户昵称
	 */
	private void setIdentity(final int position, final ChatMessage message, final ImageView avatarView,
                             final TextView identityText, final boolean checkTimeNeed) {
		// Everything runs inside one try block, so a null user string or a parsing error is logged
		// and the row keeps the avatar and name it showed before. checkTimeNeed is true for
		// received rows and false for sent ones.
		try {
			String userId = message.msg.user;
			// The numeric id is the part after the last colon of msg.user, converted by
			// SafeTypes.safeInt; for a user value "abc:42" the id is 42.
			String[] data = message.msg.user.split(":");
			int uid = SafeTypes.safeInt(data[data.length - 1]);
			// The message is stored as the identity view's tag before the asynchronous fetch, so
			// the callback can detect that the row has since been rebound to another message and
			// drop the stale profile.
			identityText.setTag(message);
			ChatHolder.chatManager.fetchUserProfile(uid)
					.setDefaultExecutor(MainThreadExecutor.getExecutor())
					.onFulfilled(new Consumer<UserProFile>() {
						@Override
						public void accept(UserProFile profile) {
							if (identityText.getTag() != message) {
								return;
							}
							if (profile != null) {
								if (avatarView != null) {
									// The callback runs later. A row recycled by then is
									// skipped above, so it keeps showing its new message.
									if (message.msg.user.contains("customer")) {
										String url = BaseApplication.getApiUrl(profile.headPortrait02);
										Picasso.get().load(url)
                                                .resize(imageSize,imageSize)
                                                .transform(circleTransform)
												.placeholder(R.drawable.bg_user_head)
												.error(R.drawable.bg_user_head)
												.into(avatarView);
										if (checkTimeNeed && !TextUtils.isEmpty(profile.personalName)){
											identityText.setVisibility(View.VISIBLE);
											identityText.setText(profile.personalName);
										} else {
											identityText.setVisibility(View.GONE);
											identityText.setText("");
										}
									} else {
										identityText.setVisibility(View.VISIBLE);
										identityText.setText("安心助手");
										Picasso.get().load(R.drawable.bg_counselor_head).into(avatarView);
									}
								} else {
									if (message.msg.user.contains("customer")) {
										identityText.setVisibility(View.GONE);
										identityText.setText("");
									} else {
										identityText.setVisibility(View.VISIBLE);
										identityText.setText("安心助手");
									}
								}
							} else {
								// Without a profile, customer rows fall back to the default head
								// drawable and hide the name, while all other senders still get
								// the counselor label and drawable.
								if (avatarView != null) {
									identityText.setVisibility(View.GONE);
									identityText.setText("");
									if (message.msg.user.contains("customer")) {
										Picasso.get().load(R.drawable.bg_user_head).into(avatarView);
									} else {
										identityText.setVisibility(View.VISIBLE);
										identityText.setText("安心助手");
										Picasso.get().load(R.drawable.bg_counselor_head).into(avatarView);
									}
								} else {
									if (message.msg.user.contains("customer")) {
										identityText.setVisibility(View.GONE);
										identityText.setText("");
									} else {
										identityText.setVisibility(View.VISIBLE);
										identityText.setText("安心助手");
									}
								}
							}
                        }
					});
		} catch (Exception e) {

			MLog.e("OrderChatMessageAdapter", "setIdentity" + e.toString());
		}
	}

	/**
	 * 设置发送或接受消息的时间
	 */
	private void setTimeText(long createTime, int position, TextView textTime) {
		// The label shows on the first row and whenever more than 1800 seconds separate this
		// message from the previous row, with timestamps read as milliseconds: a previous row at
		// 1000000 and this one at 2860000 give 1860 seconds, so the label shows.
		if (getCount() > 1 && position != 0) {
			ChatMessage lastMessage = getMessage(position - 1);
			long lastMessageTime = lastMessage.getTimestamp();
			long longOfTime = secondsBetween(createTime, lastMessageTime);
			if (longOfTime > 1800) {
				textTime.setVisibility(View.VISIBLE);
			} else {
				textTime.setVisibility(View.GONE);
			}
		} else {
			textTime.setVisibility(View.VISIBLE);
		}
		// time starts empty, so if formatting throws, the finally block still clears the label
		// instead of leaving an old row's text.
		String time = "";
		try {
			time = ServiceDateUtils.toMinuteTime(DateUtils.longToStrDate(DateUtils.ymdhms, createTime));
		} catch (Exception e) {
			MLog.e("HistoryMessageAdapter", "getView setMsgTimeAndStatus" + e.toString());
		} finally {
			textTime.setText(time);
		}
	}

	/**
	 * 按语音时长设置消息内容的宽度
	 */
	private void setBubbleWidth(int duration, RelativeLayout content) {
		ViewGroup.LayoutParams params = content.getLayoutParams();
		// Width grows 2 dp per whole second from a 45 dp base, converted with the screen density:
		// a 10000 ms clip gives 45 + 10*2 = 65 dp, which is 195 px at density 3. The existing
		// layout params object of the content view is changed directly.
		params.width = (int) ((45 + (duration / 1000) * 2) * activity.getResources().getDisplayMetrics().density);
	}

	/**
	 * Older messages go in front of the current history while pending messages stay at the end,
	 * then the display list is rebuilt and the list view refreshed.
	 */
	public void prependMessages(Collection<? extends ChatMessage> mItems) {
		historyMessages.addAll(0, mItems);
		mergeMessages();
		notifyDataSetChanged();
	}

	public void setMessages(Collection<? extends ChatMessage> historyMessages,
                            Collection<? extends ChatMessage> pendingMessages) {
		// Delegates to appendMessages, so any history already held is kept and the new history is
		// added after it.
		appendMessages(historyMessages, pendingMessages);
	}

	public void appendMessages(Collection<? extends ChatMessage> historyMessages,
                               Collection<? extends ChatMessage> pendingMessages) {
		// New history goes after the old; the pending list is then replaced as a whole, so passing
		// an empty collection clears it.
		this.historyMessages.addAll(historyMessages);

		this.pendingMessages.clear();
		this.pendingMessages.addAll(pendingMessages);

		mergeMessages();
		notifyDataSetChanged();
	}

	/**
	 * Must run after any change to historyMessages or pendingMessages, because getView and
	 * getCount read only displayMessages. The order, history first, is what puts pending messages
	 * at the bottom.
	 */
	private void mergeMessages() {
		this.displayMessages.clear();
		displayMessages.addAll(historyMessages);
		displayMessages.addAll(pendingMessages);
	}

	/**
	 * Finds the first shown message with the same chatID and numeric id and replaces only its
	 * inner payload, keeping the wrapper and its send state. When nothing matches, the list is
	 * still refreshed.
	 */
	public void updateMessage(UserChatMsg updatedMessage) {
		for (int i = 0; i < displayMessages.size(); i++) {
			ChatMessage shownMessage = displayMessages.get(i);
			if (TextUtils.equals(shownMessage.msg.chatID, updatedMessage.msg.chatID) &&
					updatedMessage.msg.id.longValue() == shownMessage.msg.id.longValue()) {
				shownMessage.msg.msg = updatedMessage.msg.msg;
				break;
			}
		}

		notifyDataSetChanged();
	}
	/**
	 * Integer division truncates toward zero, so 1999 ms counts as 1 second, and the result is
	 * negative when lNow is the earlier time.
	 */
	private long secondsBetween(long lNow, long lCreateTime) {
		long longTime = 0;
		try {
			longTime = (lNow - lCreateTime) / 1000;
		} catch (Exception e) {

		}

		return longTime;
	}


	/**
	 * Holders cache the child views of one row layout. getView fills each field with the view of
	 * the matching id.
	 */
	public class LegacyReceiveTextHolder {
		TextView timeText, messageText, identityText;
		ImageView avatarImage;
	}

	public class LegacySendTextHolder {
		TextView timeText, messageText, identityText;
		ImageView avatarImage;
	}

	public class FileReceiveHolder {
		TextView timeText, fileNameText, fileSizeText, identityText;
		ImageView fileTypeImage, contentImage, avatarImage;
		RelativeLayout contentLayout;
	}

	public class FileSendHolder {
		TextView timeText, fileNameText, fileSizeText, sendingText, identityText;
		ImageView fileTypeImage, contentImage, avatarImage;
		View progressBar, failedView;
		RelativeLayout contentLayout;
	}

	public class PayHolder {
		TextView projectNameText, totalMoneyText, statusText, timeText, identityText;
		public Button payButton, detailButton;
		ImageView avatarImage;
		RelativeLayout contentLayout;
	}

	public class RefundHolder {
		TextView projectNameText, totalMoneyText, statusText, timeText, identityText;
		public Button detailButton;
		ImageView avatarImage;
		RelativeLayout contentLayout;
	}

	public class ResultHolder {
		TextView resultText, timeText, identityText;
		public Button checkButton;
		ImageView avatarImage;
		RelativeLayout contentLayout;
	}

	/**
	 * Shared by both notify row kinds; it has no avatar or identity fields, so bindNotify sets
	 * only time and text.
	 */
	public class NotifyHolder {
		TextView timeText, messageText;
	}

	public class ImageReceiveHolder {
		TextView timeText, messageText, identityText;
		ImageView contentImage, avatarImage;
		RelativeLayout contentLayout;
	}

	public class ImageSendHolder {
		TextView timeText, messageText, sendingText, identityText;
		ImageView contentImage, avatarImage;
		View progressBar, failedView;
		RelativeLayout contentLayout;
	}

	public class TextSendHolder {
		TextView timeText, messageText, identityText;
		ImageView avatarImage;
		View progressBar, failedView;
		RelativeLayout contentLayout;
	}

	public class TextReceiveHolder {
		TextView timeText, messageText, identityText;
		ImageView avatarImage;
		RelativeLayout contentLayout;
	}

	public class VoiceSendHolder {
		TextView timeText, durationText, identityText;
		public ImageView voiceImage, avatarImage;
		View progressBar, failedView;
		RelativeLayout contentLayout;
	}

	public class VoiceReceiveHolder {
		TextView timeText, durationText, identityText;
		public ImageView voiceImage, avatarImage;
		RelativeLayout contentLayout;
	}

	/**
	 * valuesLayout receives one TextView per card value at bind time, and detailDivider is shown
	 * or hidden together with detailText.
	 */
	public class CardHolder {
		TextView timeText, dateText, titleText, firstDescriptionText, secondDescriptionText, detailText;
		View detailDivider;
		LinearLayout valuesLayout;
		RelativeLayout contentLayout;
	}

	public class ResumeSendHolder {
		TextView timeText, nameText, positionText, sendingText, identityText;
		ImageView avatarImage;
		View progressBar, failedView;
		RelativeLayout contentLayout;
	}

	public class ResumeReceiveHolder {
		TextView timeText, nameText, positionText,identityText;
		ImageView avatarImage;
		RelativeLayout contentLayout;
	}

	public class PosterSendHolder {
		TextView timeText, nameText, descriptionText, sendingText, identityText;
		ImageView avatarImage;
		View progressBar, failedView;
		RelativeLayout contentLayout;
	}

	public class PosterReceiveHolder {
		TextView timeText, nameText, descriptionText,identityText;
		ImageView avatarImage;
		RelativeLayout contentLayout;
	}



	/**
	 * Wraps the matched digits in a PhoneSpanNoUnderline built from the matched text.
	 * EXCLUSIVE_INCLUSIVE makes text inserted right after the span join it.
	 */
	private void setSpan(SpannableStringBuilder builder, Matcher matcher) {
		int start = matcher.start();
		int end = matcher.end();
		String number = matcher.group();
		PhoneSpanNoUnderline span = new PhoneSpanNoUnderline(number);
		builder.setSpan(span, start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}
	/**
	 * Same as setSpan but with a URLSpanNoUnderline built from the matched URL text.
	 */
	private void setSpanUrl(SpannableStringBuilder builder, Matcher matcher) {
		int start = matcher.start();
		int end = matcher.end();
		String url = matcher.group();
		URLSpanNoUnderline urlSpanNoUnderline = new URLSpanNoUnderline(url);
		builder.setSpan(urlSpanNoUnderline, start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}


	/**
	 * Adds URL spans first, then phone spans, scanning the same builder; spans do not change its
	 * characters, so both passes see the original text. Both patterns are compiled again on every
	 * call.
	 */
	private CharSequence linkify(String str) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);

		// Matches an http, https or ftp URL with a host, a 2 to 4 letter ending, an optional port
		// and an optional path, or the same shape starting with www and no scheme.
		String urlPatternString ="((http[s]{0,1}|ftp)://[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#$%^&*+?:_/=<>]*)?)";
		Pattern urlPattern = Pattern.compile(urlPatternString);
		Matcher urlMatcher = urlPattern.matcher(ssb);
		while (urlMatcher.find()) {
			setSpanUrl(ssb, urlMatcher);
		}

		// Matches a run of 7 to 14 digits, or else any run of two or more digits that may be split
		// by up to two hyphens and followed by digit groups after commas; 010-12345678 becomes one
		// span.
		String phoneRegex = "(\\d{7,14}|((\\d{1,11}[-]{0,1}){1,2}\\d{1,11}([,]{0,1}\\d{0,}){0,}))";
		Pattern phonePattern = Pattern.compile(phoneRegex);
		Matcher phoneMatcher = phonePattern.matcher(ssb);
		while (phoneMatcher.find()){
			setSpan(ssb,phoneMatcher);
		}
		return ssb;
	}
}
