/*
 * Contact page for the enterprise counselor. initData registers with EventBus, takes the counselor
 * from the shared home info, fills each empty contact field with an app default and shows the
 * name. initListener routes the buttons to onClick, which dials, opens QQ, opens an email app, or
 * copies the WeChat id and shows a dialog from the static showMessageDialog. The positive button
 * of that dialog carries the dialog in its tag, so the caller's listener can dismiss it. onDestroy
 * undoes the EventBus registration made in initData.
 */
package com.fenmemex.service.ui.enterprise.counselor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.MLog;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.entity.EntityCounselorInfo;
import com.fenmemex.service.utils.ClipboardUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_enterprise_contact_me)
public class EnterpriseContactMeFragment extends BaseFragment {

    public static final String TAG = "业务咨询办理页面";

    @ViewInject(R.id.textName)
    TextView textName;

    @ViewInject(R.id.btnPhone)
    Button btnPhone;

    @ViewInject(R.id.btnQQ)
    Button btnQQ;

    @ViewInject(R.id.btnWeChat)
    Button btnWeChat;

    @ViewInject(R.id.btnEmail)
    Button btnEmail;

    @ViewInject(R.id.btnChat)
    Button btnChat;

    /**
     * Counselor being shown and contacted; after initData it is never null, and each of its
     * contact fields has been replaced by an app default when it was empty.
     */
    private EntityCounselorInfo entityCounselorInfo;






    /*
     * 初始化数据
     */
    @Override
    protected void initData() {
        subTag = TAG;
        // Registered here and unregistered in onDestroy; onEventMainThread only receives events
        // while this registration holds.
        EventBus.getDefault().register(this);
        // When the counselor comes from the shared home info, the defaults below are written into
        // that same object; otherwise a blank counselor is created and every field takes its
        // default.
        if(BaseApplication.enterpriseHomeInfo != null &&
                BaseApplication.enterpriseHomeInfo.guwen != null){
            entityCounselorInfo = BaseApplication.enterpriseHomeInfo.guwen;
        }
        if(entityCounselorInfo == null){
            entityCounselorInfo = new EntityCounselorInfo();
        }
        entityCounselorInfo.name = TextUtils.isEmpty
                (entityCounselorInfo.name) ? "安心顾问" : entityCounselorInfo.name;
        entityCounselorInfo.phone = TextUtils.isEmpty
                (entityCounselorInfo.phone) ? AppConstants.SERVICE_PHONE : entityCounselorInfo.phone;
        // The dial button reads tel rather than phone; both fall back to the same service number.
        entityCounselorInfo.tel = TextUtils.isEmpty
                (entityCounselorInfo.tel) ? AppConstants.SERVICE_PHONE : entityCounselorInfo.tel;
        entityCounselorInfo.email = TextUtils.isEmpty
                (entityCounselorInfo.email) ? AppConstants.SERVICE_EMAIL : entityCounselorInfo.email;
        entityCounselorInfo.qq = TextUtils.isEmpty
                (entityCounselorInfo.qq) ? AppConstants.SERVICE_QQ : entityCounselorInfo.qq;
        entityCounselorInfo.weixin = TextUtils.isEmpty
                (entityCounselorInfo.weixin) ? AppConstants.SERVICE_WEIXIN : entityCounselorInfo.weixin;
        textName.setText(entityCounselorInfo.name);
    }



