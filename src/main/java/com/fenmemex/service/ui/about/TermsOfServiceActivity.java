/*
 * Shows a protocol page in a web view, loaded from the url extra. Unless the caller marks the
 * protocol as already agreed, the page offers agree and disagree buttons. Agreeing sends the
 * protocol code to the server. On success the agreement is recorded and the page closes: for one
 * specific code it goes on the saved user info, and for any other code it goes in the shared
 * protocol list on BaseApplication. Returning or disagreeing only closes the page.
 */
package com.fenmemex.service.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrovel.utils.utils.ListUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.api.OrderApiService;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.constants.ConstantsState;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.entity.EntityUserProtocol;
import com.fenmemex.service.manager.UserInfoManager;
import com.fenmemex.service.view.BaseWebView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName: TermsOfServiceActivity
 * @Description: 服务条款页面
 */
public class TermsOfServiceActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.buttonReturn)
    private ImageView returnButton;   //返回按钮

    @ViewInject(R.id.webView)
    private BaseWebView webView;    //展示服务条款

    @ViewInject(R.id.btnAgree)
    private Button agreeButton;     //同意

    @ViewInject(R.id.btnNoAgree)
    private Button noAgreeButton;   //不同意
    @ViewInject(R.id.viewCenter)
    private View centerView;


    private String protocolCode;    //协议code
    private String url;             //url
    private boolean isAgree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_terms_of_service);
        subTag = "服务条款页面";
        init();
    }

    /**
     *  初始化view
     */
    @Override
    protected void initView() {

    }

    /**
     *  初始化数据
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        protocolCode = intent.getStringExtra("code");
        url = intent.getStringExtra("url");
        // isAgree defaults to false when the extra is absent. When true, the page is read-only:
        // the agree button, the disagree button and the view between them are hidden.
        isAgree = intent.getBooleanExtra("isAgree",false);
        if (isAgree){
            agreeButton.setVisibility(View.GONE);
            noAgreeButton.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);

        }else {
            agreeButton.setVisibility(View.VISIBLE);
            noAgreeButton.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
        }
        webView.loadUrlAndTrack(url);
    }

    /**
     *  初始化事件监听
     */
    @Override
    protected void initListener() {
        returnButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        noAgreeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;

            // Disagreeing finishes without setting a result, the same as the return button.
            case R.id.btnNoAgree:    //不同意
                finish();
                break;

            case R.id.btnAgree:    //同意

                // The server call comes first, and local state changes only in onSuccessResult. A
                // failed request therefore leaves the page open with its buttons still usable.
                OrderApiService.getInstance().agreeProtocol(protocolCode, new ApiRequestCallback(this) {
                    @Override
                    public void onSuccessResult(DtoResult dtoResult) {


                        // A missing user info is replaced by a new object so the flag can still be
                        // set and saved in the branch below.
                        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        if (null == userInfo) {
                            userInfo = new EntityUserInfo();
                        }
                        //P_AgentOrder001协议保存在用户信息中，其他协议记录在缓存中
                        if (TextUtils.equals(protocolCode,"P_AgentOrder001")) {
                            userInfo.isAgreeProtocol = true;
                            UserInfoManager.getInstance().saveUserInfo(userInfo);
                            //通知刷新登录信息
                            EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.refreshLoginInfo);

                        }else {

                            // The shared list is replaced with a new ArrayList when ListUtils
                            // reports it empty, so the loop and add below always have a list to
                            // work on.
                            if (ListUtils.isEmpty(BaseApplication.userProtocols)) {
                                BaseApplication.userProtocols = new ArrayList<>();
                            }

                            boolean isExit = false;
                            // The loop does not stop at the first match: every cached entry with
                            // this code is marked agreed, and isExit records whether any matched.
                            // Example: with a list of X, Y, X, agreeing X marks both X entries and
                            // appends nothing.
                            for (int i = 0; i < BaseApplication.userProtocols.size(); i++) {  //遍历缓存是否有此类协议
                                if (TextUtils.equals(BaseApplication.userProtocols.get(i).ProtocolCode,protocolCode)) {
                                    BaseApplication.userProtocols.get(i).IsAgree = true;   //同意此类所有协议
                                    isExit = true;
                                }
                            }

                            // A new agreed entry is appended only when nothing matched, so each
                            // call adds at most one entry.
                            if (!isExit) {  //没有查到缓存
                                EntityUserProtocol entityProtocol = new EntityUserProtocol(protocolCode, true);
                                BaseApplication.userProtocols.add(entityProtocol);
                            }
                            // RESULT_OK is set only for codes kept in the shared list. The
                            // P_AgentOrder001 branch finishes without a result and posts
                            // refreshLoginInfo instead.
                            setResult(RESULT_OK);
                        }
                        finish();

                    }

                    @Override
                    public void onFailureResult(DtoResult dtoResult) {
                        // Failure handling is left to ApiRequestCallback, and the page stays open.
                        super.onFailureResult(dtoResult);
                    }
                });


                break;
        }
    }
}
