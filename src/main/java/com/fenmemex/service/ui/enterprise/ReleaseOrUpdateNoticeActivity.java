package com.fenmemex.service.ui.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.api.EnterpriseApi;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.callback.ApiRequestCallback;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.ui.employee.EmployeeServiceActivity;
import com.fenmemex.service.utils.DialogUtils;
import com.fenmemex.service.utils.StatusBarUtil;

import org.xutils.view.annotation.ViewInject;

//发布或修改公告
public class ReleaseOrUpdateNoticeActivity extends BaseActivity {

    @ViewInject(R.id.editTitle)
    EditText editTitle;
    @ViewInject(R.id.editContent)
    EditText editContent;
    @ViewInject(R.id.textCount)
    TextView textCount;

    private String noticeTitle;
    private String noticeContent;
    /**
     * A zero id, which is also the default when the extra is missing, means a new notice; any
     * other id edits that notice.
     */
    private int noticeId;
    //编辑模式，发布 0，修改 1
    private int editMode = 0;
    private int employerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_or_update_notice);
        subTag = "发布修改公告页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The employer id sent when publishing is taken from the recruit-switch load.
        employerId = BaseApplication.preferenceStore.getOrgId();
        noticeId = intent.getIntExtra("id", 0);
        noticeTitle = intent.getStringExtra("title");
        noticeContent = intent.getStringExtra("content");
        if (noticeId == 0) {
            editMode = 0;
        } else {
            editMode = 1;
            // Fields are filled only in edit mode; null extras become empty text.
            editContent.setText(TextUtils.isEmpty(noticeContent) ? "" : noticeContent);
            editTitle.setText(TextUtils.isEmpty(noticeTitle) ? "" : noticeTitle);
        }
    }

    @Override
    protected void initListener() {
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = editContent.getText().toString().length();
                // Shows the current length over 1000, e.g. "12/1000". The text length is not
                // limited here.
                textCount.setText(size + "/" + 1000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBtnClose://关闭
                confirmExit();
                break;
            case R.id.imageBtnSubmit: {//发布修改
                // Both fields are trimmed, so input made only of spaces is rejected as empty.
                String title = editTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showShortToast("请输入主题");
                    return;
                }
                String content = editContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showShortToast("请输入内容");
                    return;
                }

                if (editMode == 0) { //发布
                    publishNotice(title, content);
                } else { //修改
                    updateNotice(title, content);
                }

            }
            break;
        }
    }

    //页面启动
    public static void start(Context context, int id, String title, String content) {
        context.startActivity(new Intent(context, ReleaseOrUpdateNoticeActivity.class).putExtra("id", id).putExtra("title", title).putExtra("content", content));
    }

    //退出公告编辑
    private void confirmExit() {
        String title = editTitle.getText().toString().trim();
        String content = editContent.getText().toString().trim();
        // Leaves at once if both fields are empty or both match the original extras. For a new
        // notice those extras are null, so any typed text brings up the unsaved-changes dialog.
        if ((TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) || (TextUtils.equals(title, noticeTitle) && TextUtils.equals(content, noticeContent))) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus may be null when no view has focus, and this call would then throw.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.finish();
            overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
        } else {
            // The positive button continues editing and the negative one discards; the order is
            // the reverse of the exit dialog on the home screen.
            DialogUtils.showMessageDialog(context, "提示", "编辑的内容尚未保存，确认退出？", "继续编辑", "确认退出",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeMessageDialog();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            ReleaseOrUpdateNoticeActivity.this.finish();
                            overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
                        }
                    }
            );
        }
    }

    //发布公告
    private void publishNotice(String title, String content) {
        EnterpriseApi.getInstance().addProclamation(employerId, title, content, new ApiRequestCallback(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                // Static flags tell the other screens to reload when they next appear; this screen
                // does not call them.
                EmployeeServiceActivity.needsReload = true; //更新公告中的消息
                EnterpriseNoticeListActivity.needRefresh = true; //更新最新的公告列表
                ReleaseOrUpdateNoticeActivity.this.finish(); //回到公告列表页
            }
        });
    }

    //修改公告
    private void updateNotice(String title, String content) {
        EnterpriseApi.getInstance().editProclamation(noticeId, title, content, new ApiRequestCallback(this) {
            @Override
            public void onSuccessResult(DtoResult result) {
                EmployeeServiceActivity.needsReload = true; //更新公告中的消息
                EnterpriseNoticeListActivity.needRefresh = true; //更新最新的公告列表
                EnterpriseNoticeDetailActivity.needRefresh = true; //更新最新的公告详情页
                ReleaseOrUpdateNoticeActivity.this.finish(); //回到公告详情页
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(context, R.color.text_line_blue));
    }
}