    /*
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        // All five buttons share onClick below, which picks the action by view id.
        btnPhone.setOnClickListener(this);
        btnQQ.setOnClickListener(this);
        btnWeChat.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnChat.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPhone:
                // A failure to start the dialer is only logged, while the QQ and email cases also
                // show a toast.
                try {
                    //拨打电话
                    startActivity(IntentUtils.getDialIntent(entityCounselorInfo.tel));
                } catch (Exception e) {
                    MLog.e("EnterpriseContactMeFragment",
                            "onClick" + e.toString());
                }
                break;
            case R.id.btnQQ:
                //qq客户端
                try {
                    startActivity(IntentUtils.getQQIntent(entityCounselorInfo.qq));
                } catch (Exception e) {
                    showShortToast("您的手机上没有安装QQ客户端");
                    MLog.e("EnterprisePersonnelCounselorActivity",
                            "onClick" + e.toString());
                }
                break;
            case R.id.btnWeChat:
                //微信客户端
                try {
                    // The id is copied before the dialog is shown, so it is already on the
                    // clipboard even if a later step throws, and the message asks the user to add
                    // the counselor in WeChat.
                    ClipboardUtils.copyToClipboard(context, entityCounselorInfo.weixin);
                    String message = "已为您复制企业顾问" + "(" +
                            entityCounselorInfo.weixin + ")" +
                            "\n" + "您可以通过微信“添加朋友”功能添加您的企业顾问" + "\n" +
                            "这样您就可以咨询企业顾问啦";
                    // No negative listener is passed, so the negative button falls back to
                    // cancelling; true lets the back key cancel the dialog, and no cancel listener
                    // is set.
                    showMessageDialog(mActivity,
                            "企业顾问微信号",
                            message,
                            "立即添加",
                            "以后再说",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog built locally by showMessageDialog below is
                                    // kept in the positive button's tag and closed here.
                                    if (v.getTag() instanceof Dialog) {
                                        ((Dialog) v.getTag()).dismiss();
                                    }
                                    // Opens the WeChat app through its SDK, using the given app
                                    // id.
                                    WXAPIFactory.createWXAPI(context,
                                            "YOUR_WECHAT_APP_ID")
                                            .openWXApp();
                                }
                            },
                            null,
                            true,
                            null);
                } catch (Exception e) {
                    MLog.e("EnterpriseContactMeFragment",
                            "onClick" + e.toString());
                }
                break;
            case R.id.btnEmail:
                //邮箱客户端
                try {
                    startActivity(IntentUtils.getEmailIntent(entityCounselorInfo.email));
                } catch (Exception e) {
                    showShortToast("您的手机上没有安装邮箱客户端");
                    MLog.e("EnterprisePersonnelCounselorActivity",
                            "onClick" + e.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a message dialog and returns its content TextView. It returns null when the
     * context is null, when the text is empty, or when building fails before the content is set;
     * exceptions are logged, not thrown.
     */
    public static TextView showMessageDialog(Context context, String title,
                                             CharSequence text, String postiveText, String negativeText,
                                             final View.OnClickListener oPositiveListener,
                                             final View.OnClickListener oNegativeListener, boolean isFinishBtn,
                                             DialogInterface.OnCancelListener oCancelListener) {
        TextView txtView = null;
        Context c = context;
        if (c == null) {
            return null;
        }
        try {
            LayoutInflater inflater = LayoutInflater.from(c);
            final Dialog d = new Dialog(c, R.style.full_screem_dialog3);
            View vlayout = inflater.inflate(R.layout.dialog_message_layout_new, null);
            // The title and content views are only made visible and filled when their text is
            // non-empty.
            if (!TextUtils.isEmpty(title)) {
                TextView txtTitle = (TextView) vlayout.findViewById(R.id.textTitle);
                View viewDivider = vlayout.findViewById(R.id.viewDividerTop);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText(title);
            }
            if (!TextUtils.isEmpty(text)) {
                txtView = (TextView) vlayout.findViewById(R.id.textContent);
                txtView.setVisibility(View.VISIBLE);
                txtView.setText(text);
            }

            // 为按钮绑定事件
            int n = 0;
            LinearLayout layoutButton = (LinearLayout) vlayout.findViewById
                    (R.id.linearBtnGroup);
            View viewDivider1 = vlayout.findViewById
                    (R.id.viewDividerBottom);
            View viewDivider2 = vlayout.findViewById
                    (R.id.viewDividerCenter);
            // A button is shown only when its text is non-null, and n counts the shown buttons for
            // the divider layout below.
            if (postiveText != null) {
                Button btnPositive = (Button) vlayout.findViewById
                        (R.id.buttonPositive);

                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(postiveText);
                // The dialog is stored in the positive button's tag, so a caller-supplied listener
                // can dismiss it, as the WeChat case does.
                btnPositive.setTag(d);
                btnPositive
                        .setOnClickListener((oPositiveListener != null ? oPositiveListener
                                : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.cancel();
                            }
                        }));
                n++;
            }
            if (negativeText != null) {
                Button btnNegative = (Button) vlayout.findViewById
                        (R.id.buttonNegative);
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setText(negativeText);
                btnNegative
                        .setOnClickListener((oNegativeListener != null ? oNegativeListener
                                : new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.cancel();
                            }
                        }));
                n++;
            }
            // With no buttons, the button row and both dividers are hidden; with one, the bottom
            // divider shows and the centre one is hidden; with two, both show.
            switch (n) {
                case 0:
                    layoutButton.setVisibility(View.GONE);
                    viewDivider1.setVisibility(View.GONE);
                    viewDivider2.setVisibility(View.GONE);
                    break;
                case 1:
                    layoutButton.setVisibility(View.VISIBLE);
                    viewDivider1.setVisibility(View.VISIBLE);
                    viewDivider2.setVisibility(View.GONE);
                    break;
                case 2:
                    layoutButton.setVisibility(View.VISIBLE);
                    viewDivider1.setVisibility(View.VISIBLE);
                    viewDivider2.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            if (oCancelListener != null)
                d.setOnCancelListener(oCancelListener);
            d.setTitle(null);
            d.setContentView(vlayout);
            // A touch outside never closes the dialog; isFinishBtn alone decides whether the back
            // key can cancel it.
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(isFinishBtn);
            d.show();
        } catch (Exception e) {
            MLog.e(
                    "DialogUtils",
                    "showMessageDialog" + e.toString());
        }
        return txtView;
    }


    /**
     * 接收EventBus消息
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum msg){
        // With the default thread mode of @Subscribe, the event arrives on the thread that posted
        // it, so the update is moved to the UI thread.
        switch (msg){
            case updateRongYunUnreadMsgCount:{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setHaveNewMessage();
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    private void setHaveNewMessage() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //unregister eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
