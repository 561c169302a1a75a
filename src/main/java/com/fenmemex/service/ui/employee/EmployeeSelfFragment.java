package com.fenmemex.service.ui.employee;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.HardwareStateCheck;
import com.ralrovel.utils.utils.IntentUtils;
import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.BaseFragment;
import com.fenmemex.service.constants.AppConstants;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.dto.DtoEnterpriseSpace;
import com.fenmemex.service.entity.EntityEnterpriseBindInfo;
import com.fenmemex.service.entity.EntityEnterpriseSpace;
import com.fenmemex.service.entity.EntityMessageCount;
import com.fenmemex.service.manager.EnterpriseBindInfoManager;
import com.fenmemex.service.manager.MessageCountCache;
import com.fenmemex.service.ui.account.MyBalanceActivity;
import com.fenmemex.service.ui.base.EnterpriseIdentityChooseActivity;
import com.fenmemex.service.ui.base.IdentityChooseActivity;
import com.fenmemex.service.ui.message.MyDatabaseActivity;
import com.fenmemex.service.ui.person.MessageListActivity;
import com.fenmemex.service.ui.person.PersonSettingActivity;
import com.fenmemex.service.ui.person.TodoActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.ShareUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 *@描述 员工主界面-我的
 *
 */
@ContentView(R.layout.activity_employee_main_my)
public class EmployeeSelfFragment extends BaseFragment {
    public static final String TAG = "员工我的页面";
    public static boolean needRefresh = false;


    @ViewInject(R.id.btnNetworkFail)
    Button btnNetworkFail;
    @ViewInject(R.id.imageUserHead)
    ImageView imageUserHead;//用户头像
    @ViewInject(R.id.textLoginName)
    TextView textLoginName;//用户姓名
    @ViewInject(R.id.textIdentity)
    TextView textIdentity;//身份信息

    @ViewInject(R.id.relativeIdentityExchange)
    RelativeLayout relativeIdentityExchange;//身份切换

    @ViewInject(R.id.textMessageNotRead)
    TextView textMessageNotRead;//未读消息数量

    @ViewInject(R.id.btnPay)
    TextView btnPay;//充值
    @ViewInject(R.id.textMoney)
    TextView textMoney;//余额
    @ViewInject(R.id.relativeImage)
    RelativeLayout relativeImage;//姓名和用户头像
    @ViewInject(R.id.relativeSystemMessage)
    RelativeLayout relativeSystemMessage;//系统消息

    @ViewInject(R.id.relativeToDoMessage)
    RelativeLayout relativeToDoMessage;//待办事项
    @ViewInject(R.id.relativeMyDatabase)
    RelativeLayout relativeMyDatabase;//我的资料
    @ViewInject(R.id.relativeMyBalance)
    RelativeLayout relativeMyBalance;//我的余额 - 详细信息

    @ViewInject(R.id.relativeInfoSetting)
    RelativeLayout relativeInfoSetting;//信息设置 - 我的设置

    @ViewInject(R.id.btnRecommendToFriend)
    TextView btnRecommendToFriend;//推荐给好友

    @ViewInject(R.id.btnScoreToEncourage)
    TextView btnScoreToEncourage;//给我鼓励
    private boolean needDialog;


    @Override
    protected void initData() {
        subTag = TAG;
        // The flag is static, so it is shared by every instance of this page. Clearing it here
        // stops the next onResume from reloading data that setDefaultInfo is about to fill anyway.
        needRefresh = false;
        //设置信息
        setDefaultInfo();

        List<EntityEnterpriseBindInfo> allList = EnterpriseBindInfoManager.getInstance().getAll();
        // The choice dialog only makes sense when there is more than one bound enterprise. An
        // empty list, a null list or a single entry all send the identity tap straight to
        // IdentityChooseActivity.
        if (!ListUtils.isEmpty(allList) && allList.size() > 1) {
            needDialog = true;
        } else {
            needDialog = false;
        }
    }

    private void setDefaultInfo() {
        //默认的员工信息
        DtoEnterpriseSpace enterpriseSpace = BaseApplication.enterpriseSpace;
        // If there is no enterprise space or no item, the name, identity and avatar views keep
        // their current content.
        if (enterpriseSpace != null && enterpriseSpace.item != null) {
            EntityEnterpriseSpace item = enterpriseSpace.item;
            // Falls back to the full organisation name when the short name is empty.
            if (TextUtils.isEmpty(item.shorterName)) {
                textIdentity.setText(item.orgName + "的员工");
            } else {
                textIdentity.setText(item.shorterName + "的员工");
            }
            textLoginName.setText(item.name);
            //用户头像显示
            if (!TextUtils.isEmpty(item.photo)) {
                // The photo field is turned into a full address through getApiUrl and then drawn
                // with the circular image option.
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getApiUrl(item.photo), BaseApplication.imageLoader.getCircleOption());
            } else {
                imageUserHead.setImageResource(R.drawable.user_avatar_default);
            }


        }

        EntityMessageCount messageCount = MessageCountCache.getInstance().queryMessageCount();
        // The unread count is only written when it is above zero. A zero or missing count leaves
        // whatever text the view already had, so an earlier number can stay on screen after
        // messages are read.
        if (messageCount != null && messageCount.sysmsgcount > 0) {
            //消息
            textMessageNotRead.setText("" + messageCount.sysmsgcount);
        }
        // With no cached message count, neither the top-up button nor the balance view is touched,
        // and both keep their layout defaults.
        if (messageCount != null) {
            // Whether the top-up button or the balance shows depends on comparing
            // BaseApplication.accountBalance with BaseApplication.amountDue, not on the balance
            // itself. When accountBalance is smaller, the top-up button shows and the amount is
            // hidden; otherwise the formatted balance shows with the 元 suffix.
            if (BaseApplication.accountBalance < BaseApplication.amountDue) {
                //显示充值按钮
                btnPay.setVisibility(View.VISIBLE);
                textMoney.setVisibility(View.GONE);
            } else {
                //显示余额
                btnPay.setVisibility(View.GONE);
                textMoney.setVisibility(View.VISIBLE);
                textMoney.setText(NumberUtils.formatFloatNumber(messageCount.balance) + "元");
            }
        }
    }


    @Override
    protected void initListener() {
        //监听
        btnNetworkFail.setOnClickListener(this);//网络请求异常后重试
        relativeIdentityExchange.setOnClickListener(this);//切换身份
        relativeImage.setOnClickListener(this);//个人信息
        relativeSystemMessage.setOnClickListener(this);//系统消息
        relativeToDoMessage.setOnClickListener(this);//待办事项
        relativeMyDatabase.setOnClickListener(this);//我的资料
        relativeMyBalance.setOnClickListener(this);//我的余额
        relativeInfoSetting.setOnClickListener(this);//信息设置
        btnRecommendToFriend.setOnClickListener(this);//推荐给好友
        btnScoreToEncourage.setOnClickListener(this);//给我鼓励
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecommendToFriend://推荐给好友
                ShareUtils.showShare(context, "乐享助手 - 您的专属社保顾问", "乐享助手，手机就能缴纳社保、公积金、个税，快来试试吧！~", AppConstants.SHARE_URL, "");
                break;
            case R.id.btnScoreToEncourage://打分鼓励
                // Not every phone has an app that can handle the rating intent. Without this
                // catch, startActivity would throw ActivityNotFoundException and the page would
                // crash.
                try {
                    startActivity(IntentUtils.geScoreToEncourage(context));
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToast(context, "未检测到您手机中的应用市场\n无法进行评分");
                }
                break;
            case R.id.btnNetworkFail://网络请求失败后
                // The button is only hidden when the connection is back. Nothing is reloaded here,
                // so the data shown stays as it was.
                if (HardwareStateCheck.isConnectInternet(context)) {
                    //隐藏网络异常按钮
                    btnNetworkFail.setVisibility(View.GONE);

                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.relativeImage:
                //修改个人信息
                startActivity(new Intent(context, EmployeeMyInfoActivity.class));
                break;
            case R.id.relativeIdentityExchange:

                // needDialog is computed once in initData and is not updated by onResume. Bindings
                // added or removed later only change this branch after initData runs again.
                if (needDialog) {
                    String[] ids = new String[]{"切换身份", "切换加入的企业"};

                    DialogUtils.showItemDialog(context, "", ids, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog is closed before the next screen starts, so it does not
                            // stay open behind that screen.
                            DialogUtils.closeItemDialog();
                            // Position 0 matches the first entry in ids. Any other position opens
                            // the enterprise chooser with idType 2, so adding items to ids needs a
                            // new branch here.
                            if (position == 0) {
                                startActivity(new Intent(context, IdentityChooseActivity.class));
                            } else {
                                startActivity(new Intent(context, EnterpriseIdentityChooseActivity.class).putExtra("idType", 2));
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(context, IdentityChooseActivity.class));
                }
                break;
            case R.id.relativeSystemMessage://系统消息

                // Both the message list and the balance page receive the employee token type, so
                // they act for the employee identity.
                startActivity(new Intent(context, MessageListActivity.class).putExtra("tokenType", ConstantTokenType.EMPLOYEE_TOKEN));
                break;
            case R.id.relativeToDoMessage://待办事项
                startActivity(new Intent(context, TodoActivity.class));
                break;
            case R.id.relativeMyBalance://我的余额
                startActivity(new Intent(context, MyBalanceActivity.class).putExtra("tokenType", ConstantTokenType.EMPLOYEE_TOKEN));
                break;
            case R.id.relativeMyDatabase://我的资料
                startActivity(new Intent(context, MyDatabaseActivity.class));
                break;
            case R.id.relativeInfoSetting://信息设置
                startActivity(new Intent(context, PersonSettingActivity.class));
                break;
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // Other screens set needRefresh to ask for a reload. The flag is cleared before the reload
        // so the same request is handled only once.
        if (needRefresh) {
            //设置信息
            needRefresh = false;
            setDefaultInfo();
        }
    }
}
